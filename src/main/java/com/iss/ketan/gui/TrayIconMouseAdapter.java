/*
 * Brings the main frame back to the front when the tray icon is clicked.
 */
package com.iss.ketan.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TrayIconMouseAdapter extends MouseAdapter
 {
  private final HomeFrameTemplate template;

  TrayIconMouseAdapter(HomeFrameTemplate template)
   {
    this.template = template;
   }

  public void mouseClicked(MouseEvent me)
   {
    template.frame.setVisible(true);
    template.frame.setVisible(true);
    template.frame.setVisible(true);

    // Setting NORMAL undoes a minimized state, which setVisible alone does not do, before the
    // frame is brought to the front.
    template.frame.setState(template.frame.NORMAL);
    template.frame.toFront();
   }
 }
