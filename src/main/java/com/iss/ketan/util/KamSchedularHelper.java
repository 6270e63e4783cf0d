package com.iss.ketan.util;

import com.iss.kam.util.scheduler.Application;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <br>
 * <b>Warning :</b> If the application uses this application
 * and expects a return from <code>doJob</code> method please
 * return something to prevent repeatition of the jobs,<br>
 * if you donot do so, the shceular may run the job agian.
 *
 * This class can be extended to do any job which can be defined
 * in <code>doJob</code> method and also is expected to write the current job
 * information in the status file specified by the KamScheduler whcih
 * in turn passes the status file to <code>doJob</code> method.
 */

public abstract class KamSchedularHelper implements com.iss.kam.util.scheduler.Application,Serializable
{
  private static Vector v; //0 Hashtable ,1 Long(time),2 _class
  private static boolean isProcessStarted = false;
  private boolean writeLog = true;
  private static final long serialVersionUID = 1421742759535786392L;

  static
  {
    try
    {
      v = (Vector)IO.readObject("queuedtasks.sets");    
    }catch(Exception e)
    {
      e.printStackTrace();
    }
    if(v == null)
    {
      v = new Vector();
    }
  }  

  /**
   * By default write log is on, which may create a file named "tasklog.txt".
   */
  public KamSchedularHelper()
  {
    
  }

    /**
   * Create a Schedular Helper object.
   * @param writeLog write log information to a file called
   * tasklog.txt.
   */
  public KamSchedularHelper(boolean writeLog)
  {
    setWriteLog(writeLog);
  }

  public void setWriteLog(boolean on)
  {
    this.writeLog = on;    
  }

  /**
   * The actul job to be done. Please use <code>appSettings.get("schedularStatus")
   * </code> to obtain the job completion and status file,
   * write that particular job detail into this file.If the job has been
   * completed you may remove its record from the file.
   * @param appSettings Application Settings loaded from [Application Name].iss
   * file and some internal settings specified before passing
   * the settings to <code>doJob</code> method.<br>
   * <br>   
   * @param current_time The time the job is to be done.
   * <br> 
   * <br>
   * <table border=1 align=center><tr><td> Following information will be added in <code>appSettings</code>.<br></td></tr>
   * <tr><td>className (Obtains the Class of the schedular= <code>getClass()</code>,useful when KSH used by another object</td></tr>
   * <tr><td> </tr>
   * </table>
   */
  public  synchronized Object performJob(Hashtable appSettings,long current_time)
  {
    startProcess(appSettings,current_time);
    return "E";
  }


  private   final synchronized void startProcess(Hashtable appSettings,long time)
  {

    System.out.println("current_time "+time);
    Object className = null;
    try{className = appSettings.get("className");}catch(Exception e){}
    if(className == null) className = this;
    synchronized(KamSchedularHelper.class)
    {
      v.add(new Object[]{appSettings,new Long(time),className});
      System.out.println(" v.size() "+v.size());
      if(isProcessStarted) return;

      isProcessStarted = true;
    }
    while(hasQueuedJob())
    try
    {
      Object[] obj = (Object[])v.remove(0);
      long current_time = ((Long)obj[1]).longValue();
      Hashtable ht = (Hashtable)obj[0];
      if(obj[2] instanceof String)
      {
        Class cl = Class.forName((String)obj[2]);
        Application app = (KamSchedularHelper)cl.newInstance();
        obj[2] = app;
      }
      KamSchedularHelper ksh = (KamSchedularHelper)obj[2];
      if(writeLog) writeLog(ht,current_time);
      System.out.println(" calling do job");
      ksh.doJob(ht,current_time);
      System.out.println(" finished ");

    } catch(Exception e)
      {
        e.printStackTrace();
      }
  }

  private static synchronized boolean hasQueuedJob()
  {
    if(!v.isEmpty()) return true;
    isProcessStarted = false;
    return false;
  }

  /**
   * This method is called by the schedular.
   * @param appSettings Application Settings loaded from
   *[Application Name].iss file.Don't alter the settings of this file. See <code>performJob (Hashtable)</code> for details.
   * @param currentTime The time the job is to be done.
   */

  public abstract Object doJob(Hashtable appSettings,long currentTime);
  

  private void writeLog(Hashtable appSettings,long time)
  {
    String fileName = "tasklog.txt";
    KetanUtilities.writeLog("-------------- started at="+KetanUtilities.getDateTimeStr(java.util.Calendar.getInstance()),fileName);
    KetanUtilities.writeLog("For Time="+KetanUtilities.getDateTimeStr(new MyCalendar(time))+",settings="+appSettings,fileName);    
    KetanUtilities.writeLog("_____________ ",fileName);
  }  
}
