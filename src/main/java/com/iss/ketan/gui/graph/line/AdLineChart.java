package com.iss.ketan.gui.graph.line;

import com.iss.ketan.util.MyPoint;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ToolTipManager;

public class AdLineChart extends com.iss.ketan.gui.graph.bar.AbstractPIEBARBase implements Cloneable, java.io.Serializable{

	private static final long serialVersionUID = 1421742759514635672L;
	/**
	 * Single scratch line shared by every instance and every draw call; each drawing step
	 * overwrites all four coordinates before drawing it.
	 */
	private static final transient java.awt.geom.Line2D.Double l2d = new java.awt.geom.Line2D.Double();

	private int noOfLines = 1;
	private int lineCursorIndex = 0;

	/**
	 * Per-series horizontal pixel spacing between consecutive points, indexed by line number;
	 * resetDistanceBtn2Points and calculateDistanceBtn2Points rebuild it at the current noOfLines.
	 */
	private double[] distanceBtn2Points = new double[]{1};
	private int startPoint = 0, endPoint = 0;
	private int noOfHorizontalLines = 4, noOfVerticalLines = 5;
	/**
	 * Zoom percentages for x and y; 100 means unscaled.
	 */
	private MyPoint zoomFactor = new MyPoint(100, 100);
	private boolean fitLineToCanvas = false;

	boolean isToolTipEnabled=false;

	public AdLineChart(){
		MouseMotionAdapter mma=new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent me){
				if(!isToolTipEnabled) return;
				updateToolTip(me);
			}
		};

		MouseAdapter ma=new MouseAdapter(){
			public void mouseExited(MouseEvent e){
				if(!isToolTipEnabled) return;
				modifyToolTipManager(true);
			}
			public void mouseEntered(MouseEvent e){
				if(!isToolTipEnabled) return;
				modifyToolTipManager(false);
			}
		};

		addMouseMotionListener(mma);
		addMouseListener(ma);

		setModel(new DefaultLineModel());
		if(isToolTipEnabled) modifyToolTipManager(false);
	}

	protected void paint(Graphics2D g){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();

		g.draw(borderRect);
		// The cursor is drawn before the translate, so lineCursorIndex is in component
		// coordinates, while the grid and series drawn after it are relative to the rectangle's
		// corner.
		drawLineCursor(g);
		g.translate(borderRect.x,borderRect.y);

		drawVerticalLines(g);
		drawHorizontalLines(g);

		int noOfLines = getNoOfLines();
		for(int i=0;i<noOfLines;i++){
			g.setColor(getColor(i));
			int len = getLength(i);
			double[] scale = getScale(i);
			// Pixels per data unit: with height 200 and scale 0..100, mf is 2, so a value of 25
			// maps to y = 200 - 25*2 = 150, measured down from the top.
			double mf = borderRect.height/(scale[1]-scale[0]);

			for(int j=1;j < len;j++){
				double oldData  = getData(j-1, i);
				double data     = getData(j, i);

				// Double.MAX_VALUE marks a missing value; any segment touching one is skipped,
				// leaving a gap.
				if( oldData!=Double.MAX_VALUE && data!=Double.MAX_VALUE ){
					double y  = borderRect.height - (oldData-scale[0])*mf;
					double y1 = borderRect.height - (data-scale[0])*mf;

					// With fit-to-canvas the spacing already fills the width, so the x zoom is
					// ignored.
					int xzoom = isFitLineToCanvasEnabled() ? 100 : getZoom().x;
					double distanceBtn2Points =getDistanceBtn2Points(i);

					l2d.y1 = y;
					l2d.y2 = y1;
					l2d.x1 = (j-1)* (distanceBtn2Points*xzoom/100);
					l2d.x2 = j*(distanceBtn2Points*xzoom/100);

					// When the line leaves the scale from an in-range point, its end is pinned to
					// the top (y 0) or bottom edge; other out-of-range segments are drawn
					// unclamped.
					if( data > scale[1]  ){
						if(oldData <= scale[1] && oldData >= scale[0]){
							l2d.y1 = y;
							l2d.y2 = 0;
						}
					}else if(data < scale[0]){
						if(oldData <= scale[1] && oldData >= scale[0]){
							l2d.y1 = y;
							l2d.y2 = borderRect.height;
						}
					}

					g.draw(l2d);
				}
			}
		}
		// Undo the translation so later painting uses component coordinates again.
		g.translate(-borderRect.x,-borderRect.y);
	}

	private final void resetDistanceBtn2Points(){
		int noOfLines = getNoOfLines();
		distanceBtn2Points = new double[noOfLines];
		for(int i=0;i<noOfLines;i++){
			distanceBtn2Points[i] = 1.0;
		}
	}

	public void setNoOfLines(int num){
		// Counts below one are ignored; any accepted count resets every spacing to 1.0 and
		// recomputes the layout.
		if(num<1) return;
		noOfLines = num;

		resetDistanceBtn2Points();

		configurationChanged();
		repaint();
	}

	/**
	 * used to calculate(again) boundingRect of this.
	*/
	protected final void configurationChanged(){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();
		Dimension d = getPreferredSize();
		Insets insets = getMargin();

		// Inset the preferred size by the margin; a 500x300 preferred size with 10-pixel margins
		// gives the rectangle (10, 10, 480, 280).
		borderRect.x = insets.left;
		borderRect.y = insets.top;
		borderRect.width  = d.width  - insets.right  - insets.left;
		borderRect.height = d.height - insets.top    - insets.bottom;


		// Fitted spacing depends on the new width, so it is recomputed after the rectangle.
		if(fitLineToCanvas){
			calculateDistanceBtn2Points();
		}

		revalidate();
	}

	public int getNoOfLines(){
		return noOfLines;
	}

	public Dimension getPreferredSize(){
		return getPreferredSize(d);
	}

	public Dimension getPreferredSize(Dimension d){
		Insets insets = getInsets();
		double height = 0;
		double tempWidth = (startPoint-endPoint)* getDistanceBtn2Points(0);
		if(tempWidth==0){
			tempWidth = 1;
			if(parentWidth > 0){
				tempWidth = parentWidth;
			}
		}

		if(parentWidth>0){
			tempWidth=(parentWidth-insets.left-insets.right);
		}

		if(parentHeight>0){
			height = (parentHeight-insets.top-insets.bottom);
		}

		if(isMinimumSizeSet()){
			Dimension dmin=getMinimumSize();
			if(dmin.height>height){
				height=dmin.height;
			}
			if(dmin.width>tempWidth){
				tempWidth=dmin.width;
			}
		}

		// Height ends up at least parentHeight, even above the inset-reduced value.
		if(parentHeight>height){
			height=parentHeight;
		}

		// Zoom is a percentage: a width of 300 at x zoom 200 gives 600 plus the insets.
		int minWidth = (int) (tempWidth*getZoom().x/100)+insets.left+insets.right;
		height = height * getZoom().y/100;

		d.height = (int) height;
		d.width = minWidth;

		return d;
	}

	public void setDistanceBtn2Points(double[] distanceBtn2Points){
		this.distanceBtn2Points = distanceBtn2Points;
		repaint();
	}

	public double getDistanceBtn2Points(int lineNo){
		try{
			return distanceBtn2Points[lineNo];
		}catch(Exception e){
			resetDistanceBtn2Points();
			configurationChanged();
			repaint();
			System.out.println(" e "+e);
			return 1;
		}
	}

	public void setNoOfHorizontalLines(int noOfHorizontalLines){
		this.noOfHorizontalLines = noOfHorizontalLines;
		repaint();
	}
	public int getNoOfHorizontalLines(){
		return this.noOfHorizontalLines;
	}

	public void setNoOfVerticalLines(int noOfVerticalLines){
		this.noOfVerticalLines = noOfVerticalLines;
		repaint();
	}

	public int getNoOfVerticalLines(){
		return this.noOfVerticalLines;
	}

	public void setZoom(MyPoint zoomFactor){
		this.zoomFactor = zoomFactor;
		configurationChanged();
		repaint();
	}

	public MyPoint getZoom(){
		return zoomFactor;
	}

	public synchronized String toString(){
		return "com.iss.ketan.gui.graph.AdLineChart";
	}

	protected void modelChanged(){
	}

	public boolean isFitLineToCanvasEnabled(){
		return this.fitLineToCanvas;
	}

	public void fitLineToCanvas(boolean on){
		fitLineToCanvas = on;
		if(!fitLineToCanvas){
			resetDistanceBtn2Points();
		}
		configurationChanged();
		repaint();
	}

	/**
	 * Spreads each series across the rectangle's width, e.g. 400 pixels for 5 points gives 400/4 =
	 * 100 per gap.
	 */
	public void calculateDistanceBtn2Points(){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();

		int noOfLines = getNoOfLines();
		distanceBtn2Points = new double[noOfLines];

		for(int i=0;i<noOfLines;i++){
			double len=getLength(i)-1;

			distanceBtn2Points[i] = borderRect.width/len;
		}
	}

	private final void drawVerticalLines(Graphics2D g){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();

		int novl = getNoOfVerticalLines();
		// novl rules split the width into novl+1 equal gaps, so no rule lies on the border;
		// horizontal rules below do the same with the height.
		double vDistance = borderRect.width/(novl+1);
		for(int i=1;i<=novl;i++){
			l2d.x1 = vDistance*i;
			l2d.x2 = l2d.x1;
			l2d.y1 = 0;
			l2d.y2 = borderRect.height;

			g.draw(l2d);
		}
	}

	private final void drawHorizontalLines(Graphics2D g){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();

		int nohl = getNoOfHorizontalLines();
		double hDistance = borderRect.height/(nohl+1);
		for(int i=1;i<=nohl;i++){
			l2d.x1 = 0;
			l2d.x2 = borderRect.width;
			l2d.y1 = hDistance*i;
			l2d.y2 = l2d.y1;

			g.draw(l2d);
		}
	}

	/**
	 * While the pointer is over the chart, tips appear at once and stay up; leaving restores 500
	 * ms and 3000 ms delays. The manager is a shared instance, so other components see these
	 * delays too.
	 */
	final void modifyToolTipManager(boolean setDefaults){
		ToolTipManager ttm =ToolTipManager.sharedInstance();

		int initialDelay = setDefaults ? 500 : 0;
		int dismissDelay = setDefaults ? 3000 : Integer.MAX_VALUE;

		ttm.setInitialDelay(initialDelay);
		ttm.setDismissDelay(dismissDelay);
	}

	final void updateToolTip(MouseEvent me){
		// -1 means the pointer is horizontally outside the rectangle, and the tooltip then keeps
		// its last text.
		int x=getActualPoint(me);
		if(x==-1) return;

		setToolTipText(valueStr(x, 0));
		repaint();
	}

	public int getActualPoint(MouseEvent me){
		return getActualPoint(me.getX());
	}

	public int getActualPoint(int  x){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();

		// Points left or right of the rectangle give -1 and leave the cursor where it was.
		if(x > borderRect.x+borderRect.width) 	return -1;
		else if(x < borderRect.x)		return -1;

		// Side effect: the raw mouse x becomes the cursor position drawn by the next paint.
		lineCursorIndex = x;

		int x1;
		double distanceBtn2Points =getDistanceBtn2Points(0);
		// For example, a rectangle at x 10 with spacing 20 and zoom 100 maps mouse x 55 to
		// (55-10)/20 = 2.25, which truncates to index 2.
		int xzoom = isFitLineToCanvasEnabled() ? 100 : getZoom().x;
		// Truncating division by line 0's zoomed spacing gives the point index.
		x1=(int) ((x-borderRect.x)/(distanceBtn2Points*xzoom/100));

		return x1;
	}

	private final void drawLineCursor(Graphics2D g){
		java.awt.geom.Rectangle2D.Double borderRect = getBoundingRectangle();

		l2d.x1=lineCursorIndex;
		l2d.x2=lineCursorIndex;
		l2d.y1=borderRect.y;
		l2d.y2=borderRect.y+borderRect.height;

		g.draw(l2d);
	}

	public void enableToolTip(boolean on){
		// Only gates the mouse handlers; the tooltip delays change on the next enter or exit.
		isToolTipEnabled=on;
	}

	public boolean isEnableToolTip(){
		return isToolTipEnabled;
	}

}
