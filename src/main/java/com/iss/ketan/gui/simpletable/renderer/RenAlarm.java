/*
 * Cell renderer for alarm reports. Columns 0 and 1 get their colors from per-column arrays. From
 * column 2 on, a value marked with 'a' is drawn in high-alarm colors and one marked with 'b' in
 * low-alarm colors; the marker is stripped and the number is formatted by FormatData using that
 * column's resolution and flag. Unmarked cells keep their per-column colors and raw text.
 */
package com.iss.ketan.gui.simpletable.renderer;

import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RenAlarm extends DefaultTableCellRenderer
{
	private Color[ ] foregroundColor;
	private Color[ ] backgroundColor;
	private Color fgHighColor;
	private Color bgHighColor;
	private Color fgLowColor;
	private Color bgLowColor;
	private String[ ] resolutionsArr;
	private  boolean[ ] pfArr;

	/**
	 * color needs four entries: high background, high foreground, low background, low foreground.
	 * resolutionsArr and pfArr are indexed by column minus 2, the two per-column arrays by column.
	 */
	public RenAlarm(Color[ ] color, String[ ] resolutionsArr, boolean[ ] pfArr,
						Color[ ] backgroundColor,Color[ ] foregroundColor){
		this.resolutionsArr = resolutionsArr;
		this.pfArr = pfArr;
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
		// Null shows as empty text; any other non-String value fails this cast.
		String val = (String)value;
		
		if(col < 2) {
			// Colors are set on every call because this one component paints every cell; selected
			// cells still take the table's selection colors from the superclass.
			setBackground(backgroundColor[col]);
			setForeground(foregroundColor[col]);
			return super.getTableCellRendererComponent(table,val,isSelected,hasFocus,row,col);
		}
		
		int index = col - 2;
		// 'a' is checked first, so a value holding both markers shows as high. Every 'a' becomes a
		// space before trimming: "12.5a" in column 3 becomes "12.5", formatted with
		// resolutionsArr[1] and pfArr[1].
		if(val.indexOf('a') > -1) // Go High
		{
			setBackground(bgHighColor);
			setForeground(fgHighColor);
			val = val.replace('a',' ').trim();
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
		setBackground(backgroundColor[col]);
		setForeground(foregroundColor[col]);
		super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
		return this;
	}
}
