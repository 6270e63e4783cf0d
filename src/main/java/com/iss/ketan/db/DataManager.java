/*
 * Gives callers two ways to reach a technician: static synchronized methods that always use the
 * ODBC DataTechnician singleton, and instance methods that delegate to the technician given to the
 * constructor, logging each select or update/delete at debug level.
 */
package com.iss.ketan.db;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DataManager implements DataManagerIfc{
   /**
    * Null after the no-argument constructor, so the instance methods need the one-argument
    * constructor to have been used.
    */
   DataTechnicianIfc dt;
   public DataManager() {
   }
   public DataManager(DataTechnicianIfc dataTechnician) {
      this.dt=dataTechnician;
   }
	  static final Logger logger=Logger.getLogger(DataManager.class);
	  
    /**
     * Static and synchronized on the class, so static calls from different threads run one at a
     * time.
     */
    public static  synchronized void makePersistant(SQLBuilderIfc sqlBuilder)
            throws SQLException, Exception {
       
        DataTechnicianIfc di=DataTechnician.getInstance(null);
        di.makePersistant(sqlBuilder);
        
    }

    public static  synchronized SQLBuilderIfc[] fireSelectSQL(
            SQLBuilderIfc sqlBuilder) throws SQLException, Exception {
        
        DataTechnicianIfc di=DataTechnician.getInstance(null);
        return di.fireSelectSQL(sqlBuilder);
    }
    public SQLBuilderIfc[] fireSelectSQLI(
            SQLBuilderIfc sqlBuilder) throws SQLException, Exception {
      logger.debug("Firing Select query");
        return dt.fireSelectSQL(sqlBuilder);
    }
    public void makePersistantI(SQLBuilderIfc sqlBuilder)
            throws SQLException, Exception {
        dt.makePersistant(sqlBuilder);
    }
public SQLBuilderIfc[] fireSelectSQL(String sql, Class sqlBuilderClass) throws Exception {
   logger.debug("Firing Select query");
   return dt.fireSelectSQL(sql,sqlBuilderClass);
}
   public int fireUpdateDeleteSQLI(SQLBuilderIfc sqlBuilder) throws SQLException, Exception {
      logger.debug("Firing update/delete query");
      return dt.fireUpdateDeleteSQL(sqlBuilder);
   }
}
