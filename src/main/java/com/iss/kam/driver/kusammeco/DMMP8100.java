/*
 * Decodes one DMMP8100 reply buffer into 60 double readings in a fixed order. The scale exponents
 * in bytes 42-43 are read first because many of the later registers are multiplied by them. Four
 * passes then walk fixed byte ranges in 2- or 4-byte registers, and each register fills the next
 * slot of data through the shared counter contents. Any register whose bytes are all 0xFF is
 * stored as Double.MAX_VALUE instead of a value. Any exception stops the fill and makes formatData
 * return false.
 */
package com.iss.kam.driver.kusammeco;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class DMMP8100 extends Meter
{

	public final double meter_ver = 9.1;

	private double ctr = 1;
	private double ptr = 1;


	public final boolean formatData(byte newData[], double data[], double[] multipliers)
	{
		int contents=0;
		try{
			int register_length = 1;
			byte datab[] = new byte [register_length*2];
			int datablen = datab.length;

			int datacount =0;
			int bufIndex=-1;

			double[] multiplication_factor = new double [3];

			// scaling exponents for W, V and A are packed as nibbles in bytes 42-43
			datab[0] = newData[42];
			datab[1] = newData[43];
			int scale_digits = Conversions.getSignedInt(datab,0,datab.length);
			// Each factor is 10 to the minus one nibble, so if the combined value is 0x0321, W
			// gets 0.001, V gets 0.01 and A gets 0.1.
			multiplication_factor[0] = Math.pow(10, -1*((scale_digits & 0xF00)>>8));
			multiplication_factor[1] = Math.pow(10, -1*((scale_digits & 0xF0)>>4));
			multiplication_factor[2] = Math.pow(10, -1*(scale_digits & 0xF));
			System.out.println("a= " + scale_digits);
			System.out.println("W_multiplication_factor " + multiplication_factor[0]);
			System.out.println("V_multiplication_factor " + multiplication_factor[1]);
			System.out.println("A_multiplication_factor " + multiplication_factor[2]);

			// Bytes 0-25 form 13 two-byte registers for slots 0-12: slots 0-2 use the V factor,
			// 3-5 the A factor, 6-10 the W factor times 1000, slot 11 is divided by 1000 and slot
			// 12 by 100.
			for(int i=0;i<26;i++)
			{
				bufIndex++;
				datacount++;
				datab[bufIndex] = newData[i];
			
				// A register is complete every datablen bytes; once it is stored, the buffer
				// index, the counter and the bytes are reset so the next register starts empty.
				if((datacount%datablen)==0)
				{
					if((datab[0]==-1) && (datab[1]==-1))
						data[contents] = Double.MAX_VALUE;

					else if(contents>=0 && contents<3)
					{
						data[contents] = ((double)(Conversions.getUnSignedInt(datab,0,datab.length))) * multiplication_factor[1];
					}
					else if(contents>=3 && contents<6)
					{
						data[contents] = ((double)(Conversions.getUnSignedInt(datab,0,datab.length))) * multiplication_factor[2];
					}
					else if(contents>=6 && contents<10)
					{
						// The value is signed, so a raw 0xFF9C (-100) with a W factor of 0.001
						// gives -100 * 0.001 * 1000 = -100.0.
						data[contents] = (double)(getSignedInt(datab,0,datab.length)) *multiplication_factor[0]*1000;
					}
					else if(contents==10)
					{
						data[contents] = (double)(getSignedInt(datab,0,datab.length))*multiplication_factor[0]*1000;
					}
					else if(contents==11)
					{
						data[contents] = (double)(getSignedInt(datab,0,datab.length))/1000;
					}

					else
					{
						data[contents] = (double)(getSignedInt(datab,0,datab.length))/100;
					}

					contents++;
					bufIndex=-1;
					datacount=0;

					for(int j=0;j<datablen;j++)
					{
						datab[j]=0;
					}
				}
			}

// reading total energy till date

			register_length = 2;
			datab = new byte [register_length*2];
			datablen = datab.length;

			bufIndex=-1;

			// Bytes 26-41 hold four 4-byte energy registers for slots 13-16; datacount is already
			// 0 here because the last 2-byte register reset it.
			for(int i=26;i<42;i++)
			{
				bufIndex++;

				datacount++;
				datab[bufIndex] = newData[i];
			
				if((datacount%datablen)==0)
				{
					if((datab[0]==-1) && (datab[1]==-1) && (datab[2]==-1) && (datab[3]==-1))
						data[contents] = Double.MAX_VALUE;

					else
						data[contents] = getkWhCount(datab);
					
					contents++;
					bufIndex=-1;
					datacount=0;

					for(int j=0;j<datablen;j++)
					{
						datab[j]=0;
					}
				}
			}
		// end of energy

			register_length = 1;
			datab = new byte [register_length*2];
			datablen = datab.length;

			bufIndex=-1;

			// One 2-byte register at bytes 60-61 goes to slot 17; bytes 44-59 produce no slot.
			for(int i=60;i<62;i++)
			{
				bufIndex++;

				datacount++;
				datab[bufIndex] = newData[i];
			
				if((datacount%datablen)==0)
				{
					if((datab[0]==-1) && (datab[1]==-1))
						data[contents] = Double.MAX_VALUE;

					else
						data[contents] = (double)(getSignedInt(datab,0,datab.length))*multiplication_factor[0]*1000;

					contents++;
					bufIndex=-1;
					datacount=0;

					for(int j=0;j<datablen;j++)
					{
						datab[j]=0;
					}
				}
			}

			// Bytes 68-75 give slots 18-21, scaled by W like slot 17; bufIndex and datacount carry
			// over from the previous loop at their reset values.
			for(int i=68;i<76;i++)
			{
				bufIndex++;

				datacount++;
				datab[bufIndex] = newData[i];
			
				if((datacount%datablen)==0)
				{
					if((datab[0]==-1) && (datab[1]==-1))
						data[contents] = Double.MAX_VALUE;

					else
						data[contents] = (double)(getSignedInt(datab,0,datab.length))*multiplication_factor[0]*1000;
					
					contents++;
					bufIndex=-1;
					datacount=0;

					for(int j=0;j<datablen;j++)
					{
						datab[j]=0;
					}
				}
			}

		// MD
			for(int i=90;i<166;i++)
			{
				bufIndex++;
				datacount++;
				datab[bufIndex] = newData[i];
			
				if((datacount%datablen)==0)
				{
					if((datab[0]==-1) && (datab[1]==-1))
						data[contents] = Double.MAX_VALUE;

					else if (contents==42)
						data[contents] = ((double)(Conversions.getUnSignedInt(datab,0,datab.length))) * multiplication_factor[1];
					else if(contents==43)
						data[contents] = ((double)(Conversions.getUnSignedInt(datab,0,datab.length))) * multiplication_factor[2];
					else
						data[contents] = (double)(Conversions.getUnSignedInt(datab,0,datab.length))/100;
					
					contents++;
					bufIndex=-1;
					datacount=0;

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
			// Any exception, such as a short newData or data array, leaves data filled only up to
			// the failing slot, and false is returned.
			e.printStackTrace();
			e = null;
			return false;
		}
	}

	/**
	 * Packs len bytes big-endian into an int, then treats a 16-bit result of 32768 or more as
	 * negative: 0xFF9C is 65436, 65536 - 65436 is 100, and -100 is returned.
	 */
	private final int getSignedInt(byte[] data,int start, int len)
	{
		int val = 0;
		len = start + len;

		for (int i=start; i<len; i++)
		{
			 val<<=8;
			 val|=(data[i]&0xFF);
		}
		if(val>=32768) // 16-bit two's complement, FFFF = -1
		{
			val = 65536-val;
			val = (val)*-1;
		}
		
		return val;
	}

	/**
	 * Swaps the two 16-bit words of a 4-byte register before the unsigned conversion, so bytes A B
	 * C D are read as C D A B.
	 */
	private final double getkWhCount(byte[] datab)
	{
		byte[] temp_datab = new byte[4];

		temp_datab[0]=datab[2];
		temp_datab[1]=datab[3];
		temp_datab[2]=datab[0];
		temp_datab[3]=datab[1];

		return Conversions.getUnSignedInt(temp_datab,0,temp_datab.length);
	}
}
