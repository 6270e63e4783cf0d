/*
 * Decodes one meter's raw reply buffer into fifteen doubles. formatData reads fixed byte ranges in
 * 4- or 6-byte groups. The 4-byte groups go to changeFromME, which scales a mantissa by a power of
 * ten, and the 6-byte groups go to changeFromMEnergy, which sums digit pairs into a counter. Slot
 * order in data is fixed, so callers find each reading by index.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Plus extends Meter {
    
    public final double meter_ver = 4.1;
    
    public Plus() {

    }
    
    /**
     * Fills data[0..14]: three values from bytes 0-11, one from 20-23, two 6-byte energy values
     * from 24-35 and nine from 40-75. Bytes 12-19 and 36-39 are skipped. Exceptions are printed
     * and false is returned; otherwise true is returned.
     */
    public boolean formatData(byte[] newData,double[] data,double[] multipliers){
        int contents = 0;
        try{
	    int datablen = 4;
	    byte[] datab = new byte[datablen];
	    // datacount counts bytes in the current group from 1, and var is where the next byte goes;
	    // a full group sets both so the loop-end increments return them to 1 and 0. Each range is
	    // a whole multiple of the group size, so each loop hands the next one a fresh group.
	    int datacount = 1;
	    int var = 0;
            for (int i=0; i < 12; i++) {//---- Convert F,V,I to Double Format
	        datab[var] = newData[i];//---- [1][2]   [3][4]   [5][6]   [7][8]
	        if ((datacount % datablen) == 0){
	            data[contents] = changeFromME(datab);
		    var = -1;
		    datacount = 0;
		    contents++;
		    for (int j = 0; j < datablen; j++)datab[j] = 0;
		}
		datacount++;
		var++;
	    }
	    for (int i=20; i < 24; i++) {//----  Temperature
	        datab[var] = newData[i];
	        if ((datacount % datablen) == 0) {
	            data[contents] = changeFromME(datab);
		    var = -1;
		    datacount = 0;
		    contents++;
		    for (int j = 0; j < datablen; j++)datab[j] = 0;
		}
		datacount++;
		var++;
	    }
	    // The energy groups need a six-byte buffer; after them datab is replaced again for the
	    // nine 4-byte values in data[6..14].
	    datablen = 6;
	    datab = new byte[datablen];
	    for (int i=24; i < 36; i++) {//----  Energy Format
	        datab[var] = newData[i];//---- [1][2]   [3][4]   [5][6]    
	        if ((datacount % datablen) == 0){
	            data[contents] = changeFromMEnergy(datab);
		    var = -1;
		    datacount = 0;
		    contents++;
		    for (int j = 0; j < datablen; j++)datab[j] = 0;
		}
		datacount++;
		var++;
	    }
	    datablen = 4;
	    datab=new byte[datablen];
	    for (int i=40; i < 76; i++) {
	        datab[var] = newData[i];//---- [1][2]   [3][4]    
	        if ((datacount % datablen) == 0){
	            data[contents] = changeFromME(datab);
		    var = -1;
		    datacount = 0;
		    contents++;
		    for (int j = 0; j < datablen; j++)datab[j] = 0;
		}
		datacount++;
		var++;
	    }
        }
	catch(Exception e) {
	    e.printStackTrace();
	    Exception ex = null;
	    return false;
	}
	return true;
    }
    
    /**
     * Decoded bytes 0 and 1 form the mantissa, 12 and 34 giving 1234, unless byte 0 is 80 or more,
     * which leaves minus byte 1. Bytes 2-3 are the sign-extended power of ten.
     */
    private final double changeFromME(byte[] datab) {
        int mantisa=0;
        mantisa = Conversions.ByteToBCD(datab[0]);
        if(mantisa < 80)
        {
            mantisa *= 100;
            mantisa += Conversions.ByteToBCD(datab[1]);
        }
        else
            mantisa = Conversions.ByteToBCD(datab[1])*-1;        
        int exponent=0;
	exponent=datab[2] << 8;
	exponent|=datab[3];
        if(exponent >= 32512)//7F00h
        {
            exponent = exponent ^ 0xFFFFFFFF;
            exponent = exponent << 16;
            exponent = exponent >> 16;
            exponent = exponent + 1;
            exponent = exponent * -1;
        }
        return (mantisa * StrictMath.pow(10,exponent));
    }    

    /**
     * Digit pairs 0, 0, 12, 34 before the point and 56, 78 after it give 1234.5678, which is then
     * multiplied by 1000.
     */
    private final double changeFromMEnergy(byte[] datab) {
	double value=0;
        double multiplier = 1.0;
        for(int i = 3; i >= 0; i--)
        {
            value += Conversions.ByteToBCD(datab[i]) * multiplier;
            multiplier *= 100.0;
        }
        multiplier = 100.0;
        for(int i = 4; i < 6; i++)
        {
            value += Conversions.ByteToBCD(datab[i]) / multiplier;
            multiplier *= 100.0;
        }
        value *= 1000.0;
	return(value);
    }    
    
}
