/*
 * Prints a MyTableModel as a grid of pages, repeating its column 0 on every page and splitting the
 * other columns and the rows into page-sized blocks. getBook measures how many columns and rows
 * fit and stores each page's row and column range in pageRanges, keyed by the page number as a
 * string. It then appends one page per range. For each page, print copies that page's range into
 * the window fields read by the inner Table model, refreshes its JTable and paints the header and
 * rows. getBook must run first, because print reads pageRanges and totalPages.
 */
package com.iss.ketan.gui.report.kwhreport.print;

import com.iss.ketan.gui.report.kwhreport.ReportPanel;
import com.iss.ketan.gui.simpletable.MyTableModel;
import com.iss.ketan.util.MyPoint;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public final class TableBookProvider implements  Printable
{

	private final MyTableModel myTableModel;
	/**
	 * The widest preferred label width of the column-0 values. Any width below 75 becomes 90.
	 */
	private int firstColWidth=0;
	private final Table table;
	/**
	 * The window read by Table. print sets these fields from the page's range before painting.
	 */
	private  volatile int noOfColsPerPage=5;
	private  volatile int noOfRowsPerPage=5;
	private  volatile int startCol=0;
	private  volatile int startRow=0;
	private final Hashtable pageRanges=new Hashtable();
	private int totalPages=0;
	final int totRow;
	final int totCol;

	/**
	 * Model showing source column 0 followed by the source columns from startCol, for the rows
	 * from startRow. Page column c maps to source column startCol+c-1. Lookups that throw show
	 * Error.
	 */
	private static class Table extends AbstractTableModel{
		public final JTable table;
		final TableBookProvider owner;

		public Table(TableBookProvider owner){
			this.owner=owner;
			this.table=new JTable(this);
		}
		public int getColumnCount(){return owner.noOfColsPerPage;}
		public int getRowCount(){return owner.noOfRowsPerPage;}
		public Object getValueAt(int row,int col){
			try{
				if(col==0){
					return owner.myTableModel.getValueAt(row+owner.startRow,0);
				}else{
					int aa=owner.startCol+col-1;
					return owner.myTableModel.getValueAt(row+owner.startRow,aa);
				} 
			}catch(Exception e){return "Error";} 
		} 
		public String getColumnName(int col){
			if(col==0){
				return owner.myTableModel.getColumnName(0);
			} 
			else{
				int aa=owner.startCol+col-1;
				if(aa>=owner.totCol)return "Error";
				try{
					return owner.myTableModel.getColumnName(owner.startCol+col-1);
				}catch(Exception e){return "Error";} 
			}    
		}
	} 

	public TableBookProvider(MyTableModel model){
		this.myTableModel=model;
		final JLabel label=new JLabel();
		final int len=model.getRowCount();
		totRow=len;
		totCol=model.getColumnCount();
		for(int i=0;i<len;i++){
			// Column-0 values must be Strings.
			label.setText((String)model.getValueAt(i,0));
			int newWidth=label.getPreferredSize().width;
			firstColWidth=firstColWidth<newWidth?newWidth:firstColWidth;
		}
		firstColWidth=firstColWidth<75?90:firstColWidth;
		this.table=new Table(this); 
	}  
	public Book getBook(PageFormat pageFormat)
	{
		pageRanges.clear();
		final Book book=new Book();
		int pageWidth=(int)pageFormat.getImageableWidth();
		int pageHeight=(int)pageFormat.getImageableHeight();
		// Each column after the first gets 75 pixels, with at least one per page. For example,
		// width 468 with firstColWidth 90 gives 378/75 = 5.
		final int tempCols=Math.max(1,(pageWidth-firstColWidth)/75);
		System.out.println("tempCols "+tempCols+" totCol "+totCol);
		final int noOfColsPerPage=(tempCols>=totCol?totCol:tempCols);
		// Reserves 40 for the header plus 3 rows of margin. For example, height 700 with 16-pixel
		// rows gives 660/16-3 = 38.
		final int noOfRowsPerPage=(pageHeight-40)/table.table.getRowHeight()-3;
		int tempPageNo=1;

		// Each column block becomes one page entry; the y fields hold its column range and the x
		// fields later get the row range. The first block starts at 1 to skip column 0. With 8
		// columns at 5 per page, the y ranges are 1-6 and 5-9, so the pages show column 0 plus
		// source columns 1-4, then 5-7.
		for(int i=0;i<totCol;)
		{
			final MyPoint startPoint=new MyPoint(0,i);
			if(i==0)startPoint.y++;
			if((i+noOfColsPerPage)>totCol){
				i+=(totCol-i); 
			}else i+=noOfColsPerPage; 

			final MyPoint extendPoint=new MyPoint(noOfRowsPerPage,i+1);
			final MyPoint[] m={startPoint,extendPoint}; 
			pageRanges.put(Integer.toString(tempPageNo++),m);
		} 
		tempPageNo--;
		System.out.println(" total col s-->"+totCol);
		System.out.println(" total rows-->"+totRow);

		System.out.println(" total col Pages-->"+tempPageNo);

		// When all rows fit, every column page covers rows 0 to totRow.
		if(totRow<=noOfRowsPerPage)
		{

			final int len=pageRanges.size();
			for(int i=1;i<=len;i++)
			{
				MyPoint[] m=(MyPoint[])pageRanges.get(Integer.toString(i));
				m[0].x=0; 
				m[1].x=totRow;
			} 
		} 

		else{
			int pageNo=tempPageNo;

			// The first row block fills the existing entries in place. Each later block adds
			// copies of every column page, numbered after the existing pages. For example, 2
			// column pages and 3 row blocks give 6 pages, in column order within each row block.
			for(int i=0;i<totRow;){  
				int start=i;
				if((i+noOfRowsPerPage)>totRow){
					i+=(totRow-i); 
				}else i+=noOfRowsPerPage;
				final int noOfRows=i;



				for(int x=1;x<=tempPageNo;x++){ 
					MyPoint[] m=(MyPoint[])pageRanges.get(Integer.toString(x));
					MyPoint[] xx;
					if(start==0)xx=m;
					else {
						xx=new MyPoint[2];
						xx[0]=(MyPoint)m[0].clone();
						xx[1]=(MyPoint)m[1].clone();
						pageNo++;
					}
					xx[0].x=start;
					xx[1].x=noOfRows;
					if(start!=0)
					{
						pageRanges.put(Integer.toString(pageNo),xx);
					}
				} 
			}
			tempPageNo=pageNo;

		}







		totalPages=tempPageNo;
		System.out.println(" total Pages-->"+tempPageNo);
		for(int i=1;i<=10;i++)
		{
			try{
				final  MyPoint[] m=(MyPoint[])pageRanges.get(Integer.toString(i));
				System.out.println(" pageNo "+i);
				System.out.print("	start  "+m[0]);		
				System.out.print("	extend  "+m[1]);
			}catch(Exception e){System.out.println(e);}
		}
		for(int i=0;i<totalPages;i++){
			book.append(this,pageFormat);
		}
		return book;
	} 
	/**
	 * If the range lookup throws, the exception is printed and the table paints with the previous
	 * window.
	 */
	public int print(Graphics graphics,PageFormat pageFormat,int pageIndex) throws PrinterException{
		final Graphics2D g2d=(Graphics2D)graphics;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		final FontMetrics fm=g2d.getFontMetrics();
		int pageWidth=(int)pageFormat.getImageableWidth();
		int pageHeight=(int)pageFormat.getImageableHeight();
		ReportPanel.printClientNameDate(g2d,pageFormat);

		try{
			final MyPoint[] m=(MyPoint[])pageRanges.get(Integer.toString(pageIndex+1));
			noOfColsPerPage=m[1].y-m[0].y;
			noOfRowsPerPage=m[1].x-m[0].x;
			startCol=m[0].y;
			startRow=m[0].x;
			// Makes the JTable re-read the column count and names after the window changes.
			table.fireTableStructureChanged();
			final TableColumn tc=table.table.getColumnModel().getColumn(0);
			tc.setMinWidth(firstColWidth);
			tc.setMaxWidth(firstColWidth);
			// The JTable paints only the cells within its bounds, so it is sized to this page's rows
			// and columns.
			table.table.setSize(table.table.getPreferredSize());
		}catch(Exception e){System.out.println(e);}

		final String footer="Page "+(pageIndex+1)+" of "+totalPages;
		g2d.drawString(footer,(pageWidth-fm.stringWidth(footer))/2,pageHeight-10);

		final JTableHeader header=table.table.getTableHeader();
		header.setSize(1,40);
		disableDoubleBuffering(header); 
		System.out.println(" printing table");
		header.paint(graphics);
		enableDoubleBuffering(header);
		g2d.drawLine(0,0,0,header.getHeight()+((table.table.getRowCount())*table.table.getRowHeight()));
		// Rows begin below the 40-pixel header.
		g2d.translate(0,40);
		disableDoubleBuffering(table.table);
		try{
			table.table.paint(graphics);
		}
		catch(Exception e){
			// painting failures are ignored so the page still prints
		}
		enableDoubleBuffering(table.table);
		return Printable.PAGE_EXISTS;
	} 
	/**
	 * Turned off while painting so that the component draws straight onto the printer Graphics.
	 */
	private final void disableDoubleBuffering(Component c) {
		final RepaintManager currentManager=RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	private final void enableDoubleBuffering(Component c) {
		final RepaintManager currentManager=RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}
}
