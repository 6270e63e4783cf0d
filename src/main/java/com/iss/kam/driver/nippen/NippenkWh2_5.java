/*
 * Decodes a 16-byte buffer into three energy readings in Wh. formatData swaps the two 16-bit
 * halves of each 4-byte word and reads it as unsigned through hexToDouble. It divides the last
 * three words by the first, then multiplies by 1000 into data[0..2]. It returns false after any
 * exception, such as a buffer shorter than 16 bytes.
 */
package com.iss.kam.driver.nippen;

import com.iss.kam.driver.Meter;

public class NippenkWh2_5 extends Meter
{
   public double meter_ver = 2.5;

	  
   public final boolean formatData(byte[] newData, double[] data, double[] multipliers ) {
	  byte[] datab = new byte[4];
	  double multiplier_values = 0;
	  double kwh = 0,kwh_dg = 0,kwh_total = 0;
	  
	  try{
		    System.out.println(" new data"+newData.length);
		    // Bytes 2 and 3 come before bytes 0 and 1, so the buffer 00 0A 00 00 reads as
		    // 0000000A, a divisor of 10.
		    datab[0] = newData[2];
		    datab[1] = newData[3];
		    datab[2] = newData[0];
		    datab[3] = newData[1];
		    multiplier_values = hexToDouble(datab);
		   
		    datab[0] = newData[6];
		    datab[1] = newData[7];
		    datab[2] = newData[4];
		    datab[3] = newData[5];
		    kwh = hexToDouble(datab);
		   
		    datab[0] = newData[10];
		    datab[1] = newData[11];
		    datab[2] = newData[8];
		    datab[3] = newData[9];
		    kwh_dg = hexToDouble(datab);
		   
		    datab[0] = newData[14];
		    datab[1] = newData[15];
		    datab[2] = newData[12];
		    datab[3] = newData[13];
		    kwh_total = hexToDouble(datab);
		   
		    System.out.println(multiplier_values+" multiplier_values");
		    System.out.println(kwh+" kwh");
		    System.out.println(kwh_dg+" kwh_dg");
		    System.out.println(kwh_total+" kwh_total");
		    // A zero first word gives an infinite factor, not an exception. With a divisor of 10,
		    // a raw count of 12345 becomes 1234.5 and then 1234500 Wh.
		    multiplier_values = 1.0/multiplier_values; 
		    kwh = kwh * multiplier_values;
		    kwh_dg = kwh_dg * multiplier_values;
		    kwh_total = kwh_total * multiplier_values;
		  		    
		    // save data in Wh, so multiply by 1,000
		    data[0] = kwh*1000.0;
		    data[1] = kwh_dg*1000.0;
		    data[2] = kwh_total*1000.0;
		   
		    
		  return true;
		}catch(Exception e) {e.printStackTrace();e = null; return false; }
   }
    
   private double hexToDouble(byte[] datab) {
    	
	  
  	  StringBuffer sb = new StringBuffer();
  	  for(int i = 0;i < datab.length;i++) {
  	    
  	    // Adding 256 maps a negative byte into 0-255, and padding a lone digit makes each byte
  	    // yield exactly two hex digits.
  	    int temp = datab[i];
  	    if(datab[i] < 0) {
  	        temp = temp+256;
  	    }
  	   
  	    String hexString = Integer.toHexString(temp);
  	    if(hexString.length() == 1 ) {
  	    	hexString = "0"+hexString;
  	  	 }	    
  	    sb.append(hexString);
  	  }
  	  System.out.println("-->"+sb);
  	  // Eight hex digits above 7fffffff do not fit an int, so they are parsed as a long.
  	  return Long.parseLong(sb.toString(),16);
    }
     
      

}
