/*
 * Presents a TCP connection as a javax.comm SerialPort. The constructor opens the socket, wraps
 * its streams in the Ethernet buffered streams, and then starts MyThread. Each buffered array
 * write on the output stream fires outputListener, which wakes MyThread. MyThread then sends
 * OUTPUT_BUFFER_EMPTY events and, when asked, polls the input for DATA_AVAILABLE. A failed write
 * fires the error listener, which opens a new socket and points both streams at it. close() closes
 * the socket and then wakes MyThread, so it sees the closed socket and returns. Line settings and
 * signal methods are stubs.
 */
package com.iss.ketan.driver.ethernet2serial;

import org.apache.log4j.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
 * Serial port emulated over a TCP socket. 1) the notifyOnOutputEmpty event is
 * fired after the written output has been flushed 2) the
 * notifyOnDataAvailable event is fired when input arrives within the receive
 * timeout
 *  
 */
public class MySerialPort extends SerialPort
{
    /**
     * Messages are logged under the PortCommunication class's category, not under this class.
     */
    private static final Logger logger = Logger
            .getLogger(com.iss.kam.driver.PortCommunication.class);

    /**
     * @uml.property  name="s"
     * @uml.associationEnd
     */
    private Socket s;

    /**
     * @uml.property  name="notifyOnOutputEmpty"
     */
    private boolean notifyOnOutputEmpty;

    /**
     * @uml.property  name="notifyOnDataAvailable"
     */
    private boolean notifyOnDataAvailable;

    /**
     * @uml.property  name="receiveTimeout"
     */
    private int receiveTimeout = -1;

    /**
     * @uml.property  name="in"
     * @uml.associationEnd
     */
    private EthernetBufferedInputStream in;

    /**
     * @uml.property  name="outputStream"
     * @uml.associationEnd
     */
    private EthernetBufferedOutputStream outputStream;

    /**
     * Holds SerialPortEventListeners. MyThread reads this list directly and sends each event to
     * every listener in the order they were added.
     */
    private final ArrayList eventListeners = new ArrayList();

    /**
     * It is created with the port but started only at the end of the constructor, after s and the
     * streams exist, because run reads serialPort.s.
     */
    private final MyThread myThread = new MyThread(this);

    public void notifyOnOutputEmpty(boolean flag)
    {
        notifyOnOutputEmpty = flag;
    }

    public void notifyOnDataAvailable(boolean flag)
    {
        notifyOnDataAvailable = flag;
    }

    /**
     * Sets how long MyThread polls for input, in milliseconds: 100 gives 100 / 5 = 20 polls of 5
     * ms. Until this is called the value is -1, and -1 / 5 is 0 in integer division, so no polling
     * happens.
     */
    public void enableReceiveTimeout(int i)
            throws UnsupportedCommOperationException
    {
        receiveTimeout = i;
    }

    /**
     * Integer.MAX_VALUE / 5 is 429496729 polls, so after each write MyThread keeps polling until
     * input arrives.
     */
    public void disableReceiveTimeout()
    {
        receiveTimeout = Integer.MAX_VALUE;
    }

    public void removeEventListener()
    {
        eventListeners.clear();
    }

    /**
     * Any number of listeners can be added, and this never throws TooManyListenersException.
     */
    public void addEventListener(
            SerialPortEventListener serialporteventlistener)
            throws TooManyListenersException
    {
        eventListeners.add(serialporteventlistener);
    }

    /**
     * Returns the same stream object on every call. The error listener repoints this object with
     * setIn rather than replacing it.
     */
    public InputStream getInputStream() throws IOException
    {
        return in;
    }

    public OutputStream getOutputStream() throws IOException
    {
        return outputStream;
    }

    /**
     * Wakes once per write that outputListener records. It then sends output-empty and, optionally,
     * data-available events to every listener, and ends once the port is closed.
     */
    private static class MyThread extends Thread
    {
        /**
         * Both events are built once per port and reused, so listeners receive the same event
         * objects on every round.
         */
        private final SerialPortEvent outputEmptyEvent;

        private final SerialPortEvent dataAvailableEvent;

        /**
         * @uml.property  name="serialPort"
         * @uml.associationEnd
         */
        final MySerialPort serialPort;

        /**
         * Guarded by this MyThread's monitor: outputListener sets it and run clears it.
         */
        private boolean written;

        private MyThread(MySerialPort serialport)
        {
            serialPort = serialport;
            outputEmptyEvent = new SerialPortEvent(serialport,
                    SerialPortEvent.OUTPUT_BUFFER_EMPTY, true, true);
            dataAvailableEvent = new SerialPortEvent(serialport,
                    SerialPortEvent.DATA_AVAILABLE, true, true);
        }

        public void run()
        {
            while (true)
            {
                try
                {
                    synchronized (this)
                    {
                        // A write made while events are being dispatched is recorded in written,
                        // so it wakes the next round. An interrupt is swallowed and treated like a
                        // wake-up.
                        while (!written)
                            wait();
                        written = false;
                    }
                } catch (Exception excp)
                {
                }
                // After close() the socket reports closed, so the thread returns here instead of
                // dispatching. s is read again on each round, so after a reconnect this checks the
                // new socket.
                if (serialPort.s.isClosed())
                    return;

                // Input is polled after each write while notifyOnDataAvailable is set, whether or
                // not output-empty events are wanted.
                boolean outputEmpty = serialPort.isNotifyOnOutputEmpty();
                if (outputEmpty || serialPort.isNotifyOnDataAvailable())
                {
                    // The listener count is read once per round, so a listener added during a
                    // round is not reached until the next one.
                    int size = serialPort.eventListeners.size();
                    // When outputEmpty is false, the loop condition fails before any listener is
                    // called.
                    for (int i = 0; outputEmpty && i < size; i++)
                    {
                        SerialPortEventListener eventlistener = (SerialPortEventListener) serialPort.eventListeners
                                .get(i);
                        eventlistener.serialEvent(outputEmptyEvent);
                    }

                    try
                    {
                        if (serialPort.isNotifyOnDataAvailable())
                        {
                            InputStream inputstream = serialPort
                                    .getInputStream();
                            // poll the input every 5 ms until the receive timeout runs out
                            int iterations = serialPort.receiveTimeout / 5;
                            for (int j = 0; j < iterations; j++)
                            {
                                Thread.sleep(5L);
                                // The first poll that sees bytes notifies every listener, and the
                                // break ends polling, so each write round sends at most one
                                // DATA_AVAILABLE event. If nothing arrives within the timeout, no
                                // event is sent.
                                if (inputstream.available() > 0)
                                {
                                    for (int i = 0; i < size; i++)
                                    {
                                        SerialPortEventListener eventlistener = (SerialPortEventListener) serialPort.eventListeners
                                                .get(i);
                                        eventlistener
                                                .serialEvent(dataAvailableEvent);
                                    }
                                    break;
                                }

                            }

                        }

                    } catch (Exception e)
                    {
                        // A failure from a listener or from available() is printed, and the thread
                        // goes back to waiting for the next write.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * EthernetBufferedOutputStream calls this at the end of write(byte[], int, int) when the data
     * went through its buffer. A write as long as the buffer or longer returns before that point,
     * and write(int) never calls it. close() calls it with null only to wake the thread.
     */
    private final ActionListener outputListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            synchronized (myThread)
            {
                myThread.written = true;
                myThread.notify();
            }
        }
    };

    public MySerialPort(final String ip,final int portNo) throws PortInUseException,
            Exception
    {
        try
        {
            // Open the connection

            logger.info("Opening Port:" + ip + ":" + portNo);
            // Blocks until the TCP connection is made or fails. A failure propagates to the
            // caller, and no thread is started.
            s = new Socket(ip, portNo);
            s.setKeepAlive(true);
            in = new EthernetBufferedInputStream(s.getInputStream());

            outputStream = new EthernetBufferedOutputStream(s.getOutputStream());
            outputStream.addActionlistener(outputListener);
            // The output stream calls this after a failed write. It opens a new socket to the same
            // address, replaces s, and points both streams at the new socket. If opening the new
            // socket fails, the error is logged and s and the streams are left as they were.
            final ActionListener errorListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        s = new Socket(ip, portNo);
                        logger.info("Trying to restore Lost Connection to"
                                + ip + ":" + portNo);                        
                        outputStream.setOut(s.getOutputStream());
                        in.setIn(s.getInputStream());
                    } catch (Exception e1)
                    {
                        logger.error("Error occurred while trying to restore Lost Connection to"+ ip + ":" + portNo,e1);
                    }
                }
            };
            outputStream.addErrorlistener(errorListener);
            myThread.start();
        } catch (final Exception exception1)
        {
            throw exception1;
        }
    }

    /**
     * Closes the socket and ends myThread.
     */
    public void close()
    {
        try
        {
            s.close();
        } catch (IOException e)
        {
            logger.error("Error while closing " + s, e);
        }
        // Wakes MyThread after the socket is closed, so its isClosed check ends the thread. Waking
        // it before closing could let it run one more dispatch round.
        outputListener.actionPerformed(null);
    }

    public boolean isNotifyOnOutputEmpty()
    {
        return notifyOnOutputEmpty;
    }

    public boolean isNotifyOnDataAvailable()
    {
        return notifyOnDataAvailable;
    }

    /**
     * Line parameters have no meaning over a socket: these getters return 0 or false, and the
     * notify and set methods that follow do nothing.
     */
    public int getBaudRate()
    {
        return 0;
    }

    public int getDataBits()
    {
        return 0;
    }

    public int getFlowControlMode()
    {
        return 0;
    }

    public int getParity()
    {
        return 0;
    }

    public int getStopBits()
    {
        return 0;
    }

    public boolean isCD()
    {
        return false;
    }

    public boolean isCTS()
    {
        return false;
    }

    public boolean isDSR()
    {
        return false;
    }

    public boolean isDTR()
    {
        return false;
    }

    public boolean isRI()
    {
        return false;
    }

    public boolean isRTS()
    {
        return false;
    }

    public void notifyOnBreakInterrupt(boolean flag)
    {
    }

    public void notifyOnCTS(boolean flag)
    {
    }

    public void notifyOnCarrierDetect(boolean flag)
    {
    }

    public void notifyOnDSR(boolean flag)
    {
    }

    public void notifyOnFramingError(boolean flag)
    {
    }

    public void notifyOnOverrunError(boolean flag)
    {
    }

    public void notifyOnParityError(boolean flag)
    {
    }

    public void notifyOnRingIndicator(boolean flag)
    {
    }

    public void sendBreak(int i)
    {
    }

    public void setDTR(boolean flag)
    {
    }

    public void setFlowControlMode(int i)
            throws UnsupportedCommOperationException
    {
    }

    public void setRTS(boolean flag)
    {
    }

    public void setSerialPortParams(int i, int j, int k, int l)
            throws UnsupportedCommOperationException
    {
    }

    public void disableReceiveFraming()
    {
    }

    public void disableReceiveThreshold()
    {
    }

    public void enableReceiveFraming(int i)
            throws UnsupportedCommOperationException
    {
    }

    public void enableReceiveThreshold(int i)
            throws UnsupportedCommOperationException
    {
    }

    public int getInputBufferSize()
    {
        return 0;
    }

    public int getOutputBufferSize()
    {
        return 0;
    }

    public int getReceiveFramingByte()
    {
        return 0;
    }

    public int getReceiveThreshold()
    {
        return 0;
    }

    /**
     * Returns 0 whatever enableReceiveTimeout stored, because MyThread reads the field directly.
     */
    public int getReceiveTimeout()
    {
        return 0;
    }

    public boolean isReceiveFramingEnabled()
    {
        return false;
    }

    public boolean isReceiveThresholdEnabled()
    {
        return false;
    }

    public boolean isReceiveTimeoutEnabled()
    {
        return false;
    }

    public void setInputBufferSize(int i)
    {
    }

    public void setOutputBufferSize(int i)
    {
    }
}
