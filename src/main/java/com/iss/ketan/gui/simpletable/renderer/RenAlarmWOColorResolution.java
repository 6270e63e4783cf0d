/*
 * Alarm-report renderer with no number formatting. Cells start in the table's colors, and columns
 * 0 and 1 stay that way. From column 2 on, a value containing 'a' or 'b' is shown in high or low
 * alarm colors, with every such marker turned into a space and the ends trimmed.
 */
package com.iss.ketan.gui.simpletable.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RenAlarmWOColorResolution extends DefaultTableCellRenderer
{
	private final Color fgHighColor;
	private final Color bgHighColor;
	private final Color fgLowColor;
	private final Color bgLowColor;

	/**
	 * Reads four colors in order: high background, high foreground, low background, low
	 * foreground.
	 */
	public RenAlarmWOColorResolution(Color[ ] color){
		bgHighColor = color[0];
		fgHighColor = color[1];
		bgLowColor = color[2];
		fgLowColor = color[3];
	}


	public Component getTableCellRendererComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, int col) 
	{
		if(value == null) value = "";
		// Resetting on each call keeps alarm colors from carrying over to the next cell painted by
		// this shared component.
		setBackground(table.getBackground());
		setForeground(table.getForeground());
		String val = (String)value;
					 
		if(col < 2 ){
			return super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);	
		}
		
		int index = col - 2;
		// 'a' wins when both markers appear. For example, "7b" becomes "7" in low colors, while
		// "1a2" keeps an inner space as "1 2".
		if(val.indexOf('a') > -1) // Go High
		{
			setBackground(bgHighColor);
			setForeground(fgHighColor);
			val = val.replace('a',' ').trim();
			super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);
			return this;
		}
		if(value.toString().indexOf('b') > -1)
		{
			setBackground(bgLowColor);
			setForeground(fgLowColor);
			val = val.replace('b',' ').trim();
			super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);
			return this;
		}
		super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
		return this;
	}
}
