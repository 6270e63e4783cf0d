/*
 * Abstract base for meter drivers, plus a factory that creates driver instances from version
 * numbers. allInstruments and classPaths are parallel arrays: the version at position j selects
 * the class name at position j, which is loaded by reflection through its no-argument constructor.
 * Each instance also keeps a list of post-processors that callers can add, read and remove. The
 * formatData form that returns CurrentMeterDataIfc yields null here, and the array form is left to
 * subclasses.
 */
package com.iss.kam.driver;

import com.iss.kam.util.ArrayFunctions;
import com.iss.ketan.driver.CurrentMeterDataIfc;
import com.iss.ketan.driver.CustomMeterDataPostProcessorIfc;

import java.util.Vector;

public abstract class Meter implements MeterIfc {
	public double meter_ver;

	/**
	 * Must stay in step with classPaths by position. Versions are compared with ==, so a request
	 * must equal one of these literals exactly; for example, 1.1 selects PLM3_1_1.
	 */
	private static final double[] allInstruments = {1.1, 1.2, 1.3, 1.4, 2.1, 2.22,
		2.3, 2.4,
		3.1,
		3.2,
		4.1,
		4.2,
		4.3,
		4.4,
		4.41,
		4.5,
		4.6,
		5.1,
		5.11,
		5.12,
		5.2,
		5.3,
		5.31,
		5.4,
		5.5,
		5.6,
		5.7,
		6.11,
		7.1,
		7.2,
		7.3,
		7.4,
		7.5,
		7.6,
		7.7, 8.1,
		9.1,
		9.2,
		9.3};

	private static final String[] classPaths = {"com.iss.kam.driver.ae.PLM3_1_1",
		"com.iss.kam.driver.ae.PLM3",
		"com.iss.kam.driver.ae.PLM5",
		"com.iss.kam.driver.ae.PLM7",
		"",
		"",
		"com.iss.kam.driver.nippen.SLM2",
		"com.iss.kam.driver.nippen.Demand3",
		"",
		"",
		"",
		"com.iss.kam.driver.electrex.Plus",
		"",
		"com.iss.kam.driver.electrex.Kilo",
		"com.iss.kam.driver.electrex.Mico2T",
		"com.iss.kam.driver.electrex.Mico2TVer2",
		"",
		"com.iss.kam.driver.electrex.Flash",
		"com.iss.kam.driver.trinity.PowerProXT",
		"com.iss.kam.driver.trinity.PowerProXTAdbol",
		"com.iss.kam.driver.trinity.PowerProXT5_12",
		"com.iss.kam.driver.trinity.Goblin",
		"com.iss.kam.driver.trinity.Infinity",
		"com.iss.kam.driver.trinity.InfinitykWh",
		"com.iss.kam.driver.trinity.PowerProXTHar3P4W",
		"com.iss.kam.driver.trinity.PowerProXTHar3P3W",
		"com.iss.kam.driver.trinity.Goblin3P4W",
		"com.iss.kam.driver.trinity.Goblin3P3W",
		"com.iss.kam.driver.neptune.SmartPIU",
		"com.iss.kam.driver.neptune.NeptuneKWh",
		"com.iss.kam.driver.neptune.M9",
		"com.iss.kam.driver.neptune.NeptuneKWhOld",
		"com.iss.kam.driver.neptune.M20",
		"com.iss.kam.driver.neptune.M30New",
		"com.iss.kam.driver.neptune.M40",
		"com.iss.kam.driver.veritek.VIPSKWh",
		"com.iss.kam.driver.kusammeco.DMMP8100",
		"com.iss.kam.driver.kusammeco.KM6300",
		"com.iss.kam.driver.kusammeco.KM6300H"
	};

	private static final int allInstruments_len = allInstruments.length;
	private final Vector postProcessorVector = new Vector();

	/**
	 * Creates an instance of each meter class whose version is listed
	 * in the supported instruments.
	 */
	public static Meter[] getMeters(double[] supportedInstruments) {
		// The array grows through ArrayFunctions.appendObjectArray on each match. Every matching
		// request triggers one class load, so a version listed twice is loaded twice.
		Meter[] meters = new Meter[0];
		try {
			int supportedInstruments_len = supportedInstruments.length;
			for (int i = 0; i < supportedInstruments_len; i++) {
				for (int j = 0; j < allInstruments_len; j++) {
					if (supportedInstruments[i] ==
						allInstruments[j]) {
						try {
							String str = classPaths[j];

							System.out.println(
													  "Meter.getMeters()>>" +
													  str);
							meters =
								(Meter[]) ArrayFunctions.
								appendObjectArray(meters,
												  Class.
												  forName(str).
												  newInstance());
						}

						catch (Exception ex) {
							ex.printStackTrace();
							// Any load or instantiation failure ends the JVM with a non-zero status.
							System.exit(1);
						}

					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Exception e1 = null;
			System.out.println("Meter type not found");
		}
		return meters;
	}

	public CurrentMeterDataIfc formatData(byte[] newData,
										  double maxDemand_evntlogCount) {
		// Subclasses that use this form must override it; this default yields null.
		return null;
	}

	public abstract boolean formatData(byte[] newData, double[] datain,
									   double[] maxdmdin);

	/**
	 * Post-processors are kept in insertion order, and removal drops the first equal entry.
	 */
	public void addPostProcessor(CustomMeterDataPostProcessorIfc processor) {
		postProcessorVector.add(processor);
	}

	/**
	 * Returns the live Vector, so changes the caller makes affect this meter's list.
	 */
	public Vector getPostProcessor() {
		return postProcessorVector;
	}

	public void removePostProcessor(CustomMeterDataPostProcessorIfc
									processorToRemove) {
		postProcessorVector.remove(processorToRemove);
	}

}
