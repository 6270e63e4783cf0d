/*
 * Decodes a meter reply buffer into doubles by walking the FemtoD4MeterProtocol table in order. At
 * a running offset it cuts each entry's bytes and decodes them, then finalises every value in a
 * second pass, and then copies the results to the caller's array by table index.
 */
package com.iss.kam.driver.electrex;

import com.iss.kam.driver.Meter;
import com.iss.kam.driver.MeterProtocolIfc;
import com.iss.ketan.util.KetanUtilities;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FemtoD4 extends Meter {

	/**
	 * Built once per meter; formatData depends on the order of its entries matching the byte order
	 * of the reply.
	 */
	private final FemtoD4MeterProtocol meterProtocol = new FemtoD4MeterProtocol(7.61);
	
	
	public final boolean formatData(byte[] newData, double[] data, double[] multipliers)
	{
		try{
			final MeterProtocolIfc protocol = getMeterProtocol();
			final int noOfParamters = protocol.getNoOfParamters();
			int counter = 0;
			final ArrayList finalData = new ArrayList();
			for(int i = 0; i < noOfParamters; i++){
				final int noOfBytes = protocol.getNoOfBytes(i);
				final byte[] tempData = new byte[noOfBytes];
				System.out.println(new StringBuffer("counter ").append(counter).toString());
				// The offset starts at 0 and grows by each entry's width plus its skip count. A
				// buffer too short for the table makes arraycopy throw, so the method returns
				// false.
				System.arraycopy(newData, counter, tempData, 0, noOfBytes);
				
				if(i == 37){
					System.out.println("FemtoD4.formatData()-------");
					KetanUtilities.printArray(tempData);
				}
				final BigDecimal processRawData = protocol.processRawData(i, tempData);
				finalData.add(processRawData);
				counter = counter + noOfBytes;
				counter = counter + protocol.bytesToSkip(i);
				
			}
			
			
			//processing all data
			for(int i = 0; i < finalData.size(); i++){
				finalData.set(i, protocol.finaliseData(i, (BigDecimal) finalData.get(i)));
			}
			
			//copy back to array
			for(int i = 0; i < finalData.size(); i++){
				// data needs one slot per table entry. A shorter array throws here after the
				// earlier slots have already been written.
				data[i] = ((BigDecimal)finalData.get(i)).doubleValue();
				System.out.println(new StringBuffer().append(i).append(" M30New.formatData()").append(data[i]).toString());
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		// Returns true only when every parameter was decoded.
		return true;
		
	}

	private MeterProtocolIfc getMeterProtocol(){
		return meterProtocol;
	}
	
}
