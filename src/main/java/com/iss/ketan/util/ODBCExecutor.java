package com.iss.ketan.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

import sun.jdbc.odbc.JdbcOdbcDriver;

/**
 * This creates connection to any database that has a DSN or to an Access file.
 * Only one connection is held at a time; close should be called before the object is garbaged.
 */
public final class ODBCExecutor {
	/**
	 * Holds one connection, statement and result set at a time; each query replaces them.
	 */
	private Connection con;
	private Statement st;
	private ResultSet rs;
	private int updateCount ;
	private File defaultFileName;
	private String defaultFileNameStr;

	private final static Logger logger = Logger.getLogger(ODBCExecutor.class);

	/**
	 * construct a new ODBC connection
	 */
	public ODBCExecutor() {
		super();
		logger.debug("Pool initialise");

	}
	public ODBCExecutor(File defaultFileName) {
		super();
		logger.debug("Pool initilise with Connection to:"+defaultFileName.getAbsolutePath());
		this.setDefaultFileName(defaultFileName);		
		
	}
	/**
	 * Gets a connection for the given connection string from the DriverManager
	 * @param connectionSource
	 * @return
	 * @throws SQLException
	 */
	private Connection getConnectionFromDriverManager(String connectionSource) throws SQLException{
		return DriverManager.getConnection(connectionSource);
	}
	/**
	 * Construct a connection String from the ODBC name and then try to find a ODBC driver for that
	 * @param odbcName
	 * @return
	 * @throws Exception
	 */
	private Connection getConnectionFromODBC(String odbcName) throws Exception{
		return getConnectionFromDriverManager("jdbc:odbc:"+odbcName);
	}
	/**
	 * Builds an Access connection string from the file, or from the default file when fileName is
	 * null.
	 */
	private Connection getConnectionFromFile(File fileName) throws Exception{
		String pathFromFile=getPathFromFile(fileName);
		return getConnectionFromDriverManager(pathFromFile);

	}

	private Connection getConnectionFromFile(String exactPath) throws Exception{
		return getConnectionFromDriverManager(exactPath);
	}

	public final ResultSet fireQuery(String qry,String odbcName) throws Exception{
		return fireQuery(qry,getConnectionFromODBC(odbcName));
	}
	public final ResultSet fireQueryFromFile(String qry) throws Exception{
		return fireQuery(qry,getConnectionFromFile(defaultFileNameStr));
	}
	public final ResultSet fireQueryFromFile(String qry,File fileName) throws Exception{
		return fireQuery(qry,getConnectionFromFile(fileName));
	}	
	private final ResultSet fireQuery(String qry,Connection con) throws Exception{
		// Runs first, so a ResultSet returned by an earlier call is closed by the next query.
		close();//close the old connection
		this.con=con;
		logger.debug("executing SQL:"+qry);
		st=con.createStatement();
		boolean b=st.execute(qry);
		// Cleared so an update statement returns null. updateCount is set only in the else branch
		// and stays -5 after a row-returning query.
		rs=null;
		if(b){
			rs=st.getResultSet();
			logger.debug("Got Result Set");
			}
		else{
			updateCount=st.getUpdateCount();	
			logger.debug("update count of the SQL:"+updateCount);
			}
		return rs;
	}
	public Statement getStatement(){
		return st;
	}
	/**
	 * This will close all open connections.
	 */
	public void close(){
		try{
			logger.debug("Closing DB connections");
					// -5 marks "no update count yet", distinct from JDBC's -1.
					updateCount=-5;					
			if(rs!=null)rs.close();
	}
	catch (Exception e){ logger.warn("Failed to close result set",e); }
		try{
			if(st!=null)st.close();
	}
	catch (Exception e){ logger.warn("Failed to close statement",e); }
		try{
		if(con!=null)con.close();	
	}
	catch (Exception e){ logger.warn("Failed to close connection",e); }
		// Each close is attempted on its own; the references are cleared even if one fails.
		rs=null;st=null;con=null;
	}
	static{
		try{
			 // Registers the JDBC-ODBC bridge once per class load. On failure the class still
			 // loads, and DriverManager later finds no driver for jdbc:odbc URLs.
			 JdbcOdbcDriver dr=new JdbcOdbcDriver();
		DriverManager.registerDriver(dr);
	}
	catch(Exception e){
		e.printStackTrace();
		logger.fatal("Failed to load driver ",e);
	}
	}
	
	private String getPathFromFile(File file) {
		// A null file uses defaultFileName; if that is also null, getAbsolutePath throws
		// NullPointerException.
		if(file==null)file=defaultFileName;

				StringBuffer sb=new StringBuffer();
				sb.append("jdbc:odbc:DRIVER={Microsoft Access Driver (*.mdb)};");
				sb.append("DBQ=");
				sb.append(file.getAbsolutePath());
				// Ensures the string ends in ';', e.g. "...DBQ=C:\data\a.mdb;".
				if(sb.charAt(sb.length()-1)!=';')sb.append(';');
				logger.debug(sb);
				return sb.toString();

		}


	
	public int getUpdateCount(){
		return updateCount;
	}
	/**
 * * @see java.lang.Object#finalize()
 */
protected void finalize() throws Throwable {
		super.finalize();
		close();
	}
	/**
	 * Returns the defaultFileName.
	 * @return File
	 */
	public File getDefaultFileName() {
		return defaultFileName;
	}

	/**
	 * Sets the defaultFileName.
	 * @param defaultFileName The defaultFileName to set
	 */
	public void setDefaultFileName(File defaultFileName) {
		this.defaultFileName = defaultFileName;
		// The connection string is built once here; fireQueryFromFile(qry) uses it and sees null
		// until this is called.
		this.defaultFileNameStr=getPathFromFile(defaultFileName);
	}

}
