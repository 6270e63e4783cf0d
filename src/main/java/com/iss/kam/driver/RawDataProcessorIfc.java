/*
 * Converts raw bytes to a BigDecimal, then finalises that value.
 */
package com.iss.kam.driver;

import java.math.BigDecimal;

public interface RawDataProcessorIfc {
    public BigDecimal processRawData(byte[] rawData);
    public BigDecimal finaliseRawData(BigDecimal data);
}
