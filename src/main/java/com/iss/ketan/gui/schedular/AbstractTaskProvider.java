/*
 * Base for task providers that edit the working file task1.sets: the constructor copies task.sets
 * into it and takes its keys as the task names, and apply saves a timer, built from the shared
 * model's chosen frequency panel, under a task ID. Subclasses supply each task's report interface.
 */
package com.iss.ketan.gui.schedular;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class AbstractTaskProvider implements AllSchedulesProvider{

	private final String[] reportTypeNames ;

	private final DefaultSchedularModel model = new DefaultSchedularModel();

	/**
	 * If the copy or read throws, this keeps only the names read before the failure.
	 */
	private String [] names = new String[0];

	public AbstractTaskProvider(String[] reportTypeNames){
		try{

			File f = new File("task.sets");
			File f1 = new File("task1.sets");
			KetanUtilities.copyFile(f,f1);

			Hashtable hash = IO.readHashtable("task1.sets");
			Enumeration en = hash.keys();


			while(en.hasMoreElements()){
				names = (String[])KetanUtilities.addElementToArray(names, en.nextElement());
			}
		}catch(Exception e){
			e.printStackTrace();
		}


		this.reportTypeNames = reportTypeNames;
	}


	public String[] getReportTypes(){
		return reportTypeNames;
	}

	public abstract ReportInterface getReportInterface(Object ID, int index,boolean shouldconfirmWithReport);

	/**
	 * Calls getReportInterface only for its effect on the subclass and returns the one shared
	 * model.
	 */
	public SchedularModel nameChanged(Object ID,int selectedReportInterface){
		getReportInterface(ID, selectedReportInterface);

		return model;
	}

	/**
	 * Null means saving was refused: the report is not ready under confirmation, or the panel
	 * disallows it. An empty array means saved, or nothing to save when freq has no timer, e.g. 6.
	 */
	public Object[] apply(int freq,int selectedreportType, Object ID,boolean shouldconfirmWithReport){
		ReportInterface ri = getReportInterface(ID, selectedreportType);

		if(shouldconfirmWithReport){
			if(!ri.isReadyToWrite()){
				// no need to go furthur.
				return null;
			}
		}

		AbstractTimer timer = model.getAbstractTimer(freq,ri);
		Panels panel =  model.getPanels(freq);
		if (timer==null){
			return new Object[0];
		}else if(panel != null && !panel.isAllowed()){
			return null;
		}
		timer.setReportInterface(ri);

		if( panel != null){
			timer.setData(panel.getData());
		}
		IO.writeAny(ID,timer,"task1.sets");
		return new Object[0];
	}

	public abstract void deleteTask(Object ID);

	/**
	 * Only adds the name; task1.sets gets an entry when apply saves under it.
	 */
	public void addTask(String ID,int index) {
		names = (String[])KetanUtilities.addElementToArray(names, ID
			);
	}

	public void deleteTask(String ID,int index){
		// This two-argument overload is the one Schedular calls.
		IO.deleteKey(ID, "task1.sets");

		names = (String[])KetanUtilities.removeElementFromArray(names, ID);
	}

	public String getConfigureStr(Object ID,int index) {
		return getReportInterface(ID, index).getConfigureStr();


	}

	public void showConfiguration(Object ID,int index){
		getReportInterface(ID, index).updateParameter(ID);
	}

	public String[] getNames() {
		return names;
	}

	public Object getReportName(Object ID,int index){
		return getReportInterface(ID, index).getReportType();
	}
	private ReportInterface getReportInterface(Object ID,int index){
		return getReportInterface(ID, index,false);
	}
}
