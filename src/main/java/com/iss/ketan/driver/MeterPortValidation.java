package com.iss.ketan.driver;

import com.iss.kam.driver.PortEvent;
import com.iss.kam.driver.PortOwnedListener;
import com.iss.kam.util.ArrayFunctions;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.IO;

import java.awt.event.TextEvent;
import java.util.Hashtable;

import javax.comm.SerialPort;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Opens one port that the meters' .mtd files name: "COMn" with that port's settings from file
 * portsettings, any other name through its Ethernet converter profile. Once the port is open a
 * MeterPortConnection polls the port's meters until the program exits.
 */
public class MeterPortValidation extends SuperPortValidation implements PortOwnedListener {
	private static final Logger logger = Logger.getLogger(MeterPortValidation.class);

	private static CurrentIfc current;
	/** per port index: the positions in the feeder list of the meters on that port */
	private static int[][] portwise = new int[0][];
	private static MeterPortConnection[] connections = new MeterPortConnection[0];

	public MeterPortValidation(String port, int portIndex) {
		super(port, getSetting(port, "bitspersec", 9600), getSetting(port, "databits", 8),
				getSetting(port, "parity", 0), getSetting(port, "stopbit", 0), portIndex);
	}

	/**
	 * Groups the configured meters by the port of their .mtd file and opens each port on its own
	 * thread; a meter with no port uses the port in portsettings, else COM1.
	 */
	public static void startPolling(CurrentIfc current_) {
		current = current_;
		int[] feederlist = current.getFeederList();
		String[] ports = new String[0];
		portwise = new int[0][];
		for (int f = 0; f < feederlist.length; f++) {
			Object port = IO.readAny("port", feederlist[f] + ".mtd");
			if (port == null) port = IO.readAny("port", "portsettings");
			String name = port == null ? "COM1" : port.toString();
			int p = ArrayFunctions.indexOf(ports, name, 0);
			if (p == -1) {
				ports = ArrayFunctions.appendStringArray(ports, name);
				portwise = (int[][]) ArrayFunctions.appendObjectArray(portwise, new int[0]);
				p = ports.length - 1;
			}
			portwise[p] = ArrayFunctions.appendIntArray(portwise[p], f);
		}
		connections = new MeterPortConnection[ports.length];
		for (int i = 0; i < ports.length; i++) {
			new MeterPortValidation(ports[i], i).th.start();
		}
	}

	/** Stops the polling of every port. */
	public static void stopPolling() {
		for (int i = 0; i < connections.length; i++) {
			if (connections[i] != null) connections[i].stop();
		}
	}

	private static int getSetting(String port, String key, int defaultValue) {
		try {
			return Integer.parseInt(((Hashtable) IO.readAny(port, "portsettings")).get(key).toString());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void run() {
		startOperation();
	}

	/** PortEvent keeps one listener, so any instance starts the connection of any port. */
	public void portActionPerformed(SerialPort sp, int portIndex) {
		connections[portIndex] = new MeterPortConnection(current, sp, portwise[portIndex]);
	}

	public void portActionPerformed(SerialPort sp) {
	}

	public void addListener() {
		PortEvent.setListener(this);
	}

	public void fireListener(Object attachment) {
		logger.info(attachment);
	}

	public void userStatus(Object message) {
		logger.info(message);
	}

	public void userMessageAndAck(Object message) {
		JOptionPane.showMessageDialog(current.getFrame(), message);
	}

	public CurrentIfc getCurrent() {
		return current;
	}

	public void textValueChanged(TextEvent e) {
	}
}
