/*
 * Holds a pie chart, a bar chart and a PIETableProvider legend for one set of per-meter readings,
 * laid out according to the PIE_BAR_SETTING given at construction, and builds printable Books from
 * them. init must run before printing: it drops cached book providers, picks colours, and feeds
 * the same data and colours to both charts and the table. getBook uses the type chosen on the
 * CustomPrintPanel from getCustomPanel and creates each book provider lazily, reusing it until the
 * next init.
 */
package com.iss.ketan.gui.report.kwhreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.adprint.BookProvider;
import com.iss.ketan.gui.graph.bar.BarChart;
import com.iss.ketan.gui.graph.pie.PIEChart;
import com.iss.ketan.gui.report.kwhreport.print.BarBookProvider;
import com.iss.ketan.gui.report.kwhreport.print.CustomPrintPanel;
import com.iss.ketan.gui.report.kwhreport.print.PIEBookProvider;
import com.iss.ketan.gui.report.kwhreport.print.TableBookProvider;
import com.iss.ketan.gui.simpletable.MyTableModel;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PIEBarHolder extends JPanel implements BookProvider{
  CurrentUtilStable current;

  private final PIEChart pieChart = new PIEChart();
  private final BarChart barChart=new BarChart(1);
  private final PIETableProvider table=new PIETableProvider();
  private MyTableModel myTableModel;
  private CustomPrintPanel cpp;
  private PIEBookProvider pbp;
  private BarBookProvider barbp;
  private Color[] color;
  private int[] meterNos;
  private double[] data;
  private TableBookProvider tableBp;
  /**
   * Compared against ReportPanel's PIE_BAR_BOTH, ONLY_BAR, ONLY_PIE and NO_PIE_NO_BAR; any other
   * value shows no chart.
   */
  private final int PIE_BAR_SETTING;

  /**
     PIE_BAR_SETTING : 3 pie and bar, 2 only bar, 1 only pie, 0 none
  */
  public PIEBarHolder(int PIE_BAR_SETTING){
    super();
    current=ReportPanel.current;
    this.PIE_BAR_SETTING=PIE_BAR_SETTING;
    setLayout(new BorderLayout());
    if(PIE_BAR_SETTING==ReportPanel.PIE_BAR_BOTH){
      JTabbedPane tab=new JTabbedPane(JTabbedPane.BOTTOM);
      tab.add(pieChart,"PIE");
      tab.add(barChart.scroller,"Bar");
      add(tab,BorderLayout.CENTER);
    }
    else if(PIE_BAR_SETTING==ReportPanel.ONLY_BAR){
      add(barChart.scroller,BorderLayout.CENTER);
    }
    else if(PIE_BAR_SETTING==ReportPanel.ONLY_PIE){
      add(pieChart,BorderLayout.CENTER);
    }
    // The legend table is added for every setting, including the one with no chart.
    add(table,BorderLayout.EAST);
  }

  public void init(int[] meterNos,double[] data){
    // Cached book providers are cleared so a later print reflects the new data and colours.
    releaseMem();
    this.data=data;
    this.meterNos=meterNos;
    color=getColors(data.length);
    String[] feederNames =getFeederNames(meterNos);
    pieChart.init(data,feederNames,color);
    barChart.init(data,color);
    // pieChart.ratio is read only after pieChart.init has run on the same data.
    table.init(meterNos,data,pieChart.ratio,color);
  }

  /*==================getcolor....=============================================*/
  private Color[] getColors(int len){
    // When a stored colour table exists it must hold at least len entries; the true flag keeps
    // each entry's alpha bits.
    int[] tt=(int[])IO.readAny("default","color");
    Color[] color=new Color[len];
    if(tt!=null){
      for(int i=0;i<len;i++){
        color[i]=new Color(tt[i],true);
      }
    }
    else{
      for(int i=0;i<len;i++){
        // The fallback gives random RGB ints across the full 24-bit range.
        color[i]=new Color(new Double(Math.random()*0x1000000).intValue());
      }
    }
    return color;
  }


  private String[] getFeederNames(int[] meterNos){
    int len=meterNos.length;
    String[] s=new String[len];
    for(int i=0;i<len;i++){
      // The position found in feederlist indexes feedernames, so the two arrays must be parallel.
      int index=KetanUtilities.search(SuperCurrentBean.feederlist,meterNos[i]);
      // Meters not found in feederlist are labelled "Error 103".
      if(index<0)
        s[i]="Error 103";
      else
        s[i]=SuperCurrentBean.feedernames[index];
    }
    return s;
  }

  /*======================Print==================================================*/
  public Book getBook(PageFormat pf){
    // cpp is null until getCustomPanel has created it, so nothing can print before then.
    if(cpp==null)return null;
    boolean[] options=cpp.getSettings();
    int printType=cpp.getSelectedType();
    // print types: 0 table, 1 pie, 2 bar
    if(printType==0){
      if(tableBp==null){
        // Uses the model from setTableData, which must be called before a table print.
        tableBp=new TableBookProvider(myTableModel);
      }
      return tableBp.getBook(pf);
    }
    else if(printType==1){
      if(pbp==null){
        // The pie is captured as a 300 by 300 snapshot when this provider is first built.
        pbp=new PIEBookProvider(pieChart.getA2DCloneFloat(300,300),table.table,color);
      }
      return pbp.getBook(pf,options);
    }
    else if(printType==2){
      if(barbp==null){
        String[][] tempStr=new String[3][];
        tempStr[0]=getFeederNames(meterNos);
        tempStr[1]=barChart.getValueStr();
        tempStr[2]=barChart.getScaleStr();
        barbp=new BarBookProvider(data,barChart.getScale(),barChart.getOrientation(),meterNos,color,tempStr);
      }
      return barbp.getBook(pf,options);
    }
    return null;
  }
  public JPanel getCustomPanel(){
    // With no chart there are no print options, so getBook also returns null.
    if(PIE_BAR_SETTING==ReportPanel.NO_PIE_NO_BAR){
      return null;
    }
    if(cpp==null){
      cpp=new CustomPrintPanel(PIE_BAR_SETTING);
    }
    return cpp;
  }
  /*=========================================================*/
  public void releaseMem(){
    pbp=null;
    barbp=null;
    tableBp=null;
    // Colours are rebuilt by the next init.
    color=null;
  }
  /*=========================================================*/
  public void setTableData(MyTableModel myTableModel){
    this.myTableModel=myTableModel;
  }
}
