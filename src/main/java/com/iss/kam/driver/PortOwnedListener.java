/*
 * Callback that receives a serial port from PortEvent, optionally with its index.
 */
package com.iss.kam.driver;

import javax.comm.SerialPort;

public interface PortOwnedListener {
    public void portActionPerformed(SerialPort sp);
    public void portActionPerformed(SerialPort sp, int portIndex);
}
