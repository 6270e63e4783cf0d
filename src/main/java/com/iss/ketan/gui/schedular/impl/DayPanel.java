package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.schedular.TimerInterface;

import java.util.Vector;

/**
 * Daily: the time of day.
 */
public final class DayPanel extends TimePanel {

    public DayPanel() {
        super("Run the task every day at:");
    }

    /** Same layout DayImpl.setData reads: element 0 is the time as a Calendar. */
    public Object getData() {
        Vector v = new Vector();
        v.add(getTime());
        return v;
    }

    public boolean setGUI(TimerInterface ti) {
        boolean b = ti instanceof DayImpl;
        if (b) {
            setTime(((DayImpl) ti).getStartTime());
        }
        return b;
    }
}
