/*
 * Reads per-meter day files line by line for data version 3, and hands every other version to the
 * parent class through the dataBaseversion check at the top of each public method. The calls run
 * in order: init sizes the per-item and per-meter arrays, openFiles opens one reader per meter for
 * the current day, getData is called per meter for each startsecond to match a line's "A" second
 * against it, and releaseMem closes the readers. The fields sint and eint are scratch positions
 * shared by getData and checkForCRC.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;
import java.util.zip.CRC32;

public abstract class AbstractFileReadVer2 extends AbstractFileReadVer1 {
    

    /**
     * Current line per meter. It is kept across calls while allow_next_read is false, so a line
     * that is ahead of startsecond is compared again on the next call.
     */
    private String[] stdata;
    private String[] itemStr;
    private int[] itemStrLen;
    /**
     * One reader per meter index. It is null when that day's file is absent or could not be
     * opened, and getData then reaches its NullPointerException branch.
     */
    private BufferedReader[] raf;
    /**
     * When true, the next getData call reads a fresh line. When false, the held line in stdata is
     * reused.
     */
    private boolean[] allow_next_read;
    private int sint=0, eint=0;
    /**
     * When true, lines containing "This" are skipped, and each matched line's checksum must pass,
     * or every item of that line becomes no_record.
     */
    private boolean checkForCRC = false;
    private final CRC32 crc = new CRC32();
    
    protected AbstractFileReadVer2(Formatter formatter, int[] meterList, int[] item, FileProvider fileProvider) {
        super(formatter, meterList, item, fileProvider);
    }
    
    /**
     * Builds one row fragment for this meter at startsecond and returns inner. On a match it adds
     * the time text (first meter only) and one value per item. Otherwise it returns putNoRecord,
     * or after skipping forward it retries itself. Example: for item 7 the key is "[7]", so the
     * line "... [7]12.5 ..." yields "12.5", which goes through applyRawFormatting and then
     * formatter.format.
     */
    public Vector getData(int meterno, Vector inner) {
        if (dataBaseversion != 3) return super.getData(meterno, inner);            
        boolean CRCMatched = true;
        try {            
            // A meter is marked finished by the NullPointerException branch, which covers a null
            // reader and the null line readLine returns at end of file.
            if (!continue_or_not[meterno])
                return putNoRecord(inner);
            
            if (allow_next_read[meterno]) {
                stdata[meterno] = raf[meterno].readLine();
                
                if (checkForCRC) {
                    if (stdata[meterno].indexOf("This") > -1) stdata[meterno] = raf[meterno].readLine();
                }
                
                // The second of day lies between 'A' and the next space. If either is missing,
                // seconds keeps its previous value.
                sint = stdata[meterno].indexOf('A', 0);
                eint = stdata[meterno].indexOf(' ', sint+1);
                if (sint != -1 && eint != -1)
                        seconds[meterno] = Integer.parseInt(stdata[meterno].substring(sint+1, eint));
            }                         
            // The line is consumed, so the next call reads a new one.
            if (seconds[meterno] == startsecond) {
                
                                                
                if (checkForCRC) CRCMatched = checkForCRC(stdata[meterno]);
                
                allow_next_read[meterno] = true;                    
                // The time text goes in at index 1 only while addornot is false. Setting it true
                // below keeps later meters in the same row from inserting it again.
                if (!addornot) {
                    sint = stdata[meterno].indexOf('B');
                    eint = stdata[meterno].indexOf(' ', sint+1);
                    String text = formatter.getTimeStr(stdata[meterno].substring(sint+1, eint), startsecond);
                    inner.add(1, text);                        
                }
                addornot = true;
                for (int i = 0; i < itemLen; i++) {
                    sint = stdata[meterno].indexOf(itemStr[i]);
                        
                        // The loop still runs over every item on a mismatch, so inner always gets
                        // exactly itemLen entries.
                        if (!CRCMatched) {
                            inner.addElement(no_record);
                            continue;
                        }
                        
                        // A missing key adds the raw no_record. A key with no following space adds
                        // the formatted no_record instead.
                        if (sint == -1) {
                            inner.addElement(no_record);
                            continue;
                        }
                        // Moves past the "[item]" key to the first character of the value. For
                        // example, "[12]" has length 4.
                        sint += itemStrLen[i];
                        eint = stdata[meterno].indexOf(' ', sint);
                        if (eint == -1 || sint == -1) inner.add(formatter.format(no_record, i, meterno));
                        else {                           
                            String val = stdata[meterno].substring(sint, eint);
                            val = applyRawFormatting(val, item[i], meterno);
                            inner.add(formatter.format(val, i, meterno));
                        }                            
                }
                return inner;
            } else if (startsecond > seconds[meterno]) {
                allow_next_read[meterno] = false;
                // Skips the lines before startsecond. The line it stops on is then handled as the
                // meter's current line for this startsecond.
                int how_much_wait = startsecond;
                int startSecInt = startsecond+interval;
                while (how_much_wait > seconds[meterno]) {
                    stdata[meterno] = raf[meterno].readLine();
                    sint = stdata[meterno].indexOf('A');
                    eint = stdata[meterno].indexOf(' ', sint + 1);
                    seconds[meterno] = Integer.parseInt(stdata[meterno].substring(sint + 1, eint));
                    if (startSecInt == seconds[meterno]) break;                        
                }
                return getData(meterno, inner);
            } else if (startsecond >= seconds[meterno]) {
      
            } else {
                // The line is ahead of startsecond. It is held unread and this meter reports no
                // record for now.
                allow_next_read[meterno] = false;
                return putNoRecord(inner);
            }
     
        } catch (StringIndexOutOfBoundsException ne) {
            // On a malformed line the meter stays active and the same line is kept. Whatever was
            // already added is returned.
            continue_or_not[meterno] = true;
            allow_next_read[meterno] = false;
        } catch (NullPointerException nulle) {
            continue_or_not[meterno] = false;
            return putNoRecord(inner);
        } catch (Exception e) {            
            return putNoRecord(inner);
            
        }
        return inner;
    }
    
    
    /**
     * Builds the search keys "[" + item + "]" and their lengths once, so getData can do plain
     * indexOf lookups. For example, item 12 gives "[12]" with length 4. It must run before
     * openFiles, which writes into raf and allow_next_read.
     */
    public boolean init() {
        if (dataBaseversion != 3) return super.init();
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
       
    /**
     * Opens each meter's file for stdd/stmm/styyyy and discards its first line, so getData starts
     * at the second line. Any failure leaves that reader null rather than stopping the other
     * meters.
     */
    public boolean openFiles() {
        if (dataBaseversion != 3) return super.openFiles();
        for (int i = 0; i < totalnoofmeters; i++) {
            allow_next_read[i] = true;
            try {
                File f = fileProvider.getFile(meterList[i], stdd, stmm, styyyy);
                if (f.isFile()) {
                    raf[i] = new BufferedReader(new FileReader(f));
                    raf[i].readLine();
                } else
                    raf[i] = null;
            } catch (Exception e) {
                raf[i] = null;
              
            }

        }
        return true;
    }
    
    // The value after "[-1]" must equal the CRC32 of the text before it, minus 5.
    private boolean checkForCRC(String row) {
        // The checksum covers the default-charset bytes of everything before "[-1]". The stored
        // number runs from just after that four-character marker to the next space. A missing
        // marker or missing space returns false. An unparsable number leaves fromFile at -1, and
        // the comparison still runs.
        try {
            sint = row.indexOf("[-1]");
            eint = row.indexOf(' ', sint);
            if (sint == -1 || eint == -1) return false;
            
            byte[] bytes = row.substring(0, sint).getBytes();
            long fromFile = -1;
            try {
                fromFile = Long.parseLong(row.substring(sint+4, eint));
            } catch (Exception ey) {
                ey.printStackTrace();
                ey = null;
            }
            int len = bytes.length;                        
            
            // The CRC32 object is shared across rows, so it must be reset before each line.
            crc.reset();
            crc.update(bytes);                       
            long calculatedCRC = crc.getValue() - 5;
            if (fromFile == calculatedCRC) return true;
            else return false;            

        } catch (Exception e) {
            e.printStackTrace();
            e = null;
        }
        return false;
    }    
    
    /**
     * Exceptions are caught per meter, so a failing close does not stop the remaining readers from
     * being closed.
     */
    public boolean releaseMem() {
        if (dataBaseversion != 3) return super.releaseMem();
        for (int i = 0; i < totalnoofmeters; i++) {            
            try {
                stdata[i] = null;
                if (raf[i] != null) raf[i].close();
                raf[i] = null;
                
            } catch (Exception e) {
                e = null;
            }
        }
        return true;
    }

    /**
     * For version 3, the start second is returned unchanged here.
     */
    protected int getIncrementedStartSecond() {
        if (dataBaseversion != 3) return super.getIncrementedStartSecond();
        return startsecond;
    }
}
