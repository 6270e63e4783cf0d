/*
 * Derives meter, instrument and lock settings for a product from its bootstrap property file, with
 * a Hashtable resource as a fallback. It also keeps scheduler tasks registered for shifts and
 * hours. The static initialiser gathers the IDs of custom meters that have parameters, and the
 * meter getters widen their parsed arrays for those meters. getNoOfMetersSupported stores the
 * original and widened lengths in static fields that getMeterGroup reads, which is why
 * getMeterGroup calls it first. Every reader goes through readData and parses text with getArray.
 */
package com.iss.ketan.util;

import com.iss.kam.util.scheduler.Application;
import com.iss.kam.util.scheduler.ScheduledTask;
import com.iss.kam.util.scheduler.task.DayTask;
import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Utils {
	/**
	 * Count of custom meters that have parameters; stays 0 when custom meters are unsupported.
	 */
	private static int customMeterLen=0;
	private static long customMeterIDs[] ;
	/**
	 * Array lengths before and after custom-meter widening, set by getNoOfMetersSupported; they
	 * stay -1 until it parses a string.
	 */
	private static int originalGoupLength=-1;
	private static int extendedGoupLength=-1;
	static
	{
	    try {
	        boolean customMeterSupported = SystemManager.getInstance().getCurrent().isCustomMeterSupported();
	        System.out.println(new StringBuffer( "Utils.enclosing_method()").append(customMeterSupported).toString());
	        if(customMeterSupported)
	        {
	            CustomerMeterUtil cmu = CustomerMeterUtil.getInstance();
	            Vector listOfMeters = cmu.getListOfMeters();
	            System.out.println(new StringBuffer( "Utils.enclosing_method()").append(listOfMeters).toString());
	            if(listOfMeters.size()!=0)
	            {
	                // Removes meters without parameters, and stepping i back re-checks the entry
	                // shifted into the freed slot. For [A,B,C] with B empty, B is removed and C is
	                // checked next at index 1.
	                for (int i = 0; i < listOfMeters.size(); i++) {
	                    String meterName =(String) listOfMeters.get(i);
                        Vector listOfParameters = cmu.getListOfParameters(meterName);
                        if(listOfParameters.size()==0)
                        {
                            listOfMeters.remove(i);
                            i--;
                        }
                    }
	                customMeterLen= listOfMeters.size();
	                customMeterIDs= new long[customMeterLen];
	                for (int i = 0; i < customMeterLen; i++) {
	                    // Each remaining meter's internal ID must parse as a long; a failure is
	                    // printed and ends the loop.
	                    customMeterIDs[i] = Long.parseLong(cmu.getInterIDOfMeter((String)listOfMeters.get(i)));
                    }
	            }
	        }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        KetanUtilities.printArray(customMeterIDs);
	}
	

	/**
	 * returns the no of meters supported
	 * 
	 * @param current
	 *                which class called this method
	 */
	public static int[] getNoOfMetersSupported(Class current,String product_id) {
		Object readData = readData(current,product_id, "noOfMetersSupported");
		if(readData instanceof String)
		{
		    // Parses a string such as 8,8,8 into int[]{8,8,8}. A Hashtable value or the {-1}
		    // fallback skips this and leaves the stored lengths unchanged.
		    readData=getArray((String)readData,false);
		    setOriginalGoupLength(Array.getLength(readData));
		    
		    if(customMeterLen>0)
		    {
		        // Holds customMeterLen-1 zeros, e.g. 3 custom meters give 2, which are combined in
		        // before the extended length is recorded.
		        int custommeter[] = new int[customMeterLen-1];
                readData=KetanUtilities.addArrayToArray(readData,custommeter);
		    }
	        setExtendedGoupLength(Array.getLength(readData));

		}
		KetanUtilities.printArray(readData);
		return (int[]) readData;
	}
	
	/**
	 * return the instuments supported ie. 2.x,10,5,20 etc
	 * @param current
	 */
	public static double[] getInstrumentsSupported(Class current,String product_id) {

		Object readData =readData(current,product_id, "instrumentsSupported");
		if(readData instanceof String)
		{
			readData = getArray((String)readData,true);
		}
        System.out.println(new StringBuffer( "Utils.getInstrumentsSupported()").append(customMeterLen).toString());

		// With custom meters, the last parsed instrument is removed and the custom meter IDs are
		// added as doubles. Otherwise the array goes through filterDoubleArray with 100.
		if(customMeterLen>0)
        {
		    readData=KetanUtilities.removeElementFromArray(readData,Array.getLength(readData)-1);
            double custommeter[] = new double[customMeterLen];
            for (int i = 0; i < custommeter.length; i++) {
                custommeter[i]=customMeterIDs[i];
            }
            readData=KetanUtilities.addArrayToArray(readData,custommeter);
        }
		else
		{
		    readData= KetanUtilities.filterDoubleArray((double[])readData,100);
		}
        System.out.println(new StringBuffer( "Utils.getInstrumentsSupported()new").append(customMeterLen).toString());
		KetanUtilities.printArray(readData);

		return (double[]) readData;
		
	}

	/**
	 * return no of meters supported per group, this returns
	 * 2D array
	 */
	public static int[][] getMeterGroup(Class current,String product_id) {
		Object readData =readData(current,product_id, "meterGroup");
		
		if(readData instanceof String)
		{
			readData = getArray((String)readData,false);
		}
		if(customMeterLen>0)
		{
		    // recomputes the original and extended group lengths
		    getNoOfMetersSupported(current,product_id);
            int  originalGoupLength2 = getOriginalGoupLength();
            int  extendedGoupLength2 = getExtendedGoupLength();
		     // diff is the widening plus one; original 3 and extended 5 give 3, and a result of 0
		     // becomes 1.
		     int diff=extendedGoupLength2-originalGoupLength2;
		     if(++diff==0) 
		        diff=1;
		     System.out.println(new StringBuffer( "Utils.gediff)").append(diff).append(" ").append(extendedGoupLength2).append("   extendedGoupLength2>> ").append(extendedGoupLength2).append(" originalGoupLength2 ").append(originalGoupLength2).toString());
		     int ans[]=new int[diff];
		         int temp[]=null;
		         if(readData instanceof int[][])
		         {
		             int a[][]=(int[][])readData;
		             int length = a.length;
                    temp =a[length-1];
		         }
		    // ans copies the first diff entries of the last group row and repeats that row's last
		    // value once it runs out. Row [4,2] with diff 3 gives [4,2,2], which is then added
		    // diff times.
		    for (int i = 0; i < ans.length; i++) {
		        try
		        {
		            ans[i]=temp[i];
		        }catch(Exception e){
		            ans[i]=temp[temp.length-1];
		        }
            }
		    for (int i = 0; i < ans.length; i++) {

                readData=KetanUtilities.addElementToArray(readData,ans);
            }

		    
		}
	     System.out.println("<Utils.getMeterGroup()>");
		KetanUtilities.printArray(readData);
		System.out.println("<Utils.getMeterGroup()>");
		return (int[][]) readData;
	}
	
	
	/**
	 * read property file from fall back sources
	 * 
	 * @param current
	 *                which class called this method
	 * @param key
	 *                what key to read
	 */
	private static Object readData(Class current, String product_id,
			String key) {
		try {
			// Builds a key carrying the product ID, e.g. buff with product 7 reads
			// meterconfig.buff7 from bootstrap7; -1 marks a missing or CRC-failed value.
			String key1 = new StringBuffer(key).append(product_id).toString();
			String readProperty = SystemManager.getInstance()
					.getUtilityManager().readProperty(
							new StringBuffer("bootstrap").append(product_id).toString(),
							"meterconfig", key1, "-1");
			System.out.println(new StringBuffer(key1).append("Utils.readData()").append(readProperty).toString());
			if (!readProperty.equals("-1")) {
				return readProperty;
			}
			// The fallback reads a Hashtable from img/<product_id>, resolved relative to the
			// caller's package, and looks up the plain key; the entry may be null.
			Hashtable ht = IO.readHashtable(current.getResource(new StringBuffer("img/").append(product_id).toString()));
			if (ht != null) {
				Object object = ht.get(key);
				return object;
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		// For keys other than isGSMEnabled and buff, a missing value also raises a dialog naming
		// the product.
		if(!key.equals("isGSMEnabled")&& !key.equals("buff"))
		{
System.out.println(new StringBuffer("Utils.readData()").append(key).toString());
		JOptionPane.showMessageDialog(null,new StringBuffer( "Please set the no of meters supported in  ").append(product_id).toString());
		}
		int arr[] = {-1};
		return arr;
	}

	// ensures the task for sift to be running
	// avoid duplications of tasks
	public static final void ensureShiftTask(Application task) {
		try {
			// Gives each shift i its own task, shift<i>, set to its end time times 1000.
			ShiftHolder[] sh = ShiftHolder.loadShiftSettings();
			int len = sh.length;
			for (int i = 0; i < len; i++) {
				String taskName = new StringBuffer("shift").append(i).toString();
				long time = sh[i].getEndTime() * 1000;
				try {
					if (ScheduledTask.isTaskAssigned(taskName)) {
						Hashtable ht = (Hashtable) ScheduledTask.getTaskInfo(taskName);
						// Keeps an assigned task whose stored time matches; a different time, or
						// any failure reading its settings, leads to a new assignment.
						if (((Hashtable) ht.get("ApplicationSettings")).get("time").equals(Long.toString(time))) {
							continue;
						}
					}
				} catch (Exception e) {
				}

				DayTask dt = new DayTask(time, taskName);
				Hashtable ht = new Hashtable();
				ht.put("time", Long.toString(time));
				ScheduledTask.assignApplication(task, ht, dt);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ensures the hourly tasks to be running
	// avoid duplications of tasks
	public static final void ensureHourlyTask(Application task) {
		try {
			for (int i = 0; i < 24; i++) {
				String taskName = new StringBuffer("hourly").append(i).toString();
				if (!ScheduledTask.isTaskAssigned(taskName)) {
					// Sets task hourly<i> i hours into the day in milliseconds, e.g. i=5 gives
					// 18000000. Existing hourly tasks are kept whatever their time.
					long time = i * 60 * 60 * 1000;
					DayTask dt = new DayTask(time, taskName);
					ScheduledTask.assignApplication(task, new Hashtable(), dt);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Object getArray(String input, boolean isDouble) {
		Object obj = null;
		try {
			input = input.trim();
			// Whitespace separates rows and commas separate values. 1,2 3,4 gives rows [1,2] and
			// [3,4] in an array started as int[0][0], while 5,10 gives a flat array. Empty input
			// gives an empty flat array.
			StringTokenizer st = new StringTokenizer(input);
			boolean isDoubleD = st.countTokens() > 1 ? true : false;
			if (isDoubleD) {
				obj = new int[0][0];
			} else if (isDouble) {
				obj = new double[0];
			} else {
				obj = new int[0];
			}
			while (st.hasMoreTokens()) {
				StringTokenizer st1 = new StringTokenizer(st.nextToken(), ",");
				Object temp = null;
				if (isDouble) {
					temp = new double[0];
				} else {
					temp = new int[0];
				}
				while (st1.hasMoreTokens()) {
					try {
						String tempStr = st1.nextToken();
						if (isDouble) {
							temp = KetanUtilities.addElementToDouble(
									(double[]) temp, Double.parseDouble(tempStr));
						} else {
							temp = KetanUtilities.addElementToInt((int[]) temp,
									Integer.parseInt(tempStr));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if (isDoubleD) {

					obj = KetanUtilities.addElementToArray(obj, temp);
				} else {
					obj = temp;
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(" -------------");
		return obj;
	}

	private static int[] getBuff(String text) {
		// Fixes slots 10 and 11 at 8224; the text fills slots from 0 two characters per slot, so
		// its length must be even.
		int buff[] = new int[12];
		buff[10] = 8224;
		buff[11] = 8224;
		char[] chars = text.toCharArray();
		int len = chars.length;
		for (int i = 0, j = 0; i < len; i += 2, j++) {
			// The first character of each pair is the low byte, e.g. AB gives 66*256+65 = 16961.
			buff[j] = chars[i + 1] * 256 + chars[i];
		}
		return buff;
	}

	public static int[] getLockBuff(Class current, String product_id) {

		Object readData = readData(current, product_id,"buff");
		// Packs only a string from the property file; a Hashtable value or the {-1} fallback is
		// returned as read.
		if(readData instanceof String)
		{
			readData= getBuff((String)readData);
		}
		return (int[]) readData;
	}

	public static boolean getIsGSMEnabled(Class current, String product_id) {
		Object obj = readData(current, product_id,"isGSMEnabled");
		// Only a Boolean value can give true; null or any other type gives false.
		if (obj == null) {
			return false;
		}
		try {
			return ((Boolean) obj).booleanValue();
		} catch (Exception e) {
			return false;
		}

	}
	/**
	 * These accessors hold the lengths shared between getNoOfMetersSupported and getMeterGroup.
	 */
	private static void setOriginalGoupLength(int originalGoupLength) {
        Utils.originalGoupLength = originalGoupLength;
    }
    
    private static int getOriginalGoupLength() {
        return originalGoupLength;
    }
    private static void setExtendedGoupLength(int extendedGoupLength) {
        Utils.extendedGoupLength = extendedGoupLength;
    }
    
    private static int getExtendedGoupLength() {
        return extendedGoupLength;
    }
}
