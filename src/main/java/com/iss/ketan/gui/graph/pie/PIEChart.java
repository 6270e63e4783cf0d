/*
 * Swing panel that draws a pie chart from an array of values, with one colour and one tool tip per
 * slice, and shows the tool tip of the slice under the mouse in a box near the bottom. init turns
 * the values into percentages and builds one arc per slice inside the square given by x, y,
 * rectWidth and rectHeight. The resize listener recomputes that square and moves the existing arcs
 * into it. mouseMoved picks the tool tip text, and painting fills the arcs and then draws the
 * popup; nothing is drawn until init has succeeded.
 */
package com.iss.ketan.gui.graph.pie;

import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public  class PIEChart extends  JPanel  implements MouseMotionListener
{

	private int counter = 0;

	Arc2D.Double[] arc2d; 
	
	private final double percentage = 0.75; // fraction of the panel size
													// occupied by the pie

	final Dimension d = new Dimension();

	/**
	 * With y, rectWidth and rectHeight this is the square for new arcs; these defaults apply until
	 * the first resize.
	 */
	int x =50;

	int rectWidth = 300; 

	int y = 50;

	int rectHeight = 300; 

	 
	/**
	 * Percentage of each value, set by init.
	 */
	public double[] ratio;

	private String[] tooltip;

	private int getx = 0;

	private int gety = 0;

	String tooltiptext = null;

	/**
	 * Metrics from the first Graphics painted, kept for sizing the popup.
	 */
	private FontMetrics fm = null;

	private final Font tahoma = new Font("tahoma", Font.PLAIN, 11);

	private Color[] color;

	private final Color popupColor = new Color(255,255,225);

	private double[] data;

    public void paint(Graphics g) 
    {
    	super.paintComponent(g); 
        super.paint(g);
		paintPanel( g);

    }
    
	public PIEChart() 
	{
		super();

		setBorder( BorderFactory.createLineBorder( new Color(175,175,175),10)); 
		 
 
		addMouseMotionListener(this); 

		addMouseListener(new MouseAdapter()
		{
			public void mouseExited( MouseEvent me )
			{
				// Leaving the panel clears the tool tip so the popup is no longer drawn.
				tooltiptext = null;
				repaint();
			}
		});
	 
		addComponentListener( new ComponentAdapter()
		{
			public void componentResized( ComponentEvent ce)
			{
 				getSize( d);
				int height = d.height;
				int width = d.width;
 				// The square's side is 75% of the smaller panel dimension and the square is
 				// centred: a 400x300 panel gives 300x225, a side of 225, x = 87 and y = 37.
 				height =  new Double( height * percentage).intValue();
				width =  new Double( width * percentage ).intValue();
				System.out.println(" original height "+ height + " width "+width);
				if( width > height) width = height;
				if( height > width) height = width;
				int wremainder = d.width - width;
				int hremainder = d.height - height;			 	
				x = wremainder / 2;
				y = hremainder / 2;
				rectWidth = width;
				rectHeight = height; 
				// Before init there are no arcs to move; only the square is stored for the next
				// init.
				if (arc2d == null)
				{
					return;
				}
				int len  = arc2d.length;
				for( int p = 0; p < len; p++)
				{
					if( arc2d[p] != null) 
					{
						arc2d[p].x = x;
						arc2d[p].y = y;
						arc2d[p].width = rectWidth;
						// Height also takes rectWidth, which equals rectHeight after the squaring
						// above.
						arc2d[p].height = rectWidth;
					}
				}
				repaint();
			}
		});
		 		
	}
	
	/**
	 * Fills the arcs with their colours and draws the tool tip popup.
	 */
	private void paintPanel( Graphics g1) 
	{
		Graphics2D g = (Graphics2D) g1;
		if (fm == null)
		{
			fm = g.getFontMetrics();
		}

		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint( RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g.setRenderingHint( RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		
		 
		int r = 0;
		int y = 100;
		int b = 255;
		 
		if (arc2d == null)
		{
			return;
		}
		int len = arc2d.length; 
		for( int x = 0; x < len; x++)
		{
			// A null colour keeps the colour of the previous slice; color must have at least as
			// many entries as there are arcs.
			if( color[x] != null) g.setColor( color[x]);
		 
			r += 30;
			y += 50;
			b -= 30; 
			if( arc2d[x] != null)
			{
				g.fill( arc2d[x]);
			}
		}

		// The popup is drawn after the slices so it lies on top of them, with antialiasing turned
		// off.
		if( tooltiptext != null)
		{
			g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			setPopUp( g);
		}
		 
			
	}
	
	/**
	 * 
	 * @param values
	 * @return
	 */
	private double[] getRatios(  double[] values)
	{
		 int size = values.length;
 		double[] ratios = new double[ size];
		double total = 0;
		int i = 0;
		for (; i < size; i++)
		{
			// Double.MAX_VALUE marks a missing value and gets a ratio of 0; other values keep
			// their sign, so negatives lower the total.
			if (values[ i]  != Double.MAX_VALUE)
			{
				total += values[i];
			}
		}
		// A zero total, including empty input, gives all-zero ratios.
		if (total == 0) return ratios;
		double totRatio = 0;
		for (i = 0; i < size; i++)
		{
			 
			if (values[ i]  != Double.MAX_VALUE)
			{
				ratios[i] = (values[i] * 100d)/total;  			
			}
			else
			{
				ratios[i] = 0;
			}
			totRatio += ratios[i];
		}
		// Floating-point drift is brought back to 100: an excess comes off the last slice when
		// that slice is larger than it, a shortfall is added to the first.
		if (totRatio > 100)
		{
			totRatio = totRatio - 100;
			if (ratios[ size - 1] > totRatio)
			{
				ratios[size - 1] = ratios[size - 1] - totRatio;
			}
		}
		else
		if (totRatio < 100)
		{
			totRatio = 100 - totRatio;
			ratios[0] = ratios[0] + totRatio;
		}
		return ratios;
	}
	
	/**
	 * Sets the tool tip text of the arc under the mouse.
	 */
	public void mouseMoved(MouseEvent me)
	{  
		if (arc2d == null)
		{
			return;
		}
		getx = me.getX();
		gety = me.getY(); 
		tooltiptext = null;
		final int size = arc2d.length;
 		// Every arc is tested and the last one containing the point wins; the scan stops at the
 		// first null arc, and the panel repaints on each move.
 		for( int x = 0; x < size; x++)
		{
			if( arc2d[x] == null) break;
			if( arc2d[x].contains( getx,gety)) 
			{ 
				tooltiptext = tooltip[x];
			}
		}
		repaint(); 
	}

	public void mouseDragged(MouseEvent me){}
	
	/**
	 * Draws the tool tip text in a box centred near the bottom of the panel,
	 * sized by the string bounds of the text.
	 */
	private void setPopUp(  Graphics2D g)
	{
		if( fm == null) return;
		if( tooltiptext == null) return;
		 
		g.setFont( tahoma);
	 
		// The box is sized from the cached metrics fm plus 4 pixels of width and 2 of height,
		// placed 35 pixels above the bottom of d and centred horizontally; d is only filled by the
		// resize listener.
		Rectangle2D.Float r2d = (Rectangle2D.Float )fm.getStringBounds(tooltiptext, g);

		r2d.y = d.height - 35; 
		r2d.width = r2d.width + 4;
		r2d.height = r2d.height + 2 ;
		
		// Text too wide for the panel is not shown at all.
		if( r2d.width+5 > this.d.width) return;
		r2d.x = (d.width - r2d.width) / 2f ;
		
		g.setColor( popupColor);
		g.fill( r2d);
		g.setColor( Color.black);
		g.draw( r2d );
		g.drawString( tooltiptext, r2d.x+5, r2d.y+14);
	}
	 
	/**
	 * 
	 * 1)calculate the middle point of circumference of the arc
	 * 2)move it towards the centre
	 * 3)explode the pie
	 *
	 */
	private double[] getCenterPoint( double extent, double angle, double cx, double cy)
	{
		double[] point = new double[4];
		// The angle is negated because Arc2D angles run counter-clockwise on screen while y grows
		// downward; cos and sin then give the point on the rim of the bounding square at the
		// slice's middle angle.
		final double a = Math.toRadians( -( extent + (angle/2d )));
		double cx1 = x + (Math.cos( a) * 0.5 + 0.5) * this.rectWidth ;
		double cy1 = y + (Math.sin( a) * 0.5 + 0.5) * this.rectHeight;

 		// Centre and rim point are pulled together on each axis. When the centre lies beyond the
 		// rim point, the rim point moves 35% of the gap; otherwise the centre moves 75%. Both then
 		// share the new coordinate, e.g. cx 200 and cx1 300 both become 275.
 		if ( cx > cx1)
		{
			double plus = (cx - cx1)*0.35;
			cx1 = cx1 + plus;
			cx  = cx1;
		}
		else
		if ( cx < cx1)
		{
			double plus = (cx1 - cx)*0.75;
			cx = cx + plus;
			cx1  = cx;
		}
		if ( cy > cy1)
		{
			double plus = (cy - cy1)*0.35;
			cy1 = cy1 + plus;
			cy  = cy1;
		}
		else
		if ( cy < cy1)
		{
			double plus = (cy1 - cy)*0.75;
			cy = cy + plus;
			cy1  = cy;
		} 
		// The result holds centre x, centre y, rim x and rim y, in that order.
		point[0] = cx;
		point[1] = cy;
		point[2] = cx1;
		point[3] = cy1;
		return point;	
	} 
	

	/**
	 * 
	 * 1)calculate the middle point of circumference of the arc
	 * 2)move it towards the centre
	 * 3)explode the pie
	 *
	 */
	private double[] getCenterPoint( Arc2D.Double a)
	{
		double cx = a.getCenterX();
		double cy = a.getCenterY(); 
		
		double[] point = new double[4];
		// Same steps as the other overload, but using the arc's own centre, bounds and middle
		// angle start + extent / 2.
		final double a1 = Math.toRadians( -( (a.extent/2) + a.start));
		double cx1 = a.x + (Math.cos( a1) * 0.5 + 0.5) * a.width ;
		double cy1 = a.y + (Math.sin( a1) * 0.5 + 0.5) * a.height;

		
 		if ( cx > cx1)
		{
			double plus = (cx - cx1)*0.35;
			cx1 = cx1 + plus;
			cx  = cx1;
		}
		else
		if ( cx < cx1)
		{
			double plus = (cx1 - cx)*0.75;
			cx = cx + plus;
			cx1  = cx;
		}
		if ( cy > cy1)
		{
			double plus = (cy - cy1)*0.35;
			cy1 = cy1 + plus;
			cy  = cy1;
		}
		else
		if ( cy < cy1)
		{
			double plus = (cy1 - cy)*0.75;
			cy = cy + plus;
			cy1  = cy;
		} 
		point[0] = cx;
		point[1] = cy;
		point[2] = cx1;
		point[3] = cy1;
		return point;	
	} 
	
	/**
	 * 
	 * @param f
	 * @param s
	 * @param color
	 * @return
	 */
	public boolean  init( float[] f, String[] s, Color[] color)
	{
		int len = f.length;
		double[] d = new double[len];
		for( int x = 0; x < len; x++)
		{
			// Float.MAX_VALUE is mapped to Double.MAX_VALUE so the missing-value marker survives
			// the change to double; f must not be null.
			if( f[x] == Float.MAX_VALUE)
			{
				d[x] = Double.MAX_VALUE;
			}
			else
			{
				d[x] = f[x];
			}
		}
		return init( d, s, color);	 
	}
   
	/**
	 * Calculates the ratios, appends value and percentage to the tool tips
	 * and creates one arc per value.
	 */
	public boolean init( double[] data, String[] toolTipStr, Color[] color)
	{
		// These fields are set before the checks, so a false return still replaces the data,
		// colours and tool tips, and clears the arcs.
		arc2d = null;
		this.data = data;
 		this.color = color;
		this.tooltip = toolTipStr;
		double position = 0;
		// Null or mismatched arrays end here with false and no arcs.
		if( data == null || toolTipStr == null) return false;
		if( data.length != toolTipStr.length) return false;
		final int len1 = data.length;
		for( int i = 0; i < len1; i++)
		{
			ratio = getRatios( data);
			// The caller's tool tip array is changed in place to "label - value (percent %)", so
			// calling init again with the same array appends a second suffix.
			tooltip[ i] = tooltip[i]+" - "+FormatData.formatValue( data[i]) + " ("+FormatData.formatValue(ratio[i]) + " %)";
		}
		final int len = data.length;
		arc2d = new Arc2D.Double[ len];
		 
		 
		// Slices start at 0 degrees and follow each other: ratios 50, 30 and 20 give extents 180,
		// 108 and 72 starting at 0, 180 and 288.
		for (int i = 0; i < len; i++ )	
		{  
			final double angle =  ratio[i] * 3.6d; 
			arc2d[i] = new  Arc2D.Double( x, y, rectWidth, rectHeight, position, angle, Arc2D.PIE);
			position+= angle;
		} 
		
		return true;
 	}	

	
	/**
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public Arc2D.Float[] getA2DCloneFloat(  int width, int height)
	{
		// The copies keep each slice's start and extent in float precision but are rebuilt at the
		// origin with the given width and height; null before a successful init.
		if( arc2d == null) return null;
		final int len = arc2d.length;
		Arc2D.Float[] a = new Arc2D.Float[ len];
		for( int i = 0; i < len; i++)
		{
			a[i] = new Arc2D.Float( Arc2D.PIE);
			a[i].x = 0;
			a[i].y = 0;  
			a[i].width = width;
			a[i].height = height;
			a[i].start = (float)arc2d[i].start;
			a[i].extent = (float)arc2d[i].extent;			 
		}
		return a;
	} 

	
	/**
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public Arc2D.Double[] getA2DClone(  int width, int height)
	{
		// Same as getA2DCloneFloat but in double precision, cloned from the existing arcs.
		if( arc2d == null) return null;
		final int len = arc2d.length;
		Arc2D.Double[] a = new Arc2D.Double[ len];
		for( int i = 0; i < len; i++)
		{
			a[i] = (Arc2D.Double )arc2d[i].clone();
			a[i].x = 0;
			a[i].y = 0;  
			a[i].width = width;
			a[i].height = height; 
		}
		return a;
	} 

 	
}
