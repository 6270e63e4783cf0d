/*
 * Reads plain-text per-meter day files line by line, one reader per meter, to fill the rows built
 * by the per-second loop in AbstractFileRead.dataRead. A line carries its second after 'A' and a
 * time text after 'B', and item values follow tokens such as "[3]" built by init. getData matches
 * the held line to startsecond and appends one value or no-record text per requested item. It sets
 * addornot so the caller keeps the row. For database versions 2 and 3, each line is checked
 * against a CRC32 value stored after "[-1]". init must run before openFiles, and releaseMem closes
 * the readers.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;
import java.util.zip.CRC32;

public abstract class AbstractFileReadVer0 extends AbstractFileRead {
	private String[] stdata;
	private String[] itemStr;
	private int[] itemStrLen;
	private BufferedReader[] raf;
	private boolean[] allow_next_read;

	private int sint = 0, eint = 0;

	/***
	 * 
	 * @param meterList
	 * @param item
	 * @param fileProvider
	 */
	protected AbstractFileReadVer0(Formatter formatter, int[] meterList, int[] item,
			FileProvider fileProvider) {
		super(formatter, meterList, item, fileProvider);
	}

	/***
	 * @see com.iss.ketan.util.basicdatap.AbstractFileRead#getData(int,
	 *      java.util.Vector)
	 */
	public Vector getData(int meterno, Vector inner) {
		// Files of versions 2 and 3 can carry a line containing "This", which is skipped before
		// parsing.
		checkForCRC = dataBaseversion == 2 || dataBaseversion == 3;
		boolean CRCMatched = true;
		try {
			if (!continue_or_not[meterno])
				return putNoRecord(inner);
			// A new line is read only once the previous one was used; otherwise the held line is
			// compared with the new startsecond. Example: with a line at second 120 and
			// startsecond 60, the meter reports no-record until startsecond reaches 120.
			if (allow_next_read[meterno]) {
				stdata[meterno] = raf[meterno].readLine();
				if(checkForCRC && stdata[meterno].indexOf("This") > -1)
					stdata[meterno] = raf[meterno].readLine();
				// If 'A' or the following space is missing, the meter's previous second is kept.
				sint = stdata[meterno].indexOf('A', 0);
				eint = stdata[meterno].indexOf(' ', sint + 1);
				if (sint != -1 && eint != -1)
					seconds[meterno] = Integer.parseInt(stdata[meterno]
							.substring(sint + 1, eint));
			}
			if (seconds[meterno] == startsecond) {
				// checkForCRC overwrites the shared sint and eint fields, so they are recomputed
				// below before use.
				if(checkForCRC)
					CRCMatched = checkForCRC(stdata[meterno]);
				allow_next_read[meterno] = true;
				// Only the first meter matching this second writes the time text, placed at index
				// 1 right after the date.
				if (!addornot) {
					sint = stdata[meterno].indexOf('B');
					eint = stdata[meterno].indexOf(' ', sint + 1);
					String text = formatter.getTimeStr(stdata[meterno]
							.substring(sint + 1, eint), startsecond);
					inner.add(1,text);
				}
				addornot = true;
				for (int i = 0; i < itemLen; i++) {
					// The value is the text after the item token up to the next space. Example:
					// "[3]12.5 " gives "12.5". It is raw-formatted by item id, then
					// display-formatted by its position i.
					sint = stdata[meterno].indexOf(itemStr[i]);
					if(!CRCMatched)
						inner.addElement(no_record);
					else if (sint == -1)
						inner.addElement(no_record);
					else {
						sint += itemStrLen[i];
						eint = stdata[meterno].indexOf(' ', sint);
						if (eint == -1 || sint == -1) {
							inner.add(formatter.format(no_record, i, meterno));
						} else {
							String val = stdata[meterno].substring(sint,
									eint);
							val = applyRawFormatting(val, item[i], meterno);							
							inner.add(formatter.format(
									val, i, meterno));
						}
					}
				}
				return inner;
			} else if (startsecond > seconds[meterno]) {
				allow_next_read[meterno] = false;
				// The line it stops on is then handled as the meter's current line for this second.
				int how_much_wait = startsecond;
				int startSecInt = startsecond + interval;
				do {
					if(how_much_wait <= seconds[meterno])
						return getData(meterno, inner);
					stdata[meterno] = raf[meterno].readLine();
					sint = stdata[meterno].indexOf('A');
					eint = stdata[meterno].indexOf(' ', sint + 1);
					seconds[meterno] = Integer.parseInt(stdata[meterno]
							.substring(sint + 1, eint));
				} while (startSecInt != seconds[meterno]);
				return getData(meterno, inner);
			} else if (startsecond < seconds[meterno]) {
				allow_next_read[meterno] = false;
				return putNoRecord(inner);
			}
			return inner;
		} catch (StringIndexOutOfBoundsException ne) {
			continue_or_not[meterno] = true;
			allow_next_read[meterno] = false;
			return inner;
		} catch (NullPointerException nulle) {
			continue_or_not[meterno] = false;
			return putNoRecord(inner);
		} catch (Exception e) {
			return putNoRecord(inner);
		}
	}

	public boolean init() {
		// Builds the item tokens and their lengths. Example: item 12 gives "[12]", of length 4.
		itemStr = new String[itemLen];
		itemStrLen = new int[itemLen];
		stdata = new String[totalnoofmeters];
		raf = new BufferedReader[totalnoofmeters];
		allow_next_read = new boolean[totalnoofmeters];
		StringBuffer sb = new StringBuffer(10);
		for (int i = 0; i < itemLen; i++) {
			sb.setLength(0);
			sb.append('[');
			sb.append(item[i]);
			sb.append(']');
			itemStr[i] = sb.toString();
			itemStrLen[i] = itemStr[i].length();
		}
		return true;
	}

	/***
	 * @see com.iss.ketan.util.basicdatap.AbstractFileRead#openFiles()
	 */
	public boolean openFiles() {
		// A missing or unopenable file leaves a null reader, which getData later turns into a
		// stopped meter.
		for (int i = 0; i < totalnoofmeters; i++) {
			allow_next_read[i] = true;
			try {
				File f = fileProvider.getFile(meterList[i], 
						stdd, stmm, styyyy);
				if (f.isFile())
					raf[i] = new BufferedReader(new 
							FileReader(f));
				else 
					raf[i] = null;
			} catch (Exception e) {
				raf[i] = null;
			}
		}
		return true;
	}
	
	private final CRC32 crc = new CRC32();
	private boolean checkForCRC = false;
	/**
	 * Computes CRC32 over the default-charset bytes of the line before "[-1]". The number after
	 * the marker must equal that value minus 5. A missing marker or space returns false.
	 */
	private boolean checkForCRC(String row)
	{
		try{
			sint = row.indexOf("[-1]");
			eint = row.indexOf(' ', sint);
			if(sint == -1 || eint == -1) return false;
			byte[] bb = row.substring(0, sint).getBytes();
			long fromFile = -1;
			try
			{
				fromFile = Long.parseLong(
						row.substring(sint + 4, eint));
			}
			catch(Exception ey){ey.printStackTrace();ey = null;}
			int len = bb.length;
			crc.reset();
			crc.update(bb, 0, len);
			long calculatedCRC =  crc.getValue() - 5;
			if( fromFile == calculatedCRC )
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			e = null;
		}
		return false;
	}
	
	/**
	 * @see com.iss.ketan.util.basicdatap.AbstractFileRead#releaseMem()
	 */
	public boolean releaseMem() {
		for (int i = 0; i < totalnoofmeters; i++) {
			try {
				stdata[i] = null;
				if (raf[i] != null)
					raf[i].close();
				raf[i] = null;
			} catch (Exception e) {
			}
		}
		return true;
	}

}
