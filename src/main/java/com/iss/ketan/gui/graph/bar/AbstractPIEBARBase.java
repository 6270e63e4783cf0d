/*
 * Serves as the base Swing panel for bar and pie charts, holding margin, fill and border settings
 * and forwarding data queries to a BarPieModel. Subclasses supply configurationChanged, run when
 * size, margin, minimum size or model data change; modelChanged, run after a model is attached;
 * and paint(Graphics2D), reached from the standard paint. A model must be set before the data
 * accessors are used, since they call it directly. fitToComponent lets the panel track a
 * percentage of another component's size through parentWidth and parentHeight.
 */
package com.iss.ketan.gui.graph.bar;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.MyRectangle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JPanel;

public abstract class AbstractPIEBARBase extends JPanel implements PropertyChangeListener, Serializable {
	
	private Insets insets = new Insets(10, 10, 10, 10);
	protected static final Rectangle tempRect = ConstHolder.allZeroRect;
	
	private boolean shouldHollow = false;
	private boolean shouldColorPainted = true;
    private boolean drawBorder = true;
	
	private Color bondryColor = Color.black;
	
	private final Rectangle2D.Double borderRect = new Rectangle2D.Double();
    
	/**
	 * -1 means fitToComponent has not been called, -2 that it has but the target had no size yet;
	 * otherwise the computed share of the target's size.
	 */
	protected int parentWidth = -1;
	protected int parentHeight = -1;
	
	protected Dimension d = new Dimension();
	private Dimension minSize;
	
	private BarPieModel bpm;
	
	public void setMargin(Insets newInsets) {
		insets = newInsets;
		configurationChanged();
	}
	
	public Insets getMargin() {
		return insets;
	}
	
	/**
	 * Reports the margin as the panel's insets, so Swing layout and subclasses see it; the stored
	 * object itself is returned.
	 */
	public Insets getInsets() {
		return insets;
	}

	/**
	 * Only repaints; configurationChanged is not called for these flags.
	 */
	public void setParam(boolean hollow, boolean color) {
		shouldHollow = hollow;
		shouldColorPainted = color;
		repaint();
	}

	public void setColored(boolean on) {
		setParam(isHollow(), on);
	}
	
	public void setHollow(boolean on) {
		setParam(on, isColoured());
	}
	
	public boolean isColoured() {
		return shouldColorPainted;
	}
	
	public boolean isHollow() {
		return shouldHollow;
	}
	
	public void setBondryColor(Color newColor) {
		this.bondryColor = newColor;
	}
	
	public Color getBondryColor() {
		return bondryColor;
	}
	
	/**
	 * Subclasses fill and read this same instance; the public getters below truncate it to ints.
	 */
	protected Rectangle2D.Double getBoundingRectangle() {
	    return borderRect;
	}
	
	public MyRectangle getBoundingRect() {
	    return new MyRectangle((int)borderRect.x,
                (int)borderRect.y,
                (int)borderRect.width,
                (int)borderRect.height);
	}
	
	/**
	 * Fills the caller's rectangle instead of allocating one, and returns it.
	 */
	public MyRectangle getBoundingRect(MyRectangle r) {
	    r.setRect((int)borderRect.x,
	            (int)borderRect.y,
	            (int)borderRect.width,
	            (int)borderRect.height);
	    return r;
	}

	/**
	 * Works once per panel; a second call prints an error and returns without adding a listener.
	 */
	public void fitToComponent(final Component comp, final int percentage) {
		if (parentWidth != -1) {
			System.out.println(" ERR: fit to comp already called. Cannot call again");
			return;
		}
		// marks that the component listener has been installed
		parentWidth = -2;
        final Dimension size = new Dimension();
		ComponentAdapter ca = new ComponentAdapter() {
			public void componentShown(ComponentEvent ce) {
                componentResized(ce);
            }
			
			public void componentResized(ComponentEvent ce) {
                ce = null;
				comp.getSize(size);
				if (size.width == 0 && size.height == 0) {
					return;
				}
				// A 400x300 component at 50 percent gives parentWidth 200 and parentHeight 150; a
				// 0x0 size, as before layout, is skipped above.
				parentWidth = size.width * percentage / 100;
				parentHeight = size.height * percentage / 100;
                configurationChanged();
				repaint();
				comp.repaint();
			}
		};
		comp.addComponentListener(ca);
		// Measures the component at once instead of waiting for an event; the handler never reads
		// its event, so null is accepted.
		ca.componentResized(null);
	}

    public void setDrawBorderEnabled(boolean on) {
        if(drawBorder != on) {
            drawBorder = on;
            repaint();
        }
    }

    public boolean isDrawBorderEnabled() {
        return drawBorder;
    }

	public void setSize(Dimension d) {
		super.setSize(d);
		this.d = d;
		configurationChanged();
	}
	
	/**
	 * Unhooks the old model first so it stops notifying this panel; a null model fails at
	 * addPropertyListener.
	 */
	public void setModel(BarPieModel model) {
		if(bpm != null) {
			bpm.removePropertyListener(this);
		}
		bpm = model;
		bpm.addPropertyListener(this);
        modelChanged();
	}

	public void propertyChange(PropertyChangeEvent pce) {
		if(pce.getPropertyName().equals("dataChanged")) {
			configurationChanged();
		}
	}
	
	public BarPieModel getModel() {
		return bpm;
	}
	
	public int getLength(int constraints) {
		return bpm.getLength(constraints);
	}
	
	public double getData(int index, int constraints) {
		return bpm.getData(index, constraints);
	}
	
	public Color getColor(int index) {
		return bpm.getColor(index);
	}
	
	public String valueStr(int index, int constraints) {
		return bpm.valueStr(index, constraints);
	}
	
	public double[] getScale(int constraints) {
		return bpm.getScale(constraints);
	}
	
	public String[] getScaleStrToShow(int constraints) {
	    return bpm.getScaleStrToShow(constraints);
	}
	
	/**
	 * minSize is stored before configurationChanged so a subclass calling getMinimumSize there
	 * sees the new value.
	 */
	public void setMinimumSize(Dimension minimumSize) {
		minSize = minimumSize;
		configurationChanged();
		super.setMinimumSize(minimumSize);
	}
	
	public Dimension getMinimumSize() {
		if(minSize == null) {
			minSize = super.getMinimumSize();
		}
		return minSize;
	}

	/**
	 * g is typed Graphics2D, so this call resolves to the abstract overload rather than recursing
	 * into this method.
	 */
	public void paint(Graphics graphics) {
		super.paint(graphics);
		Graphics2D g = (Graphics2D)graphics;
		paint(g);
	}
    
    protected abstract void configurationChanged();
    
    protected abstract void paint(Graphics2D g);
    
    protected abstract void modelChanged();

}
