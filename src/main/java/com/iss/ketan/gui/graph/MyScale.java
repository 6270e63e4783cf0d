/*
 * Draws a column of five value labels beside a graph, right-aligned to the border width and spaced
 * evenly down its height. recalculate turns the current scale array into label text and x offsets,
 * or uses a fixed label set when isPf is on. Property changes replace the scale or colour and ask
 * listeners to repaint. Nothing is computed until drawScale first supplies font metrics.
 */
package com.iss.ketan.gui.graph;

import com.iss.ketan.gui.event.PropertyListener;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;
import com.iss.ketan.util.MyRectangle;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.io.Serializable;

public class MyScale implements PropertyListener, Serializable {
	
	/**
	 * Transient, so it is null after deserialization as well as before the first draw; drawScale
	 * fetches it again.
	 */
	private transient FontMetrics fm;
	
	/**
	 * Rows run from index 0 at the top; drawScale skips entries still null because no calculation
	 * has run yet.
	 */
	private final String[] currstr = new String[5];
	private final int[] widthint = new int[5];
	private boolean isPf = false;
	private double[] current;
	private MyRectangle border;
	private MyPoint zoomFactor;
	private Color color;
	private PropertyListener[] listenerList = new PropertyListener[0];
	private boolean isBorderAdjustmentRequired = false;
	private String resolution = "0.0";

	public MyScale(MyRectangle border, MyPoint zoomFactor, double[] current) {
	    this.border = border;
        this.zoomFactor = zoomFactor;
        this.current = current;
    }
	
	public void setborderAdjustment(boolean b) {
		isBorderAdjustmentRequired = b;
	}
	
	/**
	 * Returns false and leaves labels unchanged when metrics or scale are missing. current[0] is
	 * the bottom value, current[2] the span and current[1] the top label: {10, 50, 40} gives rows
	 * 50, 40, 30, 20, 10.
	 */
	private boolean recalculate() {
	    if (fm == null) {
	        return false;
	    }
	    if (current == null) {
	        return false;
	    }
		if(isPf) {
			currstr[0] = "0.0";
			currstr[1] = "0.5";
			currstr[2] = "1.0";
			currstr[3] = "-0.5";
			currstr[4] = "0.0";
		}
		else {
			currstr[0] = FormatData.formatValue(current[1], resolution, false);
			currstr[1] = FormatData.formatValue(((current[2] / 4) * 3) + current[0], resolution, false);
			currstr[2] = FormatData.formatValue((current[2] / 2) + current[0], resolution, false);
			currstr[3] = FormatData.formatValue((current[2] / 4) + current[0], resolution, false);
			currstr[4] = FormatData.formatValue(current[0], resolution, false);
		}
		// x is border.width minus text width, so labels end flush at the right; border.x is not
		// added.
		int maxSpace = border.width;
		widthint[0] = maxSpace - fm.stringWidth(currstr[0]);
		widthint[1] = maxSpace - fm.stringWidth(currstr[1]);
		widthint[2] = maxSpace - fm.stringWidth(currstr[2]);
		widthint[3] = maxSpace - fm.stringWidth(currstr[3]);
		widthint[4] = maxSpace - fm.stringWidth(currstr[4]);
        fireRepaintRequired();
		return true;
	}
	
	public void setForPf(boolean flag) {
		isPf = flag;
        recalculate();
	}
    
    /**
     * Used only at the next recalculate.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
    
    public String getResolution() {
        return resolution;
    }
    
    public void addPropertyListener(PropertyListener listener) {
        listenerList = (PropertyListener[])KetanUtilities.addElementToArray(listenerList, listener);
    }
    
    public void removePropertyListener(PropertyListener listener) {
        listenerList = (PropertyListener[])KetanUtilities.removeElementFromArray(listenerList, listener);
    }
    
    private void fireRepaintRequired() {
        int len = listenerList.length;
        for(int i=0; i<len; i++) {
            listenerList[i].propertyChanged(REPAINT_REQUIRED, this, null, null);
        }
    }
    
    public void propertyChanged(int property, Object source, Object oldValue, Object newValue) {
        // property 0 carries the new scale values, property 1 the new colour
        if(property == SCALE_VALUE_CHANGED) {
            current = (double[])newValue;
            recalculate();
        }
        if(property == COLOR_VALUE_CHANGED) {
        	color = (Color)newValue;
            fireRepaintRequired();
        }
    }

	public void drawScale(Graphics2D g) {
	    if (fm == null) {
	        fm = g.getFontMetrics();
            recalculate();
	    }
	    if (color != null) {
	    	g.setColor(color);
	    }
		// Integer division: height 200 and zoom y 1 give a step of 50, so baselines fall at
		// border.y plus 5, 55, 105, 155 and 205.
		int stry = border.height;
		stry = (stry / 4) * zoomFactor.y;
		System.out.println(new StringBuffer(" stry ").append(stry).toString());
		for(int i=0; i<5; i++) {
			if (currstr[i] != null) {
				// Adjustment moves the top label 10 down to stay inside and puts the bottom one
				// exactly on the last row.
				if (isBorderAdjustmentRequired && i == 0) {
					g.drawString(currstr[i], widthint[i], stry * i + border.y + 10);
				} else if (isBorderAdjustmentRequired && i == 4) {
					g.drawString(currstr[i], widthint[i], stry * i + border.y);
				} else {
					g.drawString(currstr[i], widthint[i], stry * i + border.y + 5);
				}
			}
		}
	}
}
