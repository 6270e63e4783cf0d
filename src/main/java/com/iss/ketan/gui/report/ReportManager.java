package com.iss.ketan.gui.report;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Contract for report modules. AbstractReportManager.initAllReports creates them by class name, so
 * implementations need a public no-argument constructor.
 */
public interface ReportManager {
    
    public abstract String getReportVer();
    public abstract boolean isGUIBased();
    
    /**
     *  should be a static integer
     * indicating the current currentFeeder type
     *
     */
    
    public abstract int getReportType();
    
    public abstract JButton getJButton();
    
    /** 
     *
     * A component HERE IS TAKEN AS any generic component
     * This is only useful if the user wants to display the same on the window
     * if it is not null. the Component is GUI based.
     * 
     */ 
    
    public abstract Component getDisplayableComponent();
    
    /**
     * The two acceptCurrent overloads are separate entry points. Which one runs depends on the
     * static type of the argument.
     */
    public abstract void acceptCurrent(Class current);
    
    public abstract void acceptCurrent(CurrentIfc current);
    
    public abstract Object getAnyThing(Object anyThing);
    
    public abstract boolean closeAll(Object closeAndDispose);
    
}
