/*
 * Builds tool bar buttons whose border follows the mouse. The factory returns a button that draws
 * no content background and picks a border from its model state just before each paint.
 */
package com.iss.ketan.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public final class ToolBarButton
{
    private static final Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.lightGray,new Color(240,240,240),new Color(255-51,255-51,255-51),Color.gray);
	private static final Border border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,new Color(240,240,240),Color.lightGray,Color.gray,new Color(204,204,204));
	private static final Border noBorder = BorderFactory.createLineBorder(Color.black,0);
    
    public final static JButton  getJButtonInstance()
	{
		return new MyButton();
	}
    
    private static class MyButton extends JButton
    {
		private final ButtonModel bm = getModel();
	
		public MyButton()
	    {
	        super();
	        setRolloverEnabled(true);
	        setContentAreaFilled(false);
	    }
		/**
		 * The pressed check runs after the rollover check, so a pressed button shows the lowered
		 * bevel instead of the raised one. With neither rollover nor press, the zero-width line
		 * border is used.
		 */
		public void paint(Graphics g)
	    {	        
	        if(bm.isRollover())
			{
	        	setBorder(border1);				
			}
			else
			{
				setBorder(noBorder);
			}
			if(bm.isPressed())
			{
			    setBorder(border2);
			}		 
	        super.paint(g);
	    }
    }
	
}
