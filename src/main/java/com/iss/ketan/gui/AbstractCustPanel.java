package com.iss.ketan.gui;

import com.iss.ketan.util.MyPoint;

/**
 * This class is designed to be extended by any custom Panel which is
 * intended to show to user on popup
 * 
 * 
 */
public abstract class AbstractCustPanel extends MyPanel implements CustPanelInt {

	private static final long serialVersionUID = 1L;


	/**
	 * Returns null by default. Subclasses override this to supply a size.
	 */
	public MyPoint getPSize() {
		return null;
	}

	
	public boolean shouldDialogResizable() {
		return true;
	}

	
	/**
	 * 
	 * This method is called by display mechanism when user has requested to add
	 * something to default type of dialog. No change is needed if default
	 * dialog is suffice
	 * 
	 * 
	 * 
	 * @return dialog type, 0 by default
	 */
	
	public int getDialogType() {
	
		return OK_CANCEL;
	}

	/**
	 * This methos give title of panel
	 */
	
	public abstract String getTitle();

	/**
	 * This method gets called when user choose 'OK' button
	 */
	
	public abstract Object[] apply();

	
	/**
	 * These are no-op hooks that subclasses override when they hold resources or need to undo work
	 * on cancel.
	 */
	public void releaseMem() {

	}

	
	public void cancel() {

	}
}
