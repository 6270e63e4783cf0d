/*
 * Prints a bar chart of meter readings over as many pages as the bars need. The constructor drops
 * records marked Double.MAX_VALUE and places one 15-unit bar per remaining record at a 29-unit
 * pitch. getBook must run before printing: it stores the print options, fits the border and bar
 * lengths to the page through sizechanged, and sets barPerPage and noOfPages. print then draws the
 * header, the footer, the axis labels, the border and that page's slice of bars, shifted into the
 * first bar slot. orientation true gives horizontal bars and false gives vertical ones.
 */
package com.iss.ketan.gui.report.kwhreport.print;

import com.iss.ketan.gui.report.kwhreport.ReportPanel;
import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public final class BarBookProvider implements Printable
{
	/**
	 * sizechanged subtracts current[0] from each value as the axis start and maps current[2] as
	 * the span onto the border length.
	 */
	private double[] data, current;
	private final boolean orientation;
	/**
	 * x and y stay at 15, while sizechanged resets width and height to fit the page.
	 */
	private final Rectangle2D.Double borderRect = new Rectangle2D.Double(15, 15, 15, 15);
	private final Rectangle2D.Double[] r2d;
	private boolean [] options;
	/**
	 * This gap plus the 15-unit bar gives the 29-unit pitch used both for layout and for paging.
	 */
	private final int buff = 14;
	private final String [] detailStr;
	private final String [] valueStr, scaleStr;
	private FontMetrics fm;
	int barPerPage;
	Color[] color;
	
	public BarBookProvider(double[] data1, double[] current1, int orientation1, int [] meterNos, Color[] color1, String [][] tempStr)
	{
		data = data1;
		current = current1;
		
		color = color1;
		
		// Row 0 holds the feeder names, row 1 the value text per bar, and row 2 the axis labels,
		// with index 0 for the y-scale and 1 for the x-scale.
		valueStr = tempStr[1];
		scaleStr = tempStr[2];
		
		String[] feederNames = tempStr[0];

		// Only the value 1 selects horizontal bars; any other value gives vertical ones.
		orientation = orientation1 == 1 ? true : false;
		
		//---------------------- for eliminating invalid records
		
		int len = data.length, noOfNoRecords = 0;
		
		// Double.MAX_VALUE marks a meter with no record. These entries are dropped together with
		// their meter number, feeder name and colour, so the arrays stay aligned.
		for(int i=0; i<len; i++)
		{
			if(data[i] == Double.MAX_VALUE)
				noOfNoRecords ++;
		}
		
		if(noOfNoRecords > 0)
		{
			double [] CopyOfdata = new double[len - noOfNoRecords];
			int [] CopyOfMeterNos = new int[len - noOfNoRecords];
			String [] CopyOfFeederNames = new String[len - noOfNoRecords];
			Color [] CopyOfColor = new Color[len - noOfNoRecords];
			
			for(int i=0, j = 0; i<len; i++)
			{
				if(data[i] == Double.MAX_VALUE)
					continue;

				CopyOfdata[j] = data[i];
				CopyOfMeterNos[j] = meterNos[i];
				CopyOfFeederNames[j] = feederNames[i];
				CopyOfColor[j] = color[i];

				j ++;
			}
			
			data = CopyOfdata;
			
			feederNames = CopyOfFeederNames;
			color = CopyOfColor;
			meterNos = CopyOfMeterNos;
		}
		
		//------------------- For Initializing Arrays after Correcting data array
		
		final int size = data.length;
		
		detailStr = new String[size];
		r2d = new Rectangle2D.Double[size];

		for(int i=0; i<size; i++)
			detailStr[i] = new StringBuffer(String.valueOf(meterNos[i])).append(" - ").append(feederNames[i]).append(" (").append(valueStr[i]).append(" )").toString();
		
		// Starting at 15 - 14 = 1 and adding 29 before each bar puts bars at 30, 59, 88, so the
		// first one sits 15 inside the border.
		double px = orientation ? (borderRect.x - buff) : (borderRect.y - buff), pwidth = 15;
		
		for(int i=0; i < size; i ++)
		{
			px += 29;
			
			if(data[i] == Double.MAX_VALUE)
			{
				continue;
			}
			
			// Horizontal bars start at the border's left edge, and their length is later set as
			// width. Vertical bars keep x = px, but sizechanged replaces their y and height.
			r2d[i] = new Rectangle2D.Double(orientation ? borderRect.x : px, px, 15, 15);
		}
	}
	
	public Book getBook(PageFormat pf, boolean[] options)
	{
		Book book = new Book();

		this.options = options;

		sizechanged(pf);
		
		int availableSize = (int) (orientation ? borderRect.height : borderRect.width);
		
		// For example, a border height of 500 gives 500 / 29 = 17 slots, and with one held back
		// that leaves 16 bars per page.
		barPerPage = availableSize / 29;
		
		barPerPage -= 1;
		
		// This is a ceiling division: 40 bars at 16 per page give 2 full pages plus 1 for the
		// remaining 8, so 3 pages.
		noOfPages = (r2d.length / barPerPage) + (r2d.length % barPerPage > 0 ? 1 : 0);
		
		// The same Printable is appended once per page, and print tells the pages apart by
		// pageIndex.
		for(int i=0; i<noOfPages; i++)
			book.append(this, pf);
		
		return book;
	}
	
	int noOfPages = 0;

	public int print(Graphics g1, PageFormat pf, int pageIndex) throws PrinterException
	{
		Graphics2D g = (Graphics2D) g1;
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		ReportPanel.printClientNameDate(g, pf);
		
		FontMetrics fm = g.getFontMetrics();
		
		// noOfPages comes from getBook, so the footer is only right after the book has been built.
		String footer = new StringBuffer("Page ").append(pageIndex + 1).append(" of ").append(noOfPages).toString();
		
		int pageWidth = (int) pf.getImageableWidth(), pageHeight = (int) pf.getImageableHeight();
		
		g.drawString(footer, (pageWidth - fm.stringWidth(footer)) / 2, pageHeight - 10);
		
		//-------------- Y-scale label
		
		if(scaleStr[0] != null)
		{
			int px = (int) (borderRect.x - 2), py = orientation ? (int) (borderRect.y - 2) : (int) (borderRect.y + (borderRect.height));	
			
			// In vertical mode the label is turned -90 degrees around its anchor so it reads
			// bottom to top. The later -270 turn completes a full circle, so later drawing is
			// upright again.
			if(!orientation)
				g.rotate(Math.toRadians(-90), px, py);
			
			g.drawString(scaleStr[0], px, py);
			
			if(!orientation)	// to come back at position
				g.rotate(Math.toRadians(-270), px, py);
		}
		
		//-------------- X-scale label
		
		if(scaleStr[1] != null)
		{
			// Horizontal mode right-aligns the label to the border's right edge just above the
			// top. Vertical mode rotates it so its end lands one text width below the border's
			// top.
			int px = (int) (orientation ? (borderRect.x + borderRect.width) - fm.stringWidth(scaleStr[1]) : (int) (borderRect.x - 2)), 
					py = orientation ? (int) (borderRect.y) - 2 : (int) (borderRect.y + (fm.stringWidth(scaleStr[1])));	
	
			if(!orientation)
				g.rotate(Math.toRadians(-90), px, py);
	
			g.drawString(scaleStr[1], px, py);
	
			if(!orientation)	// to come back at position
				g.rotate(Math.toRadians(-270), px, py);
		}
		
		//-------------- Border Of Graph

		g.draw(borderRect);

		//-------------- Border Of Graph ends
		
		int start = pageIndex * barPerPage;
		
		int len = r2d.length;
		
		// shift later pages so their first bar sits where the first bar of page one does
		if(pageIndex != 0 && start < len && orientation)
		{
			// This translation is never undone, but the header, footer, labels and border were
			// drawn before it and stay in place.
			g.translate(0, (int) (r2d[0].y - r2d[start].y));
		}
		
		if(pageIndex != 0 && start < len && !orientation)
		{
			g.translate((int) (r2d[0].x - r2d[start].x), 0);
		}
		
		for(int i=start, j = 0; i<len; i++)
		{
			// The options array comes from CustomPrintPanel.getSettings: index 1 is details, 2 is
			// colour, 3 is outline only. Without colour, bars are outlined in the current colour.
			if(options[2])	//have to color
			{
				g.setColor(color[i]);
				
				if(options[3])	// only outline have to draw
					g.draw(r2d[i]);
				else
					g.fill(r2d[i]);
			}
			else
				g.draw(r2d[i]);
			
			// Detail text goes just above a horizontal bar or is rotated along a vertical bar's
			// left side. Otherwise the formatted value is printed past the bar's far end.
			if(options[1])	// Details of BARs are to be printed
			{
                if(orientation)
                    g.drawString(detailStr[i], (int)(r2d[i].x + 2),((float) r2d[i].y) - 3);
                else
                {
                    int px = (int) (r2d[i].x - 2);
                    int py = (int) (r2d[i].y - 2 + r2d[i].height);
                    g.rotate(Math.toRadians(-90), px, py);
                    g.drawString(detailStr[i], px, py);
                    g.rotate(Math.toRadians(-270), px, py);
                }
                
			}
			else	// Values of BARs are to be printed
			{
				if(orientation)
                			g.drawString(FormatData.formatValue(data[i]), (float)(r2d[i].x + r2d[i].width + 4), ((float) r2d[i].y) + 12);
				else
                {
                    int px = (int) (r2d[i].x) + 12;
                    int py = (int) (r2d[i].y ) - 2;
                    
                    g.rotate(Math.toRadians(-90), px, py);
                    g.drawString(FormatData.formatValue(data[i]), px, py);
                    g.rotate(Math.toRadians(-270), px, py);
                }
			}
			
			// j counts from 0, so a page draws up to barPerPage bars before it stops.
			if(j == barPerPage - 1)
				break;
			j ++;
		}
		
		// The method returns 0 (Printable.PAGE_EXISTS) for every index, so the Book's page count
		// is what limits the calls.
		return 0;
	}
	
	/**
	 * Returns false only when there are no bar rectangles to resize.
	 */
	public boolean sizechanged(PageFormat pf)
	{
		if(r2d == null)
			return false;
		
		// 30 removes the 15-unit left margin and an equal right one; 42 leaves 15 at the top and
		// 27 below for the footer.
		double tempWidth = pf.getImageableWidth() - 30;
		double tempHeight = pf.getImageableHeight() - 42;
		
		borderRect.width = tempWidth;
		borderRect.height = tempHeight;
		
		int len = data.length;
		
		for(int i=0; i<len; i++ )
		{
			if(orientation)	// Horizontal Bar Graph
			{
				// Width 500, current[0] 0, current[2] 1000 and value 400 give 400 * 0.5 = 200. A
				// value below current[0] gives a negative width.
				double y = (data[i] - current[0]) * (borderRect.width / current[2]);
				
				r2d[i].width = y;
			}
			else	// Vertical Bar Graph
			{
				// The bar's bottom stays on the border's bottom edge. Height 500, span 1000 and
				// value 400 give y = 315 and height 200, ending at 515 = 15 + 500.
				double y = borderRect.y + borderRect.height - ((data[i] - current[0]) * (borderRect.height / current[2]));
				
				r2d[i].height = borderRect.height + borderRect.y - y;
				r2d[i].y = y;
			}
		}
		
		return true;
	}
}
