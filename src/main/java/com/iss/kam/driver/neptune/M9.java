/*
 * Decodes an M9 reply into readings. Four setup values in bytes 8 to 23 give the CT and PT ratios,
 * and 27 four-byte values in bytes 24 to 131 are scaled by those ratios and by per-position
 * divisors into data[0..26]. Averages and totals over groups of three then fill data[27..33].
 * newData must hold at least 132 bytes and data at least 34 entries, or an index exception ends
 * decoding with false.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class M9 extends Meter {

    public final double meter_ver = 7.3;
    /**
     * Divisors by reading position, 27 entries matching the 27 values in bytes 24 to 131; entries
     * 0 to 3 also divide the four setup values.
     */
    private final double[] mfpiu = new double[] { 10, 10, 10, 10, 10, 10,
        1, 1, 1, 1, 1, 1, 1, 1, 1, 100, 100, 100, 100, 100, 100, 10,.1,.1,.1,.1,.1};
    private double ctr = 1.0;
    private double ptr = 1.0;
    /**
     * The four setup values; only the two ratios derived from them are used afterwards.
     */
    private final double[] mrs = new double[4];

    public M9(){
        super();
    }

    /*
     * (non-Javadoc)
     * @see com.iss.kam.driver.MeterIfc#formatData(byte[], double[],
     * double[])
     */
    public final boolean formatData(byte[] newData, double[] data,
            double[] multipliers) {
        try {
            int datacount = 1,contents=0;
            byte[] datab = new byte[4];
            final int datablen = datab.length;
            int byteIndex = 0;
            // A value is complete when datacount reaches a multiple of 4; byteIndex is set to -1
            // so the increment below restarts it at 0.
            for(int i=8 ;i< 24;i++){
                datab[byteIndex] =(newData[i]);
                if (datacount % 4 == 0) {
                     if(datab[0] == (byte)0xff && datab[1] == (byte)0xff && datab[2] == (byte)0xff && datab[3] == (byte)0xff)
                                                    data[contents] = Double.MAX_VALUE;
                      mrs[contents] = hexToDouble(datab, true) / mfpiu[contents];
                    byteIndex = -1;
                    contents++;
                    for (int j = 0; j < datablen; j++)
                        datab[j] = 0;
                }
                datacount++;
                byteIndex++;
            }

            // calculating CTR and PTR
            ctr = mrs[0] / mrs[1];
            ptr = mrs[3] / mrs[2];
            contents = 0;
            // datacount continues from 17 and byteIndex from 0, so values still complete at bytes
            // 27, 31 and so on up to 131.
            for(int i=24 ;i< 132;i++){
                 datab[byteIndex] = (newData[i]);

                  if (datacount % 4 == 0) {
                      // An all-0xFF value is stored as Double.MAX_VALUE and is not scaled.
                      // Otherwise readings 0 to 5 are unsigned times ptr, 6 to 14 signed times
                      // ctr*ptr, 15 to 17 signed times ctr, and 18 to 26 signed with no ratio;
                      // e.g. raw 2300 at position 0 with ptr 1 gives 230.
                      if(datab[0] == (byte)0xff && datab[1] == (byte)0xff && datab[2] == (byte)0xff && datab[3] == (byte)0xff)
                                                    data[contents] = Double.MAX_VALUE;
	                           	  
                      // calculating Actual Reading Values
	                  else if( contents >= 0 && contents <6){
	                    	data[contents] = ((hexToDouble(datab, false) * ptr)/ mfpiu[contents]);
	                  }else if (contents >= 15 && contents < 18) {
		            	  data[contents] = ((hexToDouble(datab, true) * ctr) / mfpiu[contents]);
		              } else if (contents >= 18) {
			        	  data[contents] = (hexToDouble(datab, true)/mfpiu[contents]);
			          } else {
		        	      data[contents] = ((hexToDouble(datab, true) * ctr * ptr) / mfpiu[contents]);
		               }
		              byteIndex = -1;
                      contents++;
                      for (int j = 0; j < datablen; j++)
                          datab[j] = 0;
                      
		      }	
                      datacount++;
                      byteIndex++;
        	}
              // Calculating AVg and Total data Values
            data[27] = getAverage(new double[]{data[0],data[1],data[2]});
            data[28] = getAverage(new double[]{data[3],data[4],data[5]});
            data[29] = getTotal(new double[]{data[6],data[7],data[8]});
            data[30] = getTotal(new double[]{data[9],data[10],data[11]});
            data[31] = getTotal(new double[]{data[12],data[13],data[14]});
            data[32] = getAverage(new double[]{data[15],data[16],data[17]});
            data[33] = getAverage(new double[]{data[18],data[19],data[20]});

        } catch (Exception e) {
            // Decoding stops at the first exception, values already stored stay and false is
            // returned.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * An empty array gives 0/0, which is NaN; every caller here passes three values.
     */
    private double getAverage(double[] data){
    	int data_len = data.length;
        double val=0;
        double avg=0;
        for(int i = 0 ; i < data_len ; i++) {
            val += data[i];
        }
        avg = val /(double) data_len;
        return avg;
    }

    private double getTotal(double[] data){
        int data_len = data.length;
        double total=0;
        for(int i = 0 ; i < data_len ; i++) {
            total += data[i];
        }
        return total;
    }

    /**
     * Reads all four bytes of datab through Conversions as a signed or unsigned integer and widens
     * it to double.
     */
    private double hexToDouble(byte[] datab, boolean sign) {

        double value = 0f;

        if(sign)
            return (Conversions.getSignedInt(datab, 0,datab.length)) ;
        else
            return (Conversions.getUnSignedInt(datab, 0,datab.length)) ;

    }

}
