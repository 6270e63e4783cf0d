/*
 * Live graph panel: the constructor builds a DataHolder, which fills the static group table, and
 * lists its group names in a combo beside a duration field and a Show button, above a name/value
 * table. Pressing Show reads the monitor value, the group and the duration, starts or restarts one
 * repeating Swing timer, then creates or resets a ScrollDemo2 and fills the name labels. Each
 * timer tick calls actionPerformed, which feeds the graph while it is visible; hideGraph hides it
 * when the feeder combo moves to another monitor. The value and date/time labels are static, so
 * every instance shares them.
 */
package com.iss.ketan.gui.graphold;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.HHMMTxt;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.CurrentUtilStable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class GraphPanel extends Graph implements ActionListener
{
	private final JPanel graphdisplay = new JPanel();
    private final JPanel jPanel1 = new JPanel();
    private final JPanel jPanel3 = new JPanel();
    private final JPanel bottomPanel = new JPanel();
    private ScrollDemo2 cd;
    private final JButton show = new JButton();
    private final JComboBox csg ;
    private Timer timer=null;
    private final JLabel lbn2 = new JLabel();
    private final JLabel lbn3 = new JLabel();
    private final JLabel lbn1 = new JLabel();
    private final JLabel lbn4 = new JLabel();
    private final JLabel namelbn= new JLabel();
    private final JLabel valuelbn= new JLabel();
    private final JLabel datelbn= new JLabel();
    private final JLabel timelbn= new JLabel();
    /**
     * Static, so every GraphPanel shares these labels; this class only clears them in setLabel and
     * never gives them values.
     */
    protected final static JLabel val4= new JLabel();
    protected final static JLabel val3= new JLabel();
    protected final static JLabel val2= new JLabel();
    protected final static JLabel val1= new JLabel();
    protected final static JLabel datevaluelbn= new JLabel();
    protected final static JLabel timevaluelbn= new JLabel();
    private final HHMMTxt hHMMTxt1 = new HHMMTxt();
    private Border border3;
    private TitledBorder titledBorder1;
    /**
     * Monitor value captured on the latest Show press.
     */
    private int monitorint=0;

	/*
	 * Old constructor, kept for older callers
	 */
	public GraphPanel(CurrentUtilStable current)
	{
		// A null combo attaches no listener here. The caller can attach one later through
		// addComboListener.
		this(current,null);
		// The warning is printed only after the delegating constructor has built the whole panel.
		System.out.println(" Attention Please:Error Msg From com.iss.ketan.gui..graphold.GraphPanel u r using an outdated Constructor Plese check your code immediately");
	}
	/*
	 * jcomb is the feeder combo; changing its selection hides the graph
	 */
	public GraphPanel(CurrentUtilStable current,JComboBox jcomb)
    {
    	super(current,jcomb);
    	// Building a DataHolder rewrites its static graphIndex, unit and graphGroup; the combo
    	// rows and the rows setLabel reads from DataHolder.graphIndex stay aligned only while no
    	// other DataHolder replaces them.
    	DataHolder dh = new DataHolder(current);
    	dh.current=current;
    	csg = new JComboBox(dh.graphGroup);
		try
        {
            jbInit();
        }
        catch(Exception e)
        {
            // A layout failure is reported through BapExceptionGUI and leaves the panel partly
            // built rather than failing the constructor.
            new BapExceptionGUI(this, e);
        }
    }

    private void jbInit() throws Exception
    {
    	border3 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        lbn2.setBounds(new Rectangle(10, 55, 90, 20));
        jPanel3.setBorder(border3);
        jPanel3.setPreferredSize(new Dimension(414, 137));
        // Null layout, so the setBounds calls on the labels below decide their positions.
        jPanel3.setLayout(null);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Select Group & Duration");
        titledBorder1.setTitleFont(new Font("tahoma", Font.BOLD, 12));
        this.setLayout(new BorderLayout());
        graphdisplay.setBackground(Color.black);
        graphdisplay.setLayout(new BorderLayout());
        jPanel1.setBorder(titledBorder1);
        jPanel1.setPreferredSize(new Dimension(316, 146));

        jPanel1.setLayout(null);
        show.setFont(tahoma);
        show.setForeground(new Color(0, 0, 243));
        show.setMargin(new Insets(0, 0, 0, 0));
        show.setMnemonic('O');
        show.setText("Show");
        show.setBounds(new Rectangle(155, 72, 55, 53));
        show.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                show_actionPerformed(e);
            }
        });

        csg.setMaximumRowCount(4);
        csg.setBounds(new Rectangle(15, 30, 292, 25));
        csg.setFont(new java.awt.Font("tahoma", Font.PLAIN, 10));
        lbn3.setBounds(new Rectangle(10, 80, 90, 20));
        lbn1.setBounds(new Rectangle(10, 30, 90, 20));
        lbn4.setBounds(new Rectangle(10, 105, 90, 20));
        namelbn.setText("Name");
        namelbn.setBounds(new Rectangle(10, 5, 90, 20));
        valuelbn.setBounds(new Rectangle(110, 5, 110, 20));
        valuelbn.setText("Value");
        val4.setBounds(new Rectangle(110, 105, 110, 20));
        val3.setBounds(new Rectangle(110, 80, 110, 20));
        val2.setBounds(new Rectangle(110, 55, 110, 20));
        val1.setBounds(new Rectangle(110, 30, 110, 20));
        datelbn.setText("Date:");
        datelbn.setBounds(new Rectangle(230, 5, 40, 20));
        datevaluelbn.setBounds(new Rectangle(273, 5, 110, 20));
        timevaluelbn.setBounds(new Rectangle(273, 30, 110, 20));
        timelbn.setBounds(new Rectangle(230, 30, 41, 20));
        timelbn.setText("Time:");
        // Only the height matters here: BorderLayout.SOUTH stretches the width to fill the panel.
        bottomPanel.setPreferredSize(new Dimension(1, 160));
        hHMMTxt1.setBounds(new Rectangle(28, 74, 102, 46));
        add(graphdisplay, BorderLayout.CENTER);
        bottomPanel.add(jPanel1, null);
        jPanel1.add(show,null);
        jPanel1.add(csg, null);
        jPanel1.add(hHMMTxt1, null);
        bottomPanel.add(jPanel3, null);
        jPanel3.add(lbn4, null);
        jPanel3.add(lbn3, null);
        jPanel3.add(lbn2, null);
        jPanel3.add(lbn1, null);
        jPanel3.add(valuelbn, null);
        jPanel3.add(val4, null);
        jPanel3.add(val3, null);
        jPanel3.add(val2, null);
        jPanel3.add(val1, null);
        jPanel3.add(namelbn, null);
        jPanel3.add(datelbn, null);
        jPanel3.add(timelbn, null);
        jPanel3.add(datevaluelbn, null);
        jPanel3.add(timevaluelbn, null);
        add(bottomPanel, BorderLayout.SOUTH);

    }


    private void show_actionPerformed(ActionEvent e)
    {
    	monitorint=current.getMonitorInt();
    	int csgindex = csg.getSelectedIndex();
    	// timer delay derived from the selected duration
    	int minute = hHMMTxt1.getDuration();
    	// The duration is scaled to a timer delay in milliseconds with integer division, e.g. a
    	// duration of 66 gives 66 * 1000 / 660 = 100 ms; a duration of 0 gives a delay of 0.
    	minute=(minute*1000)/660;
    	System.out.println(new StringBuffer(" int delay ").append(minute));
		// The single timer is reused: stopping it before setDelay makes the new delay start from
		// the restart, and repeated Show presses never add a second timer or extra ticks.
		if(timer!=null)
		{
			timer.stop();
			timer.setDelay(minute);
		}
		else
		{
			timer = new Timer(minute,this);
		}
		timer.setRepeats(true);
		timer.start();

    	// The first Show creates the graph and adds it to the display; later presses reset the
    	// same instance to the new monitor and group instead of adding another component.
    	if(cd!=null)
    	{
    		System.out.println(" resetting cd");
    		cd.reset(monitorint,csgindex);
    	}
    	else
    	{
    		System.out.println(" creating new cd");
    		 cd = new ScrollDemo2(current,monitorint,csgindex);
    		graphdisplay.add(cd,BorderLayout.CENTER);
    	}

    	// The labels are filled after reset/creation, because setLabel reads
    	// ScrollDemo2.monitorint to judge applicability.
    	setLabel(csgindex);

        // Setting it visible undoes an earlier hideGraph; validate lays out a newly added graph.
        cd.setVisible(true);
        validate();
    }

    public void actionPerformed(ActionEvent ae)
    {
    	// Ticks are ignored before the first Show or while the graph is hidden, though the timer
    	// keeps firing.
    	if(cd!=null && cd.isVisible())
    	{
    		cd.acceptData();
    	}
    			}
    private void setLabel(int index)
    {
    	val1.setText("");
    	val2.setText("");
    	val3.setText("");
    	val4.setText("");
    	lbn1.setText("");
    	lbn2.setText("");
    	lbn3.setText("");
    	lbn4.setText("");
    	datevaluelbn.setText("");
    	timevaluelbn.setText("");
        // Each of the four slots is handled alike: -1 leaves that row empty; otherwise the row
        // shows the parameter name, or "Not Applicable" when the monitor does not support it.
        if(DataHolder.graphIndex[index][0]>-1)
        {
        	if(current.isParameterApplicable(ScrollDemo2.monitorint,DataHolder.graphIndex[index][0]))
        		lbn1.setText(SuperCurrentBean.pnames[DataHolder.graphIndex[index][0]]);
        	else lbn1.setText("Not Applicable");
        }
        if(DataHolder.graphIndex[index][1]>-1)
        {
        	if(current.isParameterApplicable(ScrollDemo2.monitorint,DataHolder.graphIndex[index][1]))
        		lbn2.setText(SuperCurrentBean.pnames[DataHolder.graphIndex[index][1]]);
        	else lbn2.setText("Not Applicable");
        }
        if(DataHolder.graphIndex[index][2]>-1)
        {
        	if(current.isParameterApplicable(ScrollDemo2.monitorint,DataHolder.graphIndex[index][2]))
        		lbn3.setText(SuperCurrentBean.pnames[DataHolder.graphIndex[index][2]]);
        	else lbn3.setText("Not Applicable");
        }
        if(DataHolder.graphIndex[index][3]>-1)
        {
        	if(current.isParameterApplicable(ScrollDemo2.monitorint,DataHolder.graphIndex[index][3]))
        		lbn4.setText(SuperCurrentBean.pnames[DataHolder.graphIndex[index][3]]);
        	else lbn4.setText("Not Applicable");
        }


    }
	@Override
	public void hideGraph(int newMonitorint)
	{
		// Before the first Show there is no graph to hide. Otherwise the new combo index is
		// compared directly with the graph's monitor value, so reselecting the same monitor leaves
		// it visible.
		if(cd==null)return;
		if(cd.getMonitorint()!=newMonitorint)cd.setVisible(false);
	}
}
