/*
 * Registers the NEPTUNE5250034 panel as a GUI-based report, version 1.1, opened from a button with
 * the img/tod.png icon.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Report manager whose button shows "TOD Report". Its displayable component is the NEPTUNE5250034
 * panel, and it reports type 1.
 */
public class Report5250034 extends AbstractReportManager
{
    protected static CurrentUtilStable current;

    public Report5250034()
    {
        super();
    }

    @Override
    public void acceptCurrent(com.iss.ketan.gui.sets.feeder.CurrentIfc current)
    {
        super.acceptCurrent(current);
    }

    public String getReportVer()
    {
        return "1.1";
    }

    public JButton getJButton()
    {
        return generateButton("img/tod.png", "TOD Report", ConstHolder.buttonDimension);
    }

    public Component getDisplayableComponent()
    {
        // Builds a new panel with an empty bill list on each call, so getLastBillInfo yields null
        // for every feeder. The rows then carry only the meter, the feeder and the two readings.
        return new NEPTUNE5250034(currentIfc, new java.util.ArrayList());
    }

    public boolean isGUIBased()
    {
        return true;
    }

    @Override
    public int getReportType()
    {
        return 1;
    }
}
