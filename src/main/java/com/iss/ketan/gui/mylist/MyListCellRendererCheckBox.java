/*
 * Draws each list cell as a check box labelled with the cell's value, handing back the same
 * component for every cell. Property-change, repaint and validation calls do nothing, so setting
 * the label for each cell costs little.
 */
package com.iss.ketan.gui.mylist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MyListCellRendererCheckBox extends JCheckBox implements ListCellRenderer {
	public MyListCellRendererCheckBox(){
		super();
		// Zero margin keeps the box and label flush with the cell edges.
		setMargin(new Insets(0,0,0,0));
		setBackground(Color.white);
	}
	/**
	 * The value must be a String or null, or the cast throws ClassCastException; the list, index,
	 * selection and focus are not used.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Assign the text to check box 
		setText((String) value);
		return this;	
	}

	// Overridden as no-ops to increase performance
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

	
	public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {}

	
	public void firePropertyChange(String propertyName, char oldValue, char newValue) {}

	
	public void firePropertyChange(String propertyName, double oldValue, double newValue) {}

	
	public void firePropertyChange(String propertyName, float oldValue, float newValue) {}

	
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {}

	
	public void firePropertyChange(String propertyName, long oldValue, long newValue) {}

	
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}

	
	public void firePropertyChange(String propertyName, short oldValue, short newValue) {}

	
	/**
	 * The list only stamps this renderer's image, so repaint and revalidate requests have no work
	 * to do.
	 */
	public void repaint(long tm, int x, int y, int width, int height) {}

	
	public void repaint(Rectangle r) {}

	
	public void revalidate() {}

	
	public void validate() {}	
}
