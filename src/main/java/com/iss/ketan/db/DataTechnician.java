/*
 * Runs SQL against the file trandb.mdb through an ODBCExecutor owned by one shared instance, which
 * getInstance creates on its first call together with a shutdown hook that closes the executor.
 * Every SQL method hands the SQL to fireQueryFromFile and then closes the executor, reporting
 * rather than throwing any failure of close. Select results are turned into builder arrays by
 * acceptResult before that close, and writes pause after their statement. processTask routes a
 * builder received as a task to the write path or the select path according to its select mode.
 */
package com.iss.ketan.db;

import com.iss.ketan.rmi.technicians.Technician;
import com.iss.ketan.util.ODBCExecutor;
import com.iss.ketan.util.SettingsDb;

import java.io.File;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public final class DataTechnician extends Technician implements DataTechnicianIfc{
   /**
    * The only instance; private constructors mean getInstance is the sole place it is created, and
    * makePersistant synchronizes on it.
    */
   private static DataTechnician dataTechnician=null;
   private static final long serialVersionUID = 1L;

   /**
    * Shared by all calls; each SQL method closes it after use, and the shutdown hook closes it
    * again at exit.
    */
   final ODBCExecutor oDBCExecutor;

   private DataTechnician(){
      oDBCExecutor=new ODBCExecutor(new File("trandb.mdb"));
      Runtime.getRuntime().addShutdownHook(new Thread(){
         public void run(){
            oDBCExecutor.close();
         }
      });
   }
   private DataTechnician(DataConnectionParametersIfc param){
      oDBCExecutor=new ODBCExecutor(new File(param.getConnectionString()));
   }

   /**
    * Synchronized on the class, so two threads cannot both find the field null and build two
    * instances.
    */
   public static synchronized DataTechnicianIfc getInstance(DataConnectionParametersIfc param){
      if(dataTechnician==null){
         dataTechnician=new DataTechnician();
      }
      return dataTechnician;
   }
   /**
    * Throwing here keeps the singleton from being copied through clone.
    */
   protected Object clone () throws CloneNotSupportedException{
		throw new CloneNotSupportedException () ;
	}
	private static final Logger logger=
		Logger.getLogger(DataTechnician.class);
   /**
    * Returns true whenever no exception escapes; a failure in fireQueryFromFile reaches the
    * caller, while a failure of close is only logged.
    */
   public synchronized boolean  makePersistant(SQLBuilderIfc sqlBuilder) throws SQLException, Exception{
      String sql=sqlBuilder.getSQL();
      System.out.println("SQL--> "+sql);
      oDBCExecutor.fireQueryFromFile(sql);
	   try{
         oDBCExecutor.close();
      }catch(Exception e){
         logger.warn(sql,e);
      }
      try{
         // Pauses 1000 ms after each write, or 200 ms when the builder is a SettingsDb.
         int waitPeriod=1000;
         if(sqlBuilder instanceof SettingsDb)
            waitPeriod=200;
         
         // dataTechnician is this same instance, so the block holds the monitor that wait needs;
         // wait releases it during the pause, letting other synchronized calls run, and an
         // InterruptedException is not a RuntimeException, so it reaches the caller.
         synchronized (dataTechnician) {
            wait(waitPeriod);
         }
      }catch(RuntimeException e){}
      return true;
   }
   public synchronized SQLBuilderIfc[] fireSelectSQL(SQLBuilderIfc sqlBuilder) throws Exception {
      String sql=sqlBuilder.getSQL();
      logger.debug("SQL--> "+sql);
      ResultSet rs=oDBCExecutor.fireQueryFromFile(sql);
      // acceptResult must read every row it needs here, before close runs on the next lines.
      SQLBuilderIfc[] acceptResult=sqlBuilder.acceptResult(rs);
      try{
         oDBCExecutor.close();
      }catch(Exception e){
         logger.warn(sql,e);
      }
      return acceptResult;
   }

	/**
	 * @see com.iss.ketan.db.DataTechnicianIfc#fireSelectSQL(java.lang.String, java.lang.Class)
	 */
	public synchronized SQLBuilderIfc[] fireSelectSQL(String sql, Class sqlBuilderClass) throws Exception {
		ResultSet rs=oDBCExecutor.fireQueryFromFile(sql);
		// sqlBuilderClass must implement SQLBuilderIfc and have an accessible no-argument
		// constructor; the new instance is used only to call acceptResult.
		SQLBuilderIfc[] acceptResult=((SQLBuilderIfc)sqlBuilderClass.newInstance()).acceptResult(rs);
		try{
			oDBCExecutor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return acceptResult;
	}
	
   
   public String getTechnicianName() {
		return "DataBaseTechnician";
	}

	/**
	 * Inserts, updates and deletes all take the makePersistant path and yield a Boolean true,
	 * while selects yield the builder array. Any exception is logged and null is returned. A task
	 * that is not an SQLBuilderIfc raises ClassCastException.
	 */
	public Serializable processTask(Serializable task) {
		  SQLBuilderIfc qry = (SQLBuilderIfc) task;
		  if(!qry.isSelectMode()){
			  try {
				return new Boolean(makePersistant(qry));
			  } catch (SQLException e) {
				logger.warn(qry, e);
			  } catch (Exception e) {
				logger.warn(qry, e);
			  }
			  return null;
		  }else{
		  try {
		      return fireSelectSQL(qry);
		  } catch (Exception e) {
		      logger.warn(qry, e);
		  }
		  return null;
		  }
		 }
	
	
	public boolean isAlive() {
		return true;
	}
    /**
     * @see com.iss.ketan.db.DataTechnicianIfc#fireUpdateDeleteSQL(com.iss.ketan.db.SQLBuilderIfc)
     */
    public synchronized int fireUpdateDeleteSQL(SQLBuilderIfc sqlBuilder) throws Exception {
        // A builder in neither update nor delete mode gets a RuntimeException before any SQL runs.
        boolean updateMode=sqlBuilder.isUpdateMode();
        boolean deleteMode=sqlBuilder.isDeleteMode();
        if(updateMode==false && deleteMode==false)
            throw new RuntimeException("Usage error: mode must be update or delete");
        String sql=sqlBuilder.getSQL();
        logger.debug(sql);
        oDBCExecutor.fireQueryFromFile(sql);
        // The count is taken before the executor is closed.
        int updateCount = oDBCExecutor.getUpdateCount();
        try{
            oDBCExecutor.close();
        }catch(Exception e){
            logger.warn(sql,e);
        }
        return updateCount;
    }
   
}
