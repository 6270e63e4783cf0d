/*
 * Decodes a binary frame into 28 scaled readings plus four derived values. formatData reads four
 * words at bytes 112-127 and forms two ratios, which it writes into the caller's multipliers. It
 * then scales each earlier word by the ratios and mf according to its index. The caller's data
 * array needs at least 32 slots, and any exception returns false.
 */
package com.iss.kam.driver.nippen;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class SLM2 extends Meter
{
   public double meter_ver = 2.22;
   private static final double[] mf = {.1,.1,.1,.01,.01,.01,1,1,1,1,1,1,1,1,1,.01,.01,.01,1,1,1,.1,10,10,10,10,10,10};
   private double ctr = 1, ptr = 1;

	   
	 public final boolean formatData(byte[] newData,double[] data,double[] multipliers) {
	   int contents = 0;
	   byte[] datab = new byte[4];
	   int var = 0;
	   double[] multiplier_values = new double[4];
	   int c = 0;
	   int datacount = 1;
	   try{
	     System.out.println(" new data"+newData.length);
	     for(int i = 112;i < 128;i++) {
	        datab[var] = newData[i];
	        if(datacount%4==0) {
	          multiplier_values[c] = hexToDouble(datab, false);
	          c++;
	          datab = new byte[4];
	          datacount = 0;
	          var = -1;
	        }
	        var++;
	        datacount++;  
	      }
	     // Zero divisors at indices 1 and 3 become 1, so raw values 50 and 0 give a ratio of 50.
	     // Index 2 has no such default.
	     if(multiplier_values[1] == 0){multiplier_values[1] = 1.0;}
	     if(multiplier_values[3] == 0){multiplier_values[3] = 1.0;}
	     // Overwrites the caller's values, so the ratios come back as output.
	     multipliers[0] = multiplier_values[0]/multiplier_values[1];
	     multipliers[1] = multiplier_values[3]/multiplier_values[2];
	     datab = new byte[4];
		 datacount = 1;
		 var = 0;
		 c = 0;   
		 // A 128-byte frame yields 28 words here, stopping where the multiplier block starts.
		 // Indices 28 and above match no branch and stay unset.
		 for(int i = 0,len=newData.length-16;i < len;i++) {
		   		datab[var] = newData[i];
		           if(datacount%4==0) {
		              // Indices 0-2 use multipliers[1], 3-5 use multipliers[0], 6-14 and 18-20 use
		              // both, and 15-17 and 21 use only mf. Indices 22-27 read the whole word
		              // through hexToDouble1.
		              if(c >= 0 && c < 3) {
		            	  data[c] = hexToDouble(datab,false)*multipliers[1]*mf[c];
		               } else if(c == 21) {
		            	  data[c] = hexToDouble(datab,false)*mf[c];
		            	} else if(c >= 3 && c < 6) {
				          data[c] = hexToDouble(datab,false)*multipliers[0]*mf[c];
		            	} else if(c >=15 && c < 18) {
		            		data[c] = hexToDouble(datab,false)*mf[c];
				       } else  if(c >= 22 && c < 28) {
				          data[c] = hexToDouble1(datab,true)*multipliers[0]*multipliers[1]*mf[c];
				       }  else if((c >= 6 && c<15) || (c >= 18 && c < 21))  {
				          data[c] = hexToDouble(datab,false)*multipliers[0]*multipliers[1]*mf[c];
				       } 
		              c++;
		              datab = new byte[4];
		              datacount = 0;
		              var = -1;
		           }
		           datacount++;
		           var++;
		   }
		   // Index 28 is the root-sum-square of indices 22 and 25. Indices 29-31 apply
		   // sqrt(a²+b²+ab) to each pair of indices 0-2, so a=b=100 gives about 173.2.
		   data[28] = Math.sqrt( (data[22]*data[22] + data[25]*data[25]) );
		   data[29] = Math.sqrt( (data[0]*data[0] + data[1]*data[1] + (data[0]*data[1])) );
		   data[30] = Math.sqrt( (data[1]*data[1] + data[2]*data[2]  + (data[1]*data[2])) );
		   data[31] = Math.sqrt( (data[2]*data[2] + data[0]*data[0]  + (data[2]*data[0])) );
		  return true;
		}catch(Exception e) {e.printStackTrace();e = null; return false; }
		 
    
	 }
      
      private double hexToDouble(byte[] datab,boolean isEnergy) {
        byte[] data = new byte[2];
        data[0] = datab[2];
        data[1] = datab[3];
        long l = Conversions.getUnSignedInt(data);
        // 0xFFFF in the high word marks a negative 16-bit value
        if(datab[0] == -1 && datab[1] == -1)   { l =  (65536  - l) * -1; }
        return (double) l;
      }
      
      private double hexToDouble1(byte[] datab,boolean isEnergy) {
        if(isEnergy){
          return Conversions.getUnSignedInt(datab);
        }
        byte[] data = new byte[2];
        data[0] = datab[2];
        data[1] = datab[3];
        long l = Conversions.getUnSignedInt(data);
        if(datab[0] == -1 && datab[1] == -1)   { l =  (65536  - l) * -1; }
        return (double) l;
      }

      

}
