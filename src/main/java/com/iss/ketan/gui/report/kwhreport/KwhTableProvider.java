/*
 * Shows a report as two side-by-side tables. The centre one is a TableProvider over a MyModel that
 * swaps rows and columns of the underlying MySwapTableModel data. The narrow one on the east shows
 * totals. Both scroll panes share one vertical scrollbar so their rows stay aligned. setData loads
 * both tables and then clears the wait state, and setPleaseWait hides the totals table while
 * waiting.
 */
package com.iss.ketan.gui.report.kwhreport;

import com.iss.ketan.gui.MyPanel;
import com.iss.ketan.gui.simpletable.MySwapTableModel;
import com.iss.ketan.gui.simpletable.TableProvider;
import com.iss.ketan.util.UIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
   used to show data on table
*/

public class KwhTableProvider extends MyPanel{
 UIFactory uiFactory=UIFactory.getFactory();
 /**
  * This one scrollbar instance is given to both scroll panes, so scrolling either table moves
  * both.
  */
 private final JScrollBar jscrollbar=uiFactory.getScrollBar();
  private final Table totalTable=new Table(this);
  private final JScrollPane jScrollPane2 = new JScrollPane(totalTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  private final BorderLayout borderLayout2 = new BorderLayout();
  private final Vector total=new Vector();
  public Vector totalVector;
  public MyModel myModel=new MyModel(this);
  private final TableProvider table;

  protected KwhTableProvider(){
    super();
    table=new TableProvider(myModel);
    total.add("<html><body>Total<br>In WH </body></html>");
    // A width of 100 keeps the totals column narrow; the height of 1 is left to the layout, which
    // stretches it.
    Dimension dd=new Dimension(100,1);
    jScrollPane2.setMinimumSize(dd);
    jScrollPane2.setPreferredSize(dd);
    table.getScrollPane().setVerticalScrollBar(jscrollbar);
    jScrollPane2.setVerticalScrollBar(jscrollbar);
    setLayout(borderLayout2);
    add(table,BorderLayout.CENTER);
    add(jScrollPane2,BorderLayout.EAST);
  }

  public void setPleaseWait(String msg,boolean b){
    table.setWaitText(msg,b);
    jScrollPane2.setVisible(!b);
    totalTable.setVisible(!b);
    revalidate();
  }

  public void setData(Vector fileNames,Vector firstColVector,Vector totalVector,int totRows,int cols){
    this.totalVector=totalVector;
    // One extra column is added because view column 0 holds the row labels taken from the
    // underlying column names.
    table.setData(fileNames,firstColVector,totRows,cols+1);
    // The total vector supplies the single column header of the totals table.
    totalTable.dtm.setDataVector(totalVector,total);
    setPleaseWait(null,false);
  }

  private static class Table extends JTable{
    final DefaultTableModel dtm;
    final KwhTableProvider owner;

    public Table(KwhTableProvider provider){
      owner=provider;
      dtm=new DefaultTableModel();
      setModel(dtm);
    }

    public boolean isCellEditable(int a,int b){
      return false;
    }
  }

  static class MyModel extends MySwapTableModel{
    final KwhTableProvider owner;

    public MyModel(KwhTableProvider provider){
      super(new Vector());
      owner=provider;
    }

    public String getColumnName(int col){
      try{
        if(col==0){
          return "<html><body>Date & Time<br>Feeder Name</body></html>";
        }
        else return "<html><body>"+super.getValueAt(col-1,0)+"<br>"+super.getValueAt(col-1,1)+"</body></html>";
      }
      catch(Exception e){
        e.printStackTrace();
        return "Error 98";
      }
    }

    public Object getValueAt(int row,int col){
      try{
        // A view cell (row, col) reads the underlying cell (col-1, row+2), because the first two
        // underlying cells of each row form that column's header; view cell (0, 1) reads
        // underlying (0, 2).
        if(col==0){
          return super.getColumnName(row);
        }
        return super.getValueAt(col-1,row+2);
      }
      catch(Exception e){
        e.printStackTrace();
        return "Error 104";
      }
    }
  }

  /**
   * The new heading is used when setData next passes total to the totals table.
   */
  public void updateTotalHeading(String s){
    total.clear();
    total.add(s);
  }
}
