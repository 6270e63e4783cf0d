package com.iss.ketan.gui.schedular;

import javax.swing.JPanel;

/**
 * This is an abstract class to show up scheduler dialog box.
 */
public abstract class Panels extends JPanel {

  public abstract Object getData();

  public abstract boolean setGUI(TimerInterface pf);

  /**
   * Returns true unless a subclass overrides it.
   */
  public boolean isAllowed() {
    return true;
  }
}
