/*
 * Builds Swing buttons for a panel whose subclasses decide where each button goes. Every addButton
 * overload fills its missing options with null, 0 or the '~' no-mnemonic marker and delegates to
 * the seven-argument version. That version creates the button, applies margin, icon, listener,
 * tooltip, mnemonic and fixed size, then passes the button to add0 or add1. The rollover flag
 * chosen at construction decides which kind of button every call produces.
 */
package com.iss.ketan.gui;

import com.iss.ketan.util.ConstHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class AbstractButtonProvider extends JPanel {


	/**
	 * @param c
	 *            class used to look up button image resources
	 * @param shuldButtonRollOver
	 */
	public AbstractButtonProvider(Class c, boolean shuldButtonRollOver) {
		
		current = c;
		this.shuldButtonRollOver = shuldButtonRollOver;
	}

	/**
	 * Used only to resolve the image names passed to the String overloads as class-relative
	 * resources.
	 */
	private final Class current;

	private final boolean shuldButtonRollOver;


	public JButton addButton() {
		return addButton(null, null, null, '~',
				null, 0, null);
	}


	public JButton addButton(int constraints) {
		return addButton(null, null, null, '~',
				null, constraints, null);
	}

	public JButton addButton(final Object cons) {
		return addButton(null, null, null, '~', null, 0, cons);
	}
	

	public JButton addButton(final Dimension d) {
		return addButton(null, null, null, '~',
				d, 0, null);
	}

	public JButton addButton(final Dimension d, int constraints) {
		return addButton(null, null, null, '~',
				d, constraints, null);
	}
	
	public JButton addButton(final Dimension d, final Object cons) {
		return addButton(null, null, null, '~',
				d, 0, cons);
	}

	public JButton addButton(ImageIcon img) {
		return addButton(img, null, null, '~',
				null, 0, null);

	}

	public JButton addButton(ImageIcon img, int constraints) {
		return addButton(img, null, null, '~',
				null, constraints, null);

	}
	
	public JButton addButton(ImageIcon img, final Object cons) {
		return addButton(img, null, null, '~',
				null, 0, cons);

	}

	public JButton addButton(ImageIcon img, ActionListener a) {
		return addButton(img, a, null, '~', null,
				0, null);
	}
	
	public JButton addButton(ImageIcon img, ActionListener a, int constraints) {
		return addButton(img, a, null, '~', null,
				constraints, null);
	}
	
	
	public JButton addButton(ImageIcon img, ActionListener a, final Object cons) {
		return addButton(img, a, null, '~', null,
				0, cons);
	}
	

	public JButton addButton(ImageIcon img, ActionListener a, Dimension d) {
		return addButton(img, a, null, '~', d, 0,
				null);
	}
	
	public JButton addButton(ImageIcon img, ActionListener a, Dimension d, int constraints) {
		return addButton(img, a, null, '~', d, constraints,
				null);
	}
	
	
	
	public JButton addButton(ImageIcon img, ActionListener a, Dimension d, Object cons) {
		return addButton(img, a, null, '~', d, 0,
				cons);
	}

	/**
	 * The name is lowercased before lookup, so a resource stored as "Save.PNG" must exist as
	 * "save.png". A null name fails here with a NullPointerException.
	 */
	public JButton addButton(String imgName, char mnemonic, String tooltip,
			Dimension d, int constraints) {
		imgName = imgName.toLowerCase();

		return addButton(new ImageIcon(current.getResource(imgName)), null,
				tooltip, mnemonic, d, constraints, null);
	}

	public JButton addButton(char mnemonic, String tooltip, Dimension d,
			int constraints) {
		return addButton(null, null, tooltip, mnemonic, d, constraints, null);
	}

	public JButton addButton(String imgName, char mnemonic, String tooltip,
			Dimension d, Object cons) {
		imgName = imgName.toLowerCase();

		return addButton(new ImageIcon(current.getResource(imgName)), null,
				tooltip, mnemonic, d, 0, cons);
	}

	public JButton addButton(String imgName, char mnemonic, String tooltip,
			Dimension d) {
		imgName = imgName.toLowerCase();

		return addButton(new ImageIcon(current.getResource(imgName)), null,
				tooltip, mnemonic, d, 0, null);
	}

	public JButton addButton(ImageIcon img, ActionListener a, String toolTip,
			char mnemonic, Dimension d, int constrints, Object cons) {


		// With rollover on, buttons come from the ToolBarButton factory instead of being plain
		// JButtons. The margin and every other setting are applied the same way either way.
		JButton jb = (shuldButtonRollOver) ? ToolBarButton
				.getJButtonInstance() : new JButton();
		jb.setMargin(ConstHolder.buttonInsets);
		if (img != null)
			jb.setIcon(img);

		if (a != null)
			jb.addActionListener(a);

		if (toolTip != null)
			jb.setToolTipText(toolTip);

		// '~' means no mnemonic
		if (mnemonic != '~')
			jb.setMnemonic(mnemonic);


		// Setting the preferred, minimum and maximum sizes to the same value keeps the button at d
		// in layouts that honour those limits, such as box layouts.
		if (d != null) {
			jb.setPreferredSize(d);
			jb.setMinimumSize(d);
			jb.setMaximumSize(d);
		}

		// A non-null Object constraint routes the button to add1, where the int travels as a tool
		// bar number. Otherwise add0 gets the int as its constraint, so overloads that take an int
		// and no Object end up in add0.
		if (cons != null)
			add1(jb, cons, constrints);
		else
			add0(jb, constrints);

		return jb;
	}

	

	public abstract void add0(Component c, int constraints);

	public abstract void add1(Component c, Object constraints, int toolBarNo);


}
