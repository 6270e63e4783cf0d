package com.iss.ketan.gui.custommeter.importexport;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.custmeter.formatter.AbstractFormatter;

import java.math.BigDecimal;
import java.util.HashMap;

public class CustomMeterImportWritter implements CustomMeterImportWritterIfc {
	
	SystemManager manager=SystemManager.getInstance();

	public Object getStatus() 
	{
		return null;
	}

	/**
	 * Gives the meter, its queries and its parameters new internal IDs, rewrites the
	 * cross-references from the file, then persists them. It returns false when a query reference
	 * cannot be resolved or when a save fails.
	 */
	public boolean write(CustomMeterImportReaderIfc data) 
	{
		CustomMeterMaster master=data.getMeterData();
		CustomModbusQuery[] queryArray=data.getSQLData();
		CustomParameterData[] paramArray=data.getParamterData();
		// IDs count up from the current time. If the clock reads 1000 with two queries, the meter
		// gets 1000, the queries 1001 and 1002, and the first parameter 1003.
		long id=System.currentTimeMillis();
		master.setInternalID(Long.toString(id));
		for (int i = 0; i < queryArray.length; i++) 
		{
			CustomModbusQuery cmq=queryArray[i];
			cmq.setMeterInternalId(master.getInternalID());
			id=id+1;
			cmq.setInternalID(Long.toString(id));
		}
		// The file's parameter serial numbers, mapped to the new internal IDs.
		HashMap newIDs=new HashMap();
		for (int i = 0; i < paramArray.length; i++) 
		{
			CustomParameterData cpd=paramArray[i];
			id=id+1;
			newIDs.put(cpd.getInternalID(),Long.toString(id));
			cpd.setInternalID(Long.toString(id));
			cpd.setMeterInternalID(master.getInternalID());
			//converting formatter index 1,2,3 to its class name
			String  formatName=cpd.getFormatterClassName();
			try
			{
				// The file holds a one-based formatter index. An index out of range or not a number
				// leaves the value as read.
				formatName=getFormatterClass(formatName);
				cpd.setFormatterClassName(formatName);
			}
			catch(ArrayIndexOutOfBoundsException | NumberFormatException e)
			{
				e.printStackTrace();
			}
			try
			{
				// The file holds the one-based position of the query in queryArray. This needs the
				// first loop to have run already, so that query IDs exist. Any failure stops the
				// import before anything is saved.
				String texCastedInternalId=	cpd.getQryInternalID();
				int indexId=Integer.parseInt(texCastedInternalId);
				
				cpd.setQryInternalID(queryArray[indexId-1].getInternalID());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		// The multiply columns name other parameters by serial number; a number naming no
		// parameter is kept as read.
		for (int i = 0; i < paramArray.length; i++) 
		{
			CustomParameterData cpd=paramArray[i];
			if(newIDs.containsKey(cpd.getMultiply1PInternalID())) cpd.setMultiply1PInternalID((String)newIDs.get(cpd.getMultiply1PInternalID()));
			if(newIDs.containsKey(cpd.getMultiply2PInternalID())) cpd.setMultiply2PInternalID((String)newIDs.get(cpd.getMultiply2PInternalID()));
		}
		// Meter first, then queries, then parameters. A failed record is printed and the rest are
		// still saved.
		boolean saved=this.writeMeter(master)==null;
		saved=this.writeQry(queryArray)==null && saved;
		saved=this.writeParameter(paramArray)==null && saved;
		try
		{
			Thread.sleep(10000);
		}
		catch(Exception ex)
		{}
		return saved;
	}

	public Object writeMeter(CustomMeterMaster data) 
	{
		try
		{
			getDataManager().makePersistantI(data);
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer("CustomMeterImportWritter.writeMeter()").append(e).toString());
			return e;
		}
		return null;
	}

	public Object writeParameter(CustomParameterData[] data) 
	{
		Object failed=null;
		for (int i = 0; i < data.length; i++) 
		{
			CustomParameterData cpd=data[i];
			try
			{
				getDataManager().makePersistantI(cpd);
			}
			catch(Exception e)
			{
				System.out.println(new StringBuffer("CustomMeterImportWritter.writeMeter()").append(e).toString());
				failed=e;
			}
		}
		return failed;
	}

	public Object writeQry(CustomModbusQuery[] data) 
	{
		Object failed=null;
		for (int i = 0; i < data.length; i++) 
		{
			CustomModbusQuery cmq=data[i];
			try
			{
				getDataManager().makePersistantI(cmq);
			}
			catch(Exception e)
			{
				System.out.println(new StringBuffer("CustomMeterImportWritter.writeMeter()").append(e).toString());
				failed=e;
			}
		}
		return failed;
	}
	
	
	public DataManagerIfc getDataManager()
	{
		return manager.getDataManager();
	}
	
	/**
	 * This method takes a one-based formatter index as integer value in string
	 * and returns the fully qualified class name of that formatter.
	 */
	public String getFormatterClass(String index)throws ArrayIndexOutOfBoundsException
	{
		String selectedClass = null;
        
		// The anonymous subclass exists only to reach getListOfFormtters. For index "2" the class
		// name of the second listed formatter is returned.
		AbstractFormatter abstrcatFormatter=new AbstractFormatter()
		{
			public String getName() {
				return null;
			}

			public BigDecimal processRawData(byte[] arg0) {
				return null;
			}
		};
        Object obj=abstrcatFormatter.getListOfFormtters().get(Integer.parseInt(index)-1);
        selectedClass=obj.getClass().getName();
        
		return selectedClass;
	}
}
