/*
 * Contract for a serializable object that carries one SQL statement, reports which of four modes
 * it is in, and turns a query result into an array of builders.
 */
package com.iss.ketan.db;

import java.io.Serializable;
import java.util.HashMap;

public interface SQLBuilderIfc extends Serializable,Cloneable {
   
   public String getSQL();
   
   /**
    * Mode codes 0 to 3, which SimpleSQLExecutorr compares against to answer the is...Mode queries.
    */
   public final static int INSERT_MODE=0,
                            SELECT_MODE=1,
                            UPDATE_MODE=2,
                            DELETE_MODE=3;
   public boolean isUpdateMode();
   public boolean isInsertMode();
   public boolean isSelectMode();
   public boolean isDeleteMode();
   
   /**
    * Both technicians pass a java.sql.ResultSet here and close it once this returns.
    */
   public SQLBuilderIfc[] acceptResult(Object resultSet) throws Exception;
   public HashMap getFieldMethodLink();
	public HashMap getFieldMethodParametersTypes();
}
