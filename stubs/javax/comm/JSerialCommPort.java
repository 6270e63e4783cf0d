// Stand-in for Sun's Java Communications API (javax.comm), which Maven Central does not serve;
// real serial I/O is handed to jSerialComm (com.fazecast:jSerialComm 2.11.4).
// The SerialPort that CommPortIdentifier.open returns: streams, timeouts, RTS and events on a
// jSerialComm port. A daemon thread raises OUTPUT_BUFFER_EMPTY once a write has drained and
// DATA_AVAILABLE when input is waiting (again whenever more arrives or the notice is re-enabled).
package javax.comm;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

final class JSerialCommPort extends SerialPort implements Runnable {
    private final CommPortIdentifier id;
    private final com.fazecast.jSerialComm.SerialPort port;
    private final InputStream in;
    private final OutputStream out;
    private volatile SerialPortEventListener listener;
    private volatile boolean onData, onOutput, written, open = true;
    private volatile int announced;

    JSerialCommPort(CommPortIdentifier id, com.fazecast.jSerialComm.SerialPort port) {
        this.id = id;
        this.port = port;
        name = id.getName();
        disableReceiveTimeout();
        in = port.getInputStreamWithSuppressedTimeoutExceptions();
        out = new FilterOutputStream(port.getOutputStream()) {
            public void write(int b) throws IOException { super.out.write(b); written = true; }

            public void write(byte[] b, int off, int len) throws IOException { super.out.write(b, off, len); written = true; }
        };
        Thread events = new Thread(this, "javax.comm events " + name);
        events.setDaemon(true);
        events.start();
    }

    public void run() {
        while (open) {
            try {
                SerialPortEventListener l = listener;
                // Output-empty and data-available events come from polling jSerialComm every 2 ms
                // rather than from a driver notice. So they can lag the port by that long, and one
                // OUTPUT_BUFFER_EMPTY covers every write made since the last poll that found the
                // buffer drained.
                if (written && port.bytesAwaitingWrite() <= 0) {
                    written = false;
                    if (onOutput && l != null) l.serialEvent(new SerialPortEvent(this, SerialPortEvent.OUTPUT_BUFFER_EMPTY, false, true));
                }
                int available = port.bytesAvailable();
                if (available <= 0) announced = 0;
                else if (onData && l != null && available != announced) {
                    announced = available;
                    l.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE, false, true));
                }
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public InputStream getInputStream() { return in; }

    public OutputStream getOutputStream() { return out; }

    /** A read waits at most rcvTimeout ms for its first byte, then returns what has arrived. */
    public void enableReceiveTimeout(int rcvTimeout) {
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, rcvTimeout, 0);
    }

    public void disableReceiveTimeout() { enableReceiveTimeout(0); }

    public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException {
        int stop = stopBits == STOPBITS_1_5 ? com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS
                : stopBits == STOPBITS_2 ? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
                : com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
        if (!port.setComPortParameters(baudrate, dataBits, stop, parity))
            throw new UnsupportedCommOperationException(baudrate + "," + dataBits + "," + stopBits + "," + parity);
    }

    public void setRTS(boolean rts) {
        if (rts) port.setRTS(); else port.clearRTS();
    }

    public synchronized void addEventListener(SerialPortEventListener lsnr) throws TooManyListenersException {
        if (listener != null) throw new TooManyListenersException();
        listener = lsnr;
    }

    public synchronized void removeEventListener() { listener = null; }

    public void notifyOnDataAvailable(boolean enable) {
        if (enable && !onData) announced = 0;
        onData = enable;
    }

    public void notifyOnOutputEmpty(boolean enable) { onOutput = enable; }

    public void close() {
        open = false;
        listener = null;
        port.closePort();
        id.release();
    }
}
