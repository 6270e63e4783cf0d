/*
 * Converts a packed binary buffer into scaled energy values. formatData cuts the buffer into
 * 4-byte words and converts each one through hexToDouble. It scales each by both caller
 * multipliers and mf and fills data in order, returning false on any exception.
 */
package com.iss.kam.driver.nippen;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class NippenkWh extends Meter
{
   public double meter_ver = 2.22;
   private static final double[] mf = {1,1,1,1,1,1,1};
   private double ctr = 1, ptr = 1;

	   
	 public final boolean formatData(byte[] newData,double[] data,double[] multipliers) {
	   int contents = 0;
	   byte[] datab = new byte[4];
	   int var = 0;
	   double multiplier_values = 0;
	   int c = 0;
	   int datacount = 1;
	   try{
	     System.out.println(" new data"+newData.length);
	     for(int i = 12;i < 16;i++) {
	        datab[var] = newData[i];
	        if(datacount%4==0) {
	          multiplier_values = hexToDouble(datab, false);
	          datab = new byte[4];
	          datacount = 0;
	          var = -1;
	        }
	        var++;
	        datacount++;  
	      }
	     datab = new byte[4];
		 datacount = 1;
		 var = 0;
		 c = 0;   
		 // Stops 4 bytes short of the end and drops a trailing part-word. mf holds 7 factors, so
		 // an eighth word throws and the method returns false.
		 for(int i = 0,len=newData.length-4;i < len;i++) {
		   			datab[var] = newData[i];
		            if(datacount%4==0) {
		              data[c] = hexToDouble(datab,true)*multipliers[0]*multipliers[1]*mf[c];
		              c++;
		              datab = new byte[4];
		              datacount = 0;
		              var = -1;
		            }
		            datacount++;
		            var++;
		   }
		  return true;
		}catch(Exception e) {e.printStackTrace();e = null; return false; }
		 
    
	 }
      
      private double hexToDouble(byte[] datab,boolean isEnergy) {
        if(isEnergy){
          return Conversions.getUnSignedInt(datab);
        }
        // Non-energy words keep only bytes 2-3. If that value is 65526 and bytes 0-1 are both -1,
        // the result is -(65536-65526) = -10.
        byte[] data = new byte[2];
        data[0] = datab[2];
        data[1] = datab[3];
        long l = Conversions.getUnSignedInt(data);
        // 0xFFFF in the high word marks a negative 16-bit value
        if(datab[0] == -1 && datab[1] == -1)   { l =  (65536  - l) * -1; }
        return (double) l;
      }

     

}
