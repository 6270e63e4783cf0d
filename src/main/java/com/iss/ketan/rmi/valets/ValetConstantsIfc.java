package com.iss.ketan.rmi.valets;

/**
 * Various constants required for Valets.
 * 
 * 
 */
public interface ValetConstantsIfc {
    /** The name of LoginLogoutValet */
    String LOGIN_LOGOUT_VALET = "LoginLogoutValet";

    /** The name of the file Valet. */
    String FILE_VALET = "File.Valet";

    /** The name of the default data Valet. */
    String DATA_VALET = "DataValet";

    /**
     * Status codes run 0 to 6 and mode codes 7 to 11. 5 is the only number used twice.
     */
    int LOGIN_SUCCESS = 0;

    int LOGIN_FAILURE = 1;

    int LOGOUT_SUCCESS = 2;

    int LOGOUT_FAILURE = 3;

    int FR_MAX_CLIENT_EXCEEDED = 4;

    int FR_PID_MISMATCH = 5;

    int FR_VERSION_MISMATCH = 5;

    int FR_UNKNOWN = 6;

    /**
     * Request is meant for the DLS server.
     */
    int DLS_MODE = 7;

    /**
     * Request is meant for the Client.
     */
    int CLIENT_MODE = 8;

    /**
     * Hosts call back server on it's box.
     */
    int COLLAPSE_MODE = 9;

    /** server is DLS server and it will aslo host the call back server. */
    int DLS_SERVER_MODE = 10;

    /**
     * One of the host types listed for LoginLogoutValet.setHostType.
     */
    int CONTROL_SERVER_MODE = 11;
}
