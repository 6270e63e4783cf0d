/*
 * Thread whose run calls WindowsTrayIcon.cleanUp to release the tray icon resources.
 */
package com.iss.ketan.gui;

import com.jeans.trayicon.WindowsTrayIcon;

class TrayCleanupThread extends Thread
 {
  private final HomeFrameTemplate template;

  TrayCleanupThread(HomeFrameTemplate template)
   {
    this.template = template;
   }

  public void run()
   {
    WindowsTrayIcon.cleanUp();
   }
 }
