/*
 * A Swing panel for choosing what a kWh report prints and how its charts look. A button group
 * picks tabular data, a pie chart or a bar chart, and the pie and bar buttons appear according to
 * the PIE_BAR_SETTING code. The chart check boxes are enabled only while a chart type is chosen.
 * Callers read the choice through getSelectedType and the boxes through getSettings, whose array
 * order matches the indices BarBookProvider reads.
 */
package com.iss.ketan.gui.report.kwhreport.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class CustomPrintPanel extends JPanel
{
	private final JPanel jPanel1 = new JPanel();
	private TitledBorder titledBorder1;
	
	private final JRadioButton tabularRadio = new JRadioButton();
	private final JRadioButton pieRadio = new JRadioButton();
	private final JRadioButton barRadio = new JRadioButton();
	private Border border1;
	private TitledBorder titledBorder2;
	private final JPanel jPanel3 = new JPanel();
	private Border border2;
	private TitledBorder titledBorder3;
	
	private final JCheckBox meterIDChk = new JCheckBox();
	private final JCheckBox detailsChk = new JCheckBox();
	private final JCheckBox colorChk = new JCheckBox();
	private final JCheckBox outlineChk = new JCheckBox();
	
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final GridBagLayout gridBagLayout2 = new GridBagLayout();
	private final GridBagLayout gridBagLayout3 = new GridBagLayout();
	private final Font tahoma = new Font("tahoma", Font.PLAIN, 12);
	
	private final ButtonGroup buttonGroup1 = new ButtonGroup();
	
	/**
	 * These are the codes getSelectedType returns for the three radio buttons.
	 */
	public final int TABLE_SLECTED = 0;
	public final int PIE_SELECTED = 1;
	public final int BAR_SELECTED = 2;
	
	/**
	 * 1 shows the pie button, 2 the bar button and 3 both; any other value leaves only the tabular
	 * choice.
	 */
	private final int PIE_BAR_SETTING;
	
	public CustomPrintPanel(int PIE_BAR_SETTING)
	{
		this.PIE_BAR_SETTING = PIE_BAR_SETTING;
		
		// If jbInit throws, the stack trace is printed and construction still completes with
		// whatever was built so far.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception
	{
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		titledBorder3 = new TitledBorder(border2,"Chart Options");
		
		jPanel3.setBorder(titledBorder3);
		jPanel3.setMinimumSize(new Dimension(175,150));
		jPanel3.setPreferredSize(new Dimension(175,150));
		jPanel3.setLayout(gridBagLayout2);
		
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		titledBorder2 = new TitledBorder(border1,"Advance Chart Options");
		
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Print What");
		
		this.setLayout(gridBagLayout3);
		jPanel1.setBorder(titledBorder1);
		jPanel1.setMinimumSize(new Dimension(100,150));
		jPanel1.setPreferredSize(new Dimension(100,150));
		jPanel1.setLayout(gridBagLayout1);
		tabularRadio.setFocusPainted(false);
		tabularRadio.setSelected(true);
		tabularRadio.setText("Tabular Data");
		tabularRadio.setMnemonic('T');
		tabularRadio.setFont(tahoma);
		tabularRadio.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				
				tabularRadio_actionPerformed();
			}
		});
		pieRadio.setFocusPainted(false);
		pieRadio.setText("PIE Chart");
		pieRadio.setMnemonic('P');
		pieRadio.setFont(tahoma);
		pieRadio.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				
				pieRadio_actionPerformed();
			}
		});
		barRadio.setFocusPainted(false);
		barRadio.setText("Bar Chart");
		barRadio.setMnemonic('B');
		barRadio.setFont(tahoma);
		barRadio.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				
				barRadio_actionPerformed();
			}
		});
		
		// Outline-only applies to coloured bars, so its box is enabled only while colour is
		// checked.
		colorChk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				
				outlineChk.setEnabled(colorChk.isSelected());
			}
		});
		
		meterIDChk.setFocusPainted(false);
		meterIDChk.setText("Print Meter ID with Chart");
		meterIDChk.setMnemonic('M');
		meterIDChk.setFont(tahoma);
		detailsChk.setFocusPainted(false);
		detailsChk.setText("Print Detail Information");
		detailsChk.setMnemonic('D');
		detailsChk.setFont(tahoma);
		colorChk.setFocusPainted(false);
		// Colour starts checked, so outline-only becomes usable as soon as a chart type is chosen.
		colorChk.setSelected(true);
		colorChk.setText("Print in Color");
		colorChk.setMnemonic('C');
		colorChk.setFont(tahoma);
		outlineChk.setFocusPainted(false);
		outlineChk.setText("Print Outline Only");
		outlineChk.setMnemonic('O');
		outlineChk.setFont(tahoma);
	
		this.add(jPanel1,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 20));
		jPanel1.add(tabularRadio,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		if(PIE_BAR_SETTING == 1 || PIE_BAR_SETTING == 3)
			jPanel1.add(pieRadio,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		if(PIE_BAR_SETTING == 2 || PIE_BAR_SETTING == 3)
			jPanel1.add(barRadio,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		this.add(jPanel3,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 20, 20));
		jPanel3.add(colorChk,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jPanel3.add(detailsChk,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jPanel3.add(outlineChk,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		buttonGroup1.add(tabularRadio);
		buttonGroup1.add(pieRadio);
		buttonGroup1.add(barRadio);
		
		// Tabular starts selected, so every chart option starts disabled.
		setEnab(false);
	}
	
	private void tabularRadio_actionPerformed()
	{
		// Clicking tabular selects it, so this call disables all the chart options.
		setEnab(!tabularRadio.isSelected());
	}
	
	private void pieRadio_actionPerformed()
	{
		setEnab(pieRadio.isSelected());
	}
	
	private void barRadio_actionPerformed()
	{
		setEnab(barRadio.isSelected());
		
		// BarBookProvider reads settings 1 to 3 and not 0, so the meter ID box is switched off for
		// bar charts.
		meterIDChk.setEnabled(!barRadio.isSelected());
	}
	
	private void setEnab(boolean b)
	{
		meterIDChk.setEnabled(b);
		detailsChk.setEnabled(b);
		colorChk.setEnabled(b);
		outlineChk.setEnabled(b);
		
		// After the blanket enable, this reapplies the colour rule. For example, pie selected with
		// colour unchecked leaves outline-only disabled, while tabular keeps all four boxes as b
		// set them.
		if(!tabularRadio.isSelected())	// not the case of Tabular Report then
			outlineChk.setEnabled(colorChk.isSelected());
	}
	
	public int getSelectedType()
	{
		if(tabularRadio.isSelected())
			return TABLE_SLECTED;
		else if(pieRadio.isSelected())
			return PIE_SELECTED;
		else if(barRadio.isSelected())
			return BAR_SELECTED;
		
		// This is the fallback when none of the three buttons is selected.
		return -1;
	}
	
	public boolean[] getSettings()
	{
		// The order is meter ID, details, colour, outline. Disabled boxes still report their last
		// checked state, so callers get values even for options the user could not change.
		boolean [] b = new boolean[4];
		
		b[0] = meterIDChk.isSelected();
		b[1] = detailsChk.isSelected();
		b[2] = colorChk.isSelected();
		b[3] = outlineChk.isSelected();
		
		return b;
	}
}
