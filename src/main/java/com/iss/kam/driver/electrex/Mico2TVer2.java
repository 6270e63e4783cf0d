/*
 * Decodes a fixed-layout reply into 15 doubles. Bytes 0 to 11 give three mantissa-exponent values
 * and bytes 20 to 23 one more. Bytes 24 to 35 give two 6-byte energy values, and bytes 40 to 75
 * nine more mantissa-exponent values. Bytes 12 to 19 and 36 to 39 are not read.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Mico2TVer2 extends Meter
{
  public final double meter_ver=4.41;
  
  public boolean formatData(byte []newData,double []data,double []multipliers)
  {
      int contents=0;
      try
      {
        byte []datab=new byte[4];
        int datablen=datab.length;
        int datacount=1;
        int fill=0;
        // After each group the counters return to 1 and 0 through the loop increment. They carry
        // across all four loops, and each range is a whole number of groups.
        for(int i=0;i<12;i++,datacount++,fill++)
        {
          datab[fill]=newData[i];
          if (datacount%datablen==0)
          {
            data[contents]=changeFromME(datab);
            fill=-1;
            datacount=0;
            contents++;
            for(int j=0;j<datablen;j++)datab[j]=0;
          }
        }//--End Of for
 
        //till current
        for(int i=20;i<24;i++,datacount++,fill++)
        {
          // This single value goes to data[3], after the three from the first loop.
          datab[fill]=newData[i];
          if (datacount%datablen==0)
          {
            data[contents]=changeFromME(datab);
            fill=-1;
            datacount=0;
            contents++;
            for(int j=0;j<datablen;j++)datab[j]=0;
          }
        }//--End Of for
        int count=6;
 
        //energy
        datab=new byte[count];
        datablen=datab.length;
        // The group width switches to count, 6, and the two energy values fill data[4] and
        // data[5].
        for(int i=24;i<36;i++,datacount++,fill++)
        {
          datab[fill]=newData[i];
          if (datacount%count==0)
          {
            data[contents]=changeFromMEnergy(datab);
            fill=-1;
            datacount=0;
            contents++;
            for(int j=0;j<datablen;j++)datab[j]=0;
          }
        }//--End Of for
 
        //rest
        datab=new byte[4];
        datablen=datab.length;
        // The remaining nine values fill data[6] to data[14]. newData needs at least 76 bytes and
        // data 15 slots; otherwise the exception is caught and false returned.
        for(int i=40;i<76;i++,datacount++,fill++)
        {
          datab[fill]=newData[i];
          if (datacount%datablen==0)
          {
            data[contents]=changeFromME(datab);
            fill=-1;
            datacount=0;
            contents++;
            for(int j=0;j<datablen;j++)datab[j]=0;
          }
        }//--End Of for
      }//--End Of try
      catch (Exception e)
      {
        e.printStackTrace();
        e=null;
        return false;
      }//--End Of catch
      return true;
  }
 
    private final double changeFromME(byte datab[])
  {
      //MANTISA
    int mantisa=0;
    mantisa=Conversions.ByteToBCD(datab[0]);
    // When the first byte decodes to 80 or more, it is dropped and only the second is negated, so
    // 81 and 23 give -23.
    if(mantisa<80)
    {
      mantisa*=100;
      mantisa+=Conversions.ByteToBCD(datab[1]);
    }
    else
    {
      mantisa=Conversions.ByteToBCD(datab[1]);
      mantisa*=-1;
    }
    //EXPONENT
    int exponent=0;
    exponent=datab[2]<<8;
    exponent|=datab[3];
    if(exponent>=32512)
    {
      exponent=~exponent;
      exponent=exponent<<16;
      exponent=exponent>>16;
      exponent+=1;
      exponent*=-1;
    }
    return (mantisa * StrictMath.pow(10.0,exponent));
  }
 
  /**
   * Digit pairs 00 00 12 34 with fraction pairs 56 78 give 1234.5678, returned multiplied by 1000
   * as 1234567.8.
   */
  private final double changeFromMEnergy(byte datab[])
  {
    double value=0;
    double multiplier=1;
    for(int i=3;i>=0;i--)
    {
      value+=multiplier*Conversions.ByteToBCD(datab[i]);
      multiplier*=100;
    }
    multiplier=(double)100;
    for(int i=4;i<6;i++)
    {
      value+=Conversions.ByteToBCD(datab[i])/multiplier;
      multiplier*=100;
    }
    return (value * 1000);
  }
  
}//--End Of Mico2TVer2
