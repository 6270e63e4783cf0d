/*
 * Decodes a 3-phase 4-wire frame into 83 scaled readings, mixing fixed-offset registers with loops
 * that turn every four consecutive bytes into one integer. Slots 13 to 16 are signed and scaled by
 * 0.001, power registers are scaled by 0.01 times 1000, the final block is scaled by mf[2], and
 * the rest by 0.01. The byte counter runs on across all four loops, so each loop before the last
 * must cover a multiple of four bytes for later groups to align.
 */
package com.iss.kam.driver.trinity;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Goblin3P4W extends Meter {
	public final double meter_ver = 5.6;

	// Integer/Mulfactor
	final double[] mf = new double[] { 0.01, //
			0.001, //
			0.01 };// Mulfactor

	public Goblin3P4W() {
		super();
	}

	@Override
	public boolean formatData(byte[] newData, double[] data, double[] multipliers) {
		int contents = 0;
		double fl = 0;
		try {
			byte[] datab = new byte[4];
			int datacount = 1;
			int var = 0;
			int j = 0;
			int i = 0;
			int totallen = newData.length;
			// ZERO / ELEVEN INDEX DOUBLES
			for (i = 0; i < 48; i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = Conversions.getUnSignedInt(datab) * mf[0];
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
					}
				}
				datacount++;
				var++;
			} // end for scanning from 0 to 47
				// stray int
			data[contents] = Conversions.getUnSignedInt(
					new byte[] { newData[60], newData[61], newData[62], newData[63] }) * mf[0];
			// Slot 12 comes from bytes 60-63; bytes 48-59 are not read.
			contents++;
			// thirteen to sixteen signed int
			for (i = 64; i < 80; i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = Conversions.getSignedInt(datab) * mf[1];
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
					}
				}
				datacount++;
				var++;
			} // end for scanning from 64 to 79
			// seventeen eighteen int
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[80], newData[81], newData[82], newData[83] }) * mf[0] * 1000;
			// Slot 17 is unsigned and slot 18 is signed, both at a net factor of 10.
			contents++;
			data[contents] = Conversions
					.getSignedInt(new byte[] { newData[84], newData[85], newData[86], newData[87] }) * mf[0] * 1000;
			contents++;
			// Bytes 88-143 give 14 signed values at factor 10, filling slots 19 to 32.
			for (i = 88; i < 144; i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = Conversions.getSignedInt(datab) * mf[0] * 1000;
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
					}
				}
				datacount++;
				var++;
			} // end for scanning from 88 to 143
				// 33,34,35 int
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[152], newData[153], newData[154], newData[155] }) * mf[0]
					* 1000;
			// Slots 33 to 35 pass over bytes 144-151 and 160-167.
			contents++;
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[156], newData[157], newData[158], newData[159] }) * mf[0]
					* 1000;
			contents++;
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[168], newData[169], newData[170], newData[171] }) * mf[0]
					* 1000;
			contents++;
			// 36 onward
			for (i = 172; i < 362; i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = Conversions.getUnSignedInt(datab) * mf[2];
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
					}
				}
				datacount++;
				var++;
			} // end for scanning from 172 to 361
			// Reaching here means slots 0 to 82 were written, which requires at least 83 data
			// slots and 362 frame bytes.
			return true;
		} catch (Exception e) {
			// Any exception is printed and false is returned, as later slots are left unwritten.
			e.printStackTrace();
			e = null;
		}
		return false;
	}
}
