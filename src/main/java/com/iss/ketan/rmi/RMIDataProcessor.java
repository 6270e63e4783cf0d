/*
 * Implements the data-processing contract; processData returns null for every input.
 */
package com.iss.ketan.rmi;

import java.io.Serializable;

public class RMIDataProcessor implements RMIDataProcessorIfc {

  public RMIDataProcessor() {}
  public Serializable processData(Serializable rawData) {
    return null;
  }
}
