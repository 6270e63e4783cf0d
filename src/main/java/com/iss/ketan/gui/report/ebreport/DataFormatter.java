/*
 * Turns kWh readings collected through the AbstractkwhFormatter base into per-meter values.
 * getConsumption takes column 0 of each row and divides it by 1000. getFillVector1 fills a table
 * model from column 2. Double.MAX_VALUE marks a missing reading throughout and is passed on
 * unchanged.
 */
package com.iss.ketan.gui.report.ebreport;

import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;

import java.util.Vector;

public class DataFormatter extends AbstractkwhFormatter {

	public DataFormatter(int[] feederIndex) {
		super(feederIndex.length, 1);
	}
	public double[] getConsumption() {
		try {
			double[][] kwhReading = getData();
			int len = kwhReading.length;
			double[] ans = new double[len];
			for (int i = 0; i < len; i++) {
				ans[i] = kwhReading[i][0];
				// Missing readings keep the MAX_VALUE marker instead of being scaled; for example,
				// 12500 becomes 12.5.
				if (ans[i] != Double.MAX_VALUE)
					ans[i] /= 1000;
			}
			return ans;
		} catch (Exception e) {
			e.printStackTrace();
			Exception e1 = null;
		}
		return null;
	}

	/**
	 * Clears v first, then adds one single-cell row per reading, with "No Record" for missing
	 * ones, and returns the raw column-2 values in the same order.
	 */
	public double[] getFillVector1(Vector v) {
		v.clear();
		double[][] kwhReading = getData();
		int len = kwhReading.length;
		double[] data = new double[len];
		for (int i = 0; i < len; i++) {
			if (kwhReading[i][2] != Double.MAX_VALUE) {
				Vector t = new Vector();
				t.add(FormatData.formatValue(kwhReading[i][2]));
				v.add(t);
				data[i] = kwhReading[i][2];
			} else {
				Vector t = new Vector();
				t.add("No Record");
				v.add(t);
				data[i] = Double.MAX_VALUE;
			}
		}
		return data;
	}

	public String format(String toFormat, int itemIndex, int meterIndex) {
		calulateComsumption(toFormat, meterIndex);
		return FormatData.formatValue(toFormat);
	}
}
