/*
 * Scrollable five-column legend table that lists, for each meter, its ID, feeder name, Wh reading,
 * percentage share and colour swatch. init rebuilds the whole model from parallel arrays of meter
 * numbers, readings, ratios and colours, then fixes each column's width from the width array. One
 * shared MyRenderer draws every cell: the colour column as a filled swatch and the other columns
 * as centred text on grey.
 */
package com.iss.ketan.gui.report.kwhreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class PIETableProvider extends JScrollPane{
  CurrentUtilStable current;
  protected final TableProvider table=new TableProvider(this);
  private final Vector header=new Vector(5);
  /**
   * Column widths in header order.
   */
  final int[] width=new int[]{50,100,80,60,60};

  public PIETableProvider(){
    super();
    current=ReportPanel.current;
    getViewport().add(table);
    header.add("Meter ID");
    header.add("Feeder Name");
    header.add("Wh");
    header.add("Ratio");
    header.add("Color");
    // The preferred width is the column widths plus a 20-pixel margin: 20+50+100+80+60+60 = 370.
    int width=20;
    for(int i=0;i<this.width.length;i++){
      width+=this.width[i];
    }
    Dimension d= new Dimension(width,1000);
    setPreferredSize(d);
  }
  /*======================================================================*/
  public boolean init(int[] meterNo,double[] data,double[] ratio,Color[] color){
    Vector dataVector=new Vector();
    int len=data.length;
    for(int i=0;i<len;i++){
      Vector inner=new Vector();
      String str=Integer.toString(meterNo[i]);
      inner.add(str);
      int[] fromSearch=null;
      // The meter numbers are feederlist values (ReportPanel); meterids only when feederlist is null.
      if(SuperCurrentBean.feederlist!=null)
        fromSearch= SuperCurrentBean.feederlist;
      else fromSearch=SuperCurrentBean.meterids;
      // The position found here indexes feedernames directly, so every meter number must be
      // present in the searched array.
      int index=KetanUtilities.search(fromSearch,meterNo[i]);
      inner.add(SuperCurrentBean.feedernames[index]);
      // Double.MAX_VALUE marks a meter with no reading.
      if(data[i]!=Double.MAX_VALUE){
        inner.add(FormatData.formatValue(data[i],"0.00"));
      }
      else{
        inner.add("NO Record");
      }
      inner.add(FormatData.formatValue(ratio[i],"0.00")+" %");
      // The Color object itself is stored so the renderer can paint it in column 4.
      inner.add(color[i]);
      dataVector.add(inner);
    }
    table.dtm.setDataVector(dataVector,header);
    TableColumnModel tcm=table.getColumnModel();
    int len1=tcm.getColumnCount();
    // The header gives five columns, which matches the length of the width array.
    for(int i=0;i<len1;i++){
      tcm.getColumn(i).setMinWidth(width[i]);
      tcm.getColumn(i).setPreferredWidth(width[i]);
    }
    revalidate();
    return true;
  }
  /**===========================Table Provider===================================*/
  static class TableProvider extends JTable{
    final DefaultTableModel dtm;
    private final MyRenderer myrenderer;
    final PIETableProvider owner;
    public TableProvider(PIETableProvider provider){
      super();
      owner=provider;
      dtm=new DefaultTableModel();
      myrenderer=new MyRenderer(provider);
      setModel(dtm);
      setColumnSelectionAllowed(false);
      setRowSelectionAllowed(false);
      // Automatic resizing is off so the fixed widths hold; the pane scrolls instead of squeezing
      // the columns.
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      JTableHeader jth=getTableHeader();
      jth.setReorderingAllowed(false);
    }
    /*=======================================================================*/
    public boolean isCellEditable(int a,int b){
      return false;
    }
    public TableCellRenderer getCellRenderer(int a,int b){
      // Every cell shares one renderer instance, so each call must reset its text and background.
      return myrenderer;
    }
  }
  /*===============================Renderer==================================*/
  private static class MyRenderer extends JLabel implements TableCellRenderer{
    private final Color c=new Color(204,204,204);
    private final String blankStr="";
    final PIETableProvider owner;

    public MyRenderer(PIETableProvider provider){
      super();
      owner=provider;
      setForeground(Color.black);
      setFont(new Font("tahoma",Font.PLAIN,12));
      setHorizontalAlignment(SwingConstants.CENTER);
      setOpaque(true);
    }

    /*=======================================================================*/
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
      if(value==null){
        // Null cells show a marker text instead of throwing.
        setText("Error 126");
        return this;
      }
      // column 4 shows the color itself
      if(col==4){
        setText("");
        // The cast depends on init putting a Color in column 4.
        setBackground((Color)value);
      }
      else{
        // The background is reset because the same label just painted a colour swatch would
        // otherwise keep that colour.
        setBackground(c);
        setText(value.toString());
      }
      return this;
    }
  }
}
