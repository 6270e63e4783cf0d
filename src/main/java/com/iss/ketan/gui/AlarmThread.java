/*
 * Animates the tray icon on its own thread by cycling the frames in template.img at a fixed delay
 * until another thread clears template.alarming, then shows frame 0 again.
 */
package com.iss.ketan.gui;

class AlarmThread extends Thread
 {
  private final HomeFrameTemplate template;
  private final int intervalInMS;

  AlarmThread(HomeFrameTemplate template, int intervalInMS)
   {
    this.template = template;
    this.intervalInMS = intervalInMS;
   }

  public void run()
   {
    int i = 0;

    final int len = template.img.length;
    // The loop runs only while this flag stays true, so stopping the animation means setting it to
    // false from outside.
    template.alarming = true;
    while (template.alarming)
     {
      try
       {
        template.m_hIcon.setImage(template.img[i], 16, 16);
        Thread.sleep(intervalInMS);
       }
      catch (Exception e)
       {
        e.printStackTrace();
       }
      i++;
      if (i >= len)
       {
        // Wrapping goes to frame 1, not 0, so frame 0 appears only at the start: with three frames
        // the order is 0,1,2,1,2 and so on.
        i = (len > 1) ? 1 : 0;
       }
     }
    try
     {
      // Once the alarm stops, frame 0 is put back as the resting icon.
      template.m_hIcon.setImage(template.img[0], 16, 16);
     }
    catch (Exception e)
     {
     }
   }
 }
