package com.iss.ketan.gui.schedular;

/**
 * AbstractTimer calls start() when a timer fires and uses getID() as the timer's ID.
 */
public interface ReportInterface {
  //------ Invoked by scheduler only --------

  /*
   * This should be called when time out for triggering event. It should write
   * the data into file and must be non-blocking.
   */
  public void start();

  public void updateParameter(Object obj);

  //--- if no configurable strategy exits then "" is tobe returned.
  public String getConfigureStr();

  public String getReportName();

  public Object getReportType();

  public boolean isReadyToWrite();

  //------ Used by Object to uniquely identify the object ----

  public Object getID();

  public void setID(Object id);
}
