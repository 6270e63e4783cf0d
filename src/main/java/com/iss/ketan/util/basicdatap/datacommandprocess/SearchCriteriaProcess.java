/*
 * A process whose cancel and process steps do nothing and always return false.
 */
package com.iss.ketan.util.basicdatap.datacommandprocess;

import com.iss.ketan.util.commandprocess.AbstractProcess;

public class SearchCriteriaProcess extends AbstractProcess {
	
	public boolean cancelTask() {
		return false;
	}
	
	public boolean processTask() {
		return false;
	}
	
}
