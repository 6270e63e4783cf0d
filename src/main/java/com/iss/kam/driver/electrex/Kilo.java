/*
 * Decodes a fixed-layout reply into 34 doubles. Bytes 0 to 39 give ten 4-byte mantissa-exponent
 * values, bytes 40 to 51 two 6-byte energy values, and bytes 56 to 143 twenty-two more
 * mantissa-exponent values. Bytes 52 to 55 are not read. Both decoders take their digits from the
 * BCD helpers in Conversions.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Kilo extends Meter
{
  public double meter_ver;
 
  /*---------------------------Constructor----------------------------*/
  public Kilo()
  {
    meter_ver = 4.3;
  }//--End Of Constructor
 
  public boolean formatData(byte []newData,double []data,double []multipliers)
  {
      int contents=0;
      try
      {
        byte []datab=new byte[4];
        int datablen=datab.length;
        int datacount=1;
        int fill=0;
        // A group closes when datacount reaches a multiple of the group size. The counters carry
        // across all three loops, and each loop's range is a whole number of groups.
        for(int i=0;i<40;i++,datacount++,fill++)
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
 
        datab=new byte[6];
        datablen=datab.length;
        for(int i=40;i<52;i++,datacount++,fill++)
        {
          datab[fill]=newData[i];
          if (datacount%datablen==0)
          {
            data[contents]=changeFromMEnergy(datab);
            fill=-1;
            datacount=0;
            contents++;
            for(int j=0;j<datablen;j++)datab[j]=0;
          }
        }//--End Of for
        datab=new byte[4];
        datablen=datab.length;
        for(int i=56;i<144;i++,datacount++,fill++)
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
    boolean isNegative=false;
    
    // A decoded first byte of 80 or more marks a negative value, and only its low nibble is kept
    // as the hundreds part. A first byte of 81 with a second of 23 gives -123.
    if(mantisa >=80)
    {
        mantisa=Conversions.LowerNibbleToBCD(datab[0]);
        isNegative=true;
    }
      
    mantisa *= 100;
    mantisa+=Conversions.ByteToBCD(datab[1]);
    if(isNegative)
    {
        mantisa *= -1;
     }
    
    //EXPONENT
    int exponent=0;
    exponent=datab[2]<<8;//---0x8704 =34564
    exponent|=datab[3];
    if(exponent>=32512)      //== FFFF 8100
    {
      exponent = ~exponent;//0000 7EFF= 32511
      exponent = exponent<<16;// 7EFF 0000
      exponent = exponent>>16;// 0000 7EFF
      exponent+=1;//0000 7F00 -//8100
      exponent*=-1;
    }
    // Exponent bytes 0x00 0x02 give an exponent of 2, so a mantissa of 1234 yields 123400.0.
    return (mantisa * StrictMath.pow(10.0,exponent));
  }
 
  /**
   * Bytes 0 to 3 are integer digit pairs with byte 3 least significant, and bytes 4 and 5 add
   * hundredths and ten-thousandths. The total is multiplied by 1000, so pairs 00 00 12 34 then 56
   * 78 give 1234.5678, returned as 1234567.8.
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
 
}//--End Of Kilo
