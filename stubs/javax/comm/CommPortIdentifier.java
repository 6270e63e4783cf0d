// Stand-in for Sun's Java Communications API (javax.comm), which Maven Central does not serve;
// real serial I/O is handed to jSerialComm (com.fazecast:jSerialComm 2.11.4).
// Ports are named COM1..COMn. System property javax.comm.ports maps each name to a device path,
// e.g. -Djavax.comm.ports=COM1=/dev/ttyUSB0,COM2=/tmp/ttyMETER; without it jSerialComm's ports
// are listed as COM1..COMn in its order.
package javax.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommPortIdentifier {
    public static final int PORT_SERIAL = 1;

    private static final Map<String, CommPortIdentifier> ports = new LinkedHashMap<>();

    private final String name;
    private String path;
    private volatile String owner;

    private CommPortIdentifier(String name) { this.name = name; }

    private static synchronized Map<String, CommPortIdentifier> ports() {
        Map<String, String> paths = new LinkedHashMap<>();
        String setting = System.getProperty("javax.comm.ports", "").trim();
        if (setting.isEmpty()) {
            com.fazecast.jSerialComm.SerialPort[] found = com.fazecast.jSerialComm.SerialPort.getCommPorts();
            for (int i = 0; i < found.length; i++) paths.put("COM" + (i + 1), found[i].getSystemPortPath());
        } else for (String entry : setting.split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) paths.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
        }
        ports.values().removeIf(id -> id.owner == null && !paths.containsKey(id.name));
        paths.forEach((n, p) -> ports.computeIfAbsent(n, CommPortIdentifier::new).path = p);
        return ports;
    }

    public static synchronized Enumeration getPortIdentifiers() {
        return Collections.enumeration(new ArrayList<>(ports().values()));
    }

    public static synchronized CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        CommPortIdentifier id = ports().get(portName);
        if (id == null) throw new NoSuchPortException(portName);
        return id;
    }

    public String getName() { return name; }

    public int getPortType() { return PORT_SERIAL; }

    public synchronized boolean isCurrentlyOwned() { return owner != null; }

    public synchronized String getCurrentOwner() { return owner == null ? "Port currently not owned" : owner; }

    /** Opens the mapped device; the timeout is not waited, an owned port is refused at once. */
    public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
        if (owner != null) throw new PortInUseException(owner);
        com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(path);
        if (!port.openPort()) throw new PortInUseException(name + " (" + path + ") cannot be opened");
        owner = appName;
        return new JSerialCommPort(this, port);
    }

    synchronized void release() { owner = null; }
}
