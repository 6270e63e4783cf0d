/*
 * Hides the main frame whenever it is minimized, so it drops out of view instead of staying
 * minimized.
 */
package com.iss.ketan.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class IconifyWindowAdapter extends WindowAdapter
 {
  private final HomeFrameTemplate template;

  IconifyWindowAdapter(HomeFrameTemplate template)
   {
    this.template = template;
   }

  public void windowIconified(WindowEvent we)
   {
    template.frame.setVisible(false);
   }
 }
