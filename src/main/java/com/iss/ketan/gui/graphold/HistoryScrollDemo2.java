/*
 * Shows a scrollable, zoomable history graph for one monitor and has a HistoryVoltageGraph draw
 * the curves. The constructor clears the graph and picks the series for the type. It fetches rows
 * between the two Calendars through DataSwapProvider and samples them with fillArray into the
 * date, time and vg.data arrays. It then builds the drawing panel and the two zoom sliders. Zoom
 * factors, type, monitor and sample count are static fields that HistoryVoltageGraph reads while
 * painting. A click moves a cursor and writes the values under it into HistoryGraphPanel's labels,
 * and reset switches monitor or type and reloads the scale.
 */
package com.iss.ketan.gui.graphold;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.math.MaxMin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class HistoryScrollDemo2 extends JPanel implements ChangeListener {
	private Dimension size;
	final Font tahoma = ConstHolder.tahoma_0_12;
	private boolean isscaleset = true;
	private boolean isscaleread = true;
	/**
	 * Slider values 100 to 500 snap to ticks of 100, so hzoom and vzoom turn them into whole zoom
	 * factors 1 to 5.
	 */
	protected final JSlider hslider = new JSlider(100, 500, 100);
	protected final JSlider vslider = new JSlider(100, 500, 100);
	private DataSwapProvider dap = new DataSwapProvider(false);
	final HistoryVoltageGraph vg = new HistoryVoltageGraph();
	/**
	 * One slot per sampled column; fillArray writes at most 660 of the 661 entries, and paint
	 * reads labels at indexes 0, 110, ... 660.
	 */
	final String[] date = new String[661];
	final String[] time = new String[661];
	protected static int type;
	protected static final int rectx = 60;
	protected static final int recty = 20;
	protected static final int rectx1 = 660;
	protected static final int recty1 = 300;
	/**
	 * Static, so HistoryVoltageGraph reads the current zoom directly and every instance shares it.
	 */
	protected static int hz = 1;
	protected static int vz = 1;
	/**
	 * X pixel of the cursor line, moved by showValue.
	 */
	int getx = 100;
	private int gety = 60;
	/**
	 * Holds the converter's row count until fillArray replaces it with the number of sampled
	 * columns; canvasDemo resets it to 0.
	 */
	protected static int counter = 0;
	protected static int monitorint;
	protected JPanel drawingArea;
	FontMetrics fm = null;
	private int monitorint1;
	CurrentUtilStable current;
	public HistoryScrollDemo2(CurrentUtilStable current,Calendar s,
			Calendar e, int monitorint, int type) {

		this.current = current;
		vg.canvasDemo();
		// type and monitorint are static, so these writes change what every instance and
		// HistoryVoltageGraph see.
		this.type = type;
		this.monitorint = monitorint;
		int[] item = this.decideIndex();
		for (int i = 0; i < 661; i++) {
			date[i] = null;
			time[i] = null;
		}
		int[] moni = new int[1];
		// The mapped id is used both for the data query and as the key of the stored scale in
		// reset.
		monitorint1= SuperCurrentBean.feederlist[monitorint];
		System.out.println("monitorint1--> "+monitorint1);
		moni[0] = monitorint1;
		boolean tb=false;
		Swap2PlainConvertor s2pc=dap.dataS2PC(s,e,1,moni,item);
		counter=s2pc.getSize();
		// With no rows, tb stays false and the constructor stops here, before the sliders, drawing
		// panel and scroll pane are set up.
		if(counter>0) tb=this.fillArray(s2pc);
		if(!tb){
			return;
		}
		// Must follow fillArray so the graph's column count c picks up the sampled count stored
		// back into counter.
		vg.voltageDisplay();
		setOpaque(true);
		size = new Dimension(0, 0);
		hslider.setValue(100);
		hslider.setMajorTickSpacing(100);
		hslider.setPaintTicks(true);
		hslider.setPaintLabels(true);
		hslider.setSnapToTicks(true);
		hslider.addChangeListener(this);
		vslider.setMajorTickSpacing(100);
		vslider.setPaintTicks(true);
		vslider.setPaintLabels(true);
		vslider.setSnapToTicks(true);
		vslider.addChangeListener(this);
		// Each repaint draws the frame and grid, then vg's scale and curves, then the cursor and
		// the date and time labels.
		drawingArea = new JPanel() {
			public void paint(Graphics graphics) {
				super.paintComponent(graphics);
				Graphics2D g = (Graphics2D) graphics;
				if(fm==null) fm=g.getFontMetrics();
				g.setFont(tahoma);
				if (HistoryGraphPanel.is_printer_friendly)
					g.setColor(Color.black);
				else
					g.setColor(Color.gray);
					
				g.drawRect(
					rectx,
					recty,
					rectx1 * hz,
					recty1 * vz);
					// Vertical grid every 110*hz pixels from the left edge, the edge itself
					// skipped; at hz 1 lines fall at x 170, 280, 390, 500 and 610.
					for (int i = rectx; i <= rectx1 * hz; i += 110 * hz) {
						if ((i != rectx) && (i != 720 * hz))
							g.drawLine(i, recty, i, recty1 * vz + recty);
					}
				 vg.drawScale(g);
				vg.drawGraph(g);
				for (int i = 0; i < 7; i++) {
					// A missing first date borrows the second one so the leftmost label is not
					// blank.
					if (date[0] == null) {
						date[0] = date[1];
						time[0] = time[1];
					}
					
					if(HistoryGraphPanel.is_printer_friendly)
					{
						g.setColor(Color.black); 							
					}	
					else
					{
						g.setColor(Color.white);
						g.drawLine(getx, recty, getx, recty1 * vz + recty);
						// Refreshes the readouts for the cursor without another repaint, and only
						// while the cursor lies within the sampled columns.
						if(counter>= (getx-rectx)/hz){						
							showValue(getx,false);	
						}
					} 
					
					// Labels sit at every 110th column; the last one, column 660, is not shifted
					// right by 40 and is drawn slightly lower.
					if ((date[i * 110] != null) || (time[i * 110] != null)) {
						if (i == 6) {
							g.drawString(
								date[i * 110],
								i * 110 * hz,
								recty1 * vz + 35);
							g.drawString(
								time[i * 110],
								i * 110 * hz,
								recty1 * vz + 47);
						} else {
							g.drawString(
								date[i * 110],
								i * 110 * hz + 40,
								recty1 * vz + 40);						
							g.drawString(
								time[i * 110],
								i * 110 * hz + 40,
								recty1 * vz + 52);
						}
					}
				}
				if(HistoryGraphPanel.is_printer_friendly)
				{
					drawingArea.setBackground(Color.white);				
				}	
				else
				{	
					drawingArea.setBackground(Color.black);
				}
			}
		};
		drawingArea.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				showValue(e.getX(), true);
				}
			});
		JScrollPane scroller = new JScrollPane(drawingArea);
		scroller.setPreferredSize(new Dimension(400, 400));

		setLayout(new BorderLayout());
		add(scroller, BorderLayout.CENTER);
		// Sets the initial preferred size so the scroll pane knows the plot extent.
		hzoom(100);
		vzoom(100);
		hslider.setValue(100);
		vslider.setValue(100);
	}

	/**
	 * Zoom applies only when the knob is released, not on each drag step.
	 */
	public void stateChanged(ChangeEvent ce) {
		if (ce.getSource() == hslider) {
			if ( (!hslider.getValueIsAdjusting()) ) {
				hzoom(hslider.getValue());
			}
		}
		if (ce.getSource() == vslider) {
			if ( (!vslider.getValueIsAdjusting()) ) {
				vzoom(vslider.getValue());
			}
		}
	}

	public void hzoom(int value) {
		// Integer division gives factors 1 to 5; the preferred size is 660*hz+75 by 300*vz+55,
		// e.g. 1395 by 355 at hz 2 and vz 1, and revalidate makes the scroll pane adopt it.
		hz = value / 100;
		size = null;
		size =
			new Dimension(
				rectx1 * hz + (rectx - 45) + rectx,
				recty1 * vz + recty + (rectx - 25));
		drawingArea.setPreferredSize(size);
		drawingArea.revalidate();
	}
	public void vzoom(int value) {
		// Same sizing as hzoom, using the current hz with the new vz.
		vz = value / 100;
		size = null;
		size =
			new Dimension(
				rectx1 * hz + (rectx - 45) + rectx,
				recty1 * vz + recty + (rectx - 25));
		drawingArea.setPreferredSize(size);
		drawingArea.revalidate();
	}
	final void showValue(int x,boolean to_repaint) {
		
		// Accepts only x between the left edge 60 and the right edge 660*hz+60.
		if ((x >= rectx) && (x <= rectx1 * hz + rectx)) {
			getx = x;
			// Pixel to column is (x-60)/hz, plus 2 when hz is above 1; e.g. hz 2 and x 260 give
			// 100+2 = 102.
			int i = x;
			i -= rectx;
			i /= hz;
			i = (hz > 1) ? i + 2 : i;
			if (i >= 0 && i <= 660) {				
				// Repaints first so the cursor line moves; the paint path calls back with false so
				// this does not repeat.
				if(to_repaint) drawingArea.repaint();
				// For each used series (parameter at least 0), Float.MAX_VALUE shows "-", and for
				// the PF type a value outside -1..1 shows "ERR".
				boolean isPF=type==DataHolder.PF_INDEX;
				if (vg.parameter[0] > -1) {
					float fl=vg.data[0][i];
					if(fl==Float.MAX_VALUE) HistoryGraphPanel.val1.setText("-");
					else HistoryGraphPanel.val1.setText(
						FormatData.formatValue(fl,isPF));
					if(isPF && (fl<-1f || fl>1f)) HistoryGraphPanel.val1.setText("ERR");
				}
				if (vg.parameter[1] > -1) {
					float fl=vg.data[1][i];
					if(fl==Float.MAX_VALUE) HistoryGraphPanel.val2.setText("-");
					else HistoryGraphPanel.val2.setText(
						FormatData.formatValue(fl,isPF));
					if(isPF && (fl<-1f || fl>1f)) HistoryGraphPanel.val2.setText("ERR");
				}
				if (vg.parameter[2] > -1) {
					float fl=vg.data[2][i];
					if(fl==Float.MAX_VALUE) HistoryGraphPanel.val3.setText("-");
					else HistoryGraphPanel.val3.setText(
						FormatData.formatValue(fl,isPF));
					if(isPF && (fl<-1f || fl>1f)) HistoryGraphPanel.val3.setText("ERR");
				}
				if (vg.parameter[3] > -1) {
					float fl=vg.data[3][i];
					if(fl==Float.MAX_VALUE) HistoryGraphPanel.val4.setText("-");
					else HistoryGraphPanel.val4.setText(
						FormatData.formatValue(fl,isPF));
					if(isPF && (fl<-1f || fl>1f)) HistoryGraphPanel.val4.setText("ERR");
				}				
				// Date and time show only when both exist for that column.
				if (date[i] != null && time[i] != null) {
					HistoryGraphPanel.datevaluelbn.setText(this.date[i]);
					HistoryGraphPanel.timevaluelbn.setText(this.time[i]);
				} else {
					HistoryGraphPanel.datevaluelbn.setText("");
					HistoryGraphPanel.timevaluelbn.setText("");
				}
			}
		}

	}

	/**
	 * Returns to zoom 1, reselects series and clears data and labels; canvasDemo sets counter and
	 * c to 0, so nothing is plotted afterwards.
	 */
	public void reset(int monitorint, int type) {
		hzoom(100);
		vzoom(100);
		hslider.setValue(100);
		vslider.setValue(100);
		this.type = type;
		this.monitorint = monitorint;
		monitorint1=SuperCurrentBean.feederlist[monitorint];
		this.decideIndex();
		vg.canvasDemo();
		this.isscaleset = true;
		this.isscaleread = true;
		int len = date.length;
		for (int i = 0; i < len; i++) {
			date[i] = null;
			time[i] = null;
		}
		
		//setting fixed scale for PF
		if(type == DataHolder.PF_INDEX){
			vg.current[0]=-1;
			vg.current[1]=1;
			vg.current[2]=2;
			this.isscaleset=true;
			this.isscaleread=false;
		}else{								
		//read the stored scale of this monitor
		try {
			System.out.println(" reading scle--->type " + type);
			// The stored table is keyed by monitor id and maps each type, as a string, to a lower
			// bound and an upper bound as strings.
			Hashtable htscale =
				(Hashtable) IO.readAny(Integer.toString(monitorint1), "scale");
			String[] val=(String[]) htscale.get(Integer.toString(type).toString());
			float scale=Float.parseFloat(val[0]);			
			vg.current[0]=scale;
			scale=Float.parseFloat(val[1]);			
			vg.current[1]=scale;
			// drawGraph divides by this span.
			vg.current[2] = vg.current[1] - vg.current[0];
			htscale = null;
			val = null;
			System.out.println(" 0 " + vg.current[0]);
			System.out.println(" 1 " + vg.current[1]);
			System.out.println(" 2 " + vg.current[2]);
			this.isscaleread=false;
		} catch (Exception e) {
			e.printStackTrace();
			this.isscaleset = false;			
			try {
				JOptionPane.showMessageDialog(
					null,
					"Please set the scale to view the graph");
			} catch (Exception e1) {
			}
		}
	}
		// One repaint serves both branches.
		drawingArea.repaint();
	}

	/**
	 * Sets the graph parameters, unit and description for the current type
	 * and returns the item indexes, with unused (-1) entries replaced by 100.
	 */
	private int[] decideIndex()
	{
		// parameter shares the DataHolder row; -1 entries mark series that drawGraph and showValue
		// skip.
		vg.parameter = DataHolder.graphIndex[type];
		vg.unit = DataHolder.unit[type][0];
		vg.desc = DataHolder.graphGroup[type];
		int[] temp=(int[])KetanUtilities.cloneArray(DataHolder.graphIndex[type]);
		for(int i=0;i<temp.length;i++)
		{
			// Only the returned query list gets 100 in place of -1.
			if(temp[i]==-1) temp[i]=100;
		}
		
		return temp;
	}

	/**                                                
	 * Fills the date, time and graph data arrays from the converter,
	 * sampling the rows evenly, and computes the graph scale.
	 * @param s2pc  source of the rows
	 */

	private boolean fillArray(Swap2PlainConvertor s2pc) {
		boolean tb=true;
		int counter=HistoryScrollDemo2.counter;
		float l;
		// skip = rows/660 + 1 keeps at most 660 columns: 1500 rows give skip 3 and 500 columns,
		// 1319 give skip 2 and 660, and 659 give skip 1 and 659.
		counter/=660;
		int skip=counter+1;
		Vector temp=null;
		String s;		
		int size=HistoryScrollDemo2.counter;
		counter=0;
		int innerlen=s2pc.getWidthHeight().x;
		// counter now counts written columns and advances even when a row throws.
		for(int x=0;x<size;x+=skip,counter++){
			try {
				date[counter]=(String)s2pc.getDataAt(x,0);
				time[counter]=(String)s2pc.getDataAt(x,1);
				// Row layout is date in column 0, time in column 1, then one value column per
				// series.
				for(int p=2;p<innerlen;p++){				
					s=(String)s2pc.getDataAt(x,p);
					// Text containing 'N' becomes Float.MAX_VALUE, the missing-value marker
					// checked by drawGraph and showValue.
					if(s.indexOf('N')>-1)
					{
						vg.data[p-2][counter]=Float.MAX_VALUE;
					}
					else{
						double dd=Double.parseDouble(s);
						// Kept as the marker rather than cast, because casting Double.MAX_VALUE to
						// float gives infinity.
						if(dd==Double.MAX_VALUE) l=Float.MAX_VALUE;
						else l=(float)dd;
						vg.data[p-2][counter]=l;
						}
					}
				
			} catch (Exception e) {
				System.out.println(" e "+e);
				}
			}
		// Scans the filled columns of each of the 4 series.
		MaxMin mm=new MaxMin();
		int len=counter;
		float fl;
		for(int i=0;i<len;i++){
			for(int p=0;p<4;p++){
				fl=vg.data[p][i];
				if(fl!=Float.MAX_VALUE) mm.update(fl);
			}
		}
		
		// The max gets 1.05 when non-negative and 0.95 when negative, and the min gets the
		// reverse; decideScale fills lower bound, upper bound and span, the order drawGraph reads
		// from vg.current.
		double per=(mm.getMax()<0)?0.95:1.05;
		double[] tempDouble=new double[3];
		KetanUtilities.decideScale(mm.getMax(),tempDouble,per,true);
		per=(mm.getMin()>0)?0.95:1.05;
		KetanUtilities.decideScale(mm.getMin(),tempDouble,per,false);
		for(int i=0;i<tempDouble.length;i++) vg.current[i]=(float)tempDouble[i];
		float[] sc=new float[3];
		//setting fixed scale for PF
		if(type == DataHolder.PF_INDEX){
			vg.current[0]=-1;
			vg.current[1]=1;
			vg.current[2]= vg.current[1] - vg.current[0];;
		}
		// voltageDisplay later copies this sampled count into c.
		HistoryScrollDemo2.counter=counter;
		// Always true once reached; row errors do not change it.
		return tb;
	}
	public int getMonitorint() {
		return monitorint;
	}

}
