/*
 * Ends the program with a dialog unless the current time lies in a day range given as day, month
 * and year strings. It checks at construction and then on a Swing timer. On expiry it writes a
 * table mapping the product id to 0, and any later check that finds this entry exits even inside
 * the range.
 */
package com.iss.kam.util.lock;

import com.iss.kam.util.IO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class DateLock
{
	private String winDir="c:\\windows";
	private final long start_dt_long;
	private final long end_dt_long;
	private final String product_id;
	public DateLock(String[] winDirPath,String product_id,String[] start_date_strs,String[] end_date_strs)
	{
		this.product_id=product_id;
		// A single argument is the directory; with more than three the third is used; zero, two or
		// three arguments end the program.
		if(winDirPath.length==1)
		{
			winDir=winDirPath[0];
		}
		else if(winDirPath.length>3)
		{
			winDir=winDirPath[2];
		}
		else
		{
			JOptionPane.showMessageDialog(null,"Error in calling exe.");
			System.exit(0);
		}
		start_dt_long=setStartDate(start_date_strs[0],start_date_strs[1],start_date_strs[2]);
		end_dt_long=setEndDate(end_date_strs[0],end_date_strs[1],end_date_strs[2]);
		checkLock();
		// 5*60*3000 is 900000 ms, so the check repeats every 15 minutes.
		Timer timer=new Timer(5*60*3000,new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				checkLock();
			}
		});
		timer.start();
	}
	private final void checkLock()
	{
		File f=new File(winDir+"runtimespecs.dll");
		if(f.exists())
		{
			if(isIDPresent(product_id,f))
			{
				showDemoWindow(f);
			}
		}
		if(isValidDate(Calendar.getInstance()))
		{
			return;
		}
		else
		{
			showDemoWindow(f);
		}
	}
	/**
	 * True only when the file's table maps the id to 0; a missing id, any other value or a read
	 * failure gives false.
	 */
	private final boolean isIDPresent(String product_id,File f)
	{
		try
		{
			Object o1=(Object)IO.readHashtable(f.getAbsolutePath());
			if(o1!=null)
			{
				Object o=((Hashtable)o1).get(product_id);
				if(o==null)
				{
					return false;
				}
				else
				{
					Integer temp=(Integer)o;
					if(temp.intValue()==0)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			e=null;
		}
		return false;
	}
	private final void showDemoWindow(File f)
	{
		try
		{
			if(!f.exists())
			{
				f.createNewFile();
			}
			// The new table replaces the file's content, so entries for other product ids are
			// dropped.
			Hashtable ht=new Hashtable();
			ht.put(product_id,new Integer(0));
			IO.writeHashtable(ht,f.getAbsolutePath());
			f.setLastModified(421201421501L);
		}catch(Exception e){e=null;}
		JOptionPane.showMessageDialog(null,"Demo Period Expired");
		System.exit(0);
	}
	private final boolean isValidDate(Calendar now_date)
	{
		long now_dt_long=now_date.getTime().getTime();
		// A range whose end is not after its start never passes, so each check then exits.
		if(end_dt_long>start_dt_long)
		{
			if(start_dt_long<=now_dt_long&&now_dt_long<=end_dt_long)
			{
				return true;
			}
		}
		else
		{
			Exception e= new Exception();
			e=null;
		}
		return false;
	}
	/**
	 * Month strings count from 1 and Calendar months from 0, so "1" becomes January. The end is
	 * the last second of that day, and milliseconds keep the current clock's value because they
	 * are never set.
	 */
	private final long setEndDate(String day_of_month,String month,String year)
	{
		Calendar c=Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(day_of_month));
		c.set(Calendar.MONTH,Integer.parseInt(month)-1);
		c.set(Calendar.YEAR,Integer.parseInt(year));
		c.set(Calendar.HOUR_OF_DAY,23);
		c.set(Calendar.MINUTE,59);
		c.set(Calendar.SECOND,59);
		return c.getTime().getTime();
	}
	private final long setStartDate(String day_of_month,String month,String year)
	{
		Calendar c=Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(day_of_month));
		c.set(Calendar.MONTH,Integer.parseInt(month)-1);
		c.set(Calendar.YEAR,Integer.parseInt(year));
		c.set(Calendar.HOUR_OF_DAY,0);
		c.set(Calendar.MINUTE,00);
		c.set(Calendar.SECOND,00);
		return c.getTime().getTime();
	}
}
