/*
 * Shows an interval entry field beside an (HH:MM:SS) label inside a titled border, laid out along
 * the axis given at construction. The value is kept as a string under the key Interval in a
 * Hashtable: the constructor and setData read it into the field, and getData writes the field back
 * into whichever table was last supplied.
 */
package com.iss.kam.ui.freereport;

import com.iss.ketan.gui.IntervalTxt;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ConfigTimeIntUI extends JPanel {
    private Hashtable data;    
    private final javax.swing.JLabel jLabel1 = new JLabel();
    private final com.iss.ketan.gui.IntervalTxt it;
    private final javax.swing.border.Border border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134));
    private final javax.swing.border.TitledBorder titledBorder1 = new TitledBorder(border1,"Select Time Interval");
    /**
     * Fixed 70 by 21 size shared by the field and the label.
     */
    private final Dimension d1 = new Dimension(70,21);
    private final int axis;
    public static final int X_AXIS = BoxLayout.X_AXIS;
    public static final int Y_AXIS = BoxLayout.Y_AXIS;

    /**
     * A null table is replaced by an empty one; a missing, non-string or non-numeric Interval
     * starts the field at 1.
     */
    public ConfigTimeIntUI(Hashtable jdata,int jaxis) {
        super();
        axis = jaxis;
        if(jdata==null){
            jdata=new Hashtable();
        }
        this.data=jdata;
        it = new IntervalTxt();
        int a = 1;
        try
        {
        a = Integer.parseInt((String)jdata.get("Interval"));
        }
        catch(Exception ey)
        {
          a = 1;
        }
        it.setInterval(a);
        try {
            jbInit();
        }
        catch(Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Replaces the backing table without touching the field; the next getData stores the field's
     * value into it.
     */
    public void setHashtable(Hashtable data){
        if(data == null){
            data = new Hashtable();
        }
        this.data=data;
    }

    public final Hashtable getData()
    {
        data.put("Interval",Integer.toString(it.getInterval()));
        return data;
    }


    /**
     * Unlike the constructor there is no fallback: a null table or a missing or non-numeric
     * Interval throws.
     */
    public final void setData(Hashtable data)
    {
        this.data=data;
        it.setInterval(  Integer.parseInt((String)data.get("Interval"))  ); 
    }


    private void jbInit() throws Exception{
        it.setMaximumSize(d1);
        it.setMinimumSize(d1);
        it.setPreferredSize(d1);
        // Glue at both ends centers the field and label along the axis, with a 10 px strut between
        // them.
        this.setLayout(new BoxLayout(this,axis));
        jLabel1.setMaximumSize(d1);
        jLabel1.setMinimumSize(d1);
        jLabel1.setPreferredSize(d1);
        jLabel1.setText("(HH:MM:SS)");
        this.setBorder(titledBorder1);
        if(axis==X_AXIS)
        {
            this.add(Box.createHorizontalGlue());
        }
        else
        {
            this.add(Box.createVerticalGlue());
        }
        this.add(it);
        if(axis==X_AXIS)
        {
            this.add(Box.createHorizontalStrut(10));
        }
        else
        {
            this.add(Box.createVerticalStrut(10));
        }
        this.add(jLabel1);
        if(axis==X_AXIS)
        {
            this.add(Box.createHorizontalGlue());
        }
        else
        {
            this.add(Box.createVerticalGlue());
        }
    }
    
}
