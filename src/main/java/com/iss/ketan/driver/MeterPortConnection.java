package com.iss.ketan.driver;

import com.iss.kam.driver.Meter;
import com.iss.kam.driver.PortCommunication;
import com.iss.kam.driver.inits.MeterData;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;

import java.util.Vector;

import javax.comm.SerialPort;

import org.apache.log4j.Logger;

/**
 * The DataListener of one port. It asks each meter of the port in turn for the registers that
 * PARAMINDEX1.csv lists for its type, decodes the answers with the type's Meter (or CustomMeter
 * for a user-defined type, version 100 and up), keeps the values in the feeder's live data and
 * marks the meter as answering; a meter that does not answer is marked as not answering.
 */
public class MeterPortConnection extends SuperPortConnection {
	private static final Logger logger = Logger.getLogger(MeterPortConnection.class);

	private final CurrentIfc current;
	/** positions in the feeder list of the meters on this port */
	private final int[] meters;
	private final double[] versions;
	/** per meter type: the decoder, and from readCommData the decoder output index of each data position, start registers and register counts */
	private final Meter[] decoders;
	private final int[][] outIndex, startreg, counts;
	private final int delay;
	private final PortCommunication pc;
	private int meter, query;
	private byte[] payload = new byte[0];
	private volatile boolean stopped;

	public MeterPortConnection(CurrentIfc current, SerialPort sPort, int[] meters) {
		this.current = current;
		this.meters = meters;
		versions = current.getInstrumentsSupported();
		Vector comm = MeterData.readCommData(versions);
		outIndex = (int[][]) comm.get(0);
		startreg = (int[][]) comm.get(2);
		counts = (int[][]) comm.get(3);
		delay = MeterData.getDelayBetQueries(meters, current.getMetertype(), versions);
		decoders = new Meter[versions.length];
		for (int t = 0; t < versions.length; t++) {
			Meter[] found = versions[t] < 100 ? Meter.getMeters(new double[] {versions[t]}) : new Meter[0];
			decoders[t] = found.length > 0 ? found[0] : null;
		}
		pc = new PortCommunication(this, sPort, 2, 100, 1000);
		// the first request is sent once the write thread waits for it (PortCommunication.firstwait)
		while (pc.firstwait) {
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
		sendFrame(0);
	}

	/** Sends query frameID of the current meter. */
	protected void sendFrame(int frameID) {
		if (stopped) {
			pc.removeListener();
			return;
		}
		int f = meters[meter];
		int type = current.getMetertype()[f];
		int[] ids = current.getMeterids();
		int start = startreg[type][frameID], count = counts[type][frameID];
		pc.writeToPort(ids == null ? current.getFeederList()[f] : ids[f], getModbusFunctionNo(versions[type]),
				start >> 8, start & 0xFF, count >> 8, count & 0xFF, delay);
	}

	/** Collects the registers of each answer; after the last query of the meter its values are decoded. */
	protected void receiveGeneral(byte[] frame) {
		byte[] joined = new byte[payload.length + frame.length - 5];
		System.arraycopy(payload, 0, joined, 0, payload.length);
		System.arraycopy(frame, 3, joined, payload.length, frame.length - 5);
		payload = joined;
		int f = meters[meter];
		int type = current.getMetertype()[f];
		if (++query < startreg[type].length) {
			sendFrame(query);
			return;
		}
		boolean answered = false;
		try {
			double[] out;
			int[] index;
			if (versions[type] >= 100) {
				out = formatData(payload, versions[type]).getOutput();
				index = current.getPindex()[type];
				answered = true;
			} else {
				// as many slots as CurrentMeterData's output, more than any decoder fills
				out = new double[657];
				answered = decoders[type].formatData(payload, out, current.getMultipliers()[f]);
				index = outIndex[type];
			}
			double[] row = current.getData()[f];
			for (int k = 0; k < row.length && k < index.length; k++) {
				row[k] = out[index[k]];
			}
		} catch (Exception e) {
			logger.warn("Failed to decode the answer of meter " + f, e);
		}
		current.getMeterstatus()[f] = answered;
		nextMeter();
	}

	protected void timeoutEvent() {
		current.getMeterstatus()[meters[meter]] = false;
		nextMeter();
	}

	public void specialTimeout() {
		timeoutEvent();
	}

	private void nextMeter() {
		meter = (meter + 1) % meters.length;
		query = 0;
		payload = new byte[0];
		sendFrame(0);
	}

	/** Ends the polling after the exchange under way; the port's listener is then removed. */
	public void stop() {
		stopped = true;
	}
}
