/*
 * Keeps one shared borderless window with a pink status label that the tab panels set and show
 * while a meter command is pending. The constructor must run first, since it creates the window
 * and records the owning dialog.
 */
package com.iss.kam.ui.meterconfigs;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/** Shows a window to display the current status of the Process */

public class StatusWindow {

  public static final JLabel label = new JLabel();
  public static JWindow win = new JWindow();
  private static JDialog jd;

  public StatusWindow(JDialog jd) {

    StatusWindow.jd = jd;
    win = null;
    win = new JWindow(jd);
    // Sized like the dialog and placed at its top-left corner, the label covers the whole dialog
    // while shown.
    label.setPreferredSize(jd.getSize());
    win.getContentPane().add(label, BorderLayout.CENTER);
    label.setOpaque(true);
    label.setBackground(Color.pink);
    label.setForeground(Color.white);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    win.pack();
    win.toFront();
  }

  public static void setWindowVisible(boolean b) {
    if (b)
      win.setLocation(jd.getLocationOnScreen());
    
    win.setVisible(b);
  }

}
