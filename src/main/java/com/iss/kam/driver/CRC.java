package com.iss.kam.driver;

/**
 * Computes the 16-bit CRC (polynomial 0xA001, initial value 0xFFFF)
 * of a message, returned low byte first.
 */
public final class CRC
{
  int crc=0;
  int thisbyte=0;
  int lastbit=0;
  final byte[] crcdata = new byte[2];


  /**
   * Reuses instance state and returns the same two-byte array each call, so copy the result before
   * calling again and don't share one instance across threads. A null message yields a new {0, 0}.
   */
  public byte[] getCRC(byte[] mess)
  {
	  try
	  {
	  crc = 65535;
	  lastbit = 0;
	  int len=mess.length;
	  for(int i=0;i<len;i++)
	  {
		  // Masks to 0-255 so negative bytes count as unsigned.
		  if (mess[i]<0)
			 thisbyte = ((int)mess[i])&0xff;
		  else
			 thisbyte = (int)mess[i];
		  crc=crc^thisbyte;
		  for (int shift=1;shift<=8;shift++)
		  {
			  lastbit=crc & 1;
			  crc = (crc >> 1) &0x7fff;
			  if(lastbit==1)
				crc = crc ^ 0xa001;
		  }
	  }
	  crcdata[0]= (byte)0;
	  crcdata[1] =(byte) 0;
	  crcdata[0]=(byte) (crc%256);
	  crcdata[1]=(byte) (crc/256);
	  }catch(Exception e){return (new byte[2]);}
	  return crcdata;
  }
}
