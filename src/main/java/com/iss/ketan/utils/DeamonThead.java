package com.iss.ketan.utils;

import com.iss.ketan.rmi.technicians.Technician;

import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * This is abstract class from where day to day task can be extended.
 * A background thread calls processTask(null) at uniform
 * intervals given by getDelay().
 */
public abstract class DeamonThead extends Technician implements DeamonTheadIfc
{
	//one minute
	private int delay=1000*60;
    protected Thread th;
    private boolean isStopped=false;
    static final Logger logger = Logger.getLogger(DeamonThead.class);
    
     
     public void init()
     {   
     	logger.info(new StringBuffer().append("In init stage:").append(this.getClass().getName()).toString());
     	configureThread();
     }
     
     public void configureThread()
     {
     	startThread();	 	
     }
     
     public void startThread()
     {
   	 	th =new Thread()
    	{
    		// run is synchronized on this thread object, which is th, so th.wait holds the
    		// monitor.
    		public synchronized void run()
	    	{
    			int ln=0;
    			ln=calculateStartTime(getDelay());    				
    				try
    	    		{
    	    			logger.info(new StringBuffer().append("Waiting for ").append(ln).toString());
    	    			// Waits to the next boundary; the loop then waits again, so the first task
    	    			// runs one interval later.
    	    			th.wait(ln);
    	    		}catch(InterruptedException exp)
    	    		{
    	    				exp.printStackTrace();
    	    		}
    				while(!isStopped)
			    	{
    	    			try
    	    			{
    	    				ln=calculateStartTime(getDelay());    				
    	    				logger.info(new StringBuffer().append("Waiting for ").append(ln).toString());
	    	    			synchronized(th)
	    	    			{
	    	    				th.wait(ln);
	    	    			}
	    	    			processTask(null);	    	    			
	    	    		}
	    	    		catch(InterruptedException exp)
	    	    		{
	    	    			logger.warn(exp,exp);
	    	    			// Interrupt ends the loop; any other exception is logged and the loop
	    	    			// continues.
	    	    			break;
	    	    		}
	    	    		catch(Exception exp)
	    	    		{
	    	    			logger.warn(exp,exp);
	    	    		}
			    }
	    	}
    	};	
    	th.start();
     }

	public boolean isAlive()
	{
		return !isStopped;
	}

	 public void stop()
	 {
	 	isStopped=true;
      	if(th!=null)
      	{
      		th.interrupt();
      	}
	 }
	 
/**
 * Sets the interval in miliseconds between two runs of the task.
 */
	    public void setDelay(int Miliseconds)
    {
    	delay=Miliseconds;
    }
    
	  public int getDelay()
    {
        return delay;
    }
	    
/**
 * This method returns number of miliseconds to sleep until the
 * next multiple of the given interval counted from midnight,
 * so that the task starts at uniform times regardless of the
 * time taken by the previous processTask(obj).
 */
	   final int calculateStartTime(int ln)
    {
    	int inDelay=1;
    	 Calendar c = Calendar.getInstance();
    	 int hh = c.get(Calendar.HOUR_OF_DAY);
    	 int mm = c.get(Calendar.MINUTE);
    	 int ss = c.get(Calendar.SECOND);    	 
    	  // Whole seconds only; a delay under 1000 ms counts as one second.
    	  ln=Math.max(ln/1000,1);
    	  int temp=(hh*60*60)+(mm*60) + (ss);    	  
    	  int div = (temp/ln);    
    	  div+=1;
    	  div=div*ln;
    	  // E.g. delay 900000 at 10:07:30: temp 36450, div 40+1=41, 41*900=36900, minus 36450 is
    	  // 450, returned as 450000 ms.
    	  div=div-temp;
    	  div=div*1000;
    	  return div;
    }   
	    
	    
}
