package com.iss.ketan.gui.schedular;

import java.awt.Component;

/**
 * A SchedulerModel is the timer as well the gui for that particular scheduler.
 * It may also need to listen to the the change event if it exists.
 */
public interface SchedularModel {

  /**
   * Schedular adds this to the centre of its panel each time a model is set.
   */
  public Component getGUI(Object taskID);

  public String[] getItems();

  /**
   * Builds the timer for a frequency index, bound to the given report.
   */
  public AbstractTimer getAbstractTimer(int selectedIndex,
      ReportInterface rif);

  public Panels getPanels(int selectedIndex);

  /**
   * Called with the new index when the user changes frequency.
   */
  public void updatePanel(int item);

  public int getSelectedIndex();

}
