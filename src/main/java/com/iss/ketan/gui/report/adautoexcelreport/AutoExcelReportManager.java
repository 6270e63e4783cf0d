/*
 * Starts automatic Excel reports from a comma-separated list of report class names. setArguement
 * splits the list, and asginTasks creates each class as a CustReport. For every Task returned by
 * that report's getFrequency, it registers one scheduler entry whose settings hold the report
 * under the "interface" key that ReportGenerator.doJob reads. acceptCurrent keeps the current-data
 * source in a static field that ReportGenerator copies.
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.kam.util.scheduler.ScheduledTask;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;

import java.awt.Component;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class AutoExcelReportManager extends AbstractReportManager
{		
		/**
		 * Static so that ReportGenerator can reach it; ReportGenerator copies it once when that
		 * class initializes, so acceptCurrent should run before then.
		 */
		protected static CurrentUtilStable current; 
		
	   public void acceptCurrent(com.iss.ketan.gui.sets.feeder.CurrentIfc cu)
	    {
	       super.acceptCurrent(cu);
	       current = currentIfc;
	    }
	   
	public String getReportVer()
	{
		return "1.1";
	}
		
	public JButton getJButton()
	{
		return generateButton("img/tod.png","TOD Report",ConstHolder.buttonDimension);
	}
		
	public Component getDisplayableComponent()
	{
		return null;
	}
	
	public boolean isGUIBased()
		{return false;
		}
		
	public int getReportType()
	{
		return 1;
	}
	protected Object setArguement(Object values)
	{
		new ScheduledTask();
		
		try {
		 System.out.println(("values "+values) );	
		 // For example, "a.X,b.Y" yields two tokens, and each class is scheduled separately.
		 StringTokenizer st1 = new StringTokenizer(values.toString(),",");
		 
	     while(st1.hasMoreTokens())
	     {
	      	String className =st1.nextToken();  
	      	asginTasks(className);
	     }
	  
	} catch (Exception e) {
		JOptionPane.showMessageDialog(null,"Critital Error Encounter while starting automatic reports.\n Automated reports will not be generated.");
		e.printStackTrace();
	}
		return null;
	}
	
	
	private void asginTasks(String value)
	{
		ReportGenerator mr = new ReportGenerator();
		CustReport cr = null;
		try {
		// newInstance needs the named class to have an accessible no-argument constructor.
		cr	= (CustReport)Class.forName(value).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Task[] task = cr.getFrequency();
		int len = task.length;
		// One ReportGenerator is shared by all of this report's tasks, and each task gets its own
		// settings table.
		for (int i = 0; i < len; i++) {
			Hashtable ht = new Hashtable();
			ht.put("interface",cr);
			ScheduledTask.assignApplication(mr,ht,task[i]);
		}
	}
	
} //AutoExcelReportManager ends
