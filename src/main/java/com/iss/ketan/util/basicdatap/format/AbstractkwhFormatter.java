/*
 * Turns successive meter readings into consumption totals, keeping one DataHolder per feeder and
 * item in a grid sized at construction. Callers set the current date and time through getDateStr
 * and getTimeStr, then pass each reading as text to calulateComsumption. That method adds the rise
 * over the previous reading to the cell's total and records start and end readings with their
 * timestamps. getData and getAllData read the grid back through finaliseAllValues, which can
 * divide by 1000 and round.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.math.AvarageCalulater;
import com.iss.ketan.util.math.MaxMin;

/**
 * Calculates consumption from meter readings per feeder and item.
 */
public abstract class AbstractkwhFormatter extends FormatterDefault {

	/**
	 * Slots of each cell's getAllData array; slots 3 to 5 hold min, max and average while
	 * setMinMaxAvg(true) is in effect.
	 */
	public static final int CONSUMPTION = 0;
	public static final int START_READING = 1;
	public static final int END_READING = 2;

	public static int START_DATE_INEX = 0;
	public static int START_TIME_INEX = 1;
	public static int END_DATE_INEX = 2;
	public static int END_TIME_INEX = 3;

	private final DataHolder[][] dataHolder;

	private final int feederLen;
	private final int itemLen;

	private boolean warningPending = true;

	private boolean roundOff = false;

	private boolean minMaxAvg = false;

	private boolean givekWh = false;

	private String dateStr;

	private String timeStr;

	public AbstractkwhFormatter(int feederLen, int itemLen) {
		this.feederLen = feederLen;
		this.itemLen = itemLen;
		dataHolder = new DataHolder[feederLen][itemLen];
		for (int i = 0; i < feederLen; i++) {
			for (int j = 0; j < itemLen; j++) {
				dataHolder[i][j] = new DataHolder();
			}
		}
	}

	/**
	 * Zero entries are stored as the Double.MAX_VALUE marker, meaning no preset, and a preset only
	 * matters at a cell's first nonzero reading. An array smaller than the grid throws partway,
	 * and the catch leaves the remaining cells unchanged.
	 */
	public void setFirstReading(double[][] firstReadings) {
		try {
			for (int i = 0; i < feederLen; i++) {
				for (int j = 0; j < itemLen; j++) {
					if (firstReadings[i][j] != 0) // means there is some value
					{
						dataHolder[i][j].setedFirstReading = firstReadings[i][j];
					} else {
						dataHolder[i][j].setedFirstReading = Double.MAX_VALUE;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Per-cell state in which Double.MAX_VALUE means no value yet; fTemp holds the previous
	 * reading and eTemp briefly holds the newest one.
	 */
	private final class DataHolder {
		private double fTemp = Double.MAX_VALUE;
		private double eTemp = Double.MAX_VALUE;
		private double consumption = Double.MAX_VALUE;
		private double firstReading = Double.MAX_VALUE;
		private double lastReading = Double.MAX_VALUE;
		private double setedFirstReading = Double.MAX_VALUE;
		private MaxMin mm;
		private AvarageCalulater avg;
		private String startDateStr = null;
		private String endDateStr = null;
		private String startTimeStr = null;
		private String endTimeStr = null;
	}

	public double[][] getData() {
		double[][] data = new double[feederLen][itemLen];
		for (int i = 0; i < feederLen; i++) {
			for (int j = 0; j < itemLen; j++) {
				data[i][j] = finaliseAllValues(dataHolder[i][j].consumption,
						CONSUMPTION);
			}
		}
		return data;
	}

	public String[][][] getDateTimeStrs() {
		String[][][] data = new String[feederLen][itemLen][4];
		for (int i = 0; i < feederLen; i++) {
			for (int j = 0; j < itemLen; j++) {
				DataHolder dh = dataHolder[i][j];

				data[i][j][START_DATE_INEX] = dh.startDateStr;
				data[i][j][START_TIME_INEX] = dh.startTimeStr;

				data[i][j][END_DATE_INEX] = dh.endDateStr;
				data[i][j][END_TIME_INEX] = dh.endTimeStr;

			}
		}
		return data;
	}

	public double[][][] getAllData() {
		int length = (minMaxAvg) ? 6 : 3;
		double[][][] data = new double[feederLen][itemLen][length];
		for (int i = 0; i < feederLen; i++) {
			for (int j = 0; j < itemLen; j++) {
				DataHolder dh = dataHolder[i][j];
				double consumption = dh.consumption;
				// No rise has been computed yet, so every slot keeps the marker and the
				// min/max/average trackers are not read.
				if (consumption == Double.MAX_VALUE) {
					data[i][j][CONSUMPTION] = Double.MAX_VALUE;
					data[i][j][START_READING] = Double.MAX_VALUE;
					data[i][j][END_READING] = Double.MAX_VALUE;
					if (minMaxAvg) {
						data[i][j][3] = Double.MAX_VALUE;
						data[i][j][4] = Double.MAX_VALUE;
						data[i][j][5] = Double.MAX_VALUE;
					}
					continue;
				}
				data[i][j][CONSUMPTION] = finaliseAllValues(consumption,
						CONSUMPTION);
				data[i][j][START_READING] = finaliseAllValues(
						dh.firstReading, START_READING);
				data[i][j][END_READING] = finaliseAllValues(dh.lastReading,
						END_READING);
				if (minMaxAvg) {
					data[i][j][3] = dh.mm.getMin();
					data[i][j][4] = dh.mm.getMax();
					data[i][j][5] = dh.avg.getAVG();
				}
			}
		}
		return data;
	}

	public double calulateComsumption(String toFormat, int meterIndex) {
		if (warningPending) {
			System.out
					.println(" WARNING!! from com.iss.ketan.util.basicdatap.format AbstractkwhFormatter: You are using one item kwh ");
			warningPending = false;
		}
		return calulateComsumption(toFormat, meterIndex, 0);
	}

	/**
	 * Returns the rise since the previous reading, 0 for a zero reading or a drop, and
	 * Double.MAX_VALUE for a reading that only sets the base or for any parse or index error.
	 * Example with no preset: 100 sets the base, 105 returns 5, 103 returns 0 and clears the base,
	 * 104 becomes the new base, and 106 returns 2, for a total of 7.
	 */
	public double calulateComsumption(String toFormat, int meterIndex,
			int itemIndex) {
		try {
			DataHolder dh = dataHolder[meterIndex][itemIndex];
			double tempF = Double.MAX_VALUE;
			double val = Double.parseDouble(toFormat);
			if (val == 0) {
				return 0;
			}
			if (minMaxAvg) {
				dh.mm.update(val);
				dh.avg.update(val);
			}

			if (dh.fTemp == Double.MAX_VALUE) {
				dh.fTemp = val;

				// Only a cell's first reading sets the start reading and start timestamp; a new
				// base after a drop does not.
				if (dh.firstReading == Double.MAX_VALUE) {
					if (dh.setedFirstReading != Double.MAX_VALUE) {
						dh.firstReading = dh.setedFirstReading;
					} else {
						dh.firstReading = val;
					}


					// With a preset, the base is the preset rather than this reading, so a preset
					// of 90 followed by readings of 100 and 105 gives a rise of 15.
					dh.fTemp = dh.firstReading;
					dh.lastReading = dh.firstReading;
					// Timestamps come from the most recent getDateStr and getTimeStr calls on this
					// object.
					dh.startDateStr = dateStr;
					dh.startTimeStr = timeStr;
					dh.endDateStr = dateStr;
					dh.endTimeStr = timeStr;
				}

			} else if (dh.eTemp == Double.MAX_VALUE) {
				dh.eTemp = val;
				tempF = dh.eTemp - dh.fTemp;

				dh.fTemp = dh.eTemp;
				dh.eTemp = Double.MAX_VALUE;
				// a falling reading restarts the calculation
				if (tempF < 0) {
					tempF = 0;
					dh.fTemp = Double.MAX_VALUE;
					dh.eTemp = Double.MAX_VALUE;
				}

				// The marker becomes 0 only at the first computed rise, so a cell with just one
				// reading still reports no consumption.
				if (dh.consumption == Double.MAX_VALUE)
					dh.consumption = 0;
				dh.consumption = dh.consumption + tempF;

				dh.lastReading = val;
				dh.endDateStr = dateStr;
				dh.endTimeStr = timeStr;
			}
			return tempF;

		} catch (Exception e) {
			Exception exception = e;
		}
		return Double.MAX_VALUE;
	}

	public void setRoundOff(boolean on) {
		roundOff = on;
	}

	/**
	 * For example, with both options on, 12345.6 becomes 12.3456 and then 12.
	 */
	public double finaliseAllValues(double val, int cost) {

		if (givekWh) {
			val = val / 1000;
		}
		if (roundOff) {
			return Math.round(val);
		}
		return val;
	}

	/**
	 * Replaces every cell's trackers, so each call discards earlier min/max/average values, and
	 * turning it off also shrinks getAllData's cells to three slots.
	 */
	public void setMinMaxAvg(boolean on) {
		this.minMaxAvg = on;
		for (int i = 0; i < feederLen; i++) {
			for (int j = 0; j < itemLen; j++) {
				if (on) {
					dataHolder[i][j].mm = new MaxMin();
					dataHolder[i][j].avg = new AvarageCalulater();
				} else {
					dataHolder[i][j].mm = null;
					dataHolder[i][j].avg = null;
				}

			}
		}
	}

	public void setOutputInK(boolean on) {
		givekWh = on;
	}

	public boolean getOutputInK() {
		return givekWh;
	}
	
	/**
	 * The returned date is also kept so that the readings which follow record it.
	 */
	public String getDateStr(int day, int month, int year) {
		dateStr = super.getDateStr(day, month, year);
		return dateStr;
	}
	
	public String getTimeStr(String time, int seconds) {
		timeStr = super.getTimeStr(time, seconds);
		return timeStr;
	}
}
