/*
 * Runs persistent jobs on one java.util.Timer from a table in "tasks.sets". The table maps each
 * task name to its settings (the Task under "task", the application class name and settings) and
 * also holds LastEventTime and LastTaskName. The constructor replays slots missed since
 * LastEventTime, starts start-up tasks, then schedules the next slot on a background thread.
 * setNextScheduledTask schedules every task tied for the earliest time, and Task.run calls it
 * again after the last of them, so scheduling moves one slot at a time.
 */
package com.iss.kam.util.scheduler;

import com.iss.kam.util.ArrayFunctions;
import com.iss.kam.util.Converter;
import com.iss.kam.util.SyncIO;
import com.iss.ketan.util.IO;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

import javax.swing.JOptionPane;

public class ScheduledTask
{
	static long last_task_time;
	private static String lastTaskName;
	private static long current_time;
	private static Task[] nextScheduledTask;
	private static Timer timer=new Timer();
	public static boolean performMissedTask=true;
	public static boolean showPerformMissedTaskDialog=true;
	public static int multiple_task_size=0;
	public ScheduledTask()
	{
		if(hasMissedTask())
		{
			int a=0;
			if(showPerformMissedTaskDialog)
			{
				a=JOptionPane.showConfirmDialog(null,"Some Tasks could not be performed as scheduler was not running. Do you want to perform them now?");
			}
			// With the dialog off, a stays 0, which equals JOptionPane.YES_OPTION, so missed tasks
			// run without asking.
			if(a==JOptionPane.YES_OPTION)
			{
				performMissedTask();
			}
		}
		// Of the tasks getNextTask returns for Long.MAX_VALUE, only those reporting isStartUpTask
		// run, each on its own thread.
		final Task[] startUpTasks=getNextTask(Long.MAX_VALUE);
		if(startUpTasks!=null)
		{
			int startUpTasksLen=startUpTasks.length;
			for(int c=0;c<startUpTasksLen;c++)
			{
				final int i=c;
				Thread th=new Thread()
				{
					public void run()
					{
						if(startUpTasks[i].isStartUpTask())
						{
							startUpTasks[i].runTask(System.currentTimeMillis());
						}
					}
				};
				th.start();
			}
		}
		Thread th=new Thread()
		{
			public void run()
			{
				System.out.println("first last_task_time ==> "+Converter.getTimeInDDMMYYYHHMMSSFormat(last_task_time));
				setNextScheduledTask();
			}
		};
		th.setPriority(Thread.MIN_PRIORITY);
		th.start();
	}
	public static boolean setLastTaskTime(long last_task_time1)
	{
		last_task_time=last_task_time1;
		return true;
	}
	public static boolean assignApplication(Application app,Hashtable appSettings,Task task)
	{
		System.out.println(" ==> 66");
		Hashtable taskSettings=new Hashtable();
		taskSettings.put("ClassName",app.getClass().getName());
		taskSettings.put("ApplicationSettings",appSettings);
		return addNewScheduledTask(task,taskSettings);
	}
	public static boolean isTaskAssigned(String taskName)
	{
		Hashtable ht=SyncIO.readHashtable("tasks.sets");
		if(ht==null)
		{
			ht=new Hashtable();
		}
		Enumeration en=ht.keys();
		while(en.hasMoreElements())
		{
			Object o=en.nextElement();
			if(taskName.equals(o.toString()))
			{
				return true;
			}
		}
		return false;
	}
	public static Object getTaskInfo(String taskName)
	{
		Hashtable ht=SyncIO.readHashtable("tasks.sets");
		if(ht==null)
		{
			ht=new Hashtable();
		}
		try
		{
			return ht.get(taskName);
		}catch(Exception e){e.printStackTrace();e=null;}
		return null;
	}
	/**
	 * Synchronized: the constructor's thread and addNewScheduledTask run this at once at start-up,
	 * and both replace the shared timer and nextScheduledTask.
	 */
	public static synchronized void setNextScheduledTask()
	{
		System.out.println(" ==> 104");
		current_time=System.currentTimeMillis();
		System.out.println("setNextScheduledTask()  >> current_time ==> "+Converter.getTimeInDDMMYYYHHMMSSFormat(current_time));
		if(current_time==last_task_time)
		{
			current_time+=1;
			nextScheduledTask=getNextTask(current_time);
		}
		else
		{
			nextScheduledTask=getNextTask(current_time);
		}
		if(nextScheduledTask==null)
		{
			return;
		}
		long next_task_time=nextScheduledTask[0].getScheduledTime(current_time);
		// A next time not after the last run is looked up again from last_task_time+1. If it is
		// still not later, the group's first task is removed from the table and the search
		// restarts, so a task whose time never moves forward is dropped.
		if(next_task_time<=last_task_time)
		{
			nextScheduledTask=getNextTask(last_task_time+1);
			if(nextScheduledTask==null)
			{
				return;
			}
			next_task_time=nextScheduledTask[0].getScheduledTime(last_task_time);
			if(next_task_time<=last_task_time)
			{
				if(removeScheduledTask(nextScheduledTask[0].getName()))
				{
					setNextScheduledTask();
					return;
				}
			}
		}
		final int nextScheduledTask_len=nextScheduledTask.length;
		// Task.run waits for this many runs before rescheduling.
		multiple_task_size=nextScheduledTask_len;
		// A cancelled Timer accepts no new tasks, so a fresh one replaces it, and every tied task
		// goes on it for the same time.
		timer.cancel();
		timer=new Timer();
		for(int i=0;i<nextScheduledTask_len;i++)
		{
			System.out.println("next scheduling task at time ==> "+Converter.getTimeInDDMMYYYHHMMSSFormat(next_task_time)+" "+nextScheduledTask[i].getName());
			timer.schedule(nextScheduledTask[i],new Date(next_task_time));
		}
		System.out.println(" ==> 142");
	}
	public static boolean addNewScheduledTask(Task task,Hashtable taskInfo)
	{
		System.out.println(" ==> 145");
		Hashtable ht=SyncIO.readHashtable("tasks.sets");
		if(ht==null)
		{
			ht=new Hashtable();
		}
		String name=task.getName();
		System.out.println("adding new task "+name);
		taskInfo.put("task",task);
		// A new table gets the two bookkeeping entries that getScheduledTaskList subtracts from
		// its size and getLastTaskTime reads.
		if(ht.get("LastEventTime")==null)
		{
			ht.put("LastEventTime",Long.toString(System.currentTimeMillis()));
			ht.put("LastTaskName","NONAME");
		}
		ht.put(name,taskInfo);
		// Cancelling first discards whatever was pending on the old schedule before the table
		// changes.
		synchronized(ScheduledTask.class)
		{
			timer.cancel();
			timer=new Timer();
		}
		IO.writeHashtable(ht,"tasks.sets");
		setNextScheduledTask();
		System.out.println(" ==> 161");
		return true;
	}
	public static boolean removeScheduledTask(String taskName)
	{
		Hashtable ht=SyncIO.readHashtable("tasks.sets");
		if(ht==null)
		{
			return true;
		}
		ht.remove(taskName);
		synchronized(ScheduledTask.class)
		{
			timer.cancel();
			timer=new Timer();
		}
		SyncIO.writeHashtable(ht,"tasks.sets");
		setNextScheduledTask();
		return true;
	}
	/**
	 * Starts each task on its own thread with the missed time and returns true at once; p only
	 * numbers the log line.
	 */
	public boolean runMissedTask(final Task[] task,final long next_task_time,int p)
	{
		final int ff=p;
		int task_len=task.length;
		for(int c=0;c<task_len;c++)
		{
			final int i=c;
			Thread th=new Thread()
			{
				public void run()
				{
					task[i].runTask(next_task_time);
				}
			};
			th.start();
		}
		System.out.println("--> performed missed task at "+Converter.getTimeInDDMMYYYHHMMSSFormat(next_task_time)+"==>"+ff);
		return true;
	}
	/**
	 * Also sets the shared last_task_time and current_time that performMissedTask reads.
	 */
	private boolean hasMissedTask()
	{
		last_task_time=getLastTaskTime();
		current_time=System.currentTimeMillis();
		Task[] nextMissedTask=getNextTask(last_task_time);
		if(nextMissedTask==null)
		{
			return false;
		}
		long next_task_time=nextMissedTask[0].getScheduledTime(last_task_time);
		if(!performMissedTask)
		{
			return false;
		}
		if(current_time>=next_task_time)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	private void performMissedTask()
	{
		System.out.println("Perform Missed Task");
		Task[] nextTask=getNextTask(last_task_time);
		if(nextTask==null)
		{
			return;
		}
		long next_task_time=nextTask[0].getScheduledTime(last_task_time);
		int ff=0;
		// Replays each slot up to now, restarting the search 2000 ms past each one. If tasks
		// report slots at 1000 and 5000 and now is 6000, it runs 1000, searches from 3000, runs
		// 5000, then stops at the first slot after 6000.
		while(next_task_time<=current_time)
		{
			if(runMissedTask(nextTask,next_task_time,ff))
			{
				ff++;
				last_task_time=next_task_time+2000;
				nextTask=getNextTask(last_task_time);
				if(nextTask==null)
				{
					return;
				}
				next_task_time=nextTask[0].getScheduledTime(last_task_time);
			}
		}
	}
	/**
	 * Returns every task whose time for the given moment equals the minimum: times 500, 300, 300
	 * give tasks 1 and 2. Returns null when the table is missing or holds no tasks.
	 */
	private static Task[] getNextTask(long last_task_time)
	{
		Task[] tasks=getScheduledTaskList();
		if(tasks==null)
		{
			return null;
		}
		long nextEventTime=Long.MAX_VALUE;
		int[] taskid=new int[0];
		int tasklen=tasks.length;
		for(int i=0;i<tasklen;i++)
		{
			long sch_time=tasks[i].getScheduledTime(last_task_time);
			if(sch_time<nextEventTime)
			{
				nextEventTime=sch_time;
				taskid=new int[1];
				taskid[0]=i;
			}
			else if(sch_time==nextEventTime)
			{
				taskid=ArrayFunctions.appendIntArray(taskid,i);
			}
		}
		int taskid_len=taskid.length;
		Task[] scheduledTasks=new Task[taskid_len];
		for(int i=0;i<taskid_len;i++)
		{
			tasks[taskid[i]].getScheduledTime(last_task_time);
			scheduledTasks[i]=tasks[taskid[i]];
		}
		return scheduledTasks;
	}
	private static Task[] getScheduledTaskList()
	{
		Hashtable ht=SyncIO.readHashtable("tasks.sets");
		if(ht==null)
		{
			return null;
		}
		// the table also holds the LastEventTime and LastTaskName entries
		int tasklen=ht.size()-2;
		if(tasklen==0)
		{
			return null;
		}
		Task[] tasks=new Task[tasklen];
		Object[] taskDatas=ht.values().toArray();
		int taskDatas_len=taskDatas.length;
		int c=0;
		for(int i=0;i<taskDatas_len;i++)
		{
			try
			{
				// The two bookkeeping strings fail the Hashtable cast, and the catch skips them
				// without advancing c.
				tasks[c]=(Task)((Hashtable)taskDatas[i]).get("task");
				c++;
			}catch(Exception e){e=null;}
		}
		return tasks;
	}
	/**
	 * A nonzero cached value is returned, so the file is read only while it is 0; a missing table
	 * or unparsable value yields 0.
	 */
	public static long getLastTaskTime()
	{
		Hashtable ht;
		try
		{
			if(last_task_time!=0)
			{
				return last_task_time;
			}
			ht=SyncIO.readHashtable("tasks.sets");
			last_task_time=Long.parseLong((String)ht.get("LastEventTime"));
			lastTaskName=(String)ht.get("LastTaskName");
		}
		catch(Exception e)
		{
			e=null;
			last_task_time=0;
			lastTaskName="";
		}
		return last_task_time;
	}
}
