/*
 * Reads a date range day by day the same way DataProvider does, but FileSwapRead buffers rows into
 * blocks of swapSize rows and writes each full block to a temp file. data returns the list of
 * those files rather than the rows. dataS2PC wraps that list in a Swap2PlainConvertor whose size
 * is the row total from the same run. After the last day, any partly filled block is flushed as a
 * trimmed final file.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.DateValidation;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Vector;

public final class DataSwapProvider extends AbstractDataProvider {
   private int startsecond;
   private int counter = 0;
   /**
    * Sets the length of the row buffer, so each temp file holds at most this many rows. A new
    * value takes effect on the next data call.
    */
   private int swapSize = 100;
    private boolean toVector = false;
   private String noRecordStr = "No Record";
   
   public DataSwapProvider(boolean formatRequired) {
        super(formatRequired, false);
        swapSize = 100;        
    }
    
   public DataSwapProvider(boolean formatRequired, boolean isAlarmReport) {
        super(formatRequired, isAlarmReport);
        swapSize = 100;
    }
    
   public DataSwapProvider(boolean formatRequired, boolean isAlarmReport, int newSwapSize) {
        super(formatRequired, isAlarmReport);
        this.swapSize = newSwapSize;
    }
   
   public void setSwapSize(int newSwapSize) {
       this.swapSize = newSwapSize;
   }
   
   public int getSwapSize() {
       return swapSize;
   }
   
    public void setOutputToVector(boolean newValue) {
        this.toVector = newValue;
    }
   
   
   /**
    * data runs first, so getTotal already holds this run's count when it is captured for getSize.
    */
   public final Swap2PlainConvertor dataS2PC(Calendar sdate, Calendar edate, int interval, int meterList[], int item[]) {
       Vector data = data(sdate, edate, interval, meterList, item);
       int c = getTotal();
       Swap2PlainConvertor s = new Swap2PlainConvertor(data) {
           public int getSize() {
               return c;
           }
       };
       s.setSwapSize(swapSize);
       return s;
   }
    
   public final Vector data(Calendar sdate, Calendar edate, int interval, int meterList[], int item[]) {
        // A fresh buffer and FileSwapRead are created for each call, so separate calls share no
        // buffered rows.
        Object data[][] = new Object[swapSize][];
        Vector fileNameVector = new Vector();
        FileSwapRead fr = new FileSwapRead(data, fileNameVector, getFormatter(), meterList, item, toVector, getFileProvider());
        fr.setRawFormatter(this.getRawFormatter());
        fr.setNoRecordStr(noRecordStr);
        fr.interval = interval;
        int etdd = edate.get(Calendar.DAY_OF_MONTH);
        int etmm = edate.get(Calendar.MONTH);
        int etyyyy = edate.get(Calendar.YEAR);
        int stdd = sdate.get(Calendar.DAY_OF_MONTH);
        int stmm = sdate.get(Calendar.MONTH);
        int styyyy = sdate.get(Calendar.YEAR);
        stdd--;
        int ehh = edate.get(Calendar.HOUR_OF_DAY);
        int emi = edate.get(Calendar.MINUTE);
        int ess = edate.get(Calendar.SECOND);
        int shh = sdate.get(Calendar.HOUR_OF_DAY);
        int smi = sdate.get(Calendar.MINUTE);
        int sss = sdate.get(Calendar.SECOND);
        startsecond = (shh * 60 + smi) * 60 + sss;
        int endsecond = (ehh * 60 + emi) * 60 + ess;
        boolean isTODBased = isTODBased();

        // An end at or before the start time forces continuous reading, as in DataProvider.
        if (endsecond <= startsecond) isTODBased = false;
        boolean sc = true;        
System.out.println(styyyy+"  -  "+etyyyy+" -  "+stmm+" "+etmm+" "+(stdd+1)+" "+etdd+":"+shh+":"+ehh);

        while (sc) {
            stdd++;
            if (!DateValidation.validation(styyyy, stmm, stdd)) {
                if (stmm == 11) {
                    stmm = 0;
                    styyyy++;
                } else {
                    stmm++;
                }
                stdd = 1;
            }
            sc = (etyyyy) > styyyy || (etyyyy == styyyy && etmm > stmm) || (etyyyy == styyyy && etmm == stmm && etdd > stdd);
            try {
                fr.styyyy = styyyy;
                fr.stmm = stmm;
                fr.stdd = stdd;
                fr.endsecond = endsecond;
                fr.startsecond = startsecond;
                
                if(isTODBased) fr.dataRead();
                else {
                    // Days before the last one read to 86400, the end of the day. The returned
                    // value becomes the next day's start second.
                    fr.endsecond = sc ? 86400 : endsecond;
                    startsecond = fr.dataRead();
                }
                // fr.counter is cumulative over all days, not per day.
                fireNoOfRowsChanged(fr.counter);
            } catch (FileNotFoundException e) {
                
            } catch (Throwable e) {
               // On OutOfMemory, only the files already written are returned; rows still buffered
               // are not flushed. Any other failure moves on to the next day without updating
               // counter for it.
               if(e.toString().indexOf("OutOfMemory")>-1){
                  return fileNameVector;
               }
               continue;
            }
            
            counter = fr.counter;
        }
        // Writes the remaining buffered rows as the last block, cut to the filled length.
        if (fr.dataIndexCounter > 0) fr.writeDataToFile(true);
        System.gc();
        return fileNameVector;
    }
    
   public int getTotal()
   {
      return counter;      
   }
    
    /**
     * Handed to FileSwapRead only when the next data call creates it.
     */
    public void setNoRecordString(String s) {
        noRecordStr = s;
    }
   
}
