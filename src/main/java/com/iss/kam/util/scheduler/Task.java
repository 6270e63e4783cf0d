/*
 * Base for scheduled jobs: subclasses give each run's time, the name and whether it runs at
 * start-up. The shared code runs the job stored under taskName in "tasks.sets", loading the named
 * application class by reflection and calling performJob on a low-priority thread. logLastTask
 * then records the time that ScheduledTask's missed-task check reads.
 */
package com.iss.kam.util.scheduler;

import com.iss.kam.util.SyncIO;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.TimerTask;

import javax.swing.JOptionPane;

public abstract class Task extends TimerTask implements Serializable
{   
	protected String taskName;
	private static final long serialVersionUID = 987987979797987L;
	private static int multiple_task_id=0;
    public abstract long getScheduledTime(long lastTaskTime);
    public abstract String getName();
	public abstract boolean isStartUpTask();
	/**
	 * Called by the timer; the start time becomes last_task_time before this run counts toward
	 * rescheduling.
	 */
	public void run()
	{
		long current_time=System.currentTimeMillis();
		if(!runTask(current_time))
		{
			JOptionPane.showMessageDialog(null,taskName+" can not be performed successfully");
		}
		if(ScheduledTask.setLastTaskTime(current_time))
		{
			System.out.println("running task ==>"+taskName);
			// multiple_task_id counts the runs of the tasks that share this time, one instance each.
			// It resets and reschedules only once it reaches multiple_task_size.
			if(++multiple_task_id<ScheduledTask.multiple_task_size)
			{
				return;
			}
			multiple_task_id=0;
			ScheduledTask.setNextScheduledTask();
		}
	}
    /**
     * Returns true once the job thread starts, not when the job succeeds; false only when the
     * table or this task's entry is missing. The class needs a no-arg constructor, errors inside
     * the job are only printed, and "className" is added to appSettings before the call.
     */
    public boolean runTask(long current_time)
	{
		Hashtable tasks=SyncIO.readHashtable("tasks.sets");
		if(tasks==null)
		{
			return false;
		}
		Object o=tasks.get(taskName);
		if(o==null)
		{
			return false;
		}
		final Hashtable taskSettings=(Hashtable)o;
		final String appClass=(String)taskSettings.get("ClassName");
		final Hashtable appSettings=(Hashtable)taskSettings.get("ApplicationSettings");
		final long current_time1=current_time;
		appSettings.put("className",appClass);
		System.out.println(" className "+appClass);
		try
		{
			Thread th=new Thread()
			{
				public void run()
				{
					try
					{
						Class cl=Class.forName(appClass);
						Application app=(Application)cl.newInstance();
						String messe=(String)app.performJob(appSettings,current_time1);
						logLastTask(messe);
						cl=null;
						app=null;
						messe=null;
					}
					catch(Throwable ef)
					{
						ef.printStackTrace();
						ef=null;
					}
				}
			};
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			e=null;
			return false;
		}
		return true;
	}
	/**
	 * Stores the time the job finished, not its scheduled time, as LastEventTime; messe is not
	 * used.
	 */
	public boolean logLastTask(String messe)
	{
		Hashtable ht=SyncIO.readHashtable("tasks.sets");
		if(ht==null)
		{
			JOptionPane.showMessageDialog(null,"Null hashtable ");
			ht=new Hashtable();
		}
		ht.put("LastTaskName",taskName);
		ht.put("LastEventTime",Long.toString(System.currentTimeMillis()));
		SyncIO.writeHashtable(ht,"tasks.sets");
		return true;
	}
}
