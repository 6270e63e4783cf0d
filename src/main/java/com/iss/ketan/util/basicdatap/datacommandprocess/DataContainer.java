/*
 * Pairs one search-criteria object, created along with the container, with a data object that
 * stays null until setData is called.
 */
package com.iss.ketan.util.basicdatap.datacommandprocess;

import com.iss.ketan.util.SearchCriteria;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;

public class DataContainer {
	
	private final SearchCriteria searchCriteria = new SearchCriteria();
	private Swap2PlainConvertor data;
	
	public DataContainer() {
		super();
	}
	
	/**
	 * Returns the same instance on every call, so changes made through it persist.
	 */
	public SearchCriteriaIfc getSearchCriteia(){
		return searchCriteria;
	}
	
	public void setData(Swap2PlainConvertor data) {
		this.data = data;
	}

	public Swap2PlainConvertor getData() {
		return data;
	}
	
}
