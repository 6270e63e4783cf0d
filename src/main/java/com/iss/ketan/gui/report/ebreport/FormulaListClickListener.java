/*
 * Opens the Configure editor for the selected formula on a double-click, ignoring popup-trigger
 * clicks and clicks made while nothing is selected.
 */
package com.iss.ketan.gui.report.ebreport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FormulaListClickListener extends MouseAdapter {

	final FormulaControlPanel panel;
	
	FormulaListClickListener(FormulaControlPanel panel) {
		this.panel = panel;
	}
	
	public void mouseClicked(MouseEvent me) {
		if(me.getClickCount() == 2) {
			if(me.isPopupTrigger())
				return ;
			if( panel.formulaList.isSelectionEmpty() )
				return ;
			panel.configureBtn_actionPerformed();
		}
	}

}
