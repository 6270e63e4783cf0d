/*
 * Keeps one meter's settings as string values in a Hashtable under fixed keys, and stores each
 * record as a serialized object in a file named after the feeder number plus ".mtd" through
 * IO.readObject and IO.writeObject. Typed getters parse the stored value and return a fixed
 * default on any failure, including a missing key, whose null value throws on toString. The static
 * helpers load a record with getFeederConfiguration, change one key and write it back. countMeters
 * walks the keys of the "feeder" table and loads each listed record to compare its meter type.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.util.IO;

import java.util.Enumeration;
import java.util.Hashtable;

public class FeederConfiguration extends Hashtable
{
	/**
	 * Map keys for the stored values; the typed setters always write strings, so typed getters
	 * must parse on every read.
	 */
	private static final transient String meterType="metertype";
	private static final transient String port="port";
	private static final transient String meterID="meterid";
	private static final transient String IP="ip";
	private static final transient String productid="productid";
	private static final transient String GSMNumber="GSMNumber";
	/**
	 * Protected so the subclass can read and replace the stored reference number.
	 */
	protected static final transient String lastMeterRefNo  ="lastMeterRefNo";
	
	/**
	 * Fixed so that .mtd files written earlier keep deserializing into this class.
	 */
	private static final long serialVersionUID=3035642665824365464L;

	public FeederConfiguration()
    {
        super();  
    }
    
    public FeederConfiguration(Hashtable ht)
    {
    	// Copies only the meter type, port, meter ID, IP and last reference number from a plain
    	// table. Each key has its own try, so a meter ID of "abc" is skipped while the other keys
    	// are still copied. The meter type is re-stored in Double form, so "3" becomes "3.0".
    	try
    	{
	    	Object temp=ht.get(meterType);
	    	try{if(temp!=null)setMeterType(Double.parseDouble(temp.toString()));}catch(Exception ey){}
	    	temp=ht.get(port);
	    	try{if(temp!=null)setPort(temp.toString());}catch(Exception ey){}
	    	temp=ht.get(meterID);
	    	try{if(temp!=null)setMeterID(Integer.parseInt(temp.toString()));}catch(Exception ey){}
	    	temp=ht.get(IP);
	    	try{if(temp!=null)setIP(temp.toString());}catch(Exception ey){}
	    	temp=ht.get(lastMeterRefNo);
	    	try{if(temp!=null)put(lastMeterRefNo,temp);}catch(Exception ey){}
    	}
    	catch(Exception e){}
    }
    
    /**
     * public String getPort()
     * return port | if any exception return default port Com1
     */
    public String getPort()
    {
        try
        {
            return get(port).toString();
        }catch (Exception e)
        {
            return "Com1";
        }        
    }
    
    /**
     * public double getMeterType()
     * return meterType | if any exception return default value -1
     */
    public double getMeterType()
    {
        try
        {
            // A missing or non-numeric value gives -1, which countMeters treats as a meter with no
            // type set.
            return Double.parseDouble(get(meterType).toString());
        }catch (Exception e)
        {
            return -1;
        }        
    }
    
    /**
     * public void setMeterType(double d)
     * 
     */
    public void setMeterType(double d)
    {        
        put(meterType,Double.toString(d));
    }
    
    /**
     * public static FeederConfiguration getFeederConfiguration(int feederNo)
     * @param feederNo
     */
    public static FeederConfiguration getFeederConfiguration(int feederNo) 
    {
        // Feeder 7 reads "7.mtd". A stored plain Hashtable is converted and written back so the
        // next read finds a FeederConfiguration; a missing file or any other object gives an empty
        // record that is not saved.
        String fileName=new StringBuffer(String.valueOf(feederNo)).append(".mtd").toString();
        Object obj=IO.readObject(fileName);
        if(obj instanceof FeederConfiguration)
        	return (FeederConfiguration)obj;
        else if(obj instanceof Hashtable)
        {
        	FeederConfiguration fc=new FeederConfiguration((Hashtable)obj);
        	IO.writeObject(fc,fileName);
        	return fc;
        }
        return new FeederConfiguration();
    }    
    
    /**
     * public static double getMeterType(int feederNo)
     * @param feederNo
     */
    public static double getMeterType(int feederNo)
    {
        return getFeederConfiguration(feederNo).getMeterType();
    }
    
    /**
     * public static void setMeterType(int feederNo,double meterTypeDouble)
     * @param feederNo
     * @param meterTypeDouble
     */
    public static void setMeterType(int feederNo,double meterTypeDouble)
    {
        FeederConfiguration fc=getFeederConfiguration(feederNo);
        fc.setMeterType(meterTypeDouble);
        // Writes straight to the feeder's file rather than through save, so an overriding save in
        // a subclass is not used here.
        IO.writeObject(fc,new StringBuffer(String.valueOf(feederNo)).append(".mtd").toString());
    }
    
    /**
     * public static void setPort(int feederNo,String port)
     * @param feederNo
     * @param port
     */
    public static void setPort(int feederNo,String port)
    {
        FeederConfiguration fc=getFeederConfiguration(feederNo);
        fc.setPort(port);
        // save is dispatched on the loaded object, so a stored FeederConfiguration_1_1 runs its
        // own save, which may file the record under a different number.
        fc.save(feederNo);
    }
    
    /**
     * public static String getPort(int)
     */
    public static String getPort(int feederNo)
    {
    	return getFeederConfiguration(feederNo).getPort();
    }
    
    /**
     * public void setPort(String newPort)
     *
     */
    public void setPort(String newPort)
    {
        put(port,newPort);
    }
    
    /**
     * public static void setMeterType(int feederNo,String newPort)
     *
     */
    public static void setMeterType(int feederNo,String newPort)
    {
        // Stores the string under the port key, not the meter type, then writes the record
        // straight to the feeder's file.
        FeederConfiguration fc=getFeederConfiguration(feederNo);
        fc.setPort(newPort);
        IO.writeObject(fc,new StringBuffer(String.valueOf(feederNo)).append(".mtd").toString());
    }
    
    /**
     * public static int countMeters(double meterGroup[])
     * 
     */
    public static int countMeters(double meterGroup[])
    {
    	try
    	{
	        // A null array is caught and gives Integer.MAX_VALUE, and an empty one gives 0. Each
	        // member is counted separately, so with group {1, 2} a meter with no type set adds 2
	        // to the total.
	        int len=meterGroup.length;
	        int total=0;
	        for(int i=0;i<len;i++)
	        {
	            total+=countMeters(meterGroup[i]);
	        }
	        return total;
    	}catch (Exception e)
    	{
			e.printStackTrace();
            return Integer.MAX_VALUE;
    	}
    }
    
    /**
     * public static int countMeters(double meterType)
     * 
     */
    public static int countMeters(double meterType)
    {
    	try
    	{
    		int totMeter=0;
	        // Keys of the "feeder" table are feeder numbers. A key that is not an integer throws
	        // out of the loop, and the whole count becomes Integer.MAX_VALUE.
	        Hashtable ht=IO.readHashtable("feeder");
	        Enumeration en=ht.keys();
	        while(en.hasMoreElements())
	        {
	            Object meterId=en.nextElement();
	            double meterTypeFromFile=getMeterType(Integer.parseInt(meterId.toString()));
	            if(meterTypeFromFile==-1)//meter type not set: counted for every type
	            {
	                totMeter++;
	            }
	            else if(meterTypeFromFile==meterType)
	            {
	                totMeter++;
	            }
	        }
	        return totMeter;
	    }catch (Exception e)
    	{
            return Integer.MAX_VALUE;
    	}
    }
    
    public void setGSMNumber(String GSMNumber)
    {
        put(FeederConfiguration.GSMNumber,GSMNumber);
    }
    
    /**
     * Converts the number to text so that both overloads end in the same write; the subclass
     * overrides both.
     */
    public int save(int meterNo)
    {
    	return save(Integer.toString(meterNo));
    }
    
    public int save(String meterNo)
    {
    	// Writes this record to meterNo plus ".mtd" and returns 0, whereas the subclass's save
    	// returns the new reference number.
    	IO.writeObject(this,new StringBuffer(String.valueOf(meterNo)).append(".mtd").toString());
    	return 0;
    }
    
    public String getGSMNumber()
    {
    	try
    	{
    		return get(GSMNumber).toString();
    	}catch (Exception e)
    	{
			return "-1";
		}
    }
    
    public void setMeterID(int meterID)
    {
        put(FeederConfiguration.meterID,Integer.toString(meterID));
    }
    
    public int getMeterID()
    {
    	try
    	{
    		// A missing or non-integer ID gives 1, so an ID of -1 is seen only when -1 was stored.
    		return Integer.parseInt(get(meterID).toString());
    	}catch (Exception e)
		{
			return 1;
		}
    }
    
    public void setIP(String ip)
    {
        put(FeederConfiguration.IP,ip);
    }
    
    public String getIP()
    {
    	try
    	{
    		return get(IP).toString();
    	}catch (Exception e)
    	{
			return "ERROR";
		}
    }
    
    public void setProductid(String productid)
    {
        put(FeederConfiguration.productid,productid);
    }
    
    public String getProductid()
    {
    	try
    	{
    		return get(productid).toString();
    	}catch (Exception e)
    	{
			return "ERROR";
		}
    }
    
//	----------------------------- Custom ----------------------------------------------

    public void putCustomData(Object key, Object value)
    {
    	try
    	{
    		// Hashtable rejects a null key or value with an exception, which is printed, and
    		// nothing is stored. Unlike the typed setters, the value keeps its own type.
    		super.put(key, value);
    	}catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    public Object getCustomData(Object key)
    {
    	try
    	{
    		// A null key throws and gives null, the same result as an absent key.
    		return (super.get(key));
    	}catch (Exception e)
    	{
			e.printStackTrace();
			return null;
		}
    }
    
}
