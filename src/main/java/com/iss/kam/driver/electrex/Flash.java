/*
 * Decodes a fixed-layout reply into 61 doubles. Bytes 0 to 215 become 54 word-swapped floats in
 * data[0..53]. Bytes 258 to 285 become 7 word-swapped unsigned integers, each times 100, in
 * data[54..60]. Bytes 216 to 257 are not read.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class Flash extends Meter
{
  public double meter_ver;
  /*---------------------------Constructor----------------------------*/
  public Flash()
  {
    meter_ver = 4.6;
  }//--End Of Constructor
  
  //common data formatting function
  public boolean formatData(byte []newData,double []data,double []multipliers)
  {
      int contents=0;
      try
      {
        int datablen = 4;
        byte []datab=new byte[datablen];
       
        int datacount=1;
        int fill=0;
        
        byte []tempdatab=new byte[datablen];
       
        // datacount and fill track position inside the current 4-byte group. After each group they
        // are set to 0 and -1, so the loop increment brings them back to 1 and 0, and they carry
        // unchanged into the second loop.
        for(int i=0;i<216;i++,datacount++,fill++)
        {
          datab[fill]=newData[i];
          if (datacount%datablen==0)
          {
            tempdatab=new byte[datablen];
            // Swaps the two 2-byte halves, so received A B C D is decoded as C D A B.
            tempdatab[0]=datab[2];
            tempdatab[1]=datab[3];
            tempdatab[2]=datab[0];
            tempdatab[3]=datab[1];
            datab=tempdatab;
           
            data[contents]=Conversions.getFloat(datab,0,4);
            
            fill=-1;
            datacount=0;
            contents++;
            //make bytes as zeros for next float to calculate
            for(int j=0;j<datablen;j++)datab[j]=0;
          }
        }//--End Of for
       
       
       
       
        for(int i=258;i<286;i++,datacount++,fill++)
        {
          datab[fill]=newData[i];
          if (datacount%datablen==0)
          {
            tempdatab=new byte[datablen];
            tempdatab[0] = datab[2];
            tempdatab[1] = datab[3];
            tempdatab[2] = datab[0];
            tempdatab[3] = datab[1];
            datab=tempdatab;
           
            // The long product is widened to double. newData needs at least 286 bytes and data 61
            // slots; otherwise the exception is caught and false returned, with earlier slots
            // already written.
            data[contents]=(Conversions.getUnSignedInt(datab,0,4)*100L);
            fill=-1;
            datacount=0;
            contents++;
            //make bytes as zeros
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
   }//--End Of formatData
}//--End Of Flash
