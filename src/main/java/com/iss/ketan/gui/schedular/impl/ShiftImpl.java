/*
 * Runs a task at the end of chosen work shifts. The shift list is read from the file shift.sets on
 * each getNextDelay and setData call. isSelected marks chosen shifts by their index in that list.
 * getNextDelay finds the shift holding the current time, then returns the wait until the end of
 * the first chosen shift from there, wrapping past midnight when needed.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.report.SelectShiftDurationPanel;
import com.iss.ketan.gui.schedular.AbstractTimer;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

public class ShiftImpl extends AbstractTimer implements Serializable {

    private boolean[] isSelected;
    private static final long serialVersionUID = 1421746759513486392L;

    public void init() {

        start();
    }

    public int getNextDelay() {
        ShiftHolder[] sh = SelectShiftDurationPanel.loadShiftSettings(new File("shift.sets"));
        Calendar c = Calendar.getInstance();
        int sec = MyCalendar.getSecondsForDay(c);
        int len = sh.length;
        // With no selection, or with one sized for a different shift list, every shift counts as
        // chosen.
        if (isSelected == null) {
            boolean[] b = new boolean[len];
            for (int i = 0; i < len; i++) {
                b[i] = true;

            }
            isSelected = b;
        }
        if (isSelected.length != len) {
            boolean[] b = new boolean[len];
            for (int i = 0; i < len; i++) {
                b[i] = true;

            }
            isSelected = b;

        }
        ShiftHolder sh1 = ShiftHolder.getShift(sec, true);
        int delay = 0;
        int[] endSecs = new int[len];
        for (int i = 0; i < len; i++) {
            endSecs[i] = sh[i].getStartTime() + sh[i].getDuration();
        }
        // A negative index means the current time lies in no listed shift. The scan then starts at
        // the first shift, and a full day is added to its wait.
        int startPoint = KetanUtilities.search(sh, sh1);
        boolean hasStartPointNegative = false;
        if (startPoint < 0) {
            hasStartPointNegative = true;
            startPoint = 0;
        }

        for (int i = startPoint; i < len; i++) {
            if (isSelected[i]) {
                // Shift start and duration are in seconds, so the difference is converted to
                // milliseconds.
                int delay1 = (endSecs[i] - sec) * 1000;
                if (hasStartPointNegative)
                    return delay1 + 86400000;
                else
                    return delay1;
            }


        }
        // Chosen shifts before the current one end tomorrow, which is why 86400 seconds are added.
        for (int i = 0; i < startPoint; i++) {

            if (isSelected[i]) {
                return (endSecs[i] - sec + 86400) * 1000;
            }
        }
        // -1 is returned when no shift is chosen.
        return -1;

    }

    public void reset() {

    }

    public void setData(Object data) {
        int[] selectedArr = (int[]) ((Vector) data).elementAt(0);
        ShiftHolder[] sh = SelectShiftDurationPanel.loadShiftSettings(new File("shift.sets"));
        int max = sh.length;
        int len = selectedArr.length;
        isSelected = new boolean[max];

        // An index beyond the shift list throws here; the trace is printed, and any later indexes
        // are left unmarked.
        try {
            for (int i = 0; i < len; i++) {
                isSelected[selectedArr[i]] = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
        }
    }

    public boolean[] getShifts() {
        return isSelected;
    }

}
