/*
 * Sends the window-closing event to the given ActionListener, so closing the window runs the same
 * action as that listener.
 */
package com.iss.ketan.gui;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter
 {
  private final ActionListener al;
  private final HomeFrameTemplate template;

  WindowCloseAdapter(HomeFrameTemplate template, ActionListener al)
   {
    this.template = template;
    this.al = al;
   }

  public void windowClosing(WindowEvent ev)
   {
    // The listener gets a null event, so it has to work without reading event details.
    al.actionPerformed(null);
   }
 }
