package com.iss.ketan.gui;

import com.iss.ketan.util.MyPoint;

/**
 * <p>
 * Title: PanelInt
 * </p>
 * <p>
 * Description: The interface to define structures for a panel.
 * </p>
 */

public interface PanelInt {

	/**
	 * This field defines that log time related setting has been changed
	 */
	public static final int LOG_TIME_CHANGED = 0;

	/**
	 * This field defines that feeder name related setting has been changed
	 */
	public static final int FEEDER_NAME_CHANGED = 1;

	/**
	 * This field defines that exit is required now, for the mdi app this
	 * settings should not be considered
	 */
	public static final int EXIT_REQUIRED = 2;

	/**
	 * applies the chagesd settings
	 * 
	 * @return a boolean value indicating if the settings were applied
	 *         sucessfuly or no
	 */
	public abstract boolean apply();

	/**
	 * cancells the changes if applied
	 */
	public abstract void cancel();

	/**
	 * Returns the size of this panel for use by the dailog which shows this
	 * panel
	 * 
	 * @return the size of this panel
	 */
	public abstract MyPoint getPSize();

	/**
	 * Returns a string value, which should be displayed as the title of this
	 * panel
	 * 
	 * @return this panels title
	 */
	public abstract String getTitle();

	/**
	 * To release the memories and other handles, such that it can be garbage
	 * collected.
	 */
	public abstract void releaseMem();

	/**
	 * Returns a boolean value indicating whether the dialog should be
	 * resizable or no
	 * 
	 * @return a boolean value indicating whether the dialog should be
	 *         resizable or no
	 */
	public abstract boolean shouldDialogResizable();

}
