package com.iss.ketan.gui.schedular;

/**
 * AllScheduleProvider implements the classes which are responsible to
 * provide ScheduleId based on report type and type of task.
 */
public interface AllSchedulesProvider {
  //--- These 2 information must be provided to Schedular.
  public String[] getReportTypes();

  /**
   * Task names. Schedular rejects a new name already in this list and shows a sorted copy.
   */
  public String[] getNames();

  //--- This is to get the model. On schedular, change in task name or scheduler
  // tab
  // may require this.
  public SchedularModel nameChanged(Object taskId, int selectedReportType);

  //--- This should isolate changes (in listener) by run sets-data for given name
  // for respective report type. return null if the changes should be
  //returned with no action.

  public Object[] apply(int selectedFrequencyItem, int selectedReportType,
      Object taskId, boolean writeAlso);

  /**
   * Schedular calls this only after checking that the name is not in getNames().
   */
  public void addTask(String name, int selectedReportType);

  /**
   * Schedular never calls this while only one task remains.
   */
  public void deleteTask(String name, int selectedReportType);

  //--- get button name for the associated strategy. if no configurable strategy
  // exits then just return ""
  public String getConfigureStr(Object taskId, int selectedReportType);

  //--- It will be called when user presses configure button on cat panel.
  public void showConfiguration(Object taskId, int selectedReportType);

  //--- this method should return the objId which can be used to get a
  // ReportInterface.
  public Object getReportName(Object taskId, int selectedReportType);

  //--- if create is true and objId is not found then create new one otherwise
  // return null.
  public ReportInterface getReportInterface(Object taskId, int report,
      boolean create);

}
