/*
 * Decodes a meter reply by walking M90MeterProtocol's parameter list in order. For each parameter
 * it skips the configured bytes, copies that parameter's byte count, and stores the decoded value
 * in data at the same position.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.Meter;
import com.iss.kam.driver.MeterProtocolIfc;

import java.math.BigDecimal;

public class M90 extends Meter {

    private final M90MeterProtocol meterProtocol = new com.iss.kam.driver.neptune.M90MeterProtocol();
    public M90() {
        super();
    }

    /*
     * (non-Javadoc)
     * @see com.iss.kam.driver.MeterIfc#formatData(byte[], double[],
     * double[])
     */
    public final boolean formatData(byte[] newData, double[] data,
            double[] multipliers) {

        try {

            final MeterProtocolIfc protocol = getMeterProtocol();
            final int noOfParamters = protocol.getNoOfParamters();

            int counter = 0;

            // Walks newData sequentially: each parameter's skip bytes, then its bytes. data is
            // indexed by parameter position, not Excel column.
            for(int i = 0 ; i < noOfParamters ; i++) {

                counter += protocol.bytesToSkip(i);
                final int noOfBytes = protocol.getNoOfBytes(i);
                final byte[] tempData = new byte[noOfBytes];
                // A reply shorter than the configured total makes arraycopy throw
                // IndexOutOfBoundsException, and the catch returns false.
                System.arraycopy(newData, counter, tempData, 0, noOfBytes);

                final BigDecimal processRawData = protocol.processRawData(i,tempData);
                // doubleValue drops any BigDecimal precision that a double cannot hold.
                data[i] = processRawData.doubleValue();

                counter += noOfBytes;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private MeterProtocolIfc getMeterProtocol() {
        return (meterProtocol);
    }
}
