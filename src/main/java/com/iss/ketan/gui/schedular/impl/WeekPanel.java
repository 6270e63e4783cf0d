package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.schedular.TimerInterface;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Weekly: the days of the week as check boxes, Sunday first, and the time of day.
 */
public final class WeekPanel extends TimePanel {

    private final boolean[] barr = new boolean[7];
    private final JList dayList = ListProvider.getDefaultListCheckBoxInstance(
            new String[] {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"}, barr);

    public WeekPanel() {
        super("Run the task at:");
        add(new JScrollPane(dayList), BorderLayout.CENTER);
    }

    /** Same layout WeekImpl.setData reads: element 0 the checked days (0 = Sunday), element 1 the time. */
    public Object getData() {
        Vector v = new Vector();
        v.add(dayList.getSelectedIndices());
        v.add(getTime());
        return v;
    }

    public boolean setGUI(TimerInterface ti) {
        boolean b = ti instanceof WeekImpl;
        boolean[] days = b ? ((WeekImpl) ti).getDays() : new boolean[7];
        System.arraycopy(days, 0, barr, 0, 7);
        if (b) {
            setTime(((WeekImpl) ti).getStartTime());
        }
        dayList.repaint();
        return b;
    }
}
