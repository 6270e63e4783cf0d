/*
 * Alarm-report renderer that leaves ordinary cells in the table's own colors. It resets to the
 * table's background and foreground on each call and keeps them for columns 0 and 1. From column 2
 * on, values marked 'a' are colored as high and 'b' as low, with the marker stripped and the
 * number formatted through FormatData using the column's resolution and flag.
 */
package com.iss.ketan.gui.simpletable.renderer;

import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RenAlarmWOColor extends DefaultTableCellRenderer
{
	private Color fgHighColor;
	private Color bgHighColor;
	private Color fgLowColor;
	private Color bgLowColor;
	private String[ ] resolutionsArr;
	private  boolean[ ] pfArr;

	/**
	 * color needs four entries in the order high background, high foreground, low background, low
	 * foreground. resolutionsArr and pfArr need one entry for each column from column 2 on.
	 */
	public RenAlarmWOColor(Color[ ] color, String[ ] resolutionsArr, boolean[ ] pfArr){
		this.resolutionsArr = resolutionsArr;
		this.pfArr = pfArr;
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
		String val = (String)value;
		// Resetting first clears colors left by the previous alarm cell, since this single
		// component paints every cell.
		setBackground(table.getBackground());
		setForeground(table.getForeground());
					 
		if(col < 2 ){
			return super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);	
		}
		
		int index = col - 2;
		// 'a' wins when both markers appear.
		if(val.indexOf('a') > -1) // Go High
		{
			setBackground(bgHighColor);
			setForeground(fgHighColor);
			val = val.replace('a',' ').trim();
			// Index is the column minus 2, so column 4 uses resolutionsArr[2] and pfArr[2].
			val = FormatData.formatValue(val,resolutionsArr[index],pfArr[index]);
			super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);
			return this;
		}
		if(value.toString().indexOf('b') > -1)
		{
			setBackground(bgLowColor);
			setForeground(fgLowColor);
			val = val.replace('b',' ').trim();
			val = FormatData.formatValue(val,resolutionsArr[index],pfArr[index]);
			super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);
			return this;
		}
		super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
		return this;
	}
}
