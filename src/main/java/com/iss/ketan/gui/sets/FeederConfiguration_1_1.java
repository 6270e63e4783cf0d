/*
 * Extends the meter record so that each record is filed under a reference number derived from its
 * port and meter ID, and moves the meter's data folder when that number changes. Both save
 * overloads route to saveNew, which computes the number with getLastNumber, stores it under the
 * reference key, renames data\<old> to data\<new> and writes <new>.mtd. The static loaders hide
 * the base ones and upgrade records stored as a plain FeederConfiguration or a Hashtable. update
 * renumbers records whose meter ID is -1 and rewrites the "feeder" table under the new keys. The
 * static flag useOldStyleRef switches numbering to one more than the largest feeder key.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class FeederConfiguration_1_1 extends FeederConfiguration
{
	private static final long serialVersionUID=3131645645824365464L;

	public FeederConfiguration_1_1()
    {
        super();  
    }
	
	public FeederConfiguration_1_1(Hashtable ht)
	{
		super(ht);
	}
	
	public int save(int meterNo)
    {
    	// Returns the reference number computed from port and meter ID rather than the argument,
    	// which is why update can pass -1.
    	return saveNew(meterNo);
    }
	
	public int save(String meterNo)
    {
    	try
    	{
    		// A string that is not an integer is printed and 0 is returned, and nothing is
    		// written.
    		return saveNew(Integer.parseInt(meterNo));
    	}catch (Exception e)
    	{
			e.printStackTrace();
		}
    	return 0;
    }
	
	public final int getMeterRef()
	{
		try
		{
			// Falls back to the meter ID when no reference number is stored yet or when the stored
			// one is not an integer.
			return Integer.parseInt(get(lastMeterRefNo).toString());
		}catch (Exception e)
		{
			return getMeterID();
		}
	}
	
	public void changeRefNo(int newRefNo)
	{
		put(FeederConfiguration.lastMeterRefNo,Integer.toString(newRefNo));
	}
    
    private int saveNew(int newRefNo)
    {
    	String fileName=null;
    	int oldRefNo=0;
    	try
    	{
    		// With no stored reference the exception is printed and oldRefNo stays 0, so the
    		// folder looked for is data\0.
    		fileName=get(FeederConfiguration.lastMeterRefNo).toString();
    		oldRefNo=Integer.parseInt(fileName);
    	}catch (Exception e)
    	{
    		 System.out.println(" 39e "+e);
		}
    	int refNo=getLastNumber();
    	fileName=Integer.toString(refNo);
    	put(FeederConfiguration.lastMeterRefNo,fileName);
		try
		{
	    	File oldFile=new File(new StringBuffer("data\\").append(oldRefNo).toString());
	    	File newFile =new File(new StringBuffer("data\\").append(refNo).toString());
	    	// Nothing moves when the number is unchanged or when the old folder does not exist. If
	    	// the rename fails, the contents are copied to the new path instead.
	    	if(oldRefNo != refNo && oldFile.exists())
			{
	    		if (!oldFile.renameTo(newFile))
	    		{
					KetanUtilities.copyFileOrFolder(oldFile,newFile);
	    		}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println(" oldRefNo "+oldRefNo+" refNo "+refNo);
    	// With port COM2 and meter ID 4 the file written is "2004.mtd".
    	fileName=new StringBuffer(String.valueOf(fileName)).append(".mtd").toString();
        IO.writeObject(this,fileName);
        return refNo;
    }
    
    /**
     * Static, so setOldStyleRef changes the numbering for every instance at once.
     */
    private static boolean useOldStyleRef=false;
    
    /**
     * Reference number is the port number times 1000 plus the meter id;
     * falls back to the old numbering if the port cannot be parsed.
     */
    public final int getLastNumber() 
    {
    	if(useOldStyleRef)
    	{
    		return getLastNumberOld();
    	}
    	else
    	{
    		try {
				// With no port stored, getPort returns "Com1". This matches "com" regardless of
				// case, so the result is 1000 plus the meter ID.
				String str = getPort();
				System.out.println("FeederConfiguration_1_1.getLastNumber()>port+"+str+" "+str.startsWith("COM"));
				int portNum = 0;
				// Port "COM3" with meter ID 5 gives 3*1000+5 = 3005. A port not starting with
				// "com" uses its last three characters, so one ending "502" with meter ID 7 gives
				// 502007. COM ports use all digits after "COM", so "COM12" gives 12.
				if(!str.toLowerCase().startsWith("com"))
				{
					// A non-COM port shorter than three characters, or one whose last three
					// characters are not all digits, throws here. The catch then falls back to the
					// old numbering.
					portNum = Integer.parseInt(str.substring(str.length()-3));
				}
				else
					portNum = Integer.parseInt(str.substring(3));
									
				portNum = portNum * 1000;
				portNum = portNum + getMeterID();
				return portNum;
				
			} catch (Exception e) {
				e.printStackTrace();
				return getLastNumberOld();
			}
    	}
    }
    
    /**
     * Returns one more than the largest integer key in the "feeder" table. For example, keys "3",
     * "12" and "x" give 13, and "x" is skipped. An empty table gives 1, and so does any failure to
     * read it.
     */
    private static final int getLastNumberOld() 
    {
        int lastNumber=1;
        try 
        {
            Hashtable ht=IO.readHashtable("feeder");
            Enumeration en=ht.keys();
            int tempNo=0;
            while(en.hasMoreElements())
            {
            	try
            	{
	                Object s1=en.nextElement();
	                int anum=Integer.parseInt(s1.toString());
	                if(anum > tempNo)
	                    tempNo=anum;
            	}
            	catch(Exception e1)
            	{
            		System.out.println(" e1 69 >"+e1);
            	}
            }
            tempNo++;
            lastNumber=tempNo;
        }catch (Exception e) 
        {
            System.out.println(" e 79>"+e);
        }
        System.out.println("lastNumber> "+lastNumber);
        return lastNumber;
    }
	
	public static void update() 
	{
		Hashtable ht=IO.readHashtable("feeder");
		Enumeration en=ht.keys();
		// "COM1" is used when the stored port settings cannot be read.
		String portName = "COM1"; 
		try 
		{
			portName = IO.readAny("port", "portsettings").toString();
		} catch (Exception ey){}
        while(en.hasMoreElements())
        {
        	String obj=en.nextElement().toString();
        	int meterRefNo=Integer.parseInt(obj);
        	// Resolves to this class's loader, so fc is always a FeederConfiguration_1_1 and
        	// fc.save below runs saveNew.
        	FeederConfiguration fc=getFeederConfiguration(meterRefNo);
        	System.out.println(meterRefNo+" fc -->"+IO.readObject(new  StringBuffer(String.valueOf(meterRefNo)).append(".mtd").toString()));
        	int meterID=fc.getMeterID();
        	// Only records that store a meter ID of -1 are renumbered; a missing ID reads as 1 and
        	// is left alone.
        	if(meterID == -1)
        	{
        		System.out.println(" fc "+fc);
        		// The old reference number becomes the meter ID, so record 7 on COM2 is saved as
        		// 2007.
        		fc.setMeterID(meterRefNo);
        		try
        		{
        			if(fc.getPort().equals("Not Set"))
        				fc.setPort(portName);
        		}catch (Exception e){}
        		int meterRef=fc.save(-1);
        		System.out.println(" Meter ID "+meterRefNo+" new meterRef "+meterRef);
        		// The feeder name moves from the old key to the returned number, and the table is
        		// written again after each renumbered record.
        		Object feederName=ht.get(obj);
        		ht.remove(obj);
        		ht.put(Integer.toString(meterRef),feederName);
        		IO.writeHashtable(ht,"feeder");
        		try
        		{
	        		File oldFolder=new File(new StringBuffer("data\\").append(meterRefNo).toString());
	        		File newFolder=new File(new StringBuffer("data\\").append(meterRef).toString());
	        		// The folder is moved only when the old path exists as a directory, and it is
	        		// copied if the rename fails.
	        		if(oldFolder.exists() && oldFolder.isDirectory())
	        		{
	        			if(!oldFolder.renameTo(newFolder))
	        				KetanUtilities.copyFileOrFolder(oldFolder,newFolder);
	        		}
        		}catch (Exception e)
				{
        			e.printStackTrace();
				}
        	}
        	
        }
    }
	
   
    /**
     * public static FeederConfiguration getFeederConfiguration(String meterRefNo)
     * @param meterRefNo
     */
    public static FeederConfiguration getFeederConfiguration(String meterRefNo)
    {
    	try
    	{
    		// Returns null for a string that is not an integer.
    		return getFeederConfiguration(Integer.parseInt(meterRefNo));
        }catch (Exception e) 
        {
			e.printStackTrace();
		}
    	return null;
    }
    
    public static FeederConfiguration getFeederConfiguration(int meterRefNo)
    {
        // The order of the instanceof checks matters, since every FeederConfiguration_1_1 is a
        // FeederConfiguration and both are Hashtables. A stored plain FeederConfiguration is
        // converted but not rewritten until it is saved. A raw Hashtable is converted and written
        // back at once.
        String fileName=new StringBuffer(String.valueOf(meterRefNo)).append(".mtd").toString();
        Object obj=IO.readObject(fileName);
        if(obj instanceof FeederConfiguration_1_1)
        	return (FeederConfiguration)obj;
        else if(obj instanceof FeederConfiguration)
        {
        	return new FeederConfiguration_1_1((Hashtable)obj);
        }
        else if(obj instanceof Hashtable)
        {
        	FeederConfiguration_1_1 fc=new FeederConfiguration_1_1((Hashtable)obj);
        	IO.writeObject(fc,fileName);
        	return fc;
        }
        return new FeederConfiguration_1_1();
    }    
    
    /**
     * public static double getMeterType(int meterRefNo)
     * @param meterRefNo
     */
    public static double getMeterType(int meterRefNo)
    {
        return getFeederConfiguration(meterRefNo).getMeterType();
    }
    
    /**
     * public static void setMeterType(int meterRefNo,double meterTypeDouble)
     * @param meterRefNo
     * @param meterTypeDouble
     */
    public static void setMeterType(int meterRefNo,double meterTypeDouble)
    {
        FeederConfiguration fc=getFeederConfiguration(meterRefNo);
        fc.setMeterType(meterTypeDouble);
        // save goes through saveNew, so the record is written under getLastNumber's value, which
        // can differ from meterRefNo.
        fc.save(meterRefNo);
    }
    
    /**
     * public static void setPort(int meterRefNo,String port)
     * @param meterRefNo
     * @param port
     */
    public static void setPort(int meterRefNo,String port)
    {
        FeederConfiguration fc=getFeederConfiguration(meterRefNo);
        fc.setPort(port);
        // Changing the port changes the reference number, so moving meter ID 4 from COM2 to COM3
        // writes 3004.mtd.
        fc.save(meterRefNo);
    }
    
    /**
     * public static String getPort(int meterRefNo)
     * return port | if any exception return default port Com1
     */
    public static String getPort(int meterRefNo)
    {
    	return getFeederConfiguration(meterRefNo).getPort();
    }
    
    /**
     * public static void setMeterType(int meterRefNo,String newPort)
     *
     */
    public static void setMeterType(int meterRefNo,String newPort)
    {
        FeederConfiguration fc=getFeederConfiguration(meterRefNo);
        fc.setPort(newPort);
        // Stores the string as the port and writes straight to meterRefNo's file, bypassing save,
        // so no renumbering or folder move happens.
        IO.writeObject(fc,new StringBuffer(String.valueOf(meterRefNo)).append(".mtd").toString());
    }
    
    /**
     * public static int countMeters(double meterGroup[])
     * 
     */
    public static int countMeters(double meterGroup[])
    {
    	try
    	{
    		// The first element is kept before clamping and reused if the result comes back empty.
    		// An empty array throws here and gives Integer.MAX_VALUE.
    		double b=meterGroup[0];
    		for(int i=0;i<meterGroup.length;i++)
    		{
    			
    			// Values above 99 are written back into the caller's own array as 100. So {5, 150,
    			// 200} becomes {5, 100, 100}, and 150 and 200 become equal before
    			// removeDuplicatesFromDoubleArray runs.
    			if(meterGroup[i]>99){
    				meterGroup[i]=100;
    				
    			}
    		}
    		meterGroup = KetanUtilities.removeDuplicatesFromDoubleArray(meterGroup);
    		if(meterGroup.length ==0){
    			meterGroup = new double[]{b};
    		}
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
	        Hashtable ht=IO.readHashtable("feeder");
	        System.out.println("FeederConfiguration_1_1.countMeters() "+ht);
	        Enumeration en=ht.keys();
	        while(en.hasMoreElements())
	        {
	            Object meterId=en.nextElement();
	            // Uses the base-class loader, which converts a raw Hashtable file into a plain
	            // FeederConfiguration and writes that back. A key that is not an integer ends the
	            // loop with Integer.MAX_VALUE.
	            double meterTypeFromFile=FeederConfiguration.getMeterType(Integer.parseInt(meterId.toString()));
	            System.out.println("FeederConfiguration_1_1.countMeters()"+meterTypeFromFile);
	            // Types above 100 compare as 100, so a stored 150 matches a requested 120; -1
	            // still counts for every type.
	            if(meterTypeFromFile > 100)
	            	meterTypeFromFile=100;
	            if(meterType > 100)
	            	meterType=100;
	            if(meterTypeFromFile==-1)//meter type not set: counted for every type
	            {
	                totMeter++;
	            }
	            else if(meterTypeFromFile==meterType)
	            {
	                totMeter++;
	            }
	        }
	        System.out.println("FeederConfiguration_1_1.countMeters()"+totMeter);
	        return totMeter;
	    }catch (Exception e)
    	{
            return Integer.MAX_VALUE;
    	}
    }

	public boolean equals(Object obj)
	{
		// Equality depends only on meter ID and port, whatever the other keys hold. Two records
		// with neither stored compare as ID 1 on "Com1" and are therefore equal.
		if(obj==null)
			return false;
		else if(!(obj instanceof FeederConfiguration_1_1))
			return false;
		FeederConfiguration_1_1 toCompare=(FeederConfiguration_1_1)obj;
		try
		{
			if(toCompare.getMeterID()==getMeterID() && toCompare.getPort().equals(getPort()))
				return true;
		}catch (Exception e)
		{
		}
		return false;
	}

	public static void setOldStyleRef(boolean b)
	{
		useOldStyleRef=b;
	}
	
	/**
	 * Held as an instance field rather than as a table entry, so key lookups and equals do not see
	 * it.
	 */
	private String tempFeederName=null;
	
	public void setTempFeederName(String tempFeederName) 
	{
		this.tempFeederName = tempFeederName;
	}

	public String getTempFeederName()
	{
		return tempFeederName;
	}
	
}
