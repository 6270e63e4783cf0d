/*
 * Collects readings for the hourly report instead of formatting them as text. Each reading passed
 * to `format` goes to the inherited `calulateComsumption`, and the method returns a fixed string
 * even on error. `ExcelWriter` later reads the collected values through `getAllData`.
 */
package com.iss.ketan.gui.report.autoexcelreport;

import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;

public class LoadFormatter extends AbstractkwhFormatter {

	private final static String err = "Not Required";


	private final boolean[] energyArr;

	public LoadFormatter(int feederLen, int itemLen, boolean[] energyArr) {
		super(feederLen, itemLen);
		this.energyArr = energyArr;
	}

	
	public String format(String toFormat, int itemIndex, int meterIndex) {
		try {
			calulateComsumption(toFormat, meterIndex, itemIndex);
			return err;
		} catch (Exception ey) {
		}
		return err;
	}

}//end of class
