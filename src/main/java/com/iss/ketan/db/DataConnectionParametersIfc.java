/*
 * Supplies the connection target, the credentials and the name of the technician class to use.
 */
package com.iss.ketan.db;

public interface DataConnectionParametersIfc {
   public String  getConnectionString();
   public String   getUserName();
   public byte[]  getPassword();
   public String getDataTechnicianClassName();
}
