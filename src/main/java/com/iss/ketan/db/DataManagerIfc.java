/*
 * Contract for running builder SQL: the I-suffixed methods take a builder, while fireSelectSQL
 * runs raw SQL and maps its rows through the given builder class.
 */
package com.iss.ketan.db;

import java.sql.SQLException;

public interface DataManagerIfc {

	public abstract void makePersistantI(SQLBuilderIfc sqlBuilder) throws SQLException, Exception;

	public abstract SQLBuilderIfc[] fireSelectSQLI(SQLBuilderIfc sqlBuilder) throws SQLException, Exception;
   
   public int fireUpdateDeleteSQLI(SQLBuilderIfc sqlBuilder) throws SQLException, Exception ;
	public abstract SQLBuilderIfc[] fireSelectSQL(String sql, Class sqlBuilderClass)throws Exception;
  
}
