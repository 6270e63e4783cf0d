// Stand-in for Sun's Java Communications API (javax.comm), which Maven Central does not serve;
// real serial I/O is handed to jSerialComm (com.fazecast:jSerialComm 2.11.4).
package javax.comm;

public class NoSuchPortException extends Exception {
    public NoSuchPortException(String name) { super(name); }
}
