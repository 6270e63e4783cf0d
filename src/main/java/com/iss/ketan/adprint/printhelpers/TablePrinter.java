package com.iss.ketan.adprint.printhelpers;

import com.iss.ketan.adprint.BookProvider;
import com.iss.ketan.util.KetanUtilities;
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

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * <p>Title: Common Printing System</p>
 * <p>Description: Common Printing System, Platform Independent printing Created using Java2 Printing</p>
 *
 */
public abstract class TablePrinter implements Printable,BookProvider
{

  private final TableModel myTableModel;
  private int[] colWidth;
  private int[] rowHeight;

  /**
   * The view model reads its row and column counts and offsets from the fields below, which print
   * resets for each page.
   */
  private final Table table=new Table(this);

  private volatile int noOfColsPerPage=1;
  private volatile int noOfRowsPerPage=1;
  private volatile int startCol=0;
  private volatile int startRow=0;

  private final Hashtable ht=new Hashtable();
  private int totalPages=0;
  private final int totRow;
  private final int totCol;
  final TableCellRenderer tcr;
  private final String heading;

  /**
   * Consturcts TablePrinter object
   * @param tableModel TableModel of the table to be printed
   * @param tcr TableCellRenderer used while printing or null
   * @param heading String to be printed as heading on every page.
   */
  public TablePrinter(TableModel tableModel,TableCellRenderer tcr,String heading)
  {
    this.myTableModel=tableModel;
    this.tcr=tcr;
    this.heading=heading;
    totCol=myTableModel.getColumnCount();
    totRow=myTableModel.getRowCount();
    table.table.setSize(1,1);
    colWidth=new int[totCol];
    rowHeight=new int[totRow];
  }


  /**
   * Callback method which gives Book object to the Print Base class
   * @param pf PageFormat to be used while printing
   * @return Book object containing pages to be printed
   */
  public Book getBook(PageFormat pf)
  {
    this.ht.clear();
    Book book=new Book();
    int pageWidth=(int)pf.getImageableWidth();
    // 12 units of height are kept back for the heading line, 20 for the column header and 12 for
    // the footer line.
    int pageHeight=(int)pf.getImageableHeight()-12-20-12;

    // The subclass returns {int[] column widths, int[] row heights}; null keeps the current
    // arrays, which start as zeros.
    Object obj[]=
    (Object[])updateRowColWidth(pf, tcr,myTableModel);
    if(obj!=null)
    {
      this.colWidth=(int[])obj[0];
      this.rowHeight=(int[])obj[1];
    }

    int noOfColsPerPage[]=getRowsPerPage(pageWidth,colWidth);
    int noOfRowsPerPage[]=getRowsPerPage(pageHeight,rowHeight);
    int colPages=noOfColsPerPage.length;
    int rowPages = noOfRowsPerPage.length;
    // Pages form a grid. For example, 2 column bands times 3 row bands give 6 pages.
    int totalExpectedPages=colPages*rowPages;

    int startCol=0,endCol=0,startRow=0,endRow=0;

    // Column bands are the outer loop, so pages run down every row band of one column band before
    // moving right. With 3 row bands, i=1, j=0 gives key "4".
    for(int i=0; i<colPages; i++)
    {
      startRow=0;
      endRow=0;
      endCol=startCol+noOfColsPerPage[i];
      for(int j=0; j<rowPages; j++)
      {
        // MyPoint x holds the row and y holds the column; print reads them back the same way.
        MyPoint startPoint=new MyPoint(startRow,startCol);
        endRow=startRow+noOfRowsPerPage[j];

        // The ends are clamped so a slice never goes past the model's row or column count.
        if(startCol>totCol) startCol=totCol;
        if(endCol>totCol) endCol=totCol;
        if(startRow>totRow) startRow=totRow;
        if(endRow>totRow) endRow=totRow;

        MyPoint extendPoint=new MyPoint(endRow,endCol);

        System.out.println("startPoint "+startPoint);
        System.out.println("extendPoint "+extendPoint);

        MyPoint m[]= {startPoint,extendPoint};
        startRow+=noOfRowsPerPage[j];
        // pages are numbered from 1, column page by column page
        ht.put(Integer.toString(i*rowPages+j+1),m);

      }//end for
      startCol+=noOfColsPerPage[i];
    }//end for

    System.out.println(" total col s-->"+totCol);
    System.out.println(" total rows-->"+totRow);
    System.out.println(" total col Pages-->"+totalExpectedPages);
    // totalPages also feeds the "Page n of m" footer.
    totalPages=totalExpectedPages;
    for(int i=0; i<totalPages; i++)
    {
      book.append(this,pf);
    }//end for
    return book;
  }//end Book

  /**
   * CallBack method implemented by Print base class
   * @param graphics the context into which the page is drawn
   * @param pf the size and orientation of the page being drawn
   * @param pageIndex the zero based index of the page to be drawn
   * @return PAGE_EXISTS
   * @throws PrinterException In case of Printing Problem
   */

  public int print(Graphics graphics,PageFormat pf,int pageIndex)
      throws PrinterException
  {
    Graphics2D g=(Graphics2D)graphics;

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    g.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
    FontMetrics fm=g.getFontMetrics();
    int pageWidth=(int)pf.getImageableWidth();
    int pageHeight=(int)pf.getImageableHeight();

    g.translate(pf.getImageableX(),pf.getImageableY());
    KetanUtilities.printLineOfText(heading,g,pf,10,0,false);
    g.translate(0,11);
   try{
    // Keys are 1-based strings. Any exception in this block is printed, and the page is still
    // painted with the slice set up for the previous page.
    MyPoint m[]=(MyPoint[])ht.get(Integer.toString(pageIndex+1));

    noOfColsPerPage=m[1].y-m[0].y;
    noOfRowsPerPage=m[1].x-m[0].x;
    startCol=m[0].y;
    startRow=m[0].x;
    // A structure change makes the JTable rebuild its columns for the new count before the widths
    // below are applied.
    table.fireTableStructureChanged();
    int len=table.getColumnCount();
    int rowLen=table.getRowCount();

    TableColumn tc;
    for(int i=0; i< len; i++)
    {
      tc=table.table.getColumnModel().getColumn(i);
      // Setting the minimum and maximum width to the same value pins the column to the measured
      // width.
      tc.setMinWidth(colWidth[startCol+i]);
      tc.setMaxWidth(colWidth[startCol+i]);
    }

    for(int i=0;i<rowLen;i++)
    {
      table.table.setRowHeight(i,rowHeight[startRow+i]);
    }//end for

   }
    catch (Exception e)
    {
      System.out.println(e);
    }



    String footer="Page "+(pageIndex+1)+" of "+totalPages;
    g.drawString(footer,(pageWidth-fm.stringWidth(footer))/2,pageHeight-10);

    JTableHeader jth=table.table.getTableHeader();

    // The header height of 20 matches the translate(0,20) that moves the body below it.
    jth.setSize(1,20);
    disableDoubleBuffering(jth);
    System.out.println(" printing table");
    jth.paint(graphics);
    enableDoubleBuffering(jth);
    // The line's length follows the per-row heights set above.
    java.awt.Rectangle lastRow=table.table.getCellRect(table.table.getRowCount()-1,0,true);
    g.drawLine(0,0,0,jth.getHeight()+lastRow.y+lastRow.height);
    g.translate(0,20);
    disableDoubleBuffering(table.table);
    try
    {
      // Paint failures are dropped and the page is still reported as existing.
      table.table.paint(graphics);
    }
    catch (Exception e)
    {

    }
    enableDoubleBuffering(table.table);
    return Printable.PAGE_EXISTS;
  }


  private final void disableDoubleBuffering(Component c)
  {
    RepaintManager currentManager = RepaintManager.currentManager(c);
      currentManager.setDoubleBufferingEnabled(false);
  }


  private final void enableDoubleBuffering(Component c)
  {
    RepaintManager currentManager = RepaintManager.currentManager(c);
      currentManager.setDoubleBufferingEnabled(true);
  }

  /**
   * This model is a window onto myTableModel, offset by the printer's startRow and startCol.
   */
  static class Table extends AbstractTableModel
  {
    public final JTable table;
    final TablePrinter printer;

    public Table(TablePrinter printer)
    {
      this.printer=printer;

      this.table=new javax.swing.JTable(this)
      {
        // When tcr is given, it renders every cell of every column.
        public TableCellRenderer getCellRenderer(int row, int column)
        {
          if(Table.this.printer.tcr==null)
          {
            return super.getCellRenderer(row, column);
          }
          else
          {
            return Table.this.printer.tcr;
          }
        }//end cellRenderer
      };
    }

    public int getColumnCount()
    {
      return printer.noOfColsPerPage;
    }

    public int getRowCount()
    {
      return printer.noOfRowsPerPage;
    }

    public Object getValueAt(int row,int col)
    {
      try
      {
        return printer.myTableModel.getValueAt(printer.startRow+row,printer.startCol+col);
      }
      catch(Exception e)
      {
        // A cell that cannot be read prints as "Error".
        return "Error";
      }
    }


    public String getColumnName(int col)
    {
      try
      {
        int aa=printer.startCol+col;
        return printer.myTableModel.getColumnName(aa);
      }
      catch(Exception e)
      {
        e.printStackTrace();
        return "Error";
      }


    }



  }//end Table



  public void releaseMem()
  {

  }



  // splits the given sizes into counts per page; an entry that does not fit on a page gets a page of its own
  private int[] getRowsPerPage(int pageHeight,int[] rowHeight)
  {
    // Entries are filled greedily and an entry fits only if it is strictly smaller than the space
    // left. For example, a page of 100 with sizes 40,40,40 gives {2,1}. Empty input gives an empty
    // array, which makes the page count 0.
    final int len=rowHeight.length;
    int remainingHeight=pageHeight;
    int rows[]=new int[0];

    int rowsInPage=0;
    int masterCounter=0;
    int i=0;

    for(i=0; i<len; i++)
    {
      System.out.println(" i "+i+" "+remainingHeight);

      if(masterCounter>100) return new int[1];

      if(remainingHeight>rowHeight[i])
      {
        remainingHeight-=rowHeight[i];
             rowsInPage++;
        masterCounter=0;
      }
      else if(rowsInPage==0)
      {
        // An entry that does not fit on an empty page is given a page of its own.
        rows=KetanUtilities.addElementToInt(rows,1);
      }
      else
      {
        remainingHeight=pageHeight;
        rows=KetanUtilities.addElementToInt(rows,rowsInPage);
        rowsInPage=0;
        // The same entry is retried on a fresh page.
        i--;
        masterCounter++;
      }//end else
    }//end for

    if(rowsInPage > 0) rows=KetanUtilities.addElementToInt(rows,rowsInPage);
  System.out.println(" --------");
  KetanUtilities.printArray(rows);
  System.out.println(" --------");

    return rows;
  }


  /**
   * The subclass must return an Object[] holding the column widths at index 0 and the row heights
   * at index 1, sized to the model, or null.
   */
  public abstract Object updateRowColWidth(PageFormat pf,
                                           javax.swing.table.TableCellRenderer renderer,
                                           javax.swing.table.TableModel model);


  public JPanel getCustomPanel()
  {
    return null;
  }

}// end class
