/*
 * Operations a database technician offers, serializable and usable as a TechnicianIfc: a write
 * returning a flag, selects returning builder arrays, and updates or deletes returning a count.
 */
package com.iss.ketan.db;

import com.iss.ketan.rmi.technicians.TechnicianIfc;

import java.io.Serializable;

public interface DataTechnicianIfc extends Serializable,TechnicianIfc {
   public boolean  makePersistant(SQLBuilderIfc sqlBuilder) throws Exception;
   public SQLBuilderIfc[] fireSelectSQL(SQLBuilderIfc sqlBuilder) throws Exception;
   public int fireUpdateDeleteSQL(SQLBuilderIfc sqlBuilder) throws Exception;
   public SQLBuilderIfc[] fireSelectSQL(String sql,Class sqlBuilderClass) throws Exception;
}
