/*
 * Shows a harmonics panel: a bar chart of 24 three-phase groups above a small table, with feeder,
 * voltage/current and scale selectors and L1–L3 colour swatches below. The chart, through
 * BarModel, and the table, through TableDataModel, both read each value from getData. getData maps
 * a bar slot to a data index via dataIndex for the chosen group and reads it from
 * CurrentUtilStable for the chosen feeder. BarModel holds the colours and the scale, which the
 * scale combo and the colour dialogs update, and a background thread repaints every second while
 * the panel is showing. The chart's paint draws x-axis labels and y-axis numbers on top of what
 * AdBarChart draws.
 */
package com.iss.ketan.gui.harmonics;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.graph.bar.AdBarChart;
import com.iss.ketan.gui.graph.bar.DefaultGridModel;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.MyRectangle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class BarView extends JPanel
{
    private CurrentUtilStable d;

    //Panel
    private final BorderLayout borderLayout1 = new BorderLayout();
    final JPanel jPanel1 = new JPanel(); //Graph

    //Table
    private final JPanel jPanel2 = new JPanel();
    private final BorderLayout borderLayout2 = new BorderLayout();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    private final JTable dataTable;
    private final JPanel jPanel3 = new JPanel();
    private final JComboBox feederCombo;
    private final JComboBox groupCombo = new JComboBox(new String[]{"Voltage","Current"});
    private final JComboBox scaleCombo = new JComboBox(new String[]{"10","20","30","40","50","60","70","80","90","100","125","150","175","200"});
    private final JLabel l1 = new JLabel();
    private final JLabel l11 = new JLabel();
    private final JLabel l2 = new JLabel();
    private final JLabel l22 = new JLabel();
    private final JLabel l3 = new JLabel();
    private final JLabel l33 = new JLabel();
    private final FlowLayout flowLayout1 = new FlowLayout();
    /**
     * BarModel only stores this reference while it is built; getData is called on it later, after
     * the constructor has set feederCombo and current.
     */
    private final BarModel bm = new BarModel(this);
    final MyRectangle mr = new MyRectangle();

    /**
     * Each overlay is drawn after the base chart, each in its own try, so a failure in one still
     * lets the other draw.
     */
    final AdBarChart ad = new AdBarChart(0, bm) {

        public void paint(Graphics g) {
            Graphics2D g1 = (Graphics2D)g;
            super.paint(g);
            try {
                  drawCust(g1);
                }catch (Exception ey) {
                  ey = null;
                }
                try {
                    drawScale(g1);
                }catch (Exception ey) {
                    ey = null;
                }
        }
    };


    /**
     * First index represents Harmonic group, 0 - Voltage Harmonics,
     * 1 - Current Harmonic.<br>
     * Second index holds the data indexes of L1, L2, L3 for each bar group.<br>
     * <b>-1 Means No Data Exists</b>
     */
    //FIXME constants
    private final int[][] dataIndex = new int[][]
              {
                  {110,111,112,
                  114,115,116,
                  118,119,120,
                  122,123,124,
                  126,127,128,
                  130,131,132,
                  134,135,136,
                  138,139,140,
                  142,143,144,
                  146,147,148,
                  150,151,152,
                  154,155,156,
                  158,159,160,
                  162,163,164,
                  166,167,168,
                  170,171,172,
                  174,175,176,
                  178,179,180,
                  182,183,184,
                  186,187,188,
                  190,191,192,
                  -1,-1,-1,
                   85,86,87,353,354,355 //THD,RHD
                   },
                   {234,235,236,
                  238,239,240,
                  242,243,244,
                  246,247,248,
                  250,251,252,
                  254,255,256,
                  258,259,260,
                  262,263,264,
                  266,267,268,
                  270,271,272,
                  274,275,276,
                  278,279,280,
                  282,283,284,
                  286,287,288,
                  290,291,292,
                  294,295,296,
                  298,299,300,
                  302,303,304,
                  306,307,308,
                  310,311,312,
                  314,315,316,
                  -1,-1,-1,
                   89,90,91,356,357,358 //THD,RHD
                  }
              };



    /**
     * Source of live readings, looked up by the class passed to the constructor.
     */
    CurrentUtilStable current;
    private Thread repaintThread;
    public BarView(Class currentClass)
   {
       current = CurrentUtilStable.getInstance(currentClass);
        // The selected index of this combo is the feeder number passed to current.getData.
        feederCombo = new JComboBox(SuperCurrentBean.feedernames);
        dataTable = new JTable(new TableDataModel(this));
        try
        {
            jbInit();
            // Replaces the red, yellow and blue that jbInit gave the swatches with any colours
            // stored in "harmonics.sets".
            setColors();
        }catch (Exception e)
      {e.printStackTrace();
      }
    }

    // Repaints once a second while the panel is on screen, so live readings refresh. The loop
    // ends when an exception, such as an interrupt during sleep on removal, escapes it.
    private void startRepaintThread()
    {
        Thread th = new Thread(){
           public void run()
            {
            try{
                while(true){
                    Thread.sleep(1000);
                    if(isShowing())   repaint();
                }
            }catch(InterruptedException e){ e = null;
            }catch(Exception e){ e.printStackTrace(); e = null;}
            }
        };
        th.setPriority(Thread.MIN_PRIORITY);
        th.start();
        repaintThread = th;
    }

    public void addNotify()
    {
        super.addNotify();
        // Starts at most one repaint thread. removeNotify interrupts it and clears the field, so
        // adding the panel again starts a fresh thread.
        if(repaintThread == null) startRepaintThread();
    }

    public void removeNotify()
    {
        super.removeNotify();
        if(repaintThread != null)
        {
            repaintThread.interrupt();
            repaintThread = null;
        }
    }

    private void jbInit() throws Exception
    {
        try{
            // This runs before the scale listener is attached, so no updateScale fires; BarModel
            // already starts at 100.
            scaleCombo.setSelectedItem("100");
        }catch(Exception ey){ey = null;}
        // One bar per phase, L1, L2, L3, in each harmonic group.
        ad.setNoOfBarsInGroup(3);

        ad.setLeftDistanceBtnGroup(15);
        ad.setBarThickNess(2);
        ad.setLeftDistanceBtn2Bars(1);
        ad.setBackground(Color.black);
        ad.setForeground(Color.white);
        ad.setBondryColor(Color.white);
        ad.getInsets().bottom = 20;
        DefaultGridModel dgm = new DefaultGridModel(9,30);
        dgm.setGridColor(Color.lightGray);
        dgm.setDrawPixelWiseVertical(true);
        dgm.setDrawPixelWiseHorizontal(false);
        ad.setGridModel(dgm);
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        l1.setBackground(Color.red);
        l1.setForeground(Color.black);
        l1.setOpaque(true);
        l1.setText("     ");
        l1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                l1_mouseClicked(e);
            }
        });
        l11.setText("L1");
        l11.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                l11_mouseClicked(e);
            }
        });
        l2.setBackground(Color.yellow);
        l2.setOpaque(true);
        l2.setText("     ");
        l2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                l2_mouseClicked(e);
            }
        });
        l22.setText("L2");
        l22.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                l22_mouseClicked(e);
            }
        });
        l3.setBackground(Color.blue);
        l3.setOpaque(true);
        l3.setText("     ");
        l3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                l3_mouseClicked(e);
            }
        });

        l33.setText("L3");
        l33.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                l33_mouseClicked(e);
            }
        });
        scaleCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                try{
                    // The new maximum shows at the next periodic repaint, within about a second
                    // while the panel is showing.
                    double d = Double.parseDouble(scaleCombo.getSelectedItem().toString());
                    bm.updateScale(d);
                }catch(Exception e1){ e1.printStackTrace(); e1 = null;}
            }
        });
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(ad,"Center");
        ad.fitToComponent(jPanel1,100);
        jPanel1.addComponentListener(new ComponentAdapter() {
            final Dimension d = new Dimension();
            public void componentResized(ComponentEvent ce) {
                ce = null;
                jPanel1.getSize(d);
                ad.getBoundingRect(mr);
                // Spreads the spare width over the groups. For example, a spare width of 317 px
                // gives x = 10 and y = 317 - 5 - 300 = 12, so the left inset becomes 22 and the
                // group gap 25. A spare width of 300 gives y = -5, clamped to 0.
                int diff = d.width - mr.width;
                int x = diff / 30;
                int y = diff - 5 - x * 30;
                if(y<0) y= 0;
                ad.getInsets().left = 10 + y;
                ad.setLeftDistanceBtnGroup(15 + x);
            }
        });
        JScrollPane scoller = new JScrollPane(jPanel1);
        this.add(scoller,"Center");
        this.add(jPanel2,BorderLayout.SOUTH);
        // Only the height, about 70 px, matters here; the BorderLayout stretches the width.
        jScrollPane1.setPreferredSize(new Dimension(1,70));
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(feederCombo, null);
        jPanel3.add(groupCombo, null);
        jPanel3.add(scaleCombo, null);
        jPanel3.add(l1,null);
        jPanel3.add(l11,null);
        jPanel3.add(l2,null);
        jPanel3.add(l22,null);
        jPanel3.add(l3,null);
        jPanel3.add(l33,null);
        jScrollPane1.getViewport().add(dataTable, null);
    }

    void l1_mouseClicked(MouseEvent e) {
        showColorDialog(l1,0);
    }

    void l11_mouseClicked(MouseEvent e) {
        // Clicking the "L1" text edits the same colour as its swatch, and the L2 and L3 handlers
        // follow the same pattern.
        showColorDialog(l1,0);
    }

    void l2_mouseClicked(MouseEvent e) {
        showColorDialog(l2,1);
    }

    void l22_mouseClicked(MouseEvent e) {
        showColorDialog(l2,1);
    }

    void l3_mouseClicked(MouseEvent e) {
        showColorDialog(l3,2);
    }

    void l33_mouseClicked(MouseEvent e) {
        showColorDialog(l3,2);
    }

    private void setColors()
    {
       try{
        l1.setBackground(getColor(0));
        l2.setBackground(getColor(1));
        l3.setBackground(getColor(2));
       }catch(Exception e){ e.printStackTrace(); e = null;}
    }

    private final Color showColorDialog(JLabel label, int no)
    {
        Color color = getColor(no);
        // A cancelled dialog returns null, which leaves the store, the swatch and the model
        // unchanged.
        color = JColorChooser.showDialog(this,"Select Color",color);
        if(color != null)
        {
            // Stored under key "0", "1" or "2", the same keys BarModel reads when it is built.
            IO.writeAny(Integer.toString(no),color,"harmonics.sets");
            label.setBackground(color);
            bm.setColor(color,no);
        }
        return color;
    }


   private final Color getColor(int no)
    {
        // Starts from the phase default; a stored colour overrides it, and a failed read only logs
        // and keeps the default.
        Color color = Color.red;
        if(no == 0)
           color = Color.red;
        if(no == 1)
           color = Color.yellow;
         if(no == 2)
           color = Color.blue;
       try{
        Color c = (Color)IO.readAny(Integer.toString(no),"harmonics.sets");
        if(c!= null) color = c;
        }catch(Exception e){ e.printStackTrace(); e = null;}
        return color;
    }

    protected final int getHarmonicsGroup()
    {
        return groupCombo.getSelectedIndex();
    }

    protected final int[] getHarmonicsIndexes()
    {
        // Row 0 holds the voltage indexes and row 1 the current indexes, following the item order
        // of groupCombo.
        return dataIndex[groupCombo.getSelectedIndex()];
    }

    protected final double getMaxScale()
   {
       return 100;
   }

   /**
    * Slot 3g+p is phase p of group g, for slots 0 to 71. In the voltage group, slot 0 maps to 110,
    * slots 63 to 65 map to -1, slot 66 maps to 85 (THD L1) and slot 71 maps to 355 (RHD L3).
    * Double.MAX_VALUE marks "no data". It is also returned for an out-of-range slot and for any
    * failure in the lookup, and the table shows it as a blank cell.
    */
   protected final double getData(int index)
   {
       try{
        int[] dataIndex = getHarmonicsIndexes();
        if(index == -1)
            return Double.MAX_VALUE;
        index = dataIndex[index];
        if(index == -1)
            return Double.MAX_VALUE;
        return current.getData(feederCombo.getSelectedIndex(), index);
       }catch(Exception e)
       {
           return Double.MAX_VALUE;
       }
   }

    //display the headings of x-axis
   final void drawCust(Graphics2D g)
    {
      ad.getBoundingRect(mr);
      int disBtnGrp = ad.getLeftDistanceBtnGroup();
      int noOfBarsInGrp = ad.getNoOfBarsInGroup();
      int DistanceBtn2Bars = ad.getDistanceBtn2Bars();
      int getBarThickNess = ad.getBarThickNess();
      FontMetrics fm = g.getFontMetrics();
      // Pixel width of one group: the gap before it plus three bars with their spacing. If the
      // spacing were 1, d would be 15 + 3 × (1 + 2) = 24.
      int d = 0 + disBtnGrp + noOfBarsInGrp * (DistanceBtn2Bars + getBarThickNess);
      // The vertical grid spacing follows the group width. A grid model that is not a
      // DefaultGridModel makes the cast fail, which is only logged.
      try
      {
      ((DefaultGridModel)ad.getGridModel()).setNoOfVerticalLines(d+2);
      }catch(Exception e){ e.printStackTrace(); e = null;}
      // Baseline sits one font height below the bottom edge of the plot.
      int y = mr.height + fm.getHeight() + mr.y;
      g.setColor(ad.getForeground());
      for(int i = 1; i < 22; i++)
      {
          String str = Integer.toString(i+1);
          // Label i+1 is right-aligned to x = d*i, the right edge of group i-1, so "2" sits under
          // the first group and "22" under group 20.
          int x = d*i - fm.stringWidth(str) + mr.x;
          g.drawString(str,x,y);
      }
      String[] arr = new String[]{"THD","RHD"};
      // Group 21, whose indexes are -1, stays unlabelled. THD and RHD end at the right edges of
      // groups 22 and 23, shifted 5 px to the right.
      for(int i = 23; i < 23 + arr.length; i++)
      {
          String str = arr[i - 23];
          int x = d*i - fm.stringWidth(str) + mr.x +5;
          g.drawString(str,x,y);
      }
   }

    //to draw the current scale on the y-axis
   final void drawScale(Graphics2D g)
   {
       int noOfHorizontalLines=9;
       ad.getBoundingRect(mr);
       int y = mr.y;
       int x = mr.x;
       // Integer division: a height of 205 gives a gap of 20.
       double gap = mr.height / 10;

       g.setColor(ad.getForeground());
       y = (int)(y+gap);
       y = y + 5;
       double[] scale = bm.getScale(-1);
       // For example, a height of 200 and a maximum of 100 give mf = 0.5. The first label comes
       // from scaleY = 180, reads "90" and is drawn at mr.y + 25. The ninth comes from scaleY = 20
       // and reads "10".
       double mf = scale[2] / mr.height;
       FontMetrics fm = g.getFontMetrics();
       for(int i = 0; i < 9; i++)
       {
           int scaleY = (int)(mr.height - gap*(i+1));
           String scaleStr = Integer.toString((int)(scaleY*mf));

           // Right-aligned 2 px to the left of the plot area.
           x = mr.x - fm.stringWidth(scaleStr) - 2;
           g.drawString(scaleStr,x,y);
           y = (int)(y + gap);
       }
   }

    private static JComboBox getFeederComb() {
        return null;
    }
}
