/*
 * Collects every row for a date range into one Vector by running FileRead once per calendar day,
 * and reports the running row count after each day. When the range is time-of-day based, every day
 * reads the same start-to-end window. Otherwise the reading is continuous: middle days run to
 * 86400, the last day stops at the end second, and each day's start comes from the value dataRead
 * returns.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.DateValidation;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Vector;

public final class DataProvider extends AbstractDataProvider {
    protected int startsecond;
    private int counter = 0;

    public DataProvider(boolean formatRequired) {
        super(formatRequired, false);
    }

    public DataProvider(boolean formatRequired, boolean isAlarmReport) {
        super(formatRequired, isAlarmReport);
    }

    public final Vector data(Calendar sdate, Calendar edate, int interval, int meterList[], int item[]) {
        Vector data = new Vector(100, 50);
        FileRead fr = new FileRead(data, getFormatter(), meterList, item, getFileProvider());
        fr.interval = interval;
        int etdd = edate.get(Calendar.DAY_OF_MONTH);
        int etmm = edate.get(Calendar.MONTH);
        int etyyyy = edate.get(Calendar.YEAR);
        int stdd = sdate.get(Calendar.DAY_OF_MONTH);
        int stmm = sdate.get(Calendar.MONTH);
        int styyyy = sdate.get(Calendar.YEAR);
        // The day is decremented because the loop increments before reading. An invalid day rolls
        // to day 1 of the next month; for example, month 0 day 32 becomes month 1 day 1.
        stdd--;
        int ehh = edate.get(Calendar.HOUR_OF_DAY);
        int emi = edate.get(Calendar.MINUTE);
        int ess = edate.get(Calendar.SECOND);
        int shh = sdate.get(Calendar.HOUR_OF_DAY);
        int smi = sdate.get(Calendar.MINUTE);
        int sss = sdate.get(Calendar.SECOND);
        startsecond = (shh * 60 + smi) * 60 + sss;
        int endsecond = (ehh * 60 + emi) * 60 + ess;
        boolean sc = true;
        boolean isTODBased = isTODBased();

        // A window such as 22:00 to 02:00 cannot be repeated inside each day, so reading falls
        // back to continuous.
        if (endsecond <= startsecond) isTODBased = false;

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
            // This stays true while the day just set is before the end date. The end day therefore
            // runs with sc false and uses its real endsecond.
            sc = (etyyyy) > styyyy || (etyyyy == styyyy && etmm > stmm) || (etyyyy == styyyy && etmm == stmm && etdd > stdd);
            try {
                fr.styyyy = styyyy;
                fr.stmm = stmm;
                fr.stdd = stdd;
                fr.endsecond = endsecond;
                fr.startsecond = startsecond;
                
                if (isTODBased) fr.dataRead();
                else {
                    fr.endsecond = sc ? 86400 : endsecond;
                    startsecond = fr.dataRead();
                }
                // While nothing has been collected, the next day starts again at second 0.
                if (data.size() == 0) startsecond = 0;
                fireNoOfRowsChanged(data.size());
            } catch (FileNotFoundException e) {
            } catch (OutOfMemoryError oom) {
                firePropertychanged("OutOfMemoryError", "", Integer.toString(data.size()));
                break;
            } catch (Throwable e) {
                e = null;
            }
        }
        counter = data.size();
        return data;
    }

    public final int getTotal()
    {
        return counter;
    }
  
}
