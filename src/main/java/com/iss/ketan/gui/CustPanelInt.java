/*
 * Contract for a panel hosted in a dialog, covering apply, cancel, size, title, resizability and
 * button-set type.
 */
package com.iss.ketan.gui;

import com.iss.ketan.util.MyPoint;

public interface CustPanelInt {
	public static final int OK_CANCEL = 0;
	public static final int OK_CANCEL_APPLY = 1;
	public static final int OK_ONLY = 2;
	/**
	 * Element count and types of the returned array are left to each implementation.
	 */
	public Object[] apply();

	public void cancel();

	public MyPoint getPSize();

	public String getTitle();

	public void releaseMem();

	public boolean shouldDialogResizable();
	
	public int getDialogType();
}
