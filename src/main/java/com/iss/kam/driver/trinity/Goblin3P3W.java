/*
 * Decodes one fixed-layout meter frame into 50 scaled readings. It reads 18 single registers from
 * fixed byte offsets, then splits two 64-byte blocks into 16 unsigned values each. Each register
 * is four bytes turned into an integer by Conversions and multiplied by an entry of mf, and power
 * readings are scaled by a further 1000. formatData fills data from slot 0 upward in a fixed
 * order, so the frame needs at least 364 bytes and data at least 50 slots.
 */
package com.iss.kam.driver.trinity;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Goblin3P3W extends Meter {
	public final double meter_ver = 5.7;

	// Integer/Mulfactor
	final double[] mf = new double[] { 0.01, //
			0.001, //
			0.1 };// Mulfactor

	public Goblin3P3W() {
		super();
	}

	@Override
	public boolean formatData(byte[] newData, double[] data, double[] multipliers) {
		// contents is the next data slot; every read writes data[contents] and then advances it,
		// so the output order is fixed by the order of these statements.
		int contents = 0;
		double fl = 0;
		try {
			byte[] datab = new byte[4];
			// datacount counts the bytes taken by the block loops, starting at 1, and is not reset
			// between them; a value is emitted whenever it reaches a multiple of 4, which keeps
			// both 64-byte blocks aligned to 4-byte groups.
			int datacount = 1;
			// var is the next write position in datab; it is set to -1 at each emitted value so
			// that the increment at the loop end returns it to 0.
			int var = 0;
			int j = 0;
			int i = 0;

			// phase current 1,2,3
			data[contents] = Conversions.getUnSignedInt(new byte[] { newData[0], newData[1], newData[2], newData[3] })
					* mf[0];
			contents++;
			// Slot 1 reads bytes 8-11, so bytes 4-7 are passed over; for example, raw 1523 times
			// 0.01 gives 15.23.
			data[contents] = Conversions.getUnSignedInt(new byte[] { newData[8], newData[9], newData[10], newData[11] })
					* mf[0];
			contents++;
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[28], newData[29], newData[30], newData[31] }) * mf[0];
			contents++;
			// phase to phase voltage v12
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[32], newData[33], newData[34], newData[35] }) * mf[0];
			contents++;
			// phase to phase voltage v23
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[40], newData[41], newData[42], newData[43] }) * mf[0];
			contents++;
			// phase to phase voltage v31
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[44], newData[45], newData[46], newData[47] }) * mf[0];
			contents++;
			// companyID
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[60], newData[61], newData[62], newData[63] }) * mf[0];
			contents++;
			// powerfactor
			data[contents] = Conversions.getSignedInt(new byte[] { newData[64], newData[65], newData[66], newData[67] })
					* mf[1];
			// The power factor in slot 7 is read signed and scaled by mf[1]: raw -850 times 0.001
			// gives -0.85.
			contents++;
			// real power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[80], newData[81], newData[82], newData[83] }) * mf[0]
					* 1000;
			// Power slots use 0.01 times 1000, a net factor of 10: raw 1234 gives 12340.
			contents++;
			// Reactive
			// Power
			data[contents] = Conversions
					.getSignedInt(new byte[] { newData[84], newData[85], newData[86], newData[87] }) * mf[0] * 1000;
			// Among the power registers only this total reactive value is read signed; the
			// per-phase reactive registers at bytes 132 and 156 are read unsigned.
			contents++;
			// Apparent
			// Power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[88], newData[89], newData[90], newData[91] }) * mf[0]
					* 1000;
			contents++;
			// phase 1 real power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[128], newData[129], newData[130], newData[131] }) * mf[0]
					* 1000;
			contents++;
			// Reactive
			// Power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[132], newData[133], newData[134], newData[135] }) * mf[0]
					* 1000;
			contents++;
			// Apparent
			// Power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[136], newData[137], newData[138], newData[139] }) * mf[0]
					* 1000;
			contents++;
			// Apparent
			// Vector
			// Power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[140], newData[141], newData[142], newData[143] }) * mf[0]
					* 1000;
			contents++;
			// phase 2 real power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[152], newData[153], newData[154], newData[155] }) * mf[0]
					* 1000;
			contents++;
			// Reactive
			// Power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[156], newData[157], newData[158], newData[159] }) * mf[0]
					* 1000;
			contents++;
			// Apparent
			// Power
			data[contents] = Conversions
					.getUnSignedInt(new byte[] { newData[168], newData[169], newData[170], newData[171] }) * mf[0]
					* 1000;
			// Slots 0 to 17 are now filled; the two blocks below fill slots 18 to 33 and 34 to 49.
			contents++;
			// harmonics
			for (i = 172; i < 236; i++) {
				// Bytes collect in datab until four are held; for example, bytes 172-175 become
				// slot 18, and raw 35 times 0.1 gives 3.5.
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
			} // end for scanning from 172 to 236
				// further harmonics
			for (i = 300; i < 364; i++) {
				// Bytes 236 to 299 are not read; datacount carries over as 65, which keeps the
				// groups aligned, so bytes 300-303 become slot 34 and bytes 360-363 become slot
				// 49.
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
			} // end for scanning from 300 to 364
			// Reaching here means all 50 slots were written.
			return true;
		} catch (Exception e) {
			// A short frame or data array throws; the error is printed, false is returned and
			// slots already written stay.
			e.printStackTrace();
			e = null;
		}
		return false;
	}
}
