/*
 * Parameters for the ODBC technician: the connection string is the file name trandb.mdb, user and
 * password are null, and the class is DataTechnician.
 */
package com.iss.ketan.db;

public class MDBDataConnectionParameters implements DataConnectionParametersIfc{	
	public String 	getConnectionString(){
		return "trandb.mdb";
	}
	public String getUserName(){
		return null;
	}
	public byte[]	getPassword(){
		return null;
	}
	public String getDataTechnicianClassName(){
		return "com.iss.ketan.db.DataTechnician";
	}
	
}
