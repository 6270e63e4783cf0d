/*
 * Names the property key under which EnergySystem looks up its RMI mode flag.
 */
package com.iss.ketan.util;

public interface EnergySystemIfc
{
    
        public static final String RMI_MODE="RMI_MODE";
    
}
