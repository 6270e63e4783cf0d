/*
 * Looks up, lists, saves and deletes custom meter definitions, their Modbus queries and their
 * parameters in the database, and builds the query and parameter-index strings that other code
 * reads. Meters, queries and parameters are linked by internal IDs, so most lookups first turn a
 * display name into an internal ID and then filter the next table by that ID. Every database call
 * goes through the data manager held by SystemManager. Table creation and column changes run once,
 * when the single shared instance is built. Most methods catch their own exceptions and return
 * null, an empty collection, a default or a probe object instead of throwing.
 */
package com.iss.ketan.gui.custommeter;

import com.iss.common.SuperCurrent;
import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomMeterMasterIfc;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomModbusQueryIfc;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CustomerMeterUtil 
{
	/**
	 * The instance is created eagerly when the class loads, so the table setup in init runs then,
	 * and SystemManager must already hold a usable data manager at that point.
	 */
	private static final CustomerMeterUtil cmu= new CustomerMeterUtil();
		
	/**
	 * Selects which kind of record deleteMeter removes; METER also removes the meter's queries and
	 * parameters, and QRY also removes the query's parameters.
	 */
	public static final int METER=0;
	public static final int QRY=1;
	public static final int PARAMETER=2;

	private CustomerMeterUtil()
	{
		init();
	}
	public static CustomerMeterUtil getInstance()
	{
		return cmu;
	}
	/**
	 * Each create statement has its own try block, so a failure on one table still lets the others
	 * run, and any error is ignored.
	 */
	private final void init()
	{
		try
		{
			CustomMeterMaster cmm= new CustomMeterMaster();
			DataManagerIfc dataManager = getDataManager();
			dataManager.fireSelectSQL(cmm.getCreateTableSQL(),null);
		}
		catch(Exception ee)
		{
			
		}
		
		try
		{
			CustomModbusQuery cmm= new CustomModbusQuery();
			DataManagerIfc dataManager = getDataManager();
			dataManager.fireSelectSQL(cmm.getCreateTableSQL(),null);
		}
		catch(Exception ee)
		{
			
		}
		
		try
		{
			CustomParameterData cmm= new CustomParameterData();
			DataManagerIfc dataManager = getDataManager();
			dataManager.fireSelectSQL(cmm.getCreateTableSQL(),null);
		}
		catch(Exception ee)
		{
			
		}
		
		
		// Each alter statement is tried on its own, so one failing statement does not skip the
		// ones after it.
		try
		{
			CustomParameterData cmm= new CustomParameterData();
			DataManagerIfc dataManager = getDataManager();
			String[] tablesql=cmm.getAlterTableSQL();
			for(int k=0;k<tablesql.length;k++)
			{
				try
				{
					dataManager.fireSelectSQL(tablesql[k],null);
				}catch(Exception exx){}
			}
		}
		catch(Exception ee)
		{
			
		}
	}
	/**
	 * Returns the meter name of the first row matching the internal ID. When there is no row,
	 * indexing [0] throws, the exception is caught, and the result is null.
	 */
	public String getNameOfMeter(String internalID)
	{
		String ans=null;
		try
		{
			CustomMeterMaster cmm= new CustomMeterMaster();
			cmm.setInternalID(internalID);
			cmm.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			CustomMeterMaster result=(CustomMeterMaster)dataManager.fireSelectSQLI(cmm)[0];
			ans=result.getMeterName();
			
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return ans;
	}
	public String getNameOfQry(String internalID)
	{
		String ans=null;
		try
		{
			CustomModbusQuery cmm= new CustomModbusQuery();
			cmm.setInternalID(internalID);
			cmm.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			CustomModbusQuery result=(CustomModbusQuery)dataManager.fireSelectSQLI(cmm)[0];
			ans=result.getQueryName();
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return ans;
	}	
	
	/**
	 * Returns the internal ID of the first meter with this name, or null when none matches; other
	 * methods treat that null as meaning the meter is unknown.
	 */
	public String getInterIDOfMeter(String object)
	{
		String ans=null;
		try
		{
			CustomMeterMaster cmm= new CustomMeterMaster();
			cmm.setMeterName(object);
			cmm.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			CustomMeterMaster result=(CustomMeterMaster)dataManager.fireSelectSQLI(cmm)[0];
			ans=result.getInternalID();
			
		}
		catch(Exception ee)
		{
			System.out.println(ee+" CustomerMeterUtil.getInterIDOfMeter()"+object);
		}
		return ans;
	}
	
	public String getInterIDOfQry(String qryName)
	{
		String ans=null;
		try
		{
			CustomModbusQuery cmm= new CustomModbusQuery();
			cmm.setQueryName(qryName);
			cmm.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			CustomModbusQuery result=(CustomModbusQuery)dataManager.fireSelectSQLI(cmm)[0];
			ans=result.getInternalID();
			
		}
		catch(Exception ee)
		{
		}
		return ans;
	}
	
	/**
	 * "none" in any letter case is returned unchanged as a sentinel, which matches the "None" that
	 * getParameterNameByInternalID returns for a null ID. A null name throws NullPointerException
	 * here, before the try block.
	 */
	public String getInterIDOfParameter(String parameterName)
	{
		if(parameterName.equalsIgnoreCase("none"))
		{
			return parameterName;
		}
		String ans=null;
		try
		{
			CustomParameterData cmm= new CustomParameterData();
			cmm.setParameterName(parameterName);
			cmm.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			CustomParameterData result=(CustomParameterData)dataManager.fireSelectSQLI(cmm)[0];
			ans=result.getInternalID();
			
		}
		catch(Exception ee)
		{
		}
		return ans;
	}
	/**
	 * A null ID gives "None" without a query, and so does a failed lookup, because ans is preset
	 * to that value.
	 */
	public String getParameterNameByInternalID(String internalID)
	{
		String ans="None";
		if(internalID==null)
		{
			return ans;
		}
		try
		{
			CustomParameterData cmm= new CustomParameterData();
			cmm.setInternalID(internalID);
			cmm.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			CustomParameterData result=(CustomParameterData)dataManager.fireSelectSQLI(cmm)[0];
			ans=result.getParameterName();
		}
		catch(Exception ee)
		{
		}
		return ans;
	}
	public Vector getListOfMeters()
	{
		Vector data=new Vector();
		try
		{
			CustomMeterMaster cmm= new CustomMeterMaster();
			cmm.setSelectMode();
			// Only an order-by clause is passed, so meter names come back sorted by internal ID.
			cmm.setSelectMode("order by "+CustomMeterMasterIfc.FIELD_INTERNAL_ID+" asc");
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			for(int k=0;k<result.length;k++)
			{
				data.add(((CustomMeterMaster)result[k]).getMeterName());
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Resolves the meter name to an internal ID first; an unknown meter returns an empty vector
	 * without querying the query table.
	 */
	public Vector getListOfQRY(String meterName)
	{
		Vector data=new Vector();
		try
		{
			String interIdOfMeter = getInterIDOfMeter(meterName);
			if(interIdOfMeter==null)
			{
				return data;
			}
			CustomModbusQuery cmm= new CustomModbusQuery();
			cmm.setMeterInternalId(interIdOfMeter);
			cmm.setSelectMode();
			// Adds ordering after the meter-ID condition already built on the probe, so the meter
			// filter is kept.
			cmm.setSelectMode(cmm.getCondition()+" order by "+CustomModbusQueryIfc.FIELD_INTERNAL_ID+" asc");
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			for(int k=0;k<result.length;k++)
			{
				data.add(((CustomModbusQuery)result[k]).getQueryName());
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		System.out.println("CustomerMeterUtil.getListOfQRY()"+data);
		return data;
	}
	
	/**
	 * Works like getListOfQRY but takes the meter's internal ID directly, which skips the name
	 * lookup.
	 */
	public Vector getListOfQRYByMeterVersion(String interIdOfMeter)
	{
		Vector data=new Vector();
		try
		{
			if(interIdOfMeter==null)
			{
				return data;
			}
			CustomModbusQuery cmm= new CustomModbusQuery();
			cmm.setMeterInternalId(interIdOfMeter);
			cmm.setSelectMode();
			cmm.setSelectMode(cmm.getCondition()+" order by "+CustomModbusQueryIfc.FIELD_INTERNAL_ID+" asc");
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			for(int k=0;k<result.length;k++)
			{
				data.add(((CustomModbusQuery)result[k]).getQueryName());
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return data;
	}
	
	
	
	/**
	 * A null meter or query name leaves that filter unset, which widens the search. A name that
	 * cannot be resolved sets its ID to null instead.
	 */
	public Vector getListOfParameters(String meterName, String qryName)
	{
		CustomParameterData cpd= new CustomParameterData();
		if(meterName!=null)
		{
			String interIdOfMeter = getInterIDOfMeter(meterName);
			cpd.setMeterInternalID(interIdOfMeter);
		}
		if(qryName!=null)
		{
			String interIdOfQry = getInterIDOfQry(qryName);
			cpd.setQryInternalID(interIdOfQry);
		}
		Vector ans = new Vector();
		try
		{
			cpd.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] ret = dataManager.fireSelectSQLI(cpd);
			for(int k=0;k<ret.length;k++)
			{
				ans.add(((CustomParameterData)ret[k]).getParameterName());
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return ans;
	}
	public Vector getListOfParameters(String meterName)
	{
		return getListOfParameters(meterName,true);
	}
	public Vector getListOfParameters(String meterName, boolean includeHidden)
	{
		String interIdOfMeter = getInterIDOfMeter(meterName);
		CustomParameterData cpd= new CustomParameterData();
		cpd.setMeterInternalID(interIdOfMeter);
		Vector ans = new Vector();
		try
		{
			cpd.setSelectMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] ret = dataManager.fireSelectSQLI(cpd);
			for(int k=0;k<ret.length;k++)
			{
				CustomParameterData x=(CustomParameterData)ret[k]; 
				String status;
				// Short-circuiting means status is read only when hidden rows are excluded. A null
				// status is kept, and "hidden" is matched in any letter case.
				if(includeHidden || (status = x.getStatus())==null || !status.toLowerCase().equals("hidden"))
				{
					ans.add(x.getParameterName());
				}
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return ans;
	}
	
	/**
	 * With no match this returns the probe object, which carries only the name set here, not null;
	 * callers cannot tell a miss from a hit by checking for null.
	 */
	public CustomModbusQuery getQryInfoByName(String name)
	{
		CustomModbusQuery cmm= new CustomModbusQuery();
		try
		{
			cmm.setSelectMode();
			cmm.setQueryName(name);
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			return (CustomModbusQuery)result[0];
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return cmm;
	}
	
	public CustomModbusQuery[] getQryNamesByMeterName(String meterName)
	{
		CustomModbusQuery cmm= new CustomModbusQuery();
		try
		{
			cmm.setSelectMode();
			cmm.setMeterInternalId(getInterIDOfMeter(meterName));
			// Sorts the meter's queries by internal ID, so the order of registers in getQryString
			// follows query creation order.
			cmm.setCondition(cmm.getCondition()+" order by "+CustomModbusQueryIfc.FIELD_INTERNAL_ID+" asc");
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			CustomModbusQuery[] ans=new CustomModbusQuery[result.length];
			KetanUtilities.copyArray(result, ans);
			return ans;
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return new CustomModbusQuery[0];
	}
	
	
	
	/**
	 * Falls back to the probe object holding only the name, the same way getQryInfoByName does.
	 */
	public CustomMeterMaster getMeterInfoByName(String name)
	{
		CustomMeterMaster cmm= new CustomMeterMaster();
		try
		{
			cmm.setSelectMode();
			cmm.setMeterName(name);
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			return (CustomMeterMaster)result[0];
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return cmm;
	}
	
	public CustomParameterData getParamterInfoByName(String name)
	{
		CustomParameterData cmm= new CustomParameterData();
		try
		{
			cmm.setSelectMode();
			cmm.setParameterName(name);
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			return (CustomParameterData)result[0];
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return cmm;
	}
	
	/**
	 * The argument is used as a meter internal ID, not a meter name. The result is an empty array
	 * on failure.
	 */
	public CustomParameterData[] getParamterInfoByMeterID(String name)
	{

		CustomParameterData cmm= new CustomParameterData();
		try
		{
			cmm.setSelectMode();
			cmm.setMeterInternalID(name);
			DataManagerIfc dataManager = getInstance().getDataManager();
			SQLBuilderIfc[] result=dataManager.fireSelectSQLI(cmm);
			CustomParameterData[] ans = new CustomParameterData[result.length];
			for(int k=0;k<ans.length;k++)
			{
				ans[k]=(CustomParameterData)result[k];
			}
			return ans;
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return new CustomParameterData[0];
		
	}
	public Vector getListOfAvaliableFormatters()
	{
		return new Vector();
	}
	
	public Vector getExcelIndexNames()
	{
		return getExcelIndexNames(true);
	}
	// lazily loaded interface holding the PNAME_ parameter index constants
	private static Class meterParameterConstantsClass=null;
		
	/**
	 * Reads every field name of the constants interface by reflection. With trim on, the
	 * 6-character "PNAME_" prefix is removed, so "PNAME_X1" becomes "X1", and names without the
	 * prefix are kept whole.
	 */
	private Vector getExcelIndexNames(boolean trim)
	{
		Vector ans = new Vector();
		// The loaded class is cached in a static field, so Class.forName runs only until one
		// lookup succeeds. A missing class is rethrown as NoClassDefFoundError.
		Class cls= CustomerMeterUtil.meterParameterConstantsClass;
		if(cls==null)
		{
			try
			{
				cls = Class.forName("com.iss.kam.driver.MeterParameterConstantsIfc");
				CustomerMeterUtil.meterParameterConstantsClass = cls;
			}
			catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
		}
        Class constantsClass = cls;
        Field[] declaredFields = constantsClass.getDeclaredFields();
        for(int i=0;i<declaredFields.length;i++)
        {
        	String name = declaredFields[i].getName();
        	if(trim)
        	{
        		if(name.startsWith("PNAME_"))
        		{
        			ans.add(name.substring(6));        			
        		}
        		else
        		{
        			ans.add(name);
        		}
        		
        	}
        	else
        	{
        		ans.add(name);
        	}
        }
        try
        {
        	// The vector is rebuilt from the array after mutatePnames, so changes it makes to the
        	// array elements for the current product are what callers see. If anything throws
        	// before clear, the trimmed names are returned instead.
        	String[] names=(String[])ans.toArray(new String[0]);
        	SuperCurrent.mutatePnames(names, SystemManager.getInstance().getCurrent().getProductID());
        	ans.clear();
        	for(int k=0;k<names.length;k++)
        	{
        		ans.add(names[k]);
        	}
        }
        catch(Exception ex){}
		return ans;
	}
	/**
	 * Maps a display name back to its constant's int value. For "X1" it reads PNAME_X1; if that
	 * fails, it reads a field named "X1"; if both fail, it returns -1.
	 */
	public int getExcelRefIndex(Object selectedItem)
	{
		String pname="PNAME_"+selectedItem.toString();		
		Class cls= CustomerMeterUtil.meterParameterConstantsClass;
		if(cls==null)
		{
			try
			{
				cls = Class.forName("com.iss.kam.driver.MeterParameterConstantsIfc");
				CustomerMeterUtil.meterParameterConstantsClass = cls;
			}
			catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
		}
        Class constantsClass = cls;
		try
		{
			Field field = constantsClass.getDeclaredField(pname);
			// Passing null works because interface constants are static; the boxed value is
			// unboxed to int.
			int value = (Integer)field.get(null);
			return value;
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
			try
			{
				// A selectedItem that is not a String makes this cast throw, which leads to the -1
				// result.
				Field field = constantsClass.getDeclaredField((String)selectedItem);
				return (Integer)field.get(null);
			}
			catch(Exception ee1)
			{
				ee1.printStackTrace();
				return -1;
			}
		}
	}
	// builds "start&start...%count&count...%delay" from the meter's queries
	public String getQryString(String meterName) throws Exception
	{
		CustomModbusQuery[] qryNamesByMeterName = getQryNamesByMeterName(meterName);
		StringBuffer startRegister=new StringBuffer();
		String retry = "1";
		StringBuffer noOfRegistersToRead = new StringBuffer();
		for(int k=0;k<qryNamesByMeterName.length;k++)
		{
			CustomModbusQuery cmq = qryNamesByMeterName[k];
			startRegister.append(cmq.getStartRegister());
			startRegister.append('&');
			noOfRegistersToRead.append(cmq.getNoOfRegisterToUse());
			noOfRegistersToRead.append('&');
			retry = Integer.toString(cmq.getDelayBetnTwoQueires());
		}
		// Removes the separator added after the last entry, so the list has no trailing '&'.
		if(startRegister.length()>0 && startRegister.charAt(startRegister.length()-1)=='&')
		{
			startRegister.deleteCharAt(startRegister.length()-1);
		}
		if(noOfRegistersToRead.length()>0 && noOfRegistersToRead.charAt(noOfRegistersToRead.length()-1)=='&')
		{
			noOfRegistersToRead.deleteCharAt(noOfRegistersToRead.length()-1);
		}
		StringBuffer sb = new StringBuffer();
		sb.append(startRegister);
		sb.append('%');
		sb.append(noOfRegistersToRead);
		sb.append('%');
		sb.append(retry);
		return sb.toString();
	}
	
	public DataManagerIfc getDataManager() 
	{
		return  SystemManager.getInstance().getDataManager();
	}
	
	/**
	 * Persists whatever mode the record was set to before the call; errors are printed, not
	 * thrown.
	 */
	public void saveUpdate(SQLBuilderIfc sbi)
	{
		try
		{
			getDataManager().makePersistantI(sbi);
		}catch(Exception ee){ee.printStackTrace();}
	}
	
	/**
	 * Resolves the internal ID first, because dependent queries and parameters are deleted by ID.
	 * An unknown type leaves the ID null, which shows the error dialog and returns.
	 */
	public void deleteMeter(String name, int type)
	{
		String internalId=null;
		
		try
		{
			if(type==METER)
			{
				internalId=getInterIDOfMeter(name);
			}
			else if(type==QRY)
			{
				internalId = getInterIDOfQry(name);
			}
			else if(type==PARAMETER)
			{
				internalId =getInterIDOfParameter(name);
			}
			if(internalId==null)
			{
				JOptionPane.showMessageDialog(null,"An internal error orrured while processing your request.\n Kindly try again after restarting software");
				return;
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		
		// The meter row is deleted by name, but its queries and parameters are deleted by the
		// internal ID resolved above.
		if(type==METER)
		{
			try
			{
				CustomMeterMaster cmm=new CustomMeterMaster();
				cmm.setDeleteMode();
				cmm.setMeterName(name);
				DataManagerIfc dataManager = getInstance().getDataManager();
				dataManager.makePersistantI(cmm);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		
		
		if(type==METER || type==QRY)
		{
			try
			{
				CustomModbusQuery cmm=new CustomModbusQuery();
				cmm.setDeleteMode();
				if(type==METER)
				{
					cmm.setMeterInternalId(internalId);
				}
				else if(type==QRY)
				{
					cmm.setQueryName(name);
				}
				DataManagerIfc dataManager = getInstance().getDataManager();
				dataManager.makePersistantI(cmm);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		// The parameter delete runs for every type. The filter is the meter ID, the query ID or
		// the parameter name, depending on the type.
		try
		{
			CustomParameterData cmm=new CustomParameterData();
			if(type==METER)
			{
				cmm.setMeterInternalID(internalId);
			}
			else if(type==QRY)
			{
				cmm.setQryInternalID(internalId);
			}
			else if(type==PARAMETER)
			{
				cmm.setParameterName(name);
			}
			cmm.setDeleteMode();
			DataManagerIfc dataManager = getInstance().getDataManager();
			dataManager.makePersistantI(cmm);
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		try
		{
			// Blocks the caller for up to three seconds while holding this singleton's monitor,
			// unless another thread calls notify on it first.
			synchronized(this){
				wait(3000);
			}
		}catch(Exception exx){}
	}
	
}
