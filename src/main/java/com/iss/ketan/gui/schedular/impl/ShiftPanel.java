/*
 * Swing panel for ticking the shifts of a shift-based task. Its constructor reads shift names from
 * shift.sets and builds a check-box list over them. getData passes the ticked indexes to
 * ShiftImpl.setData in the first slot of a Vector. setGUI copies a ShiftImpl's saved selection
 * back into the flag array given to the list.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.report.SelectShiftDurationPanel;
import com.iss.ketan.gui.schedular.Panels;
import com.iss.ketan.gui.schedular.TimerInterface;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Rectangle;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public final class ShiftPanel extends Panels {

    private final JLabel jLabel1 = new JLabel();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    private final JLabel jLabel2 = new JLabel();
    /**
     * One flag per shift, in shift.sets order; it is passed to the list factory together with the
     * names.
     */
    private final boolean barr[];
    /**
     * Shift names, in the same order as barr.
     */
    private final String months[];
    private final JList shiftList;


    public ShiftPanel() {

        ShiftHolder[] sh = SelectShiftDurationPanel.loadShiftSettings(new File("shift.sets"));
        int len = sh.length;
        String[] sarr = new String[0];
        // Names are appended one at a time, with the array growing on each pass.
        for (int i = 0; i < len; i++) {
            sarr = (String[]) KetanUtilities.addElementToArray(sarr, sh[i].getName());
        }
        this.months = sarr;
        this.barr = new boolean[len];
        shiftList = ListProvider.getDefaultListCheckBoxInstance(months, barr);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jLabel1.setText("Select shift(s) you want this task to start:");
        jLabel1.setBounds(new Rectangle(9, 14, 232, 17));
        // Absolute layout, so the bounds set in this method decide where each component sits.
        this.setLayout(null);
        jLabel2.setText("Note:Task will run at the end of shift(s).");
        jLabel2.setBounds(new Rectangle(9, 173, 220, 17));
        jScrollPane1.setBounds(new Rectangle(9, 31, 259, 131));
        this.add(jScrollPane1, null);
        this.add(jLabel1, null);
        this.add(jLabel2, null);
        jScrollPane1.getViewport().add(shiftList, null);
    }

    public int[] getSelectedShifts() {
        // Indices follow shift.sets order, which ShiftImpl.setData relies on to mark its flags.
        return shiftList.getSelectedIndices();
    }

    public Object getData() {

        Vector v = new Vector();
        v.add(getSelectedShifts());
        return v;

    }

    private void reset() {
        int len = barr.length;
        for (int i = 0; i < len; i++) {
            barr[i] = false;

        }
    }


    /**
     * Clears every flag first, so a timer that is not a ShiftImpl leaves the list unticked.
     * Returns whether ti is a ShiftImpl.
     */
    public boolean setGUI(TimerInterface ti) {
        reset();
        boolean b = ti instanceof ShiftImpl;
        if (b) {
            ShiftImpl di = (ShiftImpl) ti;
            SelectShiftDurationPanel.loadShiftSettings(new File("shift.sets"));
            int len = barr.length;
            boolean[] b1 = di.getShifts();
            for (int i = 0; i < len; i++) {
                // If the saved selection is shorter than the current shift list, or null, the
                // access throws here and those flags stay cleared.
                try {
                    barr[i] = b1[i];
                } catch (Exception e) {
                }
            }
            return b;
        }
        return b;
    }
}
