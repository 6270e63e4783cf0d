package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.basicdatap.format.AdFormatter;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Template for reading one day of per-meter data files and merging them second by second into
 * report rows. dataRead drives the loop, and subclasses parse each meter's file.
 */
public abstract class AbstractFileRead {

	/**
	 * All the following variables are used by sub classes.
	 */
	protected String no_record = "No Record";
	boolean addornot;
	final boolean[] continue_or_not;
	final int[] seconds;
	private final int totalsize;
	int startsecond, styyyy, stmm, stdd, endsecond, interval;
	int[] meterList, item;
	/** sub class should not initialize it */
	final int totalnoofmeters, itemLen;
	final Formatter formatter;
	final FileProvider fileProvider;
	int dataBaseversion = -1;	

	/**
	 * Constructor function.
	 */
	protected AbstractFileRead(
			Formatter formatter,
			int[] meterList,
			int[] item, 
			FileProvider fileProvider) {
		this.formatter = formatter;
		this.meterList = meterList;
		this.item = item;	
		this.fileProvider = fileProvider;
		totalnoofmeters = meterList.length;
		itemLen = item.length;
		// Row size is the date cell, the time cell and one cell per meter per item. Example: 3
		// meters and 4 items give 14.
		totalsize = totalnoofmeters * itemLen + 2;
        continue_or_not = new boolean[totalnoofmeters];
		seconds = new int[totalnoofmeters];
		// AdFormatter receives the meter list and then the item list, once, at construction.
		if(formatter instanceof AdFormatter)
			((AdFormatter)formatter).basicConfig(getConfig());
	}

	

	
	protected final int dataRead() throws Exception{
		// The version comes from the first meter with a non-empty file. init runs again only when
		// the version changes; the start value of -1 makes the first call always run it.
		int newDataBaseversion = detectVersion();
		if(dataBaseversion != newDataBaseversion)
		{			
			dataBaseversion = newDataBaseversion;
			init();
		}
		// Each pass starts with every meter active and no second read.
		for (int i = 0; i < totalnoofmeters; i++) {
			continue_or_not[i] = true;
			seconds[i] = 0;
		}
		openFiles();

		String dateStr = formatter.getDateStr(stdd, stmm, styyyy);

		while (startsecond <= endsecond) {
			addornot = false;
			Vector inner = new Vector(totalsize);
			inner.addElement(dateStr);
			addornot = false;
			for (int i = 0; i < totalnoofmeters; i++)
				inner = getData(i, inner);
			// No meter had a record at startsecond. Starting from the first active meter's second,
			// any lower nonzero second from a later meter replaces it, and startsecond never moves
			// back. Example: seconds 120, 0 and 90 give 90. If the first active meter is at 0, the
			// result stays 0 and startsecond does not move.
			if (!addornot) {
				int reset = 0;
				for (int i = 0; i < totalnoofmeters; i++) {
					if (continue_or_not[i]) {
						reset = seconds[i];
						break;
					}
				}
				for (int i = 0; i < totalnoofmeters; i++) {
					if (continue_or_not[i]) {
						if(seconds[i] <= reset)
						{
							if(seconds[i] != 0)
								reset = seconds[i];
						}
					}
				}
				if (startsecond <= reset) {
					startsecond = reset;
				}
			} else {
				// A row missing cells is dropped, but time still advances by one interval.
				if (totalsize == inner.size())
					rowToBeAdded(inner);
				startsecond = getIncrementedStartSecond();
			}
			boolean exit = true;
			for (int i = 0; i < totalnoofmeters; i++) {
				if (continue_or_not[i]) {
					exit = false;
					break;
				}
			}
			// Every meter has finished, so the pass returns 0.
			if (exit) {
				startsecond = 0;
				releaseMem();
				return startsecond;
			}
		}
		releaseMem();
		// Returns the seconds past midnight that carry into the next day, otherwise 0. Example: a
		// loop ending at 86520 returns 120.
		startsecond = startsecond >= 60 * 60 * 24 ? startsecond - 60 * 60 * 24 : 0;
		return startsecond;
	}

	/**
	 * This method is used by subclass to add no record str to a Vector and
	 * return the value.
	 */
	final Vector putNoRecord(Vector v) {
		for (int i = 0; i < itemLen; i++) {
			v.add(no_record);
		}
		return v;
	}
	
	/**
	 * Only the first line of the first non-empty file is checked, and a line without a marker
	 * means version 0. An error on one meter moves on to the next meter.
	 */
	private final int detectVersion()
	{
		int version = 0;
		for(int i = 0; i < totalnoofmeters; i++)
		{
			try
			{
				File f = fileProvider.getFile(meterList[i], stdd, stmm, styyyy);
				if( f.isFile() && f.length() > 0)
				{
					RandomAccessFile rafTemp = new RandomAccessFile(f,"r");
					String s = rafTemp.readLine();
					if(s.indexOf("ver=1") > -1) {
						version = 1;
					}
					else if(s.indexOf("ver=2") > -1) {
						version = 2;
					}
					else if(s.indexOf("ver=3") > -1) {
						version = 3;
					}
					else {
						version = 0;
					}
					rafTemp.close();
					break;
				}
			}catch(Exception e){e = null;}
		}
		return version;
	}

	// Functions which are need to be implement by sub class

	/**
	 * init is call before calling openFiles() method. In this method subclass
	 * should initialize all instance,local and fields. Function should return
	 * true if successfull
	 * 
	 * @return boolean
	 */
	public abstract boolean init();

	/**
	 * openFiles() is call after init method. In this method subclass should
	 * open the file using property. Function should return true if successfull
	 * 
	 * @return boolean
	 */
	public abstract boolean openFiles();

	/**
	 * All subclass entire part of algo to check for a particular second in data
	 * file and retutn
	 * 
	 * @param meterno
	 *            int meterno
	 * @param innerData
	 *            java.util.Vector
	 * @return Vector which consist of elements to be used to make the
	 *         reportBusObj line
	 */
	public abstract java.util.Vector getData(int meterno,
			java.util.Vector innerData);

	/**
	 * Call at the end of the search,close all the resources this method should
	 * have to close.
	 * 
	 * @return boolean
	 */
	public abstract boolean releaseMem();

	/**
	 * Vector passed to this method as a passes complete row. This should be
	 * passed to some buffer.
	 * 
	 * @param row
	 *            Vector
	 */
	public abstract void rowToBeAdded(Vector row);

	protected void setNoRecordStr(String noRecordStr) {
		no_record = noRecordStr;
	}

	protected int getIncrementedStartSecond() {
		return (startsecond + interval);
	}
	
	private ArrayList getConfig()
	{
		ArrayList al = new ArrayList();
		al.add(meterList);
		al.add(item);
		return al;
	}

	private Formatter rawFormatter;
	public void setRawFormatter(Formatter p1Rawformatter) {
		rawFormatter = p1Rawformatter;
	}

	public Formatter getRawFormatter() {
		return rawFormatter;
	}
	
	protected String applyRawFormatting(String val, int item, int meterno) {
		// If the raw formatter throws, the value is returned unchanged.
		try
		{
			Formatter rawFormatter2 = getRawFormatter();
			if(rawFormatter2 != null)
				val = rawFormatter2.format(val, item, meterno);
		}
		catch(Exception e){}		
		return val;
	}
	
	protected double applyRawFormatting(double val, int item, int meterno) {
		try
		{
			Formatter rawFormatter2 = getRawFormatter();
			if(rawFormatter2 == null)
				return val;
			// The value goes through the string form and back; if parsing fails, the original
			// value is kept.
			String val1 = rawFormatter2.format(val, item, meterno, -1);
			return Double.parseDouble(val1);
		}
		catch(Exception e){}		
		return val;
	}
}
