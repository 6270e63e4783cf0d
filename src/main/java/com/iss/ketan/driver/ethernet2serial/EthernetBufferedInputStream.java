package com.iss.ketan.driver.ethernet2serial;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffers reads from a socket stream. After a reconnect MySerialPort points it at the new
 * socket's stream, the counterpart of EthernetBufferedOutputStream.setOut.
 */
public class EthernetBufferedInputStream extends BufferedInputStream
{
    public EthernetBufferedInputStream(InputStream in)
    {
        super(in);
    }

    /**
     * Swaps the source stream after a reconnect. Bytes already buffered are still read first.
     */
    protected void setIn(InputStream in)
    {
        this.in = in;
    }
}
