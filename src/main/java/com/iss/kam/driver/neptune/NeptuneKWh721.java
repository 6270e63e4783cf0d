/*
 * Same frame decoding as NeptuneKWh: two 4-byte readings taken from bytes 0–3 and 6–9, with bytes
 * 4–5 skipped, each stored in data as the hexToDouble value times 1000 divided by 10, or as
 * Double.MAX_VALUE when all four bytes are 0xFF. Any exception, such as from a frame shorter than
 * 10 bytes or a data array with fewer than 2 slots, is printed and reported as false.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class NeptuneKWh721 extends Meter {
    public final double meter_ver = 7.21;

    // kWH Energy Conversion Factors
    private final double[] mfkwh = {10.0, 10.0};

    private double ctr;

    private double ptr;

    public NeptuneKWh721() {
        ctr = ptr = 1.0f;
    }
    @Override
    public final boolean formatData(final byte[] newData, final double[] data, final double[] multipliers) {
        int contents = 0;
        try {
            byte datab[] = new byte[4];
            int datablen = datab.length;
            for (int i = 0, datacount = 1, byteIndex = 0; i < 5 * 2; i++, datacount++, byteIndex++) {
                datab[byteIndex] = newData[i];
                if (datacount % 4 == 0)
                {
                    if (datab[0] == (byte) 0xFF && datab[1] == (byte) 0xFF && datab[2] == (byte) 0xFF
                            && datab[3] == (byte) 0xFF)
                    {
                        data[contents] = java.lang.Double.MAX_VALUE;
                    }
                    else
                    {
                        // With a read value of 1234 this stores 1234 × 1000 / 10 = 123400.0.
                        data[contents] = ((hexToDouble(datab, false) * 1000.0) / mfkwh[contents]);
                    }
                    // Set to -1 so the loop increment restarts the fill at slot 0 for the next
                    // reading.
                    byteIndex = -1;
                    contents++;
                    // skip the two bytes following each value
                    i += 2;
                    for (int j = 0; j < datablen; j++)
                    {
                        datab[j] = 0x00;
                    }
                }
            }
            return true;
        } catch (Exception exe) {
            exe.printStackTrace();
            // Failures are printed and reported as failure, and data may be only partly
            // filled.
            return false;
        }
    }

    /**
     * All calls here pass false, so only the unsigned reader of Conversions is used.
     */
    private double hexToDouble(byte[] datab,boolean sign)
    {
        double value = 0.0;
        if(sign)
            value =  (double) Conversions.getSignedInt(datab, 0, datab.length);
        else
            value =  (double) Conversions.getUnSignedInt(datab, 0, datab.length);

        return value;
    }
}
