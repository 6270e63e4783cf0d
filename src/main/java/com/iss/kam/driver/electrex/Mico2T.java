/*
 * Decodes a 16-byte reply into three doubles: one 4-byte mantissa-exponent value from bytes 0 to
 * 3, then two 6-byte energy values from bytes 4 to 15.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Mico2T extends Meter
{
  public double meter_ver;
 
  /*---------------------------Constructor----------------------------*/
  public Mico2T()
  {
    meter_ver = 4.4;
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
      for(int i=0;i<4;i++)
      {
        datab[i]=newData[i];
      }
      data[0]=changeFromME(datab);
      contents=1;
      datab=new byte[6];
      datablen=datab.length;
      // datacount is never reset here, so groups close at counts 6 and 12, which still match the
      // 12-byte range and fill data[1] and data[2].
      for(int i=4;i<16;i++,datacount++,fill++)
      {
        datab[fill]=newData[i];
        if (datacount%6==0)
        {
          data[contents]=changeFromMEnergy(datab);
          fill=-1;
          contents++;
          for(int j=0;j<datablen;j++)datab[j]=0;
        }
      }//--End Of for
 
    }//--End Of try
    catch (Exception e)
    {
      // A newData shorter than 16 bytes or a data array with fewer than 3 slots throws, and the
      // method returns false.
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
    
    // Below 80, the two decoded bytes form four digits, so 12 and 34 give 1234. At 80 or more,
    // only the second byte is kept and negated, so 81 and 23 give -23.
    if(mantisa<80)
    {
      mantisa *= 100;
      mantisa+=Conversions.ByteToBCD(datab[1]);
    }
    else
    {
      mantisa = Conversions.ByteToBCD(datab[1]);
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
    return (mantisa * StrictMath.pow(10.0,exponent));
  }
 
  /**
   * Integer digit pairs in bytes 0 to 3, fraction pairs in bytes 4 and 5, and the sum is
   * multiplied by 1000.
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
 
}//--End Of Mico2T
