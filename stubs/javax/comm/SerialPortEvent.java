// Stand-in for Sun's Java Communications API (javax.comm), which Maven Central does not serve;
// real serial I/O is handed to jSerialComm (com.fazecast:jSerialComm 2.11.4).
package javax.comm;

public class SerialPortEvent extends java.util.EventObject {
    public static final int DATA_AVAILABLE = 1, OUTPUT_BUFFER_EMPTY = 2;

    private final int eventType;

    public SerialPortEvent(SerialPort src, int eventType, boolean oldValue, boolean newValue) {
        super(src);
        this.eventType = eventType;
    }

    public int getEventType() { return eventType; }
}
