/*
 * Keeps the panel's saved caret position in step while keys are typed, and lets the up and down
 * arrow keys act like the panel's step buttons.
 */
package com.iss.ketan.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntervalKeyAdapter extends KeyAdapter
 {
  private final IntervalTxt panel;

  IntervalKeyAdapter(IntervalTxt panel)
   {
    this.panel = panel;
   }

  public void keyPressed(KeyEvent e)
   {
    // Saves the caret position into panel.s on both press and release, so the value stays current
    // whichever event comes last.
    panel.s=panel.interval.getCaretPosition();
   }

  public void keyReleased(KeyEvent e)
   {
    panel.s=panel.interval.getCaretPosition();

    if(e.getKeyCode()==e.VK_UP)
     {
      // The button handlers get null as their event, so they must not read the event.
      panel.upBtn_actionPerformed(null);
     }

    if(e.getKeyCode()==e.VK_DOWN)
     panel.downBtn_actionPerformed(null);
   }
 }
