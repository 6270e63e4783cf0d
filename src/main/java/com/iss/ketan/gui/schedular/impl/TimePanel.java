package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.HHMMTxt;
import com.iss.ketan.gui.schedular.Panels;
import com.iss.ketan.util.MyCalendar;

import java.awt.BorderLayout;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the frequency panels: the time of day the task runs, in hours and minutes, on top.
 */
abstract class TimePanel extends Panels {

    final HHMMTxt timeTxt = new HHMMTxt(0, 86399);

    TimePanel(String label) {
        setLayout(new BorderLayout());
        timeTxt.setOptions(true, true, false);
        JPanel top = new JPanel();
        top.add(new JLabel(label));
        top.add(timeTxt);
        add(top, BorderLayout.NORTH);
    }

    /** Today's Calendar at the time entered; the Impls keep only its time of day. */
    final Calendar getTime() {
        return MyCalendar.setSecondsForDay(timeTxt.getDuration());
    }

    final void setTime(int millis) {
        timeTxt.setDuration(millis / 1000);
    }
}
