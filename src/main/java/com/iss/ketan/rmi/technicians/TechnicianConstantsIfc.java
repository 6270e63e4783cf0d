package com.iss.ketan.rmi.technicians;

/**
 * String constants that technicians return from getTechnicianName to identify themselves.
 */
public interface TechnicianConstantsIfc {
	String DATA_BASE_TECHNICIAN = "DataBaseTechnician";
	String REAL_TIME_DATA_TECHNICIAN = "REAL_TIME_DATA_TECHNICIAN";
	String LOGIN_LOGOUT_TECHNICIAN = "LOGIN_LOGOUT_Technician";
	String FILE_TECHNICIAN = "FILE_Technician";
}
