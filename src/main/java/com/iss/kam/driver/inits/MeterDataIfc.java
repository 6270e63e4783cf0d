/*
 * Declares a single call that builds meter data as a Vector from index and type tables.
 */
package com.iss.kam.driver.inits;

import java.util.Vector;

public interface MeterDataIfc {
    
    public Vector getMeterDataNew(int meterindex[][], int sequence[], double instrumentsSupported[]);
    
}
