/*
 * Panel that pairs a duration selector with a feeder and parameter selector, both sized 300 by
 * 150. apply returns the panel's one-element obj array only when feederPanel.valid() passes,
 * otherwise null. valid itself shows a message dialog for the empty list.
 */
package com.iss.ketan.gui.report;

import com.iss.ketan.gui.CustPanelInt;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.MyPoint;

import java.awt.Dimension;

import javax.swing.JPanel;

public class ReportConfigurationPanel extends JPanel   implements CustPanelInt{

    public final SelectDurationPanel durationPanel = new SelectDurationPanel();
    public final SelectFeederPanel feederPanel;

    private final Object obj[] = new Object[1];
    private final String title;

    public ReportConfigurationPanel(String title) {
        // Uses SelectFeederPanel's no-argument constructor, which includes the parameter list.
        this(new SelectFeederPanel(), title);
    }

    public ReportConfigurationPanel(SelectFeederPanel feederPanel,String title) {
        this.feederPanel = feederPanel;
        this.title = title;
        try {
            this.jbInit();
        } catch (Throwable e) {
            e.printStackTrace();
            new BapExceptionGUI(this, e);
        }
    }

    private void jbInit() throws Exception {
        Dimension dd = new Dimension(300, 150);
        feederPanel.setPreferredSize(dd);
        durationPanel.setPreferredSize(dd);
        add(this.durationPanel, null);
        add(this.feederPanel, null);
    }

    public Object[] apply() {
        if (feederPanel.valid()) {
            return obj;
        } else {
            return null;
        }
    }

    public void cancel() {

    }

    public MyPoint getPSize() {
        return new MyPoint(325, 325);
    }

    public String getTitle() {
        return this.title;
    }

    public void releaseMem() {

    }

    public boolean shouldDialogResizable() {
        return true;
    }
     public int getDialogType() {
        return 0;
    }

}
