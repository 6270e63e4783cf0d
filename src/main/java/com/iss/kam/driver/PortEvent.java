/*
 * Forwards serial ports to one static PortOwnedListener, which setListener replaces. Both addPort
 * overloads call the matching portActionPerformed and log any exception as a warning instead of
 * throwing it, including the NullPointerException when no listener is set.
 */
package com.iss.kam.driver;

import javax.comm.SerialPort;

import org.apache.log4j.Logger;

public class PortEvent {
    static PortOwnedListener pol1;
    static Logger logger = Logger.getLogger(PortEvent.class);

    public static void setListener(PortOwnedListener pol) {
        pol1 = pol;
    }

    /**
     * @param sp SerialPort
     */
    public static void addPort(SerialPort sp) {
        try {
            pol1.portActionPerformed(sp);
        } catch (Exception e) {
            logger.warn("Fetal Error wile adding port ", e);

        }
    }
    /**
     * @param sp SerialPort
     * @param portIndex int
     */
    public static void addPort(SerialPort sp ,int portIndex) {
        try {
            pol1.portActionPerformed(sp,portIndex);
        } catch (Exception e) {
            logger.warn("Fetal Error wile adding port ", e);

        }
    }
}
