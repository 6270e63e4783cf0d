/*
 * Parameters for the embedded Derby technician: connection string, user and password are all null,
 * and only the technician class name is supplied.
 */
package com.iss.ketan.db;

public class DerbyDataConnectionParameters implements
		DataConnectionParametersIfc {

	public String getConnectionString() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public byte[] getPassword() {
		return null;
	}

	public String getDataTechnicianClassName() {
		return "com.iss.ketan.db.DerbyDataTechnician";
	}

}
