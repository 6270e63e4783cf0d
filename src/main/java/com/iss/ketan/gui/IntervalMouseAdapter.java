/*
 * Saves the caret position of the interval field into panel.s on each mouse press and release, so
 * the panel knows where the cursor was placed by a click.
 */
package com.iss.ketan.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class IntervalMouseAdapter extends MouseAdapter
 {
  private final IntervalTxt panel;

  IntervalMouseAdapter(IntervalTxt panel)
   {
    this.panel = panel;
   }

  public void mousePressed(MouseEvent e)
   {
    panel.s=panel.interval.getCaretPosition();
   }

  public void mouseReleased(MouseEvent e)
   {
    panel.s=panel.interval.getCaretPosition();
   }
 }
