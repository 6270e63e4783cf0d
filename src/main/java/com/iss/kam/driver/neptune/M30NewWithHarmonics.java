/*
 * Reuses the M30New meter but supplies, through getMeterProtocol, an M30NewMeterProtocol built
 * once per instance.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.MeterProtocolIfc;

public class M30NewWithHarmonics extends M30New {

    private final M30NewMeterProtocol meterProtocol = new M30NewMeterProtocol(7.62);
    public M30NewWithHarmonics() {
        super();
    }


    protected MeterProtocolIfc getMeterProtocol() {
        return (meterProtocol);
    }

}
