package com.iss.ketan.util.bills;

import com.iss.kam.util.scheduler.task.MonthTask;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.io.Serializable;

/*
Utility class that provides methods to generate bill dates (i.e bill's begin, end, due dates)
*/

public class BillDatesGenerator
    implements Serializable {

    /**
     * Dates are epoch milliseconds; -1 for the commencement date, end date or bill day selects the
     * defaults set below.
     */
    private static final long serialVersionUID = 1421742778511286392L;

    /**
     *
     * @param commensementDate long
     * @param endBillDate long
     * @param freq int
     * @param billDate int
     * @return MyCalendar[]
     */
    public static MyCalendar[] getBillDate(long commensementDate,
                                           long endBillDate, int freq,
                                           int billDate) {

        //Get Current Date.
        long currentTime = System.currentTimeMillis();

        //if endBillDate > System Date return error.
        if (endBillDate > currentTime) {
            return null;
        }

        //if commencement Date > System Date return error.
        if (commensementDate > currentTime) {
            // A commencement date of -1 is always below the current time, so it passes this check
            // and is replaced just below.
            return null;
        }

        //if commensementDate == -1 then CurrentTime;
        if (commensementDate == -1) {
            commensementDate = currentTime;
        }
        int numDays = 1; //will be 1 when a initial end date exists.

        /*============if endBillDate == -1 then commencement date acts as initial end date*/
        if (endBillDate == -1) {
            endBillDate = commensementDate;
            numDays = 0; //will be 0 when a initial end date does not exist.
        }

        //'tempStart' is the billing period start
        // (i.e this starts from INITIAL_BILL_ENDDATE + numDays)
        MyCalendar tempStart = new MyCalendar(endBillDate);

        //increase the Initial endBillDate by 1 day plus 1 hour
        endBillDate = endBillDate + (25 * 60 * 60 * 1000);

        //if BillDate is -1 then the last day of the month is used
        if (billDate == -1) {
            billDate = MonthTask.LAST_DAY_OF_MONTH;
        }
        // endBillDate now holds the last end date plus 90,000,000 ms (25 × 60 × 60 × 1000, one day
        // and one hour), so the scheduled due date is searched from after the last bill end.
        MonthTask mt = new MonthTask(billDate, 10L, commensementDate, freq,
                                     "1");
        KetanUtilities.writeLog(new StringBuffer("endBillDate ").append(new
            MyCalendar(endBillDate)).append(" ").toString(), "temp.txt");
        /*mt.getScheduledTime(endBillDate) returns the due date*/
        long dueDate = mt.getScheduledTime(endBillDate);
        MyCalendar tempEnd = new MyCalendar(dueDate);

        //tempStart is the last bill end date
        tempStart.getTimeInMillis();

        //set endtime of the day to the bill end date.
        tempEnd.set(MyCalendar.HOUR_OF_DAY, 23);
        tempEnd.set(MyCalendar.MINUTE, 59);
        tempEnd.set(MyCalendar.SECOND, 59);

        /*If initial End date exists then BBD of the first Bill will be 1 day after INITIAL END DATE else same as comm date*/
        tempStart.add(MyCalendar.DATE, numDays);
        // The period starts at 00:00:01 on the start day, one day after the last end date when one
        // was given.
        tempStart.set(MyCalendar.HOUR_OF_DAY, 0);
        tempStart.set(MyCalendar.MINUTE, 0);
        tempStart.set(MyCalendar.SECOND, 1);

        // The due date is re-read after being moved to 23:59:59, so a period ending today gives
        // null until that time has passed.
        dueDate = tempEnd.getTimeInMillis();
        if (dueDate > currentTime) {
            return null;
        }

        // The bill date is the day after the period end and keeps its 23:59:59 time.
        MyCalendar billDateMC = new MyCalendar(dueDate);
        //next day to dueDate is actual billdate.
        billDateMC.add(MyCalendar.DATE, 1);
        System.out.println(new StringBuffer("tempStart ").append(tempStart).
                           toString());
        System.out.println(new StringBuffer("tempEnd ").append(tempEnd).
                           toString());
        System.out.println(new StringBuffer("billDateMC ").append(billDateMC).
                           toString());
        // The order is fixed for callers: period start, period end, bill date.
        return new MyCalendar[] {
            tempStart, tempEnd, billDateMC};
    }

}
