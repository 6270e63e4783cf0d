// Stand-in for Sun's Java Communications API (javax.comm), which Maven Central does not serve;
// real serial I/O is handed to jSerialComm (com.fazecast:jSerialComm 2.11.4).
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {
    protected String name;

    public String getName() { return name; }

    public String toString() { return name; }

    public void close() { }

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void enableReceiveTimeout(int rcvTimeout) throws UnsupportedCommOperationException;

    public abstract void disableReceiveTimeout();
}
