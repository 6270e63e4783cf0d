package com.iss.ketan.gui;

import com.klg.jclass.field.JCSpinField;

import java.awt.Dimension;

/**
 * A JCSpinField of a fixed size.
 */
public class MySpinField extends JCSpinField
{
	public MySpinField(Dimension size)
	{
		setPreferredSize(size);
		setMinimumSize(size);
	}
}
