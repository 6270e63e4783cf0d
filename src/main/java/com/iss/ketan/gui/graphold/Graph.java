/*
 * Base panel for graph views that hides its graph when a feeder combo box changes selection. The
 * constructor casts the given CurrentIfc to CurrentUtilStable and wires the combo, if one is
 * given. When no combo is available at construction, a caller can locate one with getCombo and
 * attach it later through addComboListener.
 */
package com.iss.ketan.gui.graphold;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public abstract class Graph extends JPanel{

	private static final long serialVersionUID = -93097538270399276L;
	final CurrentUtilStable current;
	protected final Font tahoma =  ConstHolder.tahoma_0_12;
	public Graph(CurrentIfc current,JComboBox jcomb)
	{
		this.current = (CurrentUtilStable) current;
		addComboListener(jcomb);
	}
	public void addComboListener(final JComboBox jcomb)
	{
		if(jcomb!=null)
		{
			jcomb.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							e=null;
							try
							{
								// The selected index goes straight to the subclass; any exception
								// it throws is dropped so event dispatch on the combo carries on.
								hideGraph(jcomb.getSelectedIndex());
							}
							catch(Exception e1)
							{
								//dont worry
							}
						}
			});
		}
	}
	public abstract void hideGraph(int newMonitorint);
	public static JComboBox getCombo(CurrentIfc currentUtilStable, Container c1)
	{
		Component[] c = c1.getComponents();
		int len = c.length;
		for(int i=0;i<len; i++)
		{
			if(c[i] instanceof JComboBox)
			{
				JComboBox jcomb =  (JComboBox) c[i];
				int count =jcomb.getItemCount();
				// A combo counts only if its item count equals the feeder length; a non-matching
				// combo is skipped and its own children are not searched.
				if(count == currentUtilStable.getFdrlen())
				{
					return jcomb;
				}
			}
			else if(c[i] instanceof Container)
			{
				// Nested containers are searched depth-first, so the first match in component
				// order wins; null means no match anywhere.
				JComboBox j =getCombo(currentUtilStable,(Container) c[i]);
				if(j!=null)
				{
					return j;
				}
			}
		}
		return null;
	}
}
