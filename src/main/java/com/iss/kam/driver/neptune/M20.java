/*
 * Decodes an M20 reply into 58 doubles. Bytes 0-267 are read as unsigned 4-byte registers, and
 * each one is divided by the mf entry for its slot. Six 4-byte gaps and one 12-byte gap in the
 * buffer are jumped over so that the slots line up with mf. A register with all bytes 0xFF becomes
 * Double.MAX_VALUE, and any exception returns false.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class M20 extends Meter
{

	public final double meter_ver = 7.5;

	/**
	 * Divisor for each output slot, indexed by contents, with one entry per register read; for
	 * example, slot 8 with raw 23045 becomes 230.45.
	 */
	private final double[] mf = {
     1,    			//0
     1,    			//1
     1,    			//2
     1,    			//3   
     1,		    	//4
     1,		    	//5
     1,    			//6
     1,		    	//7		
     100,			//8
     100, 			//9
     100, 			//10
     10000,		//11
     1, 				//12
     1,       		//13    
     1,				//14
     0.01,  		//15  
     0.01,   		//16
     1,     		//17 
     1,				//18
     1,				//19
     1,				//20
     1,				//21
     1,         	//22
     1,         	//23
     1,				//24
     1,				//25
     100,				//26
     100,				//27
     100,					//28
     10,  				// 29
     1,        	// 30	
     1,				//31
     1,				//32
     100,				//33
     100,				//34
     100,				//35
     1,				//36
     1,				//37
     1,				//38
     1,             //39    
     1,            	//40		
     1,      		//41
     100,        	//42   
     100,			//43
     100,			//44
     1,   		   //45
     1,      		//46   
     1,    			//47
     100,			//48
     100,			//49
     100,			//50
     1,     		//51
     1,     		//52
     1,     		//53
     100,    		//54
     100, 			//55
     1,     		//56   
     1, 			//57
     };

	private double ctr = 1;
	private double ptr = 1;
	private final double[] mrs = new double[4];

	public final boolean formatData(byte newData[], double data[], double[] multipliers)
	{
		int contents=0;
		try
		{
			byte datab[] = new byte [4];
			int datablen = datab.length;
			
			int datacount =0;
			int bufIndex=-1;

			// 268 bytes minus 36 skipped bytes leave 232, which is exactly 58 registers.
			for(int i=0;i<268;i++)
			{
				bufIndex++;
				datacount++;
				datab[bufIndex] = newData[i];
			
				// datacount is never reset here, but skipped bytes do not increment it, so every
				// fourth byte read still closes a register.
				if(datacount%4==0)
				{
					if((datab[0]==-1) && (datab[1]==-1) && (datab[2]==-1) && (datab[3]==-1))
						data[contents] = Double.MAX_VALUE;
					else
						data[contents] = ((double)(Conversions.getUnSignedInt(datab,0,datab.length))/mf[contents]);
						// This test runs after either branch: a value in slots 26-28 that equals
						// 5368709.12 after division is also stored as Double.MAX_VALUE.
						if(((contents == 26) || (contents == 27) || (contents == 28)) && (data[contents] == 5368709.12))
								data[contents] = Double.MAX_VALUE;
					contents++;
					bufIndex=-1;

					// i is the last byte of the register just stored; adding 4 here plus the
					// loop's increment starts the next register 4 bytes later, so after byte 0x3F
					// the next register starts at 0x44.
					if(i==0x3F || i==0x47 || i==0xA7 || i==0xAF || i==0xD3 || i==0xDB)
					{
						i+=4;
					}
					// After byte 0x7B (123) the next register begins at 0x88 (136).
					if(i==0x7B)
					{
						// skip the next 12 bytes
						i+=12;
					}
					for(int j=0;j<datablen;j++)
					{
							datab[j]=0;
					}
				}
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			e = null;
			return false;
		}
	}
}
