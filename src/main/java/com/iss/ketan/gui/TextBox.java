package com.iss.ketan.gui;

import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.io.Serializable;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
	This component allows any text to be displayed on the screen.<br>
	The text is just like a JLabel, but the main difference is the ability
	of the paragraphs to break when the text overflows the maximum width.
	<br>
	All functionalities are simply additions of JLabel
*/
public class TextBox extends JComponent implements Serializable
{
	/**
	 * Attributes applied to the whole text. Every change to it goes through mapChanged, which
	 * rebuilds the layout from it.
	 */
	private Hashtable map;
	/**
	 * ranges[i] and maps[i] belong together: maps[i] is applied from ranges[i].x up to
	 * ranges[i].y. addMaps keeps both arrays the same length.
	 */
	private MyPoint [] ranges;
	private Map [] maps;
	private String stringToDisplay;

	private static final long serialVersionUID = 1421742759511235672L;
	private transient AttributedString vanGogh;
	/**
	 * Transient, so null after deserialization. getTotalLines rebuilds it through mapChanged when
	 * it finds lineMeasurer null, and paint reaches getTotalLines via getStartPoint before it uses
	 * the measurer.
	 */
	private transient LineBreakMeasurer lineMeasurer;
	private transient int paragraphStart;
	private transient int paragraphEnd;
	private int anchor;
	private int maxWidth;
	/**
	 * Scratch value shared by paint, getStartPoint, getEmptySpace and calculateSize. Each
	 * overwrites it, so it only holds meaning right after the method that last set it.
	 */
	private final Dimension size = new Dimension();
	/**
	 * Returned directly by the size getters. Stays 10 by 10 until the first calculation.
	 */
	private final Dimension calculatedSize = new Dimension(10,10);
	private boolean showTopBorder = true;
	private boolean showLeftBorder = true;
	/**
	* Positions of the newline characters in the displayed text.
	*/
	private transient int[] enterArr = new int[0];
	private Insets internalMargin;

	/**
	 * Identity transform, no antialiasing and no fractional metrics, so line breaks and sizes do
	 * not depend on the Graphics used to draw.
	 */
	private static final FontRenderContext frc = 
		new FontRenderContext(null, false, false);
	/**
	Creates a TextBox with a trivial String(" ").
	*/
	public TextBox()
	{
		this(" ");
	}
	/**
	Creates a TextBox with given String to display.
	@param toDisplay The String to display.
	*/
	public TextBox(String toDisplay)
	{
		// A null or empty text is shown as a single space.
		if(toDisplay == null || toDisplay.equals(""))
		{
			toDisplay = " ";
		}
		Hashtable map = this.map;
		if(map == null)
		{
			map = new Hashtable();
		}
		this.map = map;
		if(stringToDisplay == null)
		{
			stringToDisplay = toDisplay;
		}
		if(ranges == null)
		{
			ranges = new MyPoint[0];
		}
		if(maps == null)
		{
			maps = new Map[0];
		}
		if(internalMargin == null)
		{
			internalMargin = new Insets(0,0,0,0);
		}
		// A maximum width of 0 means unset and becomes unlimited; setMaxWidth itself rejects 0.
		if(maxWidth == 0)
		{
			maxWidth = Integer.MAX_VALUE;
		}
		// Must come last, because it reads the text, map, ranges, maps and internal margin set
		// above.
		mapChanged();
	}
	/**
	Paints this component.
	@param graphics Normally a Graphics2d would be passed in.
	*/
	public void paint(Graphics graphics)
	{
		Graphics2D g = (Graphics2D)graphics;
		Insets insets = getInsets();
		getSize(size);
		// The background is filled before super.paint draws the border. The colour stays the
		// background for the two strips below, which paint over a hidden left or top border.
		g.setColor(getBackground());
		g.fillRect(0,0,size.width,size.height);
		super.paint(graphics);
		if(!showLeftBorder)
		{
			g.fillRect(0,insets.top,insets.left, size.height-insets.top-insets.bottom);
		}
		if(!showTopBorder)
		{
			g.fillRect(insets.left,0, size.width- insets.left- insets.right ,insets.top);
		}
		g.setColor(getForeground());
		Insets internalMargin = getInternalMargin();
		g.translate(insets.left + internalMargin.left,insets.top + internalMargin.top);
		float formatWidth = (size.width - (insets.left + insets.right + internalMargin.left + internalMargin.right));
		// From here on size.width and size.height are the text area size, which getStartPoint
		// reads through the shared field, so this must come before that call.
		size.width = (int)formatWidth;
		size.height -= insets.top + insets.bottom + internalMargin.top + internalMargin.bottom;
		float [][] points = getStartPoint();
		// getStartPoint leaves the measurer advanced, so it is rewound before drawing.
		lineMeasurer.setPosition(paragraphStart);
		int lineNo = 0;
		// Every line uses the same vertical offset; only x differs per line.
		float drawPosY = points[0][1];
		while (lineMeasurer.getPosition() < paragraphEnd)
		{
			TextLayout layout = getNextLayout(formatWidth);
			float drawPosX=0f;
			try
			{
				drawPosX = points[lineNo][0];
			}
			catch(Exception ex)
			{
				// lines without a computed start point are drawn at x = 0
			}
			// The line is drawn on its baseline: ascent is added before drawing, descent and
			// leading after.
			drawPosY += layout.getAscent();
			layout.draw(g,drawPosX, drawPosY);
			drawPosY += layout.getDescent() + layout.getLeading();
			lineNo++;
		}
	}
	
	/**
	 * Computes the start point of every line according to the anchor.
	 * @return the x and y start coordinates of each line
	 */
	private float [][] getStartPoint()
	{
		// W is the width and A a line's advance. Centred x is (W - A) / 2 and right-aligned x is W
		// - A; y is the leftover height E, or E / 2 when centred vertically. Example: W 200 and A
		// 120 give 40 centred and 80 right-aligned.
		int totLines = getTotalLines();
		float [][] xycoordinates = new float[totLines][2];
		float formatWidth = size.width;
		float formatHeight = size.height;
		int anchor = getAnchor();
		lineMeasurer.setPosition(paragraphStart);
		if(anchor == GridBagConstraints.NORTHWEST)
		{
			return xycoordinates;
		}
		else if((anchor == GridBagConstraints.CENTER)||(anchor == GridBagConstraints.NORTH)||(anchor==GridBagConstraints.EAST))
		{
			float formatEmptySpace = getEmptySpace(formatHeight);
			for(int i=0;i<totLines;i++)
			{
				TextLayout layout = getNextLayout(formatWidth);
				// When the lines are taller than the area, CENTER, NORTH and EAST keep every line
				// at 0, 0.
				if(formatEmptySpace>0)
				{
					xycoordinates[i][0] = (formatWidth - layout.getAdvance()) / 2;
					xycoordinates[i][1] = formatEmptySpace / 2;
				}
			}
			if(anchor == GridBagConstraints.NORTH)
			{
				for(int i=0;i<totLines;i++)
				{
					xycoordinates[i][1] = 0;
				}
			}
			else if(anchor == GridBagConstraints.EAST)
			{
				for(int i=0;i<totLines;i++)
				{
					// Doubling the centred offset gives W - A, the right-aligned position.
					xycoordinates[i][0] *= 2;
				}
			}
			return xycoordinates;
		}
		else if(anchor == GridBagConstraints.NORTHEAST)
		{
			for(int i=0;i<totLines;i++)
			{
				TextLayout layout = getNextLayout(formatWidth);
				xycoordinates[i][0] = (formatWidth - layout.getAdvance());
			}

			return xycoordinates;
		}
		else if(anchor == GridBagConstraints.SOUTHEAST)
		{
			// This branch and the ones below use E even when it is negative, which moves the first
			// line above the top edge.
			float formatEmptySpace = getEmptySpace(formatHeight);
			for(int i=0;i<totLines;i++)
			{
				TextLayout layout = getNextLayout(formatWidth);
				xycoordinates[i][0] = (formatWidth - layout.getAdvance());
				xycoordinates[i][1] = formatEmptySpace;
			}
			return xycoordinates;
		}
		else if((anchor == GridBagConstraints.SOUTH)||(anchor == GridBagConstraints.SOUTHWEST))
		{
			float formatEmptySpace = getEmptySpace(formatHeight);
			for(int i=0;i<totLines;i++)
			{
				TextLayout layout = getNextLayout(formatWidth);
				if(anchor ==GridBagConstraints.SOUTHWEST)
				{
					xycoordinates[i][0] = 0;
				}
				else
				{
					xycoordinates[i][0] = (formatWidth - layout.getAdvance()) / 2;
				}
				
				xycoordinates[i][1] = formatEmptySpace;
			}
			return xycoordinates;
		}
		else if(anchor == GridBagConstraints.WEST)
		{
			float formatEmptySpace = getEmptySpace(formatHeight);
			for(int i=0;i<totLines;i++)
			{
				getNextLayout(formatWidth);
				xycoordinates[i][0] = 0;
				xycoordinates[i][1] = formatEmptySpace / 2;
			}
			return xycoordinates;
		}
		// Any other anchor keeps all lines at the top left. This includes the initial field value
		// 0, which equals none of the constants.
		return xycoordinates;
	}
	/**
	 * Counts the lines at the current width.
	 * @return the number of lines
	 */
	private int getTotalLines()
	{
		return getTotalLines(size.width);
	}
	/**
	 * Counts the lines at the given width.
	 * @param formatWidth the width to break the text at
	 * @return the number of lines
	 */
	private int getTotalLines(float formatWidth)
	{	
		if(lineMeasurer==null)
		{
			mapChanged();
		}
		// Walks the whole paragraph and leaves the measurer at the end, so callers must rewind it
		// before reusing it.
		lineMeasurer.setPosition(paragraphStart);
		int totLines = 0;
		while (lineMeasurer.getPosition() < paragraphEnd)
		{
			getNextLayout(formatWidth);
			totLines++;
		}
		return totLines;
	}

	/**
	 * Get the anchor position of this Text Box
	 * @return one of the GridBagConstraints anchor values
	 */
	public int getAnchor()
	{
		return anchor;
	}
	/**
	 * Set the anchor position of this Text Box
	 * @param anchor One of the GridBagConstraints anchor values
	 * (CENTER, NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH, SOUTHWEST, WEST, NORTHWEST).
	 * Any other value places the text at the top left.
	 */
	public void setAnchor(int anchor)
	{
		this.anchor = anchor;
		// The anchor only moves lines inside the component, so a repaint is enough and the size is
		// not recalculated.
		repaint();
	}
	/**
	 * Set the font of this Text Box
	 * @param font java.awt.Font 
	 */
	public void setFont(Font font)
	{
		super.setFont(font);
		try
		{
			// A null font inherits the parent's font through getFont; without one the text uses
			// the default font.
			Font f = getFont();
			if(f == null)
			{
				map.remove(TextAttribute.FONT);
			}
			else
			{
				map.put(TextAttribute.FONT,f);
			}
			mapChanged();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
				
	}
	/**
	 * Set the text to display
	 * @param toDisplay String to display
	 */
	public void setText(String toDisplay)
	{
		// A null text throws here. An empty text is replaced by a single space.
		if(toDisplay.equals(""))
		{
			toDisplay = " ";
		}
		// Ranges set earlier are not adjusted. If one now lies outside the text, mapChanged drops
		// all of them.
		stringToDisplay = toDisplay;
		mapChanged();
	}
	/**
	 * Get the text currently displayed by this Text Box
	 * @return String currently displayed
	 */
	public String getText()
	{
		return stringToDisplay;
	}
	/**
	 * Set the foreground color of this component.
	 * @param fg A color to set foreground.
	 */
	public void setForeground(Color fg)
	{
		super.setForeground(fg);
		try
		{
			// As in setFont, a null colour fails in Hashtable.put, is printed, and the text keeps
			// its previous colour.
			map.put(TextAttribute.FOREGROUND,fg);
			mapChanged();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * This method overrides java.awt.Component's method implementation.
	 * When the preferredSize is not set, this method returns a size
	 * based on the calculation.
	 * @return the preferred size
	 * @see #setMaximumSize(java.awt.Dimension)
	 */
	public Dimension getPreferredSize()
	{
		if(isPreferredSizeSet())
		{
			// Explicitly set size
			return super.getPreferredSize();
		}	
		// Calculated size
		return calculatedSize;	
	}
	/**
	 * This method overrides java.awt.Component's method implementation.
	 * When the preferredSize is not set, this method returns a size
	 * based on the calculation.
	 * @return the maximum size
	 * @see #setMaximumSize(java.awt.Dimension)
	 */
	public Dimension getMaximumSize()
	{
		// With a preferred size set, the maximum and minimum both equal it, so layouts neither
		// stretch nor shrink the box.
		if(isPreferredSizeSet())
		{
			// Explicitly set preferredSize
			return super.getPreferredSize();
		}	
		// Calculated size
		return calculatedSize;	
	}
	/**
	 * This method overrides java.awt.Component's method implementation.
	 * When the preferredSize is not set, this method returns a size
	 * based on the calculation.
	 * @return the minimum size
	 * @see #setMaximumSize(java.awt.Dimension)
	 */
	public Dimension getMinimumSize()
	{
		if(isPreferredSizeSet())
		{
			//Explicitly set preferredSize
			return super.getPreferredSize();
		}	
		// Calculated size
		return calculatedSize;	
	}
	/**
	 * This method overrides java.awt.Component's method implementation.
	 * When changing the border, it will also automatically adjust according to the size.
	 * @param b the new border
	 * @see #setMaximumSize(java.awt.Dimension)
	 */
	public void setBorder(Border b)
	{
		super.setBorder(b);
		// The border's insets enter calculatedSize, so it is recomputed. Unlike setMaxWidth, this
		// does not revalidate.
		calculateSize();
	}
	/** 
	 * Set the maximum width of this component. This will determine the 
	 * height and the longest possible line of this component.
	 * @param max This component will not grow beyond this component length.
	 * @throws IllegalArgumentException when max is not greater than 0
	 */
	public void setMaxWidth(int max) throws IllegalArgumentException
	{
		// The constructor uses Integer.MAX_VALUE for an unlimited width, so 0 and negatives are
		// refused here.
		if(max <= 0)
		{
			throw new IllegalArgumentException("maxWidth must be greater than 0");
		}
		maxWidth = max;
		calculateSize();
		revalidate();
		repaint();
	}
	/**
	 * Retrieves the maximum width of this component.
	 * @return Maximum width of this component.
	 */
	public int getMaxWidth()
	{
		return maxWidth;
	}
	/**
	 * This will be called whenever a change in (1)(A) set of Map (B)number of Map
	 * (2)maximumWidth (3)The String that will be displayed.
	 * If the developer sets the size by using the method such as 
	 * setPreferredSize, calculateSize() method will not perform any action.
	 */
	private final void calculateSize()
	{
		// A preferred size set from outside wins, and calculatedSize then keeps its last value.
		if(!isPreferredSizeSet())
		{
			try
			{
				// calculates the maximum width available for the text
				Insets insets = this.getInsets();
				Insets internalMargin = this.getInternalMargin();
				int maxWidth = this.getMaxWidth();
				// Example: maxWidth 300 with a 2-pixel border and 5-pixel margins on each side
				// leaves 300 - 4 - 10 = 286 for the text.
				maxWidth = maxWidth - insets.left - insets.right -
							 internalMargin.left - internalMargin.right;		    
				// If insets and margins use up the whole width, the text is laid out without a
				// width limit instead of at 0 or less.
				if(maxWidth < 1)
				{
					maxWidth = Integer.MAX_VALUE;
				}
				size.width = maxWidth;
				size.height = Integer.MAX_VALUE;
				int totLines = 1;
			  				
				// reset the calculatedSize.height,width
				calculatedSize.height = 0;
				calculatedSize.width = 0;
				int len = enterArr.length;
			  				
				// count the lines at this width
				totLines = getTotalLines(size.width);
				lineMeasurer.setPosition(paragraphStart);
				for(int i=0;i<totLines;i++)
				{
					TextLayout layout = getNextLayout(size.width);
			    	// The width is the widest line's advance. Values are rounded up, so the total
			    	// is never short of the float sum paint uses.
			    	int f = (int)Math.ceil(layout.getAdvance());
			    	calculatedSize.width = Math.max(calculatedSize.width,f);
			    	calculatedSize.height +=
			    	    (int)Math.ceil(layout.getAscent() + layout.getDescent()
			    		+ layout.getLeading());
				}
				// now add the margin size
				calculatedSize.width += insets.left + insets.right
				    + internalMargin.left + internalMargin.right;
				calculatedSize.height += insets.top + insets.bottom
				+ internalMargin.top
				+ internalMargin.bottom;
			}
			catch(Exception e)
			{
				// On failure calculatedSize keeps the partial values reached, which may be 0 by 0.
				e.printStackTrace();
			}
		}
	}
	/**	
	This method is the one that does all the work.
	*/
	private void mapChanged()
	{
		// Rebuilds everything derived from the text and attributes: newline positions, the
		// attributed string, the measurer and the calculated size.
		vanGogh = null;
		enterArr = null;
		lineMeasurer = null;
		enterArr = createLineBreaks(stringToDisplay);
		vanGogh = new AttributedString(stringToDisplay, map);
		try
		{
			int len = ranges.length;
			for(int i=0;i<len;i++)
			{
				// Ranges are applied in insertion order, so where two overlap on the same
				// attribute the later one wins. The end index y is exclusive.
				vanGogh.addAttributes(maps[i], ranges[i].x,ranges[i].y);
			}
		}
		catch(Exception e)
		{
			// An out-of-range entry, for example after setText shortened the text, makes
			// addAttributes throw. Every stored range and map is then discarded, not only the
			// failing one.
			System.out.println("TextBox e349 "+e);
			ranges = new MyPoint[0];
			maps = new Map[0];
		}
		AttributedCharacterIterator paragraph = vanGogh.getIterator();
		paragraphStart = paragraph.getBeginIndex();
		paragraphEnd = paragraph.getEndIndex();
		// Must exist before calculateSize, which walks it.
		lineMeasurer = new LineBreakMeasurer(paragraph, frc);
		calculateSize();
		revalidate();
		repaint();
	}
	/**
	Set bolded font.
	@param b When this flag is on, it will be bolded.
	*/
	public void setBold(boolean b)
	{
	    if(b)
	    {
	        map.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
	    }
	    else
	    {
	        // Only the whole-text weight is removed; ranges bolded with setBold(int, int) stay
	        // bold.
	        map.remove(TextAttribute.WEIGHT);
	    }
	    mapChanged();
	}
	/**
	Set bolded font in certain range.
	@param start Start of the range to be bolded.
	@param end The text that is between the range will be bolded.
	*/
	public void setBold(int start, int end)
	{
		setFormat(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD,new MyPoint(start, end));
		mapChanged();
	}
	/**
	set the whole text underlined.
	*/
	public void setUnderLine()
	{
	    map.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
	    mapChanged();
	}
	/**
	From the starting point of the word, to the ending point of a word, will it be underlined.
	@param start Starting point of the word to be underlined.
	@param end Ending point of the word to be underlined.
	*/
	public void setUnderLine(int start, int end)
	{
		setFormat(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_LOW_ONE_PIXEL,new MyPoint(start, end));
		mapChanged();
	}
	/**
	This method is similar to setFont(Font font).
	This is a generic method that sets the character attributes.
	@param ta This is the Text Attribute.
	@param value Value form the Text Attribute
	@param range This is the range of the characters to be added to the format.
	*/
	public void setFormat(TextAttribute ta, Object value, MyPoint range)
	{
		// When the range is already stored, its existing map is updated, so attributes set earlier
		// for that range are kept. Otherwise the new map holds only ta. A null value fails in
		// Hashtable.put.
		int index = KetanUtilities.search(ranges,range);
		Map map = null;
		if(index>-1)
		{
			map = maps[index];
		}
		else
		{
			map = new Hashtable();
		}
		map.put(ta,value);
		setFormat(map, range);
	}
	/**
	This method appends the map class to the current map.
	@param map Map passed in has be to of TextAttribute.XXXX,   
	@param range State the starting point and ending point of the new map to be set.
	*/
	public void setFormat(Map map,MyPoint range)
	{
		addMaps(map, range);
		mapChanged();
	}
	/**
	Stores the map for the range, replacing the map of an equal range.
	@param map the attributes
	@param range the range the attributes apply to
	*/
	private void addMaps(Map map, MyPoint range)
	{
		// A stored range gets its map replaced and keeps its place in the apply order. A new range
		// goes last.
		int index = KetanUtilities.search(ranges,range);
		if(index>-1)
		{
			maps[index] = map;
		}
		else
		{
			ranges = (MyPoint[])KetanUtilities.addElementToArray(ranges,range);
			maps = (Map[])KetanUtilities.addElementToArray(maps,map);
		}
	}
	/**
	Overrides toString() of java.lang.Object.
	@return Returns the class name and the text of the TextBox.
	*/
	public String toString()
	{
		return "[com.iss.ketan.gui.TextBox]"+" Text="+getText()+"";
	}
	/**
	Switch the on/off the top border.
	@param on The flag check indicator.
	*/
	public void showTopBorder(boolean on)
	{
		showTopBorder = on;
	}
	/**
	Switch the on/off the left side border.
	@param on The flag check indicator.
	*/
	public void showLeftBorder(boolean on)
	{
		showLeftBorder = on;
	}
	/**
	This method actually gets the next layout of the TextLayout as requested.
	This version breaks the lines by newline character.
	@param formatWidth Target width to break the text.
	@return TextLayout This will be immediately processed by the caller of this method.
	*/
	private TextLayout getNextLayout(float formatWidth)
	{
		try
		{			
			// The first newline position after the current position limits the layout, so a line
			// never runs past a newline; the newline itself starts the next line. Example: for
			// "ab\ncd", enterArr is {2}. From 0 the limit is 2, giving "ab"; from 2 no later
			// newline exists, so the rest breaks by width only.
			int currentPosition = this.lineMeasurer.getPosition();
			int len = enterArr.length;
			int offsetLimit = -1;
			// Relies on enterArr being ascending, as createLineBreaks builds it.
			for(int i =0;i<len;i++)
			{
				if(this.enterArr[i]> currentPosition)
				{
					// There is a newline character
					offsetLimit = this.enterArr[i];
					break;
				}		        
			}
			if(offsetLimit !=-1)
			{
				// With false, a word wider than formatWidth is split rather than null being
				// returned, so the callers' loops always advance.
				return this.lineMeasurer.nextLayout(formatWidth,offsetLimit,false);
			}
			else
			{
				// just use default
				return this.lineMeasurer.nextLayout(formatWidth);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Also reached when enterArr is null, and then breaks by width only.
			return this.lineMeasurer.nextLayout(formatWidth);			
		}
		
	}
	/**
	* Gets the empty space information
	* @param formatHeight the available height
	* @return the height left over after all lines
	*/
	private float getEmptySpace(float formatHeight)
	{
	    // The position is saved and restored because getTotalLines and the loop below both move
	    // the measurer.
	    int oldPosition = this.lineMeasurer.getPosition();
	    int totLines = getTotalLines();
	    this.lineMeasurer.setPosition(this.paragraphStart);
	    float width1 = size.width;
	    for (int i=0;i<totLines;i++)
	    {
			TextLayout layout = getNextLayout(width1);
			if(layout == null)
			{
			    break;
			}
			formatHeight -= layout.getDescent() 
	    		+ layout.getLeading()
	    		+ layout.getAscent();
	    }
	    this.lineMeasurer.setPosition(oldPosition);
	    // Negative when the lines are taller than formatHeight. Example: formatHeight 50 with
	    // three 20-pixel lines returns -10.
	    return formatHeight;
	}
	/**
	* This method collects the positions of the newline characters.
	@param text the text to scan
	@return the newline positions
	*/
	private int[] createLineBreaks(String text)
	{
		int[] arr = new int[0];
		try
		{		
			int index = 0;
			while(index !=-1)
			{
				// The search starts at index + 1, so positions come out ascending and a newline at
				// index 0 is never recorded. Example: "a\nb\nc" gives {1, 3}.
				index = text.indexOf('\n',index+1);
				if(index !=-1)
				{
				    arr = KetanUtilities.addElementToInt(arr,index);
				}
			}	
		}
		catch(Exception e)
		{
			// A null text ends here with an empty array.
			e.printStackTrace();
		}
		return arr;
	}
	/**
	* Sets the inner margin size.
	* Takes values for top, left, bottom, and right.
	* If a component has a border and also has margin,
	* The margin is inner to the border size.
	* TextBox.getPreferredSize will take the sum of border size(s) and
	* internal margin(s).
	* @param newInsets a Insets that will be set to the internal margin
	* size
	* @see #getInternalMargin()
	*/
	public void setInternalMargin(Insets newInsets)
	{
		// Must not be null, because paint reads its fields directly.
		internalMargin = newInsets;
		mapChanged();
		repaint();
	}
	/**
	* Gets the inner margin size.
	* Returns values for top, left, bottom, and right.
	* If a component has a border and also has margin,
	* The margin is inner to the border size.
	* TextBox.getPreferredSize will take the sum of border size(s) and
	* internal margin(s).
	* @return a Insets which contains the internal margin
	* size
	* @see #setInternalMargin(Insets)
	*/
	public Insets getInternalMargin()
	{
		return this.internalMargin;
	}
}
