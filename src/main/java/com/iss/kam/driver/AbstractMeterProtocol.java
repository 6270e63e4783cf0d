/*
 * Base class for meter protocol descriptions. It supplies neutral answers to the MeterProtocolIfc
 * queries: no name, version 0, zero parameters and bytes, -1 for both index lookups, null
 * processed data, and finaliseData returning its input unchanged. getRawDataProcessor is left to
 * subclasses. updateClipboardWithExcelData combines a subclass's parameter count, Excel indexes
 * and parameter indexes into a tab-separated table and copies it to the system clipboard. The
 * getParamterConfigurator overloads build ParameterConfiguration objects, and the four-argument
 * form passes -1 as the parameter index.
 */
package com.iss.kam.driver;

import org.apache.log4j.Logger;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.math.BigDecimal;
import java.util.Vector;

public abstract class AbstractMeterProtocol
		implements MeterProtocolIfc
{
	Logger logger;

	public AbstractMeterProtocol()
	{
		logger = Logger.getLogger(AbstractMeterProtocol.class);
	}

	public String getMeterName()
	{
		return null;
	}

	public double getMeterVersion()
	{
		return 0.0d;
	}

	public int getNoOfBytes(int index)
	{
		return 0;
	}

	public int getNoOfParamters()
	{
		return 0;
	}

	public BigDecimal processRawData(int index, byte[] rawData)
	{
		return null;
	}

	public BigDecimal finaliseData(int index, BigDecimal processedData)
	{
		return processedData;
	}

	public abstract RawDataProcessorIfc getRawDataProcessor(int index);

	public int bytesToSkip(int index)
	{
		return 0;
	}

	public int getIndexOfExcel(int paraIndex)
	{
		return -1;
	}

	public int getIndexOfParameter(int paraIndex)
	{
		return -1;
	}

	public void updateClipboardWithExcelData()
	{
		int noOfParamters = getNoOfParamters();
		Vector mappedIndex = new Vector(1000);
		Vector excelSheet = new Vector(1000);
		for (int a = 0;
			 a < 1000;
			 a++)
		{
			mappedIndex.add("-1");
			excelSheet.add("-1");
		}
		int counter = 0;
		for (int a = 0;
			 a < noOfParamters;
			 a++)
		{
			// Excel indexes are 1-based here; the default -1 becomes -2, and that parameter is
			// skipped without advancing counter.
			int indexOfExcel = getIndexOfExcel(a) - 1;
			int indexOfParameter = getIndexOfParameter(a);
			System.out.println(">>>> " + indexOfExcel + " " + counter);
			if (indexOfExcel == -2)
				continue;
			// Without an explicit index, the number of parameters already placed is used; for
			// example, the third placed parameter gets 2.
			if (indexOfParameter == -1)
				indexOfParameter = counter;
			mappedIndex.set(indexOfExcel, "0");
			excelSheet.set(indexOfExcel,
						   Integer.toString(
				indexOfParameter));
			counter++;
		}

		StringBuffer sb = new StringBuffer(2000);
		for (int a = 0;
			 a < mappedIndex.size();
			 a++)
		{
			sb.append( (String) mappedIndex.get(a));
			sb.append('\t');
			sb.append( (String) excelSheet.get(a));
			sb.append('\n');
		}

		StringSelection stringSelection = new StringSelection(sb.toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// A null owner means no object is notified when other contents later replace this text.
		clipboard.setContents(stringSelection, null);

	}

	protected ParameterConfigurationIfc getParamterConfigurator()
	{
		return new ParameterConfiguration();
	}

	protected ParameterConfigurationIfc getParamterConfigurator(int bytesToread,
		int BytesToskip,
		RawDataProcessorIfc dataProcessor,
		int excelIndex)
	{
		return getParamterConfigurator(bytesToread, BytesToskip, dataProcessor, excelIndex, -1);
	}

	protected ParameterConfigurationIfc getParamterConfigurator(int bytesToread,
		int BytesToskip,
		RawDataProcessorIfc dataProcessor,
		int excelIndex,
		int paraIndex)
	{
		return new ParameterConfiguration(bytesToread, BytesToskip,
										  dataProcessor, excelIndex, paraIndex);
	}
}
