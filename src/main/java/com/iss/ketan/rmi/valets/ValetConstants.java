package com.iss.ketan.rmi.valets;

/**
 * Various constants required for Valets.
 * 
 * 
 */
public interface ValetConstants {

    /**
     * These values mirror ValetConstantsIfc one for one.
     */
    int LOGIN_SUCCESS = 0;

    int LOGIN_FAILURE = 1;

    int LOGOUT_SUCCESS = 2;

    int LOGOUT_FAILURE = 3;

    int FR_MAX_CLIENT_EXCEEDED = 4;

    int FR_PID_MISMATCH = 5;

    /**
     * Same value as FR_PID_MISMATCH: both are 5.
     */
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
}
