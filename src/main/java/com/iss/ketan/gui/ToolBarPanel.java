/*
 * Lays out one or more tool bar rows stacked top to bottom. The constructor builds a horizontal
 * row panel and a horizontal separator for each requested row, and jbInit adds them to this panel
 * in order. Callers then place buttons, gaps and vertical separators into a row by its index, and
 * row 0 is used when none is given. makeFirstToolBar adds extra spacing and a separator above the
 * first row, at most once per panel.
 */
package com.iss.ketan.gui;

import com.iss.ketan.util.BapExceptionGUI;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class ToolBarPanel extends AbstractButtonProvider
{
    private final JPanel[] baseToolPanel;
    
    private final JSeparator[] jSeparator1;

	private boolean isFirstToolBar = false;
 
    public ToolBarPanel()
    {

        this(null,false,1);
    }
    public ToolBarPanel(boolean shuldButtonRoolOver)
    {
        this(null,shuldButtonRoolOver,1);
    }

    public ToolBarPanel(boolean shuldButtonRoolOver, int noOfToolBars)
    {
        this(null,shuldButtonRoolOver,noOfToolBars);
    }

    public ToolBarPanel(Class c, boolean shuldButtonRoolOver)
    {
        this(c,shuldButtonRoolOver,1);
    }
    
    /**
     * noOfToolBars sets the length of both arrays, so row indices passed to the other methods must
     * lie between 0 and noOfToolBars - 1. Zero gives a panel with no rows.
     */
    public ToolBarPanel(Class c, boolean shuldButtonRoolOver, int noOfToolBars)
    {
        super(c,shuldButtonRoolOver);
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        baseToolPanel = new JPanel[noOfToolBars];
        
        jSeparator1 = new JSeparator[noOfToolBars];
        
        for(int i=0;i<noOfToolBars;i++)
        {
            baseToolPanel[i] = new JPanel();
            
            // left-align each tool bar row
            baseToolPanel[i].setAlignmentX(Component.LEFT_ALIGNMENT);
            
            baseToolPanel[i].setLayout(new BoxLayout(baseToolPanel[i],BoxLayout.X_AXIS));
            
            jSeparator1[i] = new JSeparator(SwingConstants.HORIZONTAL);
        }
               
        // A failure while adding the rows is handed to BapExceptionGUI together with this panel
        // instead of being thrown from the constructor.
        try
		{
			jbInit();
		}
		catch(Exception e)
		{
			new BapExceptionGUI(this,e);
		}
    }

    private final void jbInit()throws Exception
    {
        int len = baseToolPanel.length;
        
        // Each row adds four children in order: a 1-pixel strut, the row, another strut and its
        // separator. With two rows, the panel holds eight children.
        for(int i=0;i<len;i++)
        {
            add(Box.createVerticalStrut(1));
            
            add(baseToolPanel[i]);
            
            add(Box.createVerticalStrut(1));
            
            add(jSeparator1[i]);
        }
    }
    
    //add to the first tool bar by
    //default...
    public final void addC(Component comp)
    {
        addC(comp,0);
        
    }
    
    /**
     * toolBarNo is a 0-based row index here. Outside the rows built by the constructor it
     * throws ArrayIndexOutOfBoundsException.
     */
    public void addC(Component comp, int toolBarNo)
    {
        baseToolPanel[toolBarNo].add(comp);
    }
    
    public final JSeparator addVerticalSeparator()
    {
        return addVerticalSeparator(0);
        
    }
	public final JSeparator addVerticalSeparator(int toolBarNo)
	{		
		JSeparator sep = new JSeparator(SwingConstants.VERTICAL);		
		baseToolPanel[toolBarNo].add(sep);
		
		return sep;
	}
	public final Component addHorizontalGap(int width)
	{	
	    return addHorizontalGap(width,0);	    
	}
    public final Component addHorizontalGap(int width,int toolBarNo)
	{
		Component fixedComp = Box.createHorizontalStrut(width);
		addC(fixedComp,toolBarNo);
		
		return fixedComp;
	}
	public final void setSeparatorVisible(boolean b)
	{
	    setSeparatorVisible(b,0);
	}
    public final void setSeparatorVisible(boolean b,int toolBarNo)
	{
        jSeparator1[toolBarNo].setVisible(b);
	}
	/**
	 * The flag keeps repeated calls from stacking more separators. One strut is appended at the
	 * end. Then a strut, a separator with a 1x1 preferred size and another strut are inserted at
	 * indices 0, 1 and 2, ahead of everything jbInit added.
	 */
	public final void makeFirstToolBar()
	{
		if(isFirstToolBar)
		    return;
		
		this.add(Box.createVerticalStrut(1));
		
		JSeparator jsp = new JSeparator(SwingConstants.HORIZONTAL);
		jsp.setPreferredSize(new Dimension(1,1));
		
		add(Box.createVerticalStrut(1),0);
	    add(jsp,1);
      	add(Box.createVerticalStrut(1),2);
		
		isFirstToolBar = true;
	}
    
    public final void add0(Component c, int constraints)
    {
        baseToolPanel[constraints].add(c);        
    }
    public final void add1(Component c, Object constraints, int e)
    {
        // intentionally does nothing
    }
    /**
     * Applies the same X alignment to every row panel, replacing the left alignment set in the
     * constructor.
     */
    public void setToolBarAlignment(float alignment)
    {
        int len = baseToolPanel.length;
        
        for(int i=0;i<len;i++)
		{
            baseToolPanel[i].setAlignmentX(alignment);
		}
    }

}
