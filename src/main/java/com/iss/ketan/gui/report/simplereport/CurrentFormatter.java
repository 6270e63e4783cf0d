/*
 * Turns raw meter readings into display text for a report table. The string overload of format
 * chooses a path for each item index from the three flag arrays set beforehand. Energy and power
 * items go through kFactor. Power-factor items are range-checked and then passed to FormatData.
 * All others go straight to FormatData. kFactor picks a DecimalFormat pattern and a scaling
 * threshold through SuperCurrentBean.formatIndex, then writes into one static StringBuffer, so
 * every call shares that buffer.
 */
package com.iss.ketan.gui.report.simplereport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.basicdatap.format.FormatAdapter;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Formatter for current, power factor, power and energy values.
 */
public class CurrentFormatter extends FormatAdapter {

	/**
	 * Flags indexed by item index. setPFArray and setEnergyArray must both be called before the
	 * string format method, which reads all three arrays.
	 */
	protected boolean[] energyArr, pfArr, powerArr;

	private static StringBuffer sb = new StringBuffer();
	public static final FieldPosition fp = new FieldPosition(0);

	/**
	 * Unit suffixes indexed by loc in kFactor. Positions 1 to 4 mark division by 1000 to the power
	 * of that position; positions 5 and 6 are appended only to power-factor values.
	 */
	private static final String[] ext = { "", " K", " M", " G", " T", " L",
			" C" };
	/**
	 * Parallel to decimal_indices: for pattern k, kFactor starts scaling at 10 to the power
	 * decimal_indices[k].
	 */
	public static String[] formats = { "#0.00", "##0.000", "#######0.00" };

	final CurrentUtilStable current;

	public static int[] decimal_indices = { 3, 3, 6 };

	public CurrentFormatter(CurrentUtilStable current) {
		this.current = current;
	}

	public void setPFArray(boolean[] pfArr) {
		this.pfArr = pfArr;
	}

	public void setEnergyArray(boolean[] energyArr, boolean[] powerArr) {
		this.energyArr = energyArr;
		this.powerArr = powerArr;
	}

	public String format(String toFormat, int itemIndex, int meterIndex) {
		String end = "";
		// The alarm marker is removed by turning every 'a' or 'b' into a space. Double.parseDouble
		// ignores surrounding whitespace, so the number still parses, and the marker is added back
		// at the end.
		if (isAlarm()) {
			if (toFormat.indexOf('a') > -1) {
				end = "a";
				toFormat = toFormat.replace('a', ' ');
			} else if (toFormat.indexOf('b') > -1) {
				end = "b";
				toFormat = toFormat.replace('b', ' ');
			}
		}
		// Text that is not a number is ignored here and falls through to the later branches.
		try {
			if (Double.parseDouble(toFormat) == Double.MAX_VALUE) {
				return "Err";
			}
		} catch (Exception w) {

		}
		// A value that cannot be parsed on this path comes back unchanged, with any alarm marker
		// already replaced by a space.
		if (energyArr[itemIndex] || powerArr[itemIndex]) {
			try {
				double d = Double.parseDouble(toFormat);
				return kFactorForSub(d, CurrentIfc.energy_parameters[0],
						current)
						+ end;
			} catch (Exception e) {
				return toFormat;
			}
		}
		if (pfArr[itemIndex]) {
			/* formatter for PF */
			double d = Double.parseDouble(toFormat);
			// For example, 1.2 gives PFERR, while -1 and 1 are still formatted.
			if (d < -1 || d > 1) {
				return "PFERR";
			}
			return FormatData.formatValue(d, true) + end;
		}
		return FormatData.formatValue(toFormat) + end;
	}

	public final Formatter getEnergyFormatter() {
		return null;
	}

	public String format(double fl, int item, int meterno, int length_) {
		return super.format(fl, item, meterno, length_);
	}

	/**
	 * Delegates to {@link #kFactor(double, int, CurrentUtilStable)}.
	 */
	public String kFactorForSub(double fl, int index, CurrentUtilStable current) {
		return kFactor(fl, index, current);
	}

	/**
	 * Formats the value with the configured number format. Large values are
	 * scaled and get a K, M, G or T suffix; power factor indices get an L or C
	 * suffix.
	 */
	public static String kFactor(double fl, int index, CurrentUtilStable current) {
		DecimalFormat dc;

		// An index of -1 uses the first format slot for both the pattern and the threshold.
		if (index == -1) {
			dc = new DecimalFormat(formats[SuperCurrentBean.formatIndex[0]]);
		} else {
			dc = new DecimalFormat(formats[SuperCurrentBean.formatIndex[index]]);
		}

		int decimalIndex;
		if (index == -1) {
			decimalIndex = decimal_indices[0];
		} else {
			decimalIndex = decimal_indices[SuperCurrentBean.formatIndex[index]];
		}
		int loc = 0;
		// Clears the shared buffer. DecimalFormat.format appends to the buffer it is given and
		// returns that same buffer.
		sb.replace(0, sb.length(), "");

		if (fl == Double.MAX_VALUE)
			return "Error";

		if (index == CurrentIfc.PF_INDEX[0]
				|| index == CurrentIfc.PF_INDEX[1]
				|| index == CurrentIfc.PF_INDEX[2]
				|| index == CurrentIfc.PF_INDEX[3]) {

			// The sign selects the suffix. With pattern ##0.000, -0.856 becomes "0.856 C" and
			// 0.856 becomes "0.856 L"; exactly 1 gets no suffix. The cut to five characters
			// happens before the suffix is added.
			if (fl < 0 && fl >= -1) {
				sb = dc.format(Math.abs(fl), sb, fp);
				loc = 6;
			} else if (fl > 0 && fl < 1) {
				sb = dc.format(Math.abs(fl), sb, fp);
				loc = 5;
			} else if (fl == 1) {
				sb = dc.format(Math.abs(fl), sb, fp);

			} else {
				sb.append("Error");
			}
			sb.setLength(5);
		} else if (index < 0) {
			sb = dc.format(fl, sb, fp);
		} else if (fl > 0) {
			// Energy parameters are never scaled. Otherwise, with decimalIndex 3 and pattern
			// #0.00, 25000 lies in [1000, 1000000), is divided by 1000 and comes out as "25.00 K".
			// Values below 1000, or at 10 to the power 15 and above, stay unscaled with no suffix.
			if (KetanUtilities.search(CurrentIfc.energy_parameters, index) > -1) {
				sb = dc.format(fl, sb, fp);
			} else if (fl >= Math.pow(10, decimalIndex)
					&& fl < Math.pow(10, decimalIndex + 3)) {
				fl = fl / 1000;
				sb = dc.format(fl, sb, fp);
				loc++;
			} else if (fl >= Math.pow(10, decimalIndex + 3)
					&& fl < Math.pow(10, decimalIndex + 6)) {
				fl = fl / (1000 * 1000);
				sb = dc.format(fl, sb, fp);
				loc += 2;
			} else if (fl >= Math.pow(10, decimalIndex + 6)
					&& fl < Math.pow(10, decimalIndex + 9)) {
				fl = fl / (1000 * 1000 * 1000);
				sb = dc.format(fl, sb, fp);
				loc += 3;
			} else if (fl >= Math.pow(10, decimalIndex + 9)
					&& fl < Math.pow(10, decimalIndex + 12)) {
				fl = fl / (1000f * 1000 * 1000 * 1000);
				sb = dc.format(fl, sb, fp);
				loc += 4;
			} else {
				sb = dc.format(fl, sb, fp);
			}
		} else if (fl < 0) {
			// Mirrors the positive branch with negated bounds, so -25000 becomes "-25.00 K" under
			// the same settings.
			if (KetanUtilities.search(CurrentIfc.energy_parameters, index) > -1) {
				sb = dc.format(fl, sb, fp);
			} else if (fl <= -Math.pow(10, decimalIndex)
					&& fl > -Math.pow(10, decimalIndex + 3)) {
				sb = dc.format(fl / 1000, sb, fp);
				loc++;
			} else if (fl <= -Math.pow(10, decimalIndex + 3)
					&& fl > -Math.pow(10, decimalIndex + 6)) {
				sb = dc.format(fl / (1000 * 1000), sb, fp);
				loc += 2;
			} else if (fl <= -Math.pow(10, decimalIndex + 6)
					&& fl > -Math.pow(10, decimalIndex + 9)) {
				sb = dc.format(fl / (1000 * 1000 * 1000), sb, fp);
				loc += 3;
			} else if (fl <= -Math.pow(10, decimalIndex + 9)
					&& fl > -Math.pow(10, decimalIndex + 12)) {
				sb = dc.format(fl / (1000f * 1000 * 1000 * 1000), sb, fp);
				loc += 4;
			} else {
				sb = dc.format(fl, sb, fp);
			}
		} else {
			// Zero lands here and is formatted without a suffix.
			sb = dc.format(fl, sb, fp);
		}
		sb.append(ext[loc]);
		return new String(sb);
	}
}
