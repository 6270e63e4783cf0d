package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.gui.sets.FeederConfiguration_1_1;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class checks and gives information whether meter id is dupicate or not on a particular port.
 * If meter id is same and on same port it is duplicate.
 */
public class DuplicateVerifier
{
	/**
	 * Parallel arrays filled by loadData: meterIDList, meterRefArr and portArray share an index
	 * per feeder, and portArray holds an index into portNameArray.
	 */
	private String[] portNameArray;
	private int[] meterIDList;
	private int[] portArray;
	private int[] meterRefArr;

	/**
	 * Regarding  Meter Ref
	 * While editing a Meter we have some Meter Ref available
	 * So it is better to ignore Meter with that meterRef 
	 * else if try to compare with all the Meter including just edited Meter by the user we might get "is Duplicate" as result
	 * so correct approach is to ignore just edited Meter(s)
	 * MeterRef of Meter that need to be ignored should be set here and hence the default value of this variable is 
	 * Not a valid meterRef
	 */
	private int ignoreRef= -1;

	/**
	 * Stays -1 unless the last isIDDuplicate call found a clash; loadData resets it on every call.
	 */
	private int meterRefOfDuplicateMeter= -1;

	/**
	 * Constructor with Meter ref that should be ignored while duplicate verification
	 * @param ignoreRef
	 */
	public DuplicateVerifier(int ignoreRef)
	{
		this.ignoreRef= ignoreRef;
	}

	/**
	 * Default constructor
	 */
	public DuplicateVerifier()
	{
	}

	/**
	 * @param meterID
	 * @param port
	 * @return boolean stating whether the ID is Duplicate or Not
	 */
	public synchronized boolean isIDDuplicate(int meterID, String port)
	{
		// "." disables the IP filter, so feeders on every IP are compared.
		return isIDDuplicate(meterID, port, ".");
	}

	/**
	 * @param meterID
	 * @param port
	 * @param IP
	 * @return boolean stating whether the ID is Duplicate or Not
	 */
	public synchronized boolean isIDDuplicate(int meterID, String port, String IP)
	{
		// Reloads on every call so the check sees the current stored feeders and the previous
		// duplicate ref is cleared.
		loadData(IP);

		//checking if the port is there or not
		int portIndex= KetanUtilities.search(portNameArray, port);
		System.out.println("portIndex "+portIndex);
		KetanUtilities.printArray(portNameArray);
		System.out.println(" ------------");
		KetanUtilities.printArray(meterIDList);
		System.out.println(" ------------");
		KetanUtilities.printArray(portArray);
		System.out.println(" ------------");

		// If no loaded feeder uses this port, no meter can clash on it.
		if (portIndex== -1)
		{
			return false;
		}
		else
		{
			for (int i= 0, len= meterIDList.length; i< len; i++)
			{
				// The first match wins and its meter ref is kept for getMeterRefOfDuplicateMeter.
				if (meterID== meterIDList[i]&& portIndex== portArray[i])
				{
					setMeterRefOfDuplicateMeter(meterRefArr[i]);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Loads meter ids, meter refs and ports of all stored feeders, optionally filtered by IP
	 */
	private final void loadData(String IP)
	{
		// Arrays are replaced, not appended to, so repeated calls do not accumulate feeders.
		portArray= new int[0];
		portNameArray= new String[0];
		meterIDList= new int[0];
		meterRefArr= new int[0];
		setMeterRefOfDuplicateMeter(-1); // initial
		try
		{//loading all the available feeders
			Hashtable ht= IO.readHashtable("feeder");
			System.out.println(" feeder "+ht);
			for (Enumeration en= ht.keys(); en.hasMoreElements();)
			{
				// Keys of the "feeder" table are meter refs stored as strings. The writer stores
				// feeder names as the values.
				int meterRef= Integer.parseInt(en.nextElement().toString());
				if (ignoreRef== meterRef)
				{
					continue; //skipping the one, refered by in the IDDuplicate method call
				}
				FeederConfiguration_1_1 fci= (FeederConfiguration_1_1) FeederConfiguration_1_1.getFeederConfiguration(meterRef);
				// Skips feeders on another IP unless IP is ".".
				if (!IP.equals(".")&& !fci.getIP().equals(IP))
				{
					continue;
				}
				meterIDList= KetanUtilities.addElementToInt(meterIDList, fci.getMeterID());
				meterRefArr= KetanUtilities.addElementToInt(meterRefArr, meterRef);
				// Must follow the two appends above so all three arrays stay aligned by index.
				updatePortArray(fci);
			}
		}
		catch (Exception e)
		{
			// On failure the arrays keep whatever was loaded before the exception, so the check
			// runs on partial data.
			e.printStackTrace();
		}
	}

	/**
	 * Updates the Port Array and Port Index for current load of meter data
	 * @param fci
	 */
	private void updatePortArray(FeederConfiguration_1_1 fci)
	{
		System.out.println("fci "+fci);
		String port= fci.getPort();
		int index= KetanUtilities.search(portNameArray, port);
		if (index== -1) //meaning => the name is not yet available
		{
			portNameArray= (String[])KetanUtilities.addElementToArray(portNameArray, port);
			// Example: ports COM1, COM2, COM1 give portNameArray [COM1, COM2] and portArray [0, 1,
			// 0].
			portArray= KetanUtilities.addElementToInt(portArray, portNameArray.length- 1); //index of the recently added port
		}
		else //meaning the name is already available
			portArray= KetanUtilities.addElementToInt(portArray, index);
	}

	/**
	 * @param meterRefOfDuplicateMeter The meterRefOfDuplicateMeter to set.
	 */
	public void setMeterRefOfDuplicateMeter(int meterRefOfDuplicateMeter)
	{
		this.meterRefOfDuplicateMeter= meterRefOfDuplicateMeter;
	}

	/**
	 * @return Returns the meterRefOfDuplicateMeter.
	 */
	public int getMeterRefOfDuplicateMeter()
	{
		return meterRefOfDuplicateMeter;
	}

}
