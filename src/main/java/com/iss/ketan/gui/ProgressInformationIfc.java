/*
 * Describes a progress popup's range, value, texts, owner, delays and finished state; only
 * cancellation is settable.
 */
package com.iss.ketan.gui;

import java.awt.Component;

public interface ProgressInformationIfc {
	int getMin();
	int getMax();
	int getProgress();
	String getMsg();
	String getNote();
	Component getCompoent() ;
	void setCancelled(boolean b);
	int getMillisToPopup();
	int getMillisToDecideToPopup();
	boolean isFinished();
}
