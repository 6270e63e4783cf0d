package com.iss.ketan.adprint.printhelpers;

import com.iss.ketan.adprint.BookProvider;
import com.iss.ketan.adprint.PrintBase;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

/**
 * <p>Title: Common Printing System</p>
 * <p>Description: Common Printing System, Platform Independent printing Created using Java2 Printing</p>
 *
 */
public class ComponentPrinter implements Printable,BookProvider
{

  private String heading = "";
  private String printName = "";
  private final JComponent[] toPrint;
  private final Component parent;
  private boolean scaleComponent = true;

  private Printable custPrint;

  /**
   * Constructs object to pass to Print class
   * @param toPrint JComponent to print
   * @param parent Component etc JFrame or JDialog
   * @param heading heading of the page to be printed
   * @param printName Name of the print Job
   */
  public ComponentPrinter(JComponent[] toPrint,Component parent,String heading, String printName)
  {
    this.toPrint = toPrint;
    this.heading=heading;
    this.parent = parent;
    this.printName = printName;
  }


  /**
   * Constructs object to pass to Print class
   * @param toPrint JComponent to print
   * @param parent Component , JFrame or JDialog
   * @param heading heading of the page to be printed
   * @param printName Name of the print Job
   */
  public ComponentPrinter(JComponent toPrint,Component parent,String heading, String printName)
  {
    // A single component becomes a one-element array, so getBook yields exactly one page for it.
    this(new JComponent[]{toPrint},parent,heading,printName);
  }


  /**
   * converts ComponentPrinter object to PrintBase object
   * @param toPrint ComponentPrinter object to convert to PrintBase oobject
   * @return new PrintBase object
   */
  public static PrintBase getInstance(ComponentPrinter toPrint)
  {
    PageFormat pageFormat = new PageFormat();
    Component comp =
    com.iss.ketan.util.KetanUtilities.getParent(toPrint.parent);
    // Any owner other than a Dialog is cast to Frame, so getParent must return one or the other.
    if(comp instanceof Dialog)
    {
      return new PrintBase((Dialog)comp,toPrint.printName,toPrint,pageFormat==null?new PageFormat():pageFormat);
    }
    else
    {
      return new PrintBase((Frame)comp,toPrint.printName,toPrint,pageFormat==null?new PageFormat():pageFormat);
    }//end else
  }




  /**
   * new PrintBase object to be used by other classes
   * @return new PrintBase object
   */
  public PrintBase print1()
  {

    PageFormat pageFormat = new PageFormat();

    Component comp =
    com.iss.ketan.util.KetanUtilities.getParent(parent);
    if(comp instanceof Dialog)
    {
      return new PrintBase((Dialog)comp,printName,this,pageFormat==null?new PageFormat():pageFormat);
    }
    else
    {
      return new PrintBase((Frame)comp,printName,this,pageFormat==null?new PageFormat():pageFormat);
    }//end else
  }




  /**
   * Implements BookProvider interface which allows to print multiple pages
   * @param pf PageFormat object
   * @return Book object
   */
  public Book getBook(PageFormat pf)
  {
    // One Book page per component; print uses the page index to pick the component, so page count
    // always equals the array length.
    Book book=new Book();
    int len=toPrint.length;
    for(int i=0;i <len;i++)
    {
      book.append(this,pf);
    }
    return book;
  }


  /**
   * Callback method implemented by the Print base class
   * @param graphics Grapics object to be used print the JComponent to
   * @param pf PageFormat object to be used to print pages
   * @param pageIndex index of the object in array to be printed
   * @return int
   * @throws PrinterException In case of Printing Problem
   */
  public int print(Graphics graphics, PageFormat pf, int pageIndex) throws
      PrinterException
  {
    Graphics2D g = (Graphics2D)graphics;



    // The custom Printable draws first, before the margin translation, on the same graphics; its
    // return value is ignored.
    if(custPrint != null) custPrint.print(g,pf,pageIndex);

    JComponent toPrint = this.toPrint[pageIndex];
    double pageWidth=(int)pf.getImageableWidth ();
    double pageHeight=(int)pf.getImageableHeight ();

    g.translate(pf.getImageableX (),pf.getImageableY ());
    // The heading line takes 11 units, and the component is drawn below it.
    int headingTranlate=11;
    if(heading != null)
    {
      KetanUtilities.printLineOfText(heading,g,pf,10,0,false);
      g.translate(0,headingTranlate);
    }

    System.out.println(" printing ");

    Dimension d = toPrint.getPreferredSize();
    toPrint.getSize();

    // A component with no displayable ancestor is moved into a throwaway JDialog and shown once,
    // so it becomes displayable before it is laid out and painted.
    JDialog jd=null;
    if(!toPrint.isDisplayable())
    {
      jd=new JDialog();
      jd.getContentPane().add(toPrint);

      jd.setVisible(true);
      jd.setVisible(false);

      System.out.println(" toPrint.isDisplayable() "+toPrint.isDisplayable());
    }//end if


    // Each axis shrinks on its own and never grows. For example, a page width of 468 and a
    // preferred width of 600 give scaleX 0.78. A page height of 648 and a preferred height of 800
    // give scaleY (648-13)/800 = 0.794, where 13 is the heading offset plus 2.
    if(scaleComponent)
    {
      double diffX=pageWidth-d.width;
      double  diffY=pageHeight-d.height-(headingTranlate+2);
      double scaleX=1.0d;
      double scaleY=1.0d;

      if(diffX<0) scaleX=pageWidth/d.width;
      if(diffY<0) scaleY=(pageHeight-13)/d.height;

      g.scale(scaleX,scaleY);
    }

    // The component is sized to its preferred size so that layout matches the dimensions the scale
    // was worked out from.
    toPrint.setSize(d);
    toPrint.validate();
    // Painting must go straight to the printer graphics, not an offscreen buffer. The shared
    // RepaintManager is set back to enabled afterwards whatever it was before.
    disableDoubleBuffering(toPrint);
    toPrint.paint(graphics);
    enableDoubleBuffering(toPrint);
    if(jd != null) jd.dispose();
    // This always returns PAGE_EXISTS; the number of pages is bounded by the Book alone.
    return Printable.PAGE_EXISTS;
  }



  private final void disableDoubleBuffering(Component c) {
    RepaintManager currentManager = RepaintManager.currentManager(c);
    currentManager.setDoubleBufferingEnabled(false);
  }


  private final void enableDoubleBuffering(Component c) {
    RepaintManager currentManager = RepaintManager.currentManager(c);
    currentManager.setDoubleBufferingEnabled(true);
  }


  public void releaseMem()
  {

  }


  public void setCustPrint(Printable custPrint)
  {
    this.custPrint = custPrint;
  }


  public JPanel getCustomPanel()
  {
    return null;
  }

}// end class
