/*
 * Swing ProgressMonitor adapted to ProgressInterface: both setTitle and setMessage write the note
 * line, and both popup delays are cut to 1 ms so it appears almost at once.
 */
package com.iss.ketan.export;

import java.awt.Component;

import javax.swing.ProgressMonitor;

/**
 * This class implements ProgressInterface.
 */
public class DefaultProgressMonitor  extends ProgressMonitor  implements ProgressInterface {

    public DefaultProgressMonitor(Component c, String message, String note, int min, int max) {
    	super(c, message, note, min, max);
    	setMillisToPopup(1);
    	setMillisToDecideToPopup(1);
    }

	public void setTitle(String s) {
		super.setNote(s);
	}

	public void setMessage(String s) {
		super.setNote(s);
	}

}
