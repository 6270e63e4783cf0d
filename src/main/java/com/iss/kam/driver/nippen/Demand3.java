/*
 * Decodes one ASCII-hex demand record into scaled readings, a timestamp and a record number.
 * formatData uses getBytes to read fixed 10-byte slots of 8 hex characters: 25 readings, then 4
 * multipliers, then 2 date and time slots. Ratios built from the multipliers and the mf factors
 * scale the readings, and any failure yields null.
 */
package com.iss.kam.driver.nippen;

import com.iss.kam.driver.Meter;

import java.util.Calendar;

public class Demand3 extends Meter
{
   public double meter_ver = 2.3;
   private final double[] mf = new double[] {.1, .1,.1, .01, .01,.01, 1, 1, 1, 1, 1, 1, 1, 1, 1, .01, .01,.01, .1, 10, 10, 10, 10, 10, 10};
   private final byte[] lineseperator = new byte[] {10, 13};
   private double ctr, ptr;
   /**
    * Shared across calls; each call sets every Calendar field that it relies on.
    */
   private Calendar c = Calendar.getInstance();
   /**
    * Length of the reading block: 25 slots of 10 bytes each.
    */
   private final int x = 125 * 2;
   
   public final Object[] formatData(byte[] newData, int offset, int DataSize) {
	   System.out.println("all bytes= " + new String(getBytes(newData, offset, DataSize)));
	   int i;
	   try {
		   double[] data = new double[25];
		   double[] multipliers = new double[4];
		   String[] dates = new String[2];
		   // The record starts with 4 hex characters of record number, then 2 bytes that the
		   // 6-byte advance skips.
		   int recordno = (int)Long.parseLong(new String(getBytes(newData,offset,4)),16);
	       offset+=6;
	       i=offset;
	       boolean dataOK = false;
		   int counter=0;
		   while(i<(offset+x)) {
			   System.out.println("new String(getBytes(newData, i, 8) " + new String(getBytes(newData,i,8)));
		       data[counter]=(int)Long.parseLong(new String(getBytes(newData,i,8)),16);
		       // Returns null as soon as byte i+9 matches the first separator or byte i+10 matches
		       // the second.
		       if(!(newData[i+9]==lineseperator[0] || newData[i+10]==lineseperator[1])) {
		    	   dataOK = true;
		       } else {
		    	   dataOK = false;
		    	   return null;
		       }
		       i+=10;
		       counter+=1;						 
		   }
		   offset += x;
		   counter=0;
		   i=offset;
		   while(i<(offset+40)) {
		       multipliers[counter]=(int)Long.parseLong(new String(getBytes(newData,i,8)),16);
		       if(!(((newData[i+9]==lineseperator[0]) || (newData[i+10]==lineseperator[1])))) {
		    	   dataOK = true;
		       } else {
		    	   dataOK = false;
		    	   return null;
		       }
		       i+=10;
		       counter+=1;						 
		   }
		   offset+=40;
		   counter=0;
		   i=offset;
		   while(i<(offset+20)) {
		       dates[counter]=new String(getBytes(newData,i,8));
		       
		       if(!(((newData[i+9]==lineseperator[0]) || (newData[i+10]==lineseperator[1])))) {
		    	   dataOK = true;
		       } else {
		       		dataOK = false;
		       		return null;
		       }
		       i+=10;
		       counter+=1;						 
		   }
		   c.set(Calendar.SECOND,0);
		   c.set(Calendar.MILLISECOND,0);
		   // In the date slot, characters 2-3 give the day, 4-5 the month and 6-7 a two-digit year
		   // added to 2000. The time slot uses the same positions, so "00143005" becomes 14:30:05.
		   c.set(Calendar.YEAR, 2000 + Integer.parseInt(dates[0].substring(6)));
		   c.set(Calendar.MONTH, Integer.parseInt(dates[0].substring(4, 6)) - 1);
		   c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[0].substring(2, 4)));
		   c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dates[1].substring(2, 4)));
		   c.set(Calendar.MINUTE, Integer.parseInt(dates[1].substring(4, 6)));
		   c.set(Calendar.SECOND, Integer.parseInt(dates[1].substring(6)));
  	              
		   // ctr is multiplier 0 over multiplier 1, and ptr is multiplier 3 over multiplier 2. A
		   // zero divisor gives Infinity or NaN, not an exception.
		   ctr=multipliers[0]/multipliers[1];
		   ptr=multipliers[3]/multipliers[2];
		   // Readings 0-2 take ptr, 3-5 take ctr, 6-14 and 19-24 take both, and 15-18 take only
		   // mf.
		   for(int k=0;k<3;k++){data[k]=data[k]*ptr*mf[k];} 
		   for(int k=3;k<6;k++){data[k]=data[k]*ctr*mf[k];}
		   for(int k=6;k<15;k++){data[k]=data[k]*ctr*ptr*mf[k];}
		   for(int k=15;k<19;k++){data[k]*=mf[k];}
		   for(int k=19;k<25;k++){data[k]=data[k]*ctr*ptr*mf[k];}
		   // Returns the ratios, the readings, the epoch milliseconds and the record number, in
		   // that order.
		   Object o[] = new Object[4];
		   o[0] = new double[] {ctr, ptr};
		   o[1] = data;
		   o[2] = new long[] {c.getTime().getTime()};
		   o[3] = new int [] {recordno};
		   return o;
	   } catch (Exception e) {
	       e.printStackTrace();
	       e = null;
	       return null;
	   }
	}
	
	 public boolean formatData(byte[] newData, double[] data, double[] multipliers ) {
	     return false; 
	 }

    public final byte[] getBytes(byte[] data, int fromIndex, int howManyBytes){
        byte[] b = new byte[howManyBytes];
        System.arraycopy(data, fromIndex, b, 0, howManyBytes);
        return b;
    }

}
