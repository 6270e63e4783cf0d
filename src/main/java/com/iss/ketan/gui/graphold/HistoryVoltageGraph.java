/*
 * Holds up to four sampled series plus a value scale and draws them as coloured segments with a
 * labelled axis inside the frame HistoryScrollDemo2 paints. Geometry, zoom, column count and type
 * come from HistoryScrollDemo2's static fields. canvasDemo must run before data is filled and
 * voltageDisplay after, so c matches the sampled columns; drawScale and drawGraph then run on each
 * paint. current holds lower bound, upper bound and span, and a parameter entry of -1 turns its
 * series off.
 */
package com.iss.ketan.gui.graphold;

import com.iss.ketan.util.FormatData;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public final class HistoryVoltageGraph {

	protected int c = 0;
	protected float voltage;
	protected int h = 1;
	protected int i = 1;
	float x,
		x1;
	/**
	 * Rows are series 0 to 3, and Float.MAX_VALUE marks a missing sample.
	 */
	protected final float[][] data=new float[4][665];
	protected String unit = null;
	protected String desc = null;
	private FontMetrics fm;
	private int[] widthint = new int[5];
	private String[] currstr = new String[5];
	protected float[] current = new float[3];
	protected int[] parameter = new int[4];
	private int type, monitorint;
	/**
	 * Per series, whether the curve is clipped at the top or bottom edge; drawGraph clears them on
	 * every paint.
	 */
	private boolean[] high_exceed = new boolean[4], low_exceed = new boolean[4];
	float high_x1 = 0, low_x1 = 0;
	private Line2D.Float l2d=new Line2D.Float();
	
	/**
	 * These are the top and bottom plot edges; drawGraph moves the bottom one with vz.
	 */
	public HistoryVoltageGraph() {
		high_x1 = 20;
		// Taken from vz at construction time: 320 when vz is 1.
		low_x1 = (HistoryScrollDemo2.recty1 * HistoryScrollDemo2.vz) + 20;
	}

	public void voltageDisplay() {
		c = HistoryScrollDemo2.counter;
		if (c > 663) {
			c = 661;
		}

	}

	public void canvasDemo() {
		for (int i = 0; i < 4; i++) {
			high_exceed[i] = false;
			low_exceed[i] = false;
		}
		for (int j = 0; j < 662; j++) {
			for (int i=0;i<4;i++){ 
				data[i][j] = 0;
			}
		}
		c = 0;
		// Also zeroes the shared sample count, so it must run before fillArray sets it.
		HistoryScrollDemo2.counter = 0;
	}

	public void drawGraph(Graphics2D g) {
		low_x1 = (HistoryScrollDemo2.recty1 * HistoryScrollDemo2.vz) + 20;
		for (int i = 0; i < 4; i++) {
			high_exceed[i] = false;
			low_exceed[i] = false;
		}
		// Each step joins column i-1 to column i, from x (i-2)*hz+60 to (i-1)*hz+60; the first
		// step collapses onto the left edge.
		for (int i = 1; i < c; i++) {
			x = (float) ((i - 2) * HistoryScrollDemo2.hz) + HistoryScrollDemo2.rectx;
			x1 = x + HistoryScrollDemo2.hz;

			if (i == 1) {
				x = HistoryScrollDemo2.rectx;
				x1 = HistoryScrollDemo2.rectx;
			}	
			l2d.x1=x;
			l2d.x2=x1;	
		for (int p=0;p<4;p++){	
			if(p==0) g.setColor(Color.red);
			if(p==1) g.setColor(Color.yellow);
			if(p==2) g.setColor(Color.blue);
			if(p==3) g.setColor(Color.green);
			
			if (parameter[p] > -1
				&& data[p][i] != Float.MAX_VALUE
				&& data[p][i-1] != Float.MAX_VALUE){	
			// Value to pixel is 300 - (v - lower)*300/span, times vz, plus 20; e.g. lower 200,
			// span 60, v 230 at vz 1 give 150+20 = 170.
			float y =
				HistoryScrollDemo2.recty1 - (data[p][i-1] - current[0]) * HistoryScrollDemo2.recty1 / current[2];
			y = y * HistoryScrollDemo2.vz + 20;
			float y1 =
				(HistoryScrollDemo2.recty1 - (data[p][i] - current[0]) * HistoryScrollDemo2.recty1 / current[2]);
			y1 = y1 * HistoryScrollDemo2.vz + 20;

			// PF values are mirrored around the vertical centre
			if (HistoryScrollDemo2.type == DataHolder.PF_INDEX) {
				// With scale -1..1 at vz 1, 0.5 maps to 95, +1 and -1 to 170, -0.5 to 245, and
				// values near 0 to the top when positive or the bottom when negative, matching
				// drawScale's PF labels.
				if (y > 150 * HistoryScrollDemo2.vz + 20) {
					y
						= 300
							* HistoryScrollDemo2.vz
							+ 20
							- y
							+ 150
								* HistoryScrollDemo2.vz
							+ 20;
				} else {
					y -= 20;
					y = 150 * HistoryScrollDemo2.vz - y + 20;
				}
				if (y1 > 150 * HistoryScrollDemo2.vz + 20) {
					y1 =
						300 * HistoryScrollDemo2.vz
							+ 20
							- y1
							+ 150 * HistoryScrollDemo2.vz
							+ 20;
				} else {
					y1 -= 20;
					y1 = 150 * HistoryScrollDemo2.vz - y1 + 20;
				}
			
			}
			// Above the upper bound, the first crossing draws from the previous point to the top
			// edge, then nothing until the curve returns; the bottom edge works alike and also
			// needs the previous value in range.
			if (data[p][i] > current[1]) {
				if (!high_exceed[p]) {
					if (y < low_x1 && y > high_x1) {
					
						l2d.y1=y;
						l2d.y2=high_x1;
						g.draw(l2d);
					}
				}
				high_exceed[p] = true;
			} else if (data[p][i] < current[0]) {
				if (!low_exceed[p]) {					
					if(data[p][i-1]>=current[0]){	
						if (y < low_x1 && y > high_x1) {
							l2d.y1=y;
							l2d.y2=low_x1;
							g.draw(l2d);
						}
					}
				}
				low_exceed[p] = true;
			} else {
				// Back in range, the segment starts from the edge where the curve was clipped,
				// then both flags clear.
				if (low_exceed[p]) {
					l2d.y1=low_x1;
					l2d.y2=y1;
					g.draw(l2d);				
				} else if (high_exceed[p]) {
					l2d.y1=high_x1;
					l2d.y2=y1;
					g.draw(l2d);					
				} else {
					 l2d.y1=y;
					 l2d.y2=y1;
					g.draw(l2d);					
				}
				high_exceed[p] = false;
				low_exceed[p] = false;
			}
			}
			}
		}
	}
	
	protected void drawScale(Graphics2D g) {
		if(HistoryGraphPanel.is_printer_friendly)
		{
			g.setColor(Color.black);			
		}	
		else
		{
			g.setColor(Color.white);
		} 
		if(unit!=null)g.drawString(unit, 10, 12);
		if(desc!=null)g.drawString(desc, 150, 15);
		if (HistoryScrollDemo2.type != DataHolder.PF_INDEX) {
			// Labels from top to bottom: upper bound, three quarters, half, one quarter, lower
			// bound.
			currstr[0] = FormatData.formatValue(current[1]);
			currstr[1] =
				FormatData.formatValue(
					((current[2] / 4) * 3) + current[0]);
			currstr[2] =
				FormatData.formatValue((current[2] / 2) + current[0]);
			currstr[3] =
				FormatData.formatValue((current[2] / 4) + current[0]);
			currstr[4] = FormatData.formatValue(current[0]);
		} else {
			// PF scale is always centred
			currstr[0] = "0.0";
			currstr[1] = "0.5";
			currstr[2] = "1.0";
			currstr[3] = "-0.5";
			currstr[4] = "0.0";
		}
		// Metrics from the first Graphics seen are reused afterwards.
		if (fm == null)
			fm = g.getFontMetrics();
		// Right-aligns each label to end at the frame's left edge, x 60.
		widthint[0] = HistoryScrollDemo2.rectx - fm.stringWidth(currstr[0]);
		widthint[1] = HistoryScrollDemo2.rectx - fm.stringWidth(currstr[1]);
		widthint[2] = HistoryScrollDemo2.rectx - fm.stringWidth(currstr[2]);
		widthint[3] = HistoryScrollDemo2.rectx - fm.stringWidth(currstr[3]);
		widthint[4] = HistoryScrollDemo2.rectx - fm.stringWidth(currstr[4]);
		float stry = HistoryScrollDemo2.recty1;
		stry = stry / 4 * HistoryScrollDemo2.vz;
		// Baselines at 75*vz*i+25, i.e. 25, 100, 175, 250, 325 at vz 1, just below the frame edges
		// at 20 and 320 and the grid lines at 95, 170 and 245.
		for (int i = 0; i < 5; i++) {
			g.drawString(currstr[i], widthint[i], new Float(stry * i + 25).intValue());
		}
		g.setColor(Color.gray);
		float diff = HistoryScrollDemo2.recty1;
		diff = diff / 4 * HistoryScrollDemo2.vz;
			float lx = HistoryScrollDemo2.rectx;
			float lx1 = HistoryScrollDemo2.rectx1 * HistoryScrollDemo2.hz + HistoryScrollDemo2.rectx;
			Graphics2D g2d = g;
			// Three inner horizontal lines split the height into quarters.
			for (int i = 1; i < 4; i++) {
				l2d.x1=HistoryScrollDemo2.rectx;
				l2d.y1=diff * i + 20;
				l2d.x2=lx1;
				l2d.y2=diff * i + 20;
				g2d.draw(l2d);
			}
	}

}
