package com.iss.ketan.rmi.valets;

import java.io.Serializable;

/**
 * To process incoming request.
 * 
 * 
 */
public interface ValetProcessorIfc {
    /**
     * To process the incoming request.
     * 
     * @param valet The valet.
     * @return Serializable
     * @throws Exception In case of failures due to Technician.
     */
    Serializable processValet(ValetIfc valet) throws Exception;
}
