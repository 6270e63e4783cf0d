/*
 * Reads a binary file layout when the detected database version is 1 and passes every call to the
 * text reader otherwise. A file is opened only if checkCRC accepts it. After the header line and a
 * fixed block, the file holds a table of 4-byte offsets indexed by second, each pointing to a
 * record. A record holds an item count, one slot byte per item, an 8-byte ASCII time and 4-byte
 * floats. getData seeks straight to startsecond's entry. An empty entry makes searchNextRec move
 * seconds to the next filled one, so dataRead can jump ahead.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

public abstract class AbstractFileReadVer1 extends
com.iss.ketan.util.basicdatap.AbstractFileReadVer0 {	

	
	private static final int noOfBytesInIndexRow = 4, 
					noOfBytesPerItem = 4;		
	private final int asciiTimeLength = 8;
	
	private int bytesMustBeSkip = 0;

	private RandomAccessFile[] raf;
	
	protected AbstractFileReadVer1(Formatter formatter, int[] meterList,
			int[] item, FileProvider fileProvider) {
		super(formatter, meterList, item, fileProvider);
	}

	/**
	 * Subclass entire part of algo to check for a particular second in
	 * data file and retutn
	 * 
	 * @param meterno
	 *            a int value
	 * @return a java.util.Vector value
	 *         com.iss.ketan.util.basicdatap.DataProvider#getData(int,
	 *         java.util.Vector)
	 */
	public Vector getData(int meterno, Vector inner) {
		if(dataBaseversion != 1)
			return super.getData(meterno, inner);
		try {
			RandomAccessFile copyRaf = raf[meterno];
			continue_or_not[meterno] = true;
			if(copyRaf == null)
			{
				continue_or_not[meterno] = false;
				return putNoRecord(inner);
			}
			
			// Example: with bytesMustBeSkip 100 and startsecond 30, the index entry is at 220. The
			// int stored there plus one is the record start.
			int pointer = bytesMustBeSkip + startsecond * noOfBytesInIndexRow ;
			int len = (int)copyRaf.length();
			copyRaf.seek(pointer);
			int filePointer = copyRaf.readInt() + 1;
			if(filePointer > len)
			{				
				copyRaf.close();
				raf[meterno] = null;
				continue_or_not[meterno] = false;
				return putNoRecord(inner);
			}

			copyRaf.seek(filePointer);
			// A stored offset of 0 or less, an item count of 0, or a byte before the record that
			// is not a newline all mean there is no record at this second.
			int maxNoOfItem = 
					filePointer <= 1 ? 0 : copyRaf.read();

			if (maxNoOfItem <= 0) {
				return searchNextRec(copyRaf, pointer, meterno, inner);
			}
			copyRaf.seek(filePointer - 1);
			if (copyRaf.read() != '\n') {
				return searchNextRec(copyRaf, pointer, meterno, inner);
			}
			if (!addornot) {
				// The time text follows the count byte and the slot bytes.
				copyRaf.seek(filePointer + maxNoOfItem + 1);
				byte[] dateBytes = new byte[asciiTimeLength];
				copyRaf.read(dateBytes);
				inner.add(1, new String(dateBytes));
			}
			addornot = true;
			for (int i = 0; i < itemLen; i++) {
				// Item ids at or above the count have no slot. A slot equal to ConstHolder.NO_DATA
				// also gives no-record.
				if (item[i] >= maxNoOfItem)
					inner.add(no_record);
				else {
					long itemIndexPointer = filePointer + item[i] + 1;
					copyRaf.seek(itemIndexPointer);
					int itemIndex = copyRaf.read();
					if (itemIndex == ConstHolder.NO_DATA) {
						inner.add(no_record);
					} else {
						// Example: a record start of 500, a count of 10 and slot 2 give 500 + 8 +
						// 8 + 10 + 1 = 527.
						long itemPointer = filePointer + itemIndex
								* noOfBytesPerItem + asciiTimeLength
								+ maxNoOfItem + 1;
						copyRaf.seek(itemPointer);
						double val = copyRaf.readFloat();
						val = applyRawFormatting(val, item[i], meterno);
						inner.add(formatter.format(val, i, meterno,itemIndex));
						
					}
				}
			}
		} catch (Throwable e) {
			continue_or_not[meterno] = false;
			return putNoRecord(inner);
		}
		return inner;
	}

	/**
	 * init is call before calling openFiles() method. In this method subclass
	 * should initialize all instance,local and fields. Function should return
	 * true if successfull
	 * 
	 * @return boolean
	 * @return a boolean value
	 */
	public boolean init() {
		if(dataBaseversion != 1)
			return super.init();
		raf = new RandomAccessFile[totalnoofmeters];
		return true;
	}

	/**
	 * openFiles() is call after init method. In this method subclass should
	 * open the file using property. Function should return true if successfull
	 * 
	 * @return boolean
	 * @return a boolean value
	 */
	@Override
	public boolean openFiles() {
		if(dataBaseversion != 1)
			return super.openFiles();
		for (int i = 0; i < totalnoofmeters; i++) {
			try {
				File f = fileProvider.getFile(meterList[i], stdd, stmm, styyyy);
				if (!f.isFile() || f.length() == 0)
					raf[i] = null;
				else
				{
					if(!checkCRC(f))
						raf[i] = null;
					else
					{
						raf[i] = new RandomAccessFile(f, "r");
						String s = raf[i].readLine();
						// bytesMustBeSkip is a single field. Each file opened overwrites it with
						// its own first-line byte length plus 57.
						bytesMustBeSkip = s.getBytes().length
								+ 56
								+ 1;
					}
				}
			} catch (Exception e) {
				raf[i] = null;
			}
		}
		return true;
	}

	/**
	 * Call at the end of the search,close all the resources this method should
	 * have to close.
	 * 
	 * @return boolean
	 * @return a boolean value
	 */
	@Override
	public boolean releaseMem() {
		if(dataBaseversion != 1)
			return super.releaseMem();
		for (int i = 0; i < totalnoofmeters; i++) {
			try {
				if (raf[i] != null)
					raf[i].close();
				raf[i] = null;
			} catch (Exception e) {
			}
		}
		return true;
	}
	
	/**
	 * A set first byte means the file is busy. The check polls up to 1000 times, waiting 50 ms
	 * each time and releasing this object's monitor while waiting, and gives up if the byte stays
	 * set. The last 4 bytes must hold the file length minus 4. Example: a 2000-byte file must end
	 * with 1996.
	 */
	private final boolean checkCRC(File f)
	{
		RandomAccessFile buf = null;
		try
		{
			buf = new RandomAccessFile(f,"r");
			
			boolean crc = false;
			if(buf.readBoolean())
			{
				synchronized (this) {
					int counter = 0;
					while(counter < 1000)
					{
						wait(50);
						counter++;
						buf.seek(0);
						if(!buf.readBoolean())
						{
							crc = true;
							break;
						}
					}
				}
				
				if(!crc)
				{
					buf.close();
					return crc;
				}
			}
			
			int len = (int)buf.length() - 4;		
			buf.seek(len);
			int crcValue = buf.readInt();
			buf.close();
			if(len == crcValue)
				return true;
			return false;
		}
		catch(Exception e)
		{
			try
			{
				buf.close();
			}
			catch(Exception ey)
			{
				ey = null;
			}
			return false;
		}
	}
	

	/**
	 * Reads the index entries after startsecond up to endsecond and finds the first nonzero byte.
	 * From there it reads ints until one is nonzero or endsecond is passed, and stores that second
	 * in seconds. Example: a first nonzero byte at buffer index 9, which lies in the entry for
	 * startsecond + 3, gives startsecond + 3.
	 */
	private final Vector searchNextRec(RandomAccessFile copyRaf, int pointer,
			int meterno, Vector inner) throws Exception {
		copyRaf.seek(pointer + 4);
		int tempSec = startsecond;
		int copyOfEndsecond = endsecond;
		int diff = (copyOfEndsecond - startsecond);
		if (diff > 0) {
			int len = diff * 4;
			byte[] b = new byte[len];
			int presentPoint = len, i = 0;
			copyRaf.read(b);
			for (i = 0; i < len; i++)
				if (b[i] != 0) {
					presentPoint = i;
					break;
				}
			presentPoint = presentPoint - 4;
			presentPoint = presentPoint / 4;
			tempSec = tempSec + presentPoint;
			copyRaf.seek(pointer + 4 + 4 * presentPoint);
		}
		int a = 0;
		while (a == 0) {
			a = copyRaf.readInt();
			if (++tempSec > copyOfEndsecond)
				break;
		}
		seconds[meterno] = tempSec;
		return putNoRecord(inner);
	}
	
	private static final String rStr = "r";
	private static final boolean DEBUG = false;
}
