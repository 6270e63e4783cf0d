/*
 * Decodes an M30New reply, taking each parameter's byte count, skip and conversion from a protocol
 * object. formatData first walks newData parameter by parameter, converting each slice with
 * processRawData. A second pass then applies finaliseData to every value. Two entries are removed
 * before the rest are copied into data as doubles. The static block resolves the protocol class by
 * name only to name the logger.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.Meter;
import com.iss.kam.driver.MeterProtocolIfc;
import com.iss.ketan.util.KetanUtilities;

import org.apache.log4j.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;

public class M30New extends Meter
{
	/**
	 * Created once per meter and read through getMeterProtocol.
	 */
	private final M30NewMeterProtocol meterProtocol = new M30NewMeterProtocol(7.61);

	public static Logger logger;
	static Class neptuneProtocolClass;

	/**
	 * A missing protocol class becomes a NoClassDefFoundError, which fails initialization of
	 * M30New; the logger takes that class's name.
	 */
	static
	{
		Class tmpNeptuneProtocolClass = neptuneProtocolClass;
		if (tmpNeptuneProtocolClass == null)
		{
			try
			{
				tmpNeptuneProtocolClass = Class.forName("com.iss.kam.driver.neptune.M30NewMeterProtocol");
			}
			catch (ClassNotFoundException x)
			{
				throw new NoClassDefFoundError(x.getMessage());
			}
			neptuneProtocolClass = tmpNeptuneProtocolClass;
		}
		logger = Logger.getLogger(tmpNeptuneProtocolClass);
	}

	public final boolean formatData(byte newData[], double data[], double[] multipliers)
	{
		try
		{
			logger.info("M30NewMeterProtocol started formatting data");
			MeterProtocolIfc meterProtocol = getMeterProtocol();
			int noOfParamters = meterProtocol.getNoOfParamters();
			int totalNoOfBytes = 0;
			int startByteNo = 0;

			ArrayList finalData = new ArrayList();
			// Each slice starts where the previous one ended plus that parameter's bytesToSkip, so
			// 4 bytes followed by a skip of 2 put the next slice at byte 6.
			for (int paramIndex = 0 ; paramIndex < noOfParamters ; paramIndex++)
    		{
				int noOfBytes = meterProtocol.getNoOfBytes(paramIndex);

				byte tempData[] = new byte [noOfBytes];

				// A slice that runs past the end of newData throws here, and formatData then
				// returns false.
				System.arraycopy(newData, startByteNo, tempData, 0, noOfBytes);
				java.math.BigDecimal processRawData = meterProtocol.processRawData(paramIndex, tempData);
				if(paramIndex == 38)
					logger.info("PF >" + processRawData);
				if(paramIndex > 221)
				{
					logger.info("Bytes for " + paramIndex);
					KetanUtilities.printArray(tempData);
				}
				finalData.add(processRawData);

				totalNoOfBytes += noOfBytes + meterProtocol.bytesToSkip(paramIndex);
				startByteNo = totalNoOfBytes;
    		}

			// Logs how many bytes of newData lie beyond the last parameter and its skip.
			logger.info("Missing bytes" + (newData.length - totalNoOfBytes));

			// finaliseData runs only after every parameter has been processed, as a separate pass
			// over the list.
			for(int paramIndex = 0; paramIndex < finalData.size(); paramIndex++)
			{
				finalData.set(paramIndex, meterProtocol.finaliseData(paramIndex, (java.math.BigDecimal)finalData.get(paramIndex)));
			}

			// Removing index 36 twice drops original entries 36 and 37, because the second one
			// shifts down; later entries move down two places, so parameter 38 lands in data[36].
			// A list with fewer than 38 entries throws, and formatData returns false.
			finalData.remove(36);
			finalData.remove(36);
			for(int paramIndex = 0; paramIndex < finalData.size(); paramIndex++)
			{
				data[paramIndex] = ((java.math.BigDecimal)finalData.get(paramIndex)).doubleValue();
				System.out.println(" M30New.formatData() " + paramIndex + " > " +   data[paramIndex]);
			}
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// False is returned after an exception.
		return false;
	}

	/**
	 * formatData reads the protocol through this method, so a subclass override changes the layout
	 * used.
	 */
	protected MeterProtocolIfc getMeterProtocol()
	{
		return meterProtocol;
	}
}
