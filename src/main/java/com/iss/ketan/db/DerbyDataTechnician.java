/*
 * Runs SQL against an embedded Derby database through one JDBC Connection and one Statement, owned
 * by a lazily created singleton. The constructor loads the embedded driver, opens the database
 * named by dbURL and registers a shutdown hook that closes the statement and then the connection.
 * Writes go through makePersistant and pause afterwards. Selects strip a trailing semicolon and
 * map the result set through a new builder's acceptResult, and updates or deletes return the
 * statement's update count. processTask serves builders sent as tasks, choosing the path by select
 * mode.
 */
package com.iss.ketan.db;

import com.iss.ketan.rmi.technicians.Technician;
import com.iss.ketan.util.SettingsDb;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public final class DerbyDataTechnician extends Technician implements
		DataTechnicianIfc {
	private static DerbyDataTechnician dataTechnician = null;

	private static final long serialVersionUID = 1L;
	/**
	 * create=true makes Derby create the database myDB if it does not exist yet.
	 */
	private static String dbURL = "jdbc:derby:myDB;create=true;";

	private DerbyDataTechnician() {
		this(null);
	}

	private DerbyDataTechnician(DataConnectionParametersIfc param) {
		try {
			// A failure to load the driver or to connect is logged as fatal and rethrown
			// unchecked, so getInstance fails, the field stays null and the next call tries again.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
			conn = DriverManager.getConnection(dbURL, "dbuser", "<DB_PASSWORD>");

			System.out.println("Creating statement...");
			stmt = conn.createStatement();
		} catch (Exception e) {
			logger.fatal("error creating connection", e);
			throw new RuntimeException("error creating connection", e);
		}
		// Closes the statement before the connection; each failure is only logged at debug level.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					stmt.close();
				} catch (Exception e) {
					logger.debug(e);
				}
				try {
					conn.close();
				} catch (Exception e) {
					logger.debug(e);
				}
			}
		});
	}

	public static synchronized DataTechnicianIfc getInstance(
			DataConnectionParametersIfc param) {
		if (dataTechnician == null) {
			dataTechnician = new DerbyDataTechnician(param);
		}
		return dataTechnician;
	}

	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	static final Logger logger = Logger
			.getLogger(DerbyDataTechnician.class);

	/**
	 * One Statement shared by every call; JDBC closes a statement's open ResultSet when it
	 * executes again, and the synchronized methods keep calls from running at the same time.
	 */
	Statement stmt = null;

	Connection conn = null;

	public synchronized boolean makePersistant(SQLBuilderIfc sqlBuilder)
			throws SQLException, Exception {
		String sql = sqlBuilder.getSQL();
		sql = removeSemiColonFromSQL(sql);
		logger.debug("Saving SQL--> " + sql);
		try {
			// A failed statement is logged and rethrown, so the method either returns true or
			// throws, and no pause happens after a failure.
			stmt.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			logger.warn(sql, e);
			throw e;
		}
		try {
			// Pauses 1000 ms, or 200 ms for a SettingsDb, and wait releases this monitor
			// meanwhile; here any failure while waiting is logged rather than thrown.
			int waitPeriod = 1000;
			if (sqlBuilder instanceof SettingsDb)
				waitPeriod = 200;

			synchronized (dataTechnician) {
				wait(waitPeriod);
			}
		} catch (Exception e) {
			logger.fatal("error waiting", e);
		}
		return true;
	}
	

	public synchronized SQLBuilderIfc[] fireSelectSQL(SQLBuilderIfc sqlBuilder)
			throws Exception {
		String sql = sqlBuilder.getSQL();
		sql = removeSemiColonFromSQL(sql);
		// Passes the builder's own class, so results are built by a new instance of it, which
		// needs an accessible no-argument constructor.
		return fireSelectSQL(sql, sqlBuilder.getClass());
}
	public synchronized SQLBuilderIfc[] fireSelectSQL(String sql, Class sqlBuilderClass)
	throws Exception {
		sql = removeSemiColonFromSQL(sql);
		logger.debug("SQL--> " + sql);
		ResultSet rs=null;
		try {
			rs = stmt.executeQuery(sql);
		} catch (Exception e) {
			logger.warn(sql, e);
			throw e;
		}
		// rs is closed right after acceptResult returns, so acceptResult must copy out whatever it
		// needs from the rows.
		SQLBuilderIfc[] acceptResult = ((SQLBuilderIfc) sqlBuilderClass
				.newInstance()).acceptResult(rs);
		try {
			rs.close();
		} catch (Exception e) {
			logger.warn(sql, e);
		}
		return acceptResult;
	}

	public String getTechnicianName() {
		return "DataBaseTechnician";
	}

	/**
	 * Inserts, updates and deletes go to makePersistant and yield a Boolean true, and selects
	 * yield the builder array; any exception is logged and turned into a null result.
	 */
	public Serializable processTask(Serializable task) {
		SQLBuilderIfc qry = (SQLBuilderIfc) task;
		if (!qry.isSelectMode()) {
			try {
				return new Boolean(makePersistant(qry));
			} catch (SQLException e) {
				logger.warn(qry, e);
			} catch (Exception e) {
				logger.warn(qry, e);
			}
			return null;
		} else {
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
		// A builder in neither update nor delete mode is rejected before the statement runs.
		boolean updateMode = sqlBuilder.isUpdateMode();
		boolean deleteMode = sqlBuilder.isDeleteMode();
		if (updateMode == false && deleteMode == false)
			throw new RuntimeException(
					"Usage error: mode must be update or delete");
		String sql = sqlBuilder.getSQL();
		logger.debug(sql);
		stmt.execute(sql);
		// Under JDBC this is the number of affected rows, or -1 if the statement produced a result
		// set.
		return stmt.getUpdateCount();
	}

	/**
	 * Removes one trailing semicolon together with any whitespace after it, then trims: "SELECT 1;
	 * \n" becomes "SELECT 1", while "a;;" becomes "a;" because only the last semicolon is followed
	 * by nothing but whitespace.
	 */
	private final String removeSemiColonFromSQL(String sql) {

	  try{
		  if(
				  sql.toLowerCase().startsWith("create")
				  ||
				  sql.toLowerCase().startsWith("alter")
				  )
			  ;
	  }catch(Exception e){
		  logger.debug("error replacing", e);
	  }
		// A null sql is logged inside the try above, then fails here with a NullPointerException.
		return sql.replaceAll(";\\s*$", "").trim();
	}

}
