/*
 * A dialog that can move itself to the middle of the screen, based on its current size.
 */
package com.iss.kam.ui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class CenteredDialog extends JDialog{
	public void setLocationAtCenter(){
		Dimension d = getSize();
		Toolkit tl = Toolkit.getDefaultToolkit();
		Dimension scrdim=tl.getScreenSize();
		// Uses the size the dialog has now, so call this after sizing it; for example, a 1920 by
		// 1080 screen and a 400 by 300 dialog give 760, 390.
		setLocation(((scrdim.width-d.width)/2),((scrdim.height-d.height)/2));
	}
}
