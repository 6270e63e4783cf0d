/*
 * Turns one serializable raw value into a serializable processed result.
 */
package com.iss.ketan.rmi;

import java.io.Serializable;

public interface RMIDataProcessorIfc {
  public Serializable processData(Serializable rawData);
}
