/*
 * Draws a pie chart of the values in a BarPieModel and reports which slice the mouse is over.
 * Setting a model turns the model's values into percentage ratios through getRatios, and
 * configurationChanged then sizes the component and its bounding rectangle. Painting and the mouse
 * listener both rebuild each slice through getArc from those ratios and the current alignment.
 * getArc reuses one arc object, so a returned arc is only valid until the next getArc call. Tool
 * tip listeners are kept in an array that is replaced on each add or remove.
 */
package com.iss.ketan.gui.graph.pie;

import com.iss.ketan.gui.graph.bar.AbstractPIEBARBase;
import com.iss.ketan.gui.graph.bar.BarPieModel;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

/** <p> PIE chart implementation, contains the utility functions required for PIE chart creation.</p>
 *  
 */
public class AdPIEChart  extends 	AbstractPIEBARBase implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private final transient Arc2D.Double a2d = new Arc2D.Double();
	
	//cache for the component size
	private final Dimension tempD = new Dimension();
	
	private double[] scale;
	
	/**
	 * Percentage share of each value, summing to about 100; filled by setModel and read by getArc,
	 * paint and the mouse listener.
	 */
	double[] ratio;
	
	private int alignment = SwingConstants.CENTER;
	
	/**
	 * Starts empty and is swapped for a new array by addToolTipListener and removeToolTipListener
	 * rather than changed in place.
	 */
	ActionListener[] toolTipListeners = new ActionListener[0];
	 

	/**
	 * Constructor for the class 
	 *
	 */
	public AdPIEChart( BarPieModel bpm) 
	{
		super();
		setLayout(null);
		// setModel already computes the ratios and runs configurationChanged; the size is then
		// recomputed into d and the configuration applied again before the mouse listener is
		// attached.
		setModel( bpm);
		d = 		getPreferredSize(d);
		configurationChanged( );
		setUpToolTip();
		setDrawBorderEnabled( false);
	}
	
	public void setBackground(Color c)
	{
		super.setBackground( c);
	}
	
	 
	/**
	 * Recalculates the size and bounding rectangle of the chart.
	 */
	protected final void configurationChanged( )
	{
	 	 
		// Refreshes d in place using the parent size, minimum size and margin rules of
		// getPreferredSize(Dimension); a parent larger than that result then widens or heightens d
		// further.
		getPreferredSize(d);		
		scale = 	getScale(-1);
		if (parentWidth > d.width)
		{ 		
			d.width = parentWidth; 		
			revalidate();
		}
		if (parentHeight > d.height)
		{
			d.height = parentHeight; 		
			revalidate();
		}
		// The drawable rectangle is d less the insets, e.g. d of 200x150 with 5-pixel insets gives
		// a 190x140 rectangle at (5,5).
		final Insets insets = getInsets();
		final int width = d.width - insets.right - insets.left; 
		final int height = d.height - insets.bottom - insets.top ;
		final Rectangle2D.Double r2d = getBoundingRectangle();
			r2d.x = insets.left ;
			r2d.y = insets.top  ;
			getFont().getSize(); 
			r2d.width = width;
			r2d.height = height;
		 	revalidate();
		 	repaint();
			// getParent() is null until the chart is added to a container; the resulting exception
			// is swallowed.
			try 
				{
					getParent().validate();
				} 
			catch (Exception e) {  };
		 	 	
		 	scrollRectToVisible( tempRect);
	}
	 
	
 	
	/**
	 * Returns the arc of the slice at the given index, positioned according to the alignment.
	 * @param index
	 * @return
	 */
	final Arc2D.Double 		getArc( int index, double[] ratio)
	{
		double angleStart = 0; 
 		Rectangle2D.Double r2d = getBoundingRectangle();		
 		int len = getLength(-1);
		double x = r2d.x;
		double y = r2d.y  ;
	 	double width = r2d.width ;
	 	double height = r2d.height ;
	 	getSize(tempD );
	 	Insets insets = getInsets();
	 	// The pie is kept circular by shrinking the longer side to the shorter, e.g. a 300x200
	 	// rectangle gives a 200x200 square.
	 	if (height > width)
	 	{
	 		height = width;
	 	}
	 	else
	 	{
	 		if (height < width)
	 		{
	 			width = height; 
	 		}
	 	}
	 	// CENTER puts the square in the middle of the current component size, RIGHT puts it
	 	// against the right inset and centres it vertically; any other alignment keeps the
	 	// rectangle's top-left corner.
	 	if (alignment == SwingConstants.CENTER)
	 	{
		 	if (tempD.width > width)
		 	{
		 		x = (tempD.width-width)/2d;
		 	} 
		 	if (tempD.height > height)
		 	{
		 		y = (tempD.height - height)/2d;
		 	} 
	 	}	 	
	 	else
	 	if (alignment == SwingConstants.RIGHT)
	 	{
		 	x = tempD.width - width - insets.right; 
		 	if (tempD.height > height)
		 	{
		 		y = (tempD.height - height)/2d;
		 	} 	 		
	 	}	
 		// Converts a percentage to degrees: 100 * 3.6 = 360.
 		final double TWOPI = 3.6d;
	 	// Start angles add up over earlier slices; with ratios 25 and 75, slice 1 starts at 90
	 	// degrees and spans 270. The loop runs to getLength(-1), so ratio needs at least that many
	 	// entries, and an index at or past that length leaves the last slice in the arc.
	 	for (int i = 0; i < len; i++)
	 	{
	 		final double extent = ratio[i] * TWOPI;
	 		a2d.setArc( x, y, width, height, angleStart, extent, Arc2D.PIE);
	 		if (i == index)
	 		{
	 			break;
	 		}
	 		angleStart += extent;	 		
	 	}
	 	return  a2d;
	}
	
 
		
	
	public  void paint( Graphics2D g)
	 {
		g.setFont(getFont());		 
		g.setRenderingHint( RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g.setRenderingHint( RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle2D.Double r2d = getBoundingRectangle();
		if (isDrawBorderEnabled())
		{
			g.setColor( getBondryColor());		
			g.draw(r2d);
		}
 		 
		g.setColor( getForeground());
		int len = getLength(-1);
		for (int i = 0; i < len; i++)
		{
			g.setColor( getForeground());
			Arc2D.Double a2d =  getArc( i, ratio);
			// Each slice starts in the foreground colour and takes its own colour only when
			// colouring is on; hollow charts draw outlines instead of filling.
			if (isColoured())
			{
				g.setColor(getColor( i));
			}
			 
			if (isHollow())
			{
				g.draw(a2d);
			}
			else
			{	
				g.fill(a2d);
			}
		 }		
	 }
	
	
 
	 	
	public Dimension getPreferredSize( )
	{
		return getPreferredSize(d);		
	}
	
	 
	public Dimension 		getPreferredSize( Dimension d)
	{		
		getLength(-1);
	 	// A known parent size (parentWidth other than -1) replaces d, the minimum size then raises
	 	// it, and each side must end more than the margins on that axis, or it is set to the
	 	// margins plus 50; e.g. left and right margins of 5 turn a width of 10 into 60.
	 	if (parentWidth != -1)
		{ 		
			d.width = parentWidth; 		
			d.height = parentHeight;		 
		}
		
		if (isMinimumSizeSet())
		{
			Dimension dmin = getMinimumSize(); 		 	
			if (d.width < dmin.width)
			{ 		
				d.width = dmin.width; 		
			} 		 
			if (d.height < dmin.height)
			{ 		
				 d.height = dmin.height; 		
			}
		}
		Insets insets1 = getMargin();
		final int minWidth = (insets1.left + insets1.right);
		final int minheight = (insets1.top + insets1.bottom);
		if (d.width <= minWidth)
		{
			d.width = minWidth + 50;
		}
		if (d.height <=  minheight)
		{
			d.height = minheight + 50;
		}
		return d;
	}
		 
	public Object clone()
	{
		try 
		{
			return super.clone();	 	
		} 
	 	catch (Exception e) 
		{  e.printStackTrace();}
		// null is returned when the superclass clone fails.
		return null;
	}
	 
 
 	 
	private double[] getRatios()
	{
		 int size = getLength(-1);
 		double[] ratios = new double[ size];
		double total = 0;
		int i = 0;
		double d = 0;
		for (; i < size; i++)
		{
			d = getData( i,-1);
			// Double.MAX_VALUE marks a missing value; it adds nothing to the total and gets a
			// ratio of 0. Negative values count by their absolute size.
			if (d != Double.MAX_VALUE)
			{
				d = Math.abs(d);
				total += d;  
			}
		}
		// All-zero or empty data yields an array of zeros.
		if (total == 0) return ratios;
		double totRatio = 0;
		for (i = 0; i < size; i++)
		{
			d = getData( i,-1);
			if (d != Double.MAX_VALUE)
			{
				d = Math.abs(d);
				ratios[i] = (d * 100d)/total;
			}
			else
			{
				ratios[i] = 0;
			}
			totRatio += ratios[i];
		}

 		// Rounding drift is corrected so the slices close the circle: an excess is taken from the
 		// last slice if that slice is larger than it, a shortfall is added to the first. For 1, 1,
 		// 1 each ratio is 33.33..., and the missing fraction goes to slice 0.
 		if (totRatio > 100)
		{
			totRatio = totRatio - 100;
			if (ratios[ size - 1] > totRatio)
			{
				ratios[size - 1] = ratios[size - 1] - totRatio;
			}
		}
		else
		if (totRatio < 100 && size > 0)
		{
			totRatio = 100 - totRatio;
			ratios[0] = ratios[0] + totRatio;
		}
		return ratios;
	}
	 
	/**
	 * @param newAlignment
	 */
	public void setAlignment( int newAlignment)
	{
		if (alignment != newAlignment)
		{
			alignment = newAlignment;
			repaint();
		}
	}
	
	public int  getAlignment()
	{
		return alignment; 
	}
	
	/**
	 * Notifies the tool tip listeners when the mouse enters a different slice.
	 */
	private void  setUpToolTip( )
	{
		// Listeners are notified only when the hovered slice changes; moving within a slice does
		// nothing, and leaving all slices resets the state without notifying.
		addMouseMotionListener(new MouseMotionAdapter()
		{    
			int oldItem = -1;
			public void mouseMoved( MouseEvent me)
			{
				int getx = me.getX();
				int gety = me.getY(); 				
				int len = getLength(-1);
				// The first slice in index order that contains the point is taken.
				for (int i = 0; i < len ; i++)
				{
					Arc2D.Double a2d = getArc(i, ratio);
					if (a2d.contains( getx,gety))
					{
						if (oldItem != i)
						{
							// The event source is this adapter and its id is the previously
							// hovered index, -1 when there was none.
							ActionEvent ae = new ActionEvent( this,oldItem,"");
							int len1 = toolTipListeners.length;
							for (int j = 0; j < len1; j++)
							{
								// A listener that throws has its trace printed and the remaining
								// listeners are still notified.
								try 
								{
									toolTipListeners[j].actionPerformed( ae);
								} 
								catch (Exception e) 
								{
									e.printStackTrace();
								}
							}
 							oldItem = i;
							return;
						}
						else
						{
							return;
						}
					}
				}
				oldItem = -1;
			}		 
 		});			
	}
	
	/**
	 * @param array1
	 * @return
	 */
	public double[] getRatios( double[] array1)
	{
		// The caller's array is passed to KetanUtilities.copyArray together with ratio and then
		// returned as is.
		KetanUtilities.copyArray( ratio,array1);
		return array1;
	}
	
	/**
	 * @param index
	 * @return the ratio at the index, or -1 if it is not available
	 */
	public double getRatio( int index)
	{
		// A missing ratio array or an index outside it gives -1 instead of an exception.
		try 
		{
			return ratio[index];	 	
		} 
		catch (Exception e) 
		{
		};
		return -1;
	} 
	
	public double[] getAllRatios(  )
	{
		try 
		{
			// null is returned if cloning the ratios fails.
			return (double[] )KetanUtilities.cloneArray( ratio);	 	
		} 
		catch (Exception e) 
		{
		};
		return null;
	}
	  
	public void setModel( BarPieModel model)
	{
		// ratio is always recomputed here, while modelChanged computes it only when none exists,
		// so a change reported through modelChanged alone keeps the old ratios.
		super.setModel( model);
		ratio = getRatios();
		modelChanged();
	}
	
	 

	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.graph.bar.AbstractPIEBARBase#modelChanged()
	 */
	protected void modelChanged()
	{
 		if (ratio == null)
		{
			ratio = getRatios();
		}
 		configurationChanged();
	}
		
	public void addToolTipListener( ActionListener al)
	{
		try 
		{
			// On failure the previous array stays in place and the trace is printed.
			toolTipListeners = (ActionListener[] )KetanUtilities.addElementToArray( toolTipListeners, al);	 	
		} 
	 	catch( Exception  e)  
	 	{  e.printStackTrace(); 	}
	}
	
	 
	
	public void removeToolTipListener( ActionListener al)
	{
		try 
		{
			toolTipListeners = (ActionListener[] )KetanUtilities.removeElementFromArray( toolTipListeners, al);	 	
		} 
		catch( Exception  e)  
		 {  e.printStackTrace(); 	}
	}
	 	
	 		 
}
