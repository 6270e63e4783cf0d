/*
 * Monthly schedule: a check-box list of the months over barr, a day-of-month spinner from 1 to 31
 * and TimePanel's time field. setGUI copies a MonthImpl's months into barr and fills the time and
 * day; getData returns the checked indices, the time and the day in a Vector.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.schedular.TimerInterface;

import java.awt.BorderLayout;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Monthly: the months as check boxes, January first, the day of the month and the time of day.
 */
public final class MonthPanel extends TimePanel {

    private final boolean[] barr = new boolean[12];
    /**
     * DateFormatSymbols.getMonths has thirteen entries, the last an empty name for a thirteenth
     * month, so only the first 12 are listed.
     */
    private final JList monthList = ListProvider.getDefaultListCheckBoxInstance(
            Arrays.copyOf(new DateFormatSymbols().getMonths(), 12), barr);
    private final JSpinner daySp = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));

    public MonthPanel() {
        super("Run the task at:");
        JPanel p = new JPanel();
        p.add(new JLabel("on day of month:"));
        p.add(daySp);
        add(p, BorderLayout.SOUTH);
        add(new JScrollPane(monthList), BorderLayout.CENTER);
    }

    /** Same layout MonthImpl.setData reads: checked months (0 = January), the time, the day. */
    public Object getData() {
        Vector v = new Vector();
        v.add(monthList.getSelectedIndices());
        v.add(getTime());
        v.add(daySp.getValue());
        return v;
    }

    public boolean setGUI(TimerInterface ti) {
        boolean b = ti instanceof MonthImpl;
        // For any other kind of task an all-false array is copied in, which clears every tick.
        boolean[] months = b ? ((MonthImpl) ti).getMonths() : new boolean[12];
        System.arraycopy(months, 0, barr, 0, 12);
        if (b) {
            setTime(((MonthImpl) ti).getTime());
            // Math.max turns a stored day of 0 or less into 1, the spinner's minimum.
            daySp.setValue(Integer.valueOf(Math.max(1, ((MonthImpl) ti).getDateOfRun())));
        }
        monthList.repaint();
        return b;
    }
}
