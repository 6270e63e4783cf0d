/*
 * Holds UI search criteria in a five-slot list indexed by the int constants: each setter
 * overwrites its slot and each getter casts it back. Slots start as empty strings, so each setter
 * must run before its getter, or the cast fails.
 */
package com.iss.ketan.util;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Search Criteria which can be obtained from the UI
 *
 */
public class SearchCriteria implements SearchCriteriaIfc{
	/**
	 * Slot indices into the list. MAX_COUNT is the slot count, so a new criterion needs an index
	 * below it and MAX_COUNT raised.
	 */
	public final static int STARTDATE=0,ENDDATE=1,METERLIST=2,PARAMETERLIST=3,INTERVAL=4,MAX_COUNT=5;
	private final ArrayList searchCriteia=new ArrayList();
	public SearchCriteria(){
		// Pre-fills every slot because ArrayList.set only accepts an index that already exists.
		for(int i=0;i<MAX_COUNT;i++)searchCriteia.add("");
		}
	public void setStartDate(Calendar startDate) {
		searchCriteia.set(STARTDATE,startDate);

	}

	public void setEndDate(Calendar endDate) {
		searchCriteia.set(ENDDATE,endDate);
	}

	public void setInterval(int interval) {
		this.searchCriteia.set(INTERVAL,new Integer(interval));
	}

	public void setMeterList(int[] meterList) {
		searchCriteia.set(METERLIST,meterList);

	}

	public void setParamterList(int[] parameterList) {
		searchCriteia.set(PARAMETERLIST,parameterList);
	}

	public Calendar getEndDate() {
		return (Calendar) searchCriteia.get(ENDDATE);
	}

	public int getInterval() {
		return ((Integer)searchCriteia.get(INTERVAL)).intValue();
	}

	public int[] getMeterList() {
		return (int[]) searchCriteia.get(METERLIST);
	}

	public int[] getParamterList() {
		return (int[]) searchCriteia.get(PARAMETERLIST);
	}

	public Calendar getStartDate() {
		return (Calendar) searchCriteia.get(STARTDATE);
	}
	//Helper method
	public String toString(){
		StringBuffer sb=new StringBuffer();
		int[] meterList=getMeterList();
		// Needs both dates, the meter list and the interval set. The parameter list is not
		// printed.
		sb.append(" Start Date:"+KetanUtilities.getDateStr(getStartDate()));
		sb.append("-");
		sb.append(" End Date:"+KetanUtilities.getDateStr(getEndDate()));
		sb.append("Meter List [");
		// Each id is followed by a comma, so meters 1, 2, 3 print as [1,2,3,].
		for(int i=0;i<meterList.length;i++){
			sb.append(meterList[i]);
			sb.append(',');
		}
		sb.append(']');
		sb.append(" Interval:"+getInterval());
		
		
		return sb.toString();
	}

}
