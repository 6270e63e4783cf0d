/*
 * One-time schedule: a dd/MM/yyyy date spinner under the time field. getData returns the date and
 * the time as two Calendars. setGUI splits a OnceImpl's start time into the date for the spinner
 * and the time of day for the time field.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.gui.schedular.TimerInterface;
import com.iss.ketan.util.MyCalendar;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Once: a date and a time of day.
 */
public final class OncePanel extends TimePanel {

    private final JSpinner dateSp = SelectDurationPanel.dateSpinner("dd/MM/yyyy");

    public OncePanel() {
        super("Run the task once at:");
        JPanel p = new JPanel();
        p.add(new JLabel("on date:"));
        p.add(dateSp);
        add(p, BorderLayout.CENTER);
    }

    /** Same layout OnceImpl.setData reads: element 0 the date, element 1 the time. */
    public Object getData() {
        Calendar date = Calendar.getInstance();
        date.setTime((Date) dateSp.getValue());
        Vector v = new Vector();
        v.add(date);
        v.add(getTime());
        return v;
    }

    public boolean setGUI(TimerInterface ti) {
        boolean b = ti instanceof OnceImpl;
        if (b) {
            Calendar c = MyCalendar.setLongTime(((OnceImpl) ti).getStartTime());
            dateSp.setValue(c.getTime());
            // setTime takes milliseconds and divides by 1000, so seconds since midnight are
            // multiplied first; 14:30 gives 52200 s, then 52200000 ms, then back to 52200.
            setTime(MyCalendar.getSecondsForDay(c) * 1000);
        }
        return b;
    }
}
