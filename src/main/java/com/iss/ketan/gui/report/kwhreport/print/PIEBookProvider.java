/*
 * Prints a pie chart of arc slices, with optional leader-line labels, followed by an optional
 * table of rows split across pages below it. getBook must run before printing because print reads
 * the state it sets. getBook stores the option flags, repositions the arcs on the page, builds the
 * column header list and splits the source table's rows into per-page groups in dataVector. print
 * draws the client name, the date and a footer on each page. It draws the pie only on page 0 and
 * paints each page's row group through an off-screen TableProvider, whose column 4 is rendered by
 * MyRenderer as a color swatch.
 */
package com.iss.ketan.gui.report.kwhreport.print;

import com.iss.ketan.gui.report.kwhreport.ReportPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class PIEBookProvider implements  Printable{
	
	private int pageNo=0;
	/**
	 * The caller's arc objects; recalculateArcs changes their x and y in place.
	 */
	private final Arc2D.Float[] arcs;
	private final JTable table;
	private final Color[] color;
	/**
	 * Column widths indexed by table column. print overwrites widths[1] on each page with the page
	 * width minus widths[5], capped at 200.
	 */
	private final int[] widths={50,100,80,60,60,250};
	/**
	 * A single off-screen table reused for every page; print swaps in each page's rows.
	 */
	private final TableProvider printTable=new TableProvider(this);
	/**
	 * Holds one Vector of row Vectors per page and is filled by getBook. Its size sets the page
	 * count in the footer.
	 */
	private Vector dataVector=new Vector();
	/**
	 * Column names for the printed table. The fifth column, Color, is added only when options[2]
	 * is set.
	 */
	private final Vector header=new Vector();
	/**
	 * Flags set by getBook: [0] draws slice labels, [1] adds table pages, [2] colors the slices
	 * and adds the Color column, and [3] outlines slices and swatches instead of filling them.
	 */
	private boolean[] options;

	/**
	 * Label stack heights per quadrant, at 20 per labeled slice, set by recalculateArcs. printPIE
	 * uses quadrants 1 and 3 as the starting offsets of the upper-left and lower-right stacks.
	 */
	private int quadrantHeight0;
	private int quadrantHeight1;
	private int quadrantHeight2;
	private int quadrantHeight3;

	/**
	 * JTable whose model holds one page of rows. Only column 4 goes to MyRenderer; the other
	 * columns keep the default renderers.
	 */
	private static class TableProvider extends JTable{

		final DefaultTableModel dtm;
		private final MyRenderer myrenderer;
		final PIEBookProvider owner;

		public TableProvider(PIEBookProvider owner){
			this.owner=owner;
			dtm=new DefaultTableModel();
			myrenderer=new MyRenderer(owner);
			setModel(dtm);
			setGridColor(Color.black);
		}

		public TableCellRenderer getCellRenderer(int row,int column){
			if(column==4)return myrenderer;
			return super.getCellRenderer(row,column);
		}
	}


	/**
	 * Renders a null value as the text Error. A column-4 value must be a Color: it becomes the
	 * cell background, or a border of that color on white when options[3] is set.
	 */
	private static class MyRenderer extends JLabel implements TableCellRenderer{
		private final Color grey;
		private final String blankStr;
		final PIEBookProvider owner;
		public MyRenderer(PIEBookProvider owner){
			this.owner=owner;
			this.grey=new Color(204,204,204);
			this.blankStr="";
			setForeground(Color.black);
			setFont(new Font("tahoma",Font.PLAIN,12));
			setHorizontalAlignment(CENTER);
			setOpaque(true);
		}
		public Component getTableCellRendererComponent(
		JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
			if(value==null)
			{
				setText("Error");
				return this;
			}
			if(col==4){
				setText("");
				
				if(owner.options[3]){
					setBackground(Color.white);
					setBorder(BorderFactory.createLineBorder((Color)value));

				}else{
					setBackground((Color)value);
				}
			}else{
				setBackground(Color.white);
				setText(value.toString());
			}
			return this;
		}
	}


	public PIEBookProvider(Arc2D.Float[] arcs,JTable table,Color[] color){ 
		this.arcs=arcs;
		this.table=table;
		this.color=color;
		
		printTable.setSize(1,1);
	}
 
	/**
	 * Must be called before print, which reads options, header and dataVector from here.
	 */
	public Book getBook(PageFormat pageFormat,boolean[] options)
	{
		
		this.options=options;
		final Book book=new Book();
		// Drops the previous call's page groups so that repeated calls don't add to them.
		dataVector.clear();
		recalculateArcs(pageFormat);
		System.out.println("a2d[0].x "+arcs[0].x);
		System.out.println("a2d[0].y "+arcs[0].y);
		System.out.println("a2d[0].width "+arcs[0].width);
		System.out.println("a2d[0].height "+arcs[0].height);
		
		header.clear();
		if(options[2]){
			header.add("Meter ID");
			header.add("Feeder Name");
			header.add("kWh");
			header.add("Ratio");  
			header.add("Color");
		}else{
			header.add("Meter ID");
			header.add("Feeder Name");
			header.add("kWh");
			header.add("Ratio");
		}
		
		
		// With a null Graphics, printPIE draws nothing and returns only the pie's bottom edge plus
		// 10, offset by the imageable y.
		final int usedHeight=printPIE(null,pageFormat);
		// Without the table option, the book is a single pie page.
		if(!options[1]){
			book.append(this,pageFormat);
			return book;
		}
		final int numRows=table.getRowCount();
		final int numCols=table.getColumnCount();
		final int totSize=(int)pageFormat.getImageableHeight();
		final int rowHeight=printTable.getRowHeight();
		// Rows that fit below the pie, less 3 rows of margin. For example, totSize 700, usedHeight
		// 300 and rowHeight 16 give 400/16-3 = 22.
		final int firstPageRows=((totSize-usedHeight)/rowHeight)-3;
		// Later pages start at the top, so a 700-high page with 16-pixel rows holds 43-3 = 40
		// rows.
		final int pageRows=(totSize/rowHeight)-3;
		System.out.println("totSize "+totSize);
		System.out.println("firstPageRows "+firstPageRows);
		System.out.println("pageRows "+pageRows);
		Vector newVector=new Vector();
		int count=0;
		for(int i=0;i<numRows;i++){
			Vector innerVector=new Vector();
			for(int j=0;j<numCols;j++){
				innerVector.add(table.getValueAt(i,j));
			}
			newVector.add(innerVector);
			count++;
			// The first group closes at whichever of firstPageRows or pageRows comes first, and
			// later groups close at pageRows. If firstPageRows is zero or negative, the first page
			// gets one row.
			if((dataVector.size()==0&&count>=firstPageRows)||(count>=pageRows)){
				System.out.println(" addnign vector");
				count=0;
				dataVector.add(newVector);
				newVector=new Vector();
			}
		}
		// The leftover rows form a last, shorter page.
		if(newVector.size()>0)dataVector.add(newVector);
		final int pageCount=dataVector.size();
		// A table with no rows still yields one page, for the pie.
		if(pageCount==0)book.append(this,pageFormat);
		for(int i=0;i<pageCount;i++){
			book.append(this,pageFormat);
		} 


		return book;
	}
	
	
	 
	/**
	 * Every page gets the client name, the date and a footer; the footer's "of" count is 1 when
	 * there are no row groups. Page 0 also gets the pie, and when tables are enabled each page
	 * then paints its own row group.
	 */
	public int print(Graphics graphics,PageFormat pageFormat,int pageIndex) throws PrinterException{
 
		final Graphics2D g2d=(Graphics2D)graphics;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		System.out.println("pageIndex "+pageIndex);
		ReportPanel.printClientNameDate(g2d,pageFormat);

		final int pageWidth=(int)pageFormat.getImageableWidth();
		final int pageHeight=(int)pageFormat.getImageableHeight();
		final FontMetrics fm=g2d.getFontMetrics();
		final String footer="Page "+(pageIndex+1)+" of "+
		(dataVector.size()==0?1:dataVector.size());
		g2d.drawString(footer,(pageWidth-fm.stringWidth(footer))/2,pageHeight-10);

		if(pageIndex==0)
		{
			printPIE(g2d,pageFormat);
		}
		// Pie-only books stop here, after the pie and footer.
		if(!options[1]||dataVector.size()==0)return Printable.PAGE_EXISTS;

		try{
			// An index past the last group throws, and the catch turns that into NO_SUCH_PAGE.
			final Vector vector=(Vector)dataVector.elementAt(pageIndex);
			if(vector==null){
				return Printable.NO_SUCH_PAGE;
			}
			printTable.dtm.setDataVector(vector,header);
			// For example, a 468-wide page gives 468-250 = 218, which is cut to 200. A negative
			// result resets the width to 100 and ends the page.
			widths[1]=pageWidth-widths[5];
			System.out.println("widths[1] "+widths[1]);
			if(widths[1]<0){
				widths[1]=100;
				return Printable.NO_SUCH_PAGE;
			}
			if(widths[1]>200){
				widths[1]=200;
			}  
			// Centers the table using widths[1] and widths[5]. With widths[1] at 200 on a 468
			// page: (468-200-250)/2-5 = 4.
			final int offsetX=((pageWidth-widths[1]-widths[5])/2)-5; 
			g2d.translate(offsetX,0);
			final TableColumnModel tcm=printTable.getColumnModel();
			final int colCount=tcm.getColumnCount();
			// Min, preferred and max are all set so that the JTable cannot resize these columns.
			for(int i=0;i<colCount;i++){
				tcm.getColumn(i).setMinWidth(widths[i]);
				tcm.getColumn(i).setPreferredWidth(widths[i]);
				tcm.getColumn(i).setMaxWidth(widths[i]);
			}
			final JTableHeader header=printTable.getTableHeader();
			header.setSize(1,20);
			// Double buffering is turned off while painting so that the component draws straight
			// onto the printer Graphics. It is turned back on afterward.
			disableDoubleBuffering(header); 
			System.out.println(" printing table");
			header.paint(graphics);
			enableDoubleBuffering(header);
			// Left edge of the table, from the header top down to the last row.
			g2d.drawLine(0,0,0,header.getHeight()+((printTable.getRowCount())*printTable.getRowHeight()));
			// Rows begin below the 20-pixel header.
			g2d.translate(0,20);
			disableDoubleBuffering(printTable);
			printTable.paint(graphics);
			enableDoubleBuffering(printTable);
	 
			return Printable.PAGE_EXISTS; 
		}catch(Exception ex){
			ex.printStackTrace();
			return Printable.NO_SUCH_PAGE; 
		} 
	}
	


	/**
	 * Draws each slice filled, outlined or black according to the options. When labels are on,
	 * each non-empty slice gets two leader lines and a boxed label. The method then translates g2d
	 * to 10 right of the pie's left edge and below the pie, so the table paints there, and returns
	 * that vertical offset.
	 */
	private int printPIE(Graphics2D g2d,PageFormat pageFormat)
	{
		if(g2d==null)return (int)(arcs[0].y+arcs[0].height+10+pageFormat.getImageableY());
		// Label stacks start near the pie center and move 20 per label. The upper-right stack
		// moves up. The upper-left stack starts quadrantHeight1 higher and moves down. The
		// lower-left stack moves down. The lower-right stack starts quadrantHeight3 lower and
		// moves up.
		int topRightY=(int)arcs[0].getCenterY();
		int topLeftY=	topRightY-quadrantHeight1;
		int bottomLeftY=topRightY;
		int bottomRightY=topRightY+quadrantHeight3;
		final int len=arcs.length;
		for(int i=0;i<len;i++){
			if(options[2]){
				g2d.setColor(color[i]);
				if(options[3])g2d.draw(arcs[i]);
				else
				g2d.fill(arcs[i]); 
			}else{
				g2d.setColor(Color.black);
				g2d.draw(arcs[i]); 
			}
			// Zero-extent slices get no label, which matches the count in getPreferredHeight.
			if(options[0]&&(arcs[i].extent!=0)){
				final float[] centerPoint=getCenterPoint(arcs[i]);
				// The first leader runs from the rim to 20 pixels outside it, at the slice's
				// mid-angle.
				final float[] extendPoint=getExtendPoint(arcs[i],20); 
				final Line2D.Float leader=new Line2D.Float(centerPoint[2],centerPoint[3],extendPoint[0],extendPoint[1]);
				g2d.draw(leader); 
				// The second leader starts where the first ended and runs to a point 50 pixels
				// beside the pie, at the quadrant's next stack height.
				leader.x1=leader.x2;
				leader.y1=leader.y2;
				// The quadrant comes from the end angle. For example, start 60 with extent 50 ends
				// at 110, so the label goes on the upper left.
				final float totAngle=arcs[i].extent+arcs[i].start;  
				final Rectangle2D.Float labelRect=new Rectangle2D.Float();
				labelRect.height=12;
				// The label text is column 0 of the table row with the slice's index, and it must
				// be a String.
				final String rectStr=(String)(table.getValueAt(i,0));
				FontMetrics fm=g2d.getFontMetrics();
				labelRect.width=(fm.stringWidth(rectStr)+2);
				if(totAngle>=0&&totAngle<=90){
					leader.x2=arcs[i].x+arcs[i].width+50;
					leader.y2=topRightY;
					topRightY-=20;
					labelRect.x=leader.x2;
					labelRect.y=leader.y2;
					g2d.draw(leader);  
				}
				if(totAngle>90&&totAngle<=180){
					leader.x2=arcs[i].x-50;
					leader.y2=topLeftY;
					topLeftY+=20;
					labelRect.x=leader.x2-labelRect.width;
					labelRect.y=leader.y2;
					g2d.draw(leader);  
				}
				if(totAngle>180&&totAngle<=270){
					leader.x2=arcs[i].x-50;
					System.out.println(" q3 "+bottomLeftY);
					leader.y2=bottomLeftY;
					bottomLeftY+=20;
					labelRect.x=leader.x2-labelRect.width;
					labelRect.y=leader.y2;
					g2d.draw(leader);  
				}
				// Any end angle above 270 goes to the lower right. A negative end angle matches no
				// branch, so its box stays near the origin and no second leader is drawn.
				if(totAngle>270){
					leader.x2=arcs[i].x+arcs[i].width+50;
					leader.y2=bottomRightY;
					bottomRightY-=20;
					labelRect.x=leader.x2;
					labelRect.y=leader.y2;
					g2d.draw(leader);  
				}
				// Raises the 12-high box by 5 and places the text baseline 11 below the box top, 2
				// in from its left edge.
				labelRect.y-=5;
				g2d.drawString(rectStr,labelRect.x+2,labelRect.y+11);
				g2d.draw(labelRect);
			}
		}
		int height=(int)(arcs[0].y+arcs[0].height+10+pageFormat.getImageableY());
		// Leaves g2d translated so that print's table paints below the pie.
		g2d.translate(10,height);
		return height;
	}


	/**
	 * Returns the ellipse center in [0],[1] and the rim point at the mid-angle in [2],[3]. The
	 * angle is negated because Arc2D angles run counterclockwise while screen y grows downward.
	 * For example, start 0 with extent 90 gives -45 degrees, the upper right.
	 */
	private float[] getCenterPoint(Arc2D.Float arc)
	{
		final float centerX=(float)arc.getCenterX();
		final float centerY=(float)arc.getCenterY();
		final float[] p=new float[4];
		final float angle=(float)Math.toRadians(-arc.extent/2-arc.start);
		final float x1=(float)(arc.x+(Math.cos(angle)*.5+.5)*arc.width);
		final float y1=(float)(arc.y+(Math.sin(angle)*.5+.5)*arc.height);
		p[0]=centerX;
		p[1]=centerY;
		p[2]=x1;
		p[3]=y1;
		return p;
	}

	/**
	 * The same mid-angle point, on the ellipse grown by extent pixels on every side.
	 */
	private float[] getExtendPoint(Arc2D.Float arc,int extent)
	{
		final float[] p=new float[2];
		final float angle=(float)Math.toRadians(-arc.extent/2-arc.start);
		final float x1=(float)(arc.x-extent+(Math.cos(angle)*.5+.5)*(arc.width+extent*2));
		final float y1=(float)(arc.y-extent+(Math.sin(angle)*.5+.5)*(arc.height+extent*2));
		p[0]=x1;
		p[1]=y1;
		return p;
	}

	private final void disableDoubleBuffering(Component c) {
		final RepaintManager currentManager=RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	private final void enableDoubleBuffering(Component c) {
		final RepaintManager currentManager=RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}

	/**
	 * Centers every slice in the imageable width. Without labels, it puts the pie at y 0. With
	 * labels, it computes each quadrant's stack height and moves the pie down so the taller upper
	 * stack fits.
	 */
	private final void recalculateArcs(PageFormat pageFormat)
	{
		System.out.println(" in recal "+options[0]);
		final float xx=(float)((pageFormat.getImageableWidth()-arcs[0].width)/2);
		final int len=arcs.length;
		for(int i=0;i<len;i++){
			arcs[i].x=xx;
		} 
		if(!options[0]){
			for(int i=0;i<len;i++){
			arcs[i].y=0;
			}  
			return; 
		}
		quadrantHeight0=getPreferredHeight(arcs,0);
		quadrantHeight1=getPreferredHeight(arcs,1);
		quadrantHeight2=getPreferredHeight(arcs,2);
		quadrantHeight3=getPreferredHeight(arcs,3);
		// top of the pie, chosen so its center lies below the taller upper label stack
		final int max=(quadrantHeight0>=quadrantHeight1?quadrantHeight0:quadrantHeight1);
		// For example, upper stacks of 60 and 40 with a 200-high pie give 60-100+10 = -30.
		float yy=(max-arcs[0].height/2)+10;
		// The pie only moves down. A computed top above arcs[0]'s current y leaves every slice
		// where it is.
		if(yy<arcs[0].y)return;
		for(int i=0;i<len;i++){
			arcs[i].y=yy;
		}  
	}

	/**
	 * Reserves 20 pixels per non-empty slice whose end angle lies in the quadrant's range, the same
	 * ranges that print places the labels in. Any
	 * quadrant number other than 0 to 3 leaves the range at 0-0.
	 */
	private int getPreferredHeight(Arc2D.Float[] arcs,int quadrant)
	{
		float minAngle=0;
		float maxAngle=0;
		if(quadrant==0){
			minAngle=0;maxAngle=90;
		}
		if(quadrant==1){
			minAngle=90;maxAngle=180;
		}
		if(quadrant==2){
			minAngle=180;maxAngle=270;
		}
		if(quadrant==3){
			minAngle=270;maxAngle=Float.MAX_VALUE;
		}
		int no=0;
		final int len=arcs.length;
		for(int i=0;i<len;i++){
			final float angle=arcs[i].start+arcs[i].extent;
			// Quadrant 0 includes its lower bound and the others exclude theirs, so an end angle
			// of exactly 90 counts only in quadrant 0.
			if((quadrant==0?angle>=minAngle:angle>minAngle)&&angle<=maxAngle&&arcs[i].extent!=0){
				no++;
			}
		}
		return no*20;
	} 

}
