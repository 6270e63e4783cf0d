/*
 * Static registry of running timers: startAllTimers stops the registered ones, then loads the
 * timers stored in task.sets, initialises each one and registers it. stopAllTimers stops and
 * forgets them.
 */
package com.iss.ketan.gui.schedular;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.util.Enumeration;
import java.util.Hashtable;

public class ScheduleInvoker{

	private static TimerInterface[] timers = new TimerInterface[0];

	private ScheduleInvoker(){}

	public static void startAllTimers(){
		try{
			stopAllTimers();
			Hashtable hash = IO.readHashtable("task.sets");
			Enumeration en = hash.keys();


			while(en.hasMoreElements()){
				TimerInterface timer = (TimerInterface)hash.get(en.nextElement());
				System.out.println(new StringBuffer("timer ").append(timer));
				// An exception ends the loop, and the timers registered before it stay in the
				// array.
				timer.init();
				timers = (TimerInterface[])KetanUtilities.addElementToArray(timers,timer);
			}

		}catch(Exception e){
			e.printStackTrace();
			e = null;
		}
	}

	public static void stopAllTimers(){
		try{
			int len = timers.length;
			for(int i=0;i<len;i++){
				timers[i].stop();
				timers[i] = null;
			}
			timers = new TimerInterface[0];
		}catch(Exception e){
			e.printStackTrace();
			e = null;
		}
	}
}
