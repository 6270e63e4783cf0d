/*
 * Renderer that colors each cell by its column alone, taking background and foreground from arrays
 * indexed by column number. Both arrays need an entry for every column shown.
 */
package com.iss.ketan.gui.simpletable.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RenWOAlarm extends DefaultTableCellRenderer
{
	private Color[ ] foregroundColor;
	private Color[ ] backgroundColor;

	public RenWOAlarm(Color[ ] backgroundColor,Color[ ] foregroundColor){
		setColor(backgroundColor,foregroundColor);
	}

	/**
	 * Replaces both arrays; cells pick up the new colors the next time they are painted.
	 */
	public void setColor(Color[ ] backgroundColor,Color[ ] foregroundColor){
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
	}
	
	public Component getTableCellRendererComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, int col) 
	{
		// Set on every call because one component paints all cells; selected cells still get the
		// table's selection colors from the superclass.
		setBackground(backgroundColor[col]);
		setForeground(foregroundColor[col]);
		return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
	}
}
