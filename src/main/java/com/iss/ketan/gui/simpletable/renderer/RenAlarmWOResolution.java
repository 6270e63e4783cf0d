/*
 * Alarm-report renderer driven by per-column color arrays: any cell not showing an alarm takes
 * backgroundColor and foregroundColor at its own column index. From column 2 on, a value marked
 * 'a' or 'b' switches to high or low alarm colors, with the marker stripped and no number
 * formatting.
 */
package com.iss.ketan.gui.simpletable.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RenAlarmWOResolution extends DefaultTableCellRenderer
{
	private Color fgHighColor;
	private Color bgHighColor;
	private Color fgLowColor;
	private Color bgLowColor;
	private Color[ ] foregroundColor;
	private Color[ ] backgroundColor;

	/**
	 * The per-column arrays must cover every column the table shows, not just the first two,
	 * because unmarked cells from column 2 on index them too. color needs four entries: high
	 * background, high foreground, low background, low foreground.
	 */
	public RenAlarmWOResolution(Color[ ] color, Color[ ] backgroundColor,Color[ ] foregroundColor){
		bgHighColor = color[0];
		fgHighColor = color[1];
		bgLowColor = color[2];
		fgLowColor = color[3];
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
	}


	public Component getTableCellRendererComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, int col) 
	{
		if(value == null) value = "";
		
		// Null becomes empty text; any other non-String value fails the cast.
		String val = (String)value;
				
		if(col < 2) {
			setBackground(backgroundColor[col]);
			setForeground(foregroundColor[col]);
			return super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);
		}
			
		// 'a' is tested before 'b', so "5ab" shows in high colors as "5 b".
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
		setBackground(backgroundColor[col]);
		setForeground(foregroundColor[col]);
		super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
		return this;
	}
}
