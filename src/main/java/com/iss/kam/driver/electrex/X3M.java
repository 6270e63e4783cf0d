/*
 * Decodes one meter's raw reply buffer into 62 doubles. 4-byte groups from bytes 0-215 go through
 * Conversions.getFloat. 4-byte groups from bytes 216-247 are word-swapped, read with getSignedLong
 * and printed. Both loops share the group counters, and 216 is a multiple of 4, so the second loop
 * starts on a group boundary.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;
import com.iss.ketan.util.KetanUtilities;

public class X3M extends Meter {
    
    public double meter_ver = 4.6;
    
    public X3M() {
        
    }
   
    /**
     * Fills data[0..61]: 54 four-byte floats from bytes 0-215, then 8 energy values from bytes
     * 216-247, each multiplied by 100. Returns false if an exception occurs, true otherwise.
     */
    public boolean formatData(byte[] newData,double[] data,double[] multipliers){
	int contents = 0;
        try{	    
	    int datablen = 4;
	    byte[] datab = new byte[datablen];
	    int datacount = 1;
	    int var = 0;
	    byte tempdatab[]= new byte[datablen];

            for(int i=0;i<216;i++) {//---- 4-byte float readings
		datab[var] = newData[i];
		if((datacount % datablen) == 0){
		    tempdatab[0] = datab[0];
		    tempdatab[1] = datab[1];
		    tempdatab[2] = datab[2];
		    tempdatab[3] = datab[3];
		    datab = tempdatab;
		    data[contents]=Conversions.getFloat(datab,0,4);
		    var = -1;
		    datacount = 0;
		    contents++;
		    for(int j=0;j<datablen;j++)datab[j] = 0;
		}
		datacount++;
		var++;
	    }

            
            for(int i=216;i<248;i++) {//----  8 energy readings, 4 bytes each
		datab[var] = newData[i];
		if ((datacount % datablen) == 0){
		    // A new array is allocated for each group because copying in place would overwrite
		    // bytes 0-1 before they move: bytes A B C D become C D A B.
		    tempdatab=new byte[datablen];
		    tempdatab[0] = datab[2];//----- Swap the two 16-bit words
		    tempdatab[1] = datab[3];
		    tempdatab[2] = datab[0];
		    tempdatab[3] = datab[1];
		    datab = tempdatab;
		    // The signed integer is stored times 100.
		    data[contents] = Conversions.getSignedLong(datab , 0 , 4) * 100L;
		    float f = Conversions.getSignedLong(datab , 0 , 4) * 100L;
		    KetanUtilities.printArray(datab);
		    System.out.println(newData[i]+" data[contents] "+data[contents]+" f "+f);
		    
		    var=-1;
		    datacount=0;
		    contents++;
		    for(int j=0;j<datablen;j++)datab[j] = 0;
		}
		datacount++;
		var++;
	    }
        }
	catch(Exception e){
	    e.printStackTrace();
	    Exception ex = null;
	    return false;
	}
 	return true;
    }
}
