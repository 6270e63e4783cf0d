/*
 * Wraps a Table in a panel that shows either the scrolling table or a wait label above it,
 * switched by setWaitText. The table's cell renderer is picked from the color and alarm arrays
 * given so far, so the order of setTableForAlarmReport and setForgroundColor calls decides which
 * renderer is active. setData loads the model and picks the auto-resize mode from the column
 * count. The shared Dimension d serves both as the label's size hint and as scratch space filled
 * from the panel's size.
 */
package com.iss.ketan.gui.simpletable;

import com.iss.ketan.gui.simpletable.renderer.RenAlarm;
import com.iss.ketan.gui.simpletable.renderer.RenAlarmWOColor;
import com.iss.ketan.gui.simpletable.renderer.RenAlarmWOColorResolution;
import com.iss.ketan.gui.simpletable.renderer.RenWOAlarm;
import com.iss.ketan.util.ConstHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public final class TableProvider extends JPanel
{
	/**
	 * Hold refernece to the Table instance
	 */
	private final Table table;
	/**
	 * Hold reference to the JScrollPane instance
	 */
	private final JScrollPane scroller;

	private final JLabel waitLbn = new JLabel();

	private int colCount = 3;
	private Color[ ] foregroundColor;
	private Color[ ] backGround;
	private Color[ ] alarmColor;
	private String[ ] resolutionsArr;
	private boolean[ ] pfArr;
	private final Rectangle tempRect = ConstHolder.allZeroRect;
	/**
	 * Given to the wait label as its preferred, minimum and maximum size. It is overwritten with
	 * the panel's size by setWaitText and by the resize listener, and setData sets its height to
	 * 0.
	 */
	final Dimension d = new Dimension(1,30);

	private boolean isAlarmReportFormatted = true;

	public TableProvider()
	{
		this(new MyDefaultTableModel());
	}
	
	public TableProvider(MyTableModel tm)
	{
		this(new Table(tm));
	}
	
	public TableProvider(Table table)
	{
		this.table = table;
		scroller = new JScrollPane(table);
		init();
	}

/**
 * Get the cell renderer of this table.
 * @param row the Row number.
 * @param column the column number.
 * @see com.iss.ketan.gui.simpletable.Table#getCellRenderer
**/
	public TableCellRenderer getCellRenderer(int row, int column)
	{
		return table.getCellRenderer(row,column);
	}
	
	public void setRenderer(TableCellRenderer userRen)
	{
		table.setCellRenderer(userRen);
		repaint();
	}

	private void init()
	{
				waitLbn.setHorizontalAlignment(SwingConstants.CENTER);
				waitLbn.setVerticalAlignment(SwingConstants.CENTER);
				waitLbn.setForeground(Color.black);

				setLayout(new BorderLayout(0,0));
				add(scroller, BorderLayout.CENTER);
				add(waitLbn, BorderLayout.NORTH);

				waitLbn.setPreferredSize(d);
				waitLbn.setMaximumSize(d);
				waitLbn.setMinimumSize(d);

		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent ce)
			{
				ce = null;
				// A zero height, set by setData once data arrives, stops resizes from refilling d.
				// The next setWaitText call with visibility on and a laid-out panel fills it
				// again.
				if(d.height == 0) return;

				TableProvider.this.getSize(d);
				revalidate();
			}
		});
		// Starts in the waiting state: the label is shown and the table and scroller stay hidden
		// until setWaitText is called with visibility false.
		setWaitText(null,true);
	}

	public void isAlarmReportFormatted(boolean isAlarmReportFormatted)
	{
		this.isAlarmReportFormatted = isAlarmReportFormatted;
	}

	/**
	 * Stores the arrays for later renderer choices. If foreground colors are already set it uses
	 * RenAlarm with per-column colors; otherwise it uses RenAlarmWOColor, which keeps the table's
	 * own colors for unflagged cells.
	 */
	public void setTableForAlarmReport(Color[] alarmColor, String[] resolutionsArr,boolean[] pfArr)
	{
		this.alarmColor = alarmColor;
		this.resolutionsArr = resolutionsArr;
		this.pfArr = pfArr;
		if(foregroundColor != null) setRenderer(new RenAlarm(alarmColor, resolutionsArr, pfArr,backGround,foregroundColor));
		else setRenderer(new RenAlarmWOColor(alarmColor, resolutionsArr, pfArr));
	}

	/**
	 * Does not store alarmColor, so a later setForgroundColor sees none and switches to
	 * RenWOAlarm.
	 */
	public void setTableForAlarmReport(Color[] alarmColor)
	{
		setRenderer(new RenAlarmWOColorResolution(alarmColor));
	}

	/**
	 * Whichever of this and the three-array setTableForAlarmReport runs first, the result is
	 * RenAlarm once both have run.
	 */
	public void setForgroundColor(Color[] foregroundColor,Color[] backGround)
	{
		this.foregroundColor = foregroundColor;
		this.backGround = backGround;
		if(alarmColor == null) setRenderer(new RenWOAlarm(backGround,foregroundColor));
		else setRenderer(new RenAlarm(alarmColor,resolutionsArr, pfArr, backGround,foregroundColor));
	}

	public void setColCount(int colCount)
	{
		// Turns auto-resize off at once; the next setData chooses the mode again from colCount.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	public void setData(Vector data, Vector heading)
	{
		setData(data,heading,data.size(),heading.size());
	}
	
	public void setData(Vector data, Vector heading,int totRows,int totCols)
	{
		table.setData(data,heading,totRows,totCols);
		int cols = table.getModel().getColumnCount();
		// Up to colCount (3) columns resize to fill the width. More columns turn auto-resize off,
		// so they keep their widths and scroll sideways; for example, 5 columns gives
		// AUTO_RESIZE_OFF.
		if(cols <= colCount) table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		else table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		d.height = 0;
	}

	/**
	 * Sets the text to be displayed till the table is busy loading
	 * its entries.
	 * @param txt String, Text to be displayed on the display panel.
	**/
	public void setWaitText(String txt,boolean visibility)
	{
		// A null txt keeps the previous text, so visibility alone can be toggled.
		if(txt != null) waitLbn.setText(txt);
		waitLbn.setVisible(visibility);
		// Only a laid-out panel refills d, which makes the north label's size hint the panel's
		// current size rather than zero.
		if(visibility && getHeight() > 0)
		{
			getSize(d);
		}
		// The table and scroller are visible exactly when the label is hidden.
		table.setVisible(!visibility);
		scroller.setVisible(!visibility);
		table.scrollRectToVisible(tempRect);
		revalidate();
	}

	
	//-----------------------------------------------------------//
	//-------------------- Getter Methods -----------------------//
	//-----------------------------------------------------------//
	
	public boolean[ ] getPfArr() { return pfArr; }
	public Color[ ] getBackgroundArr() { return backGround; }
	public Color[ ] getForegroundArr() { return foregroundColor; }
	public Color[ ] getAlarmColor() { return alarmColor; }
	public String[ ] getResolutionArr() { return resolutionsArr; }
	public TableCellRenderer getPreferredRenderer() { return table.getCellRenderer(); }
	public Table getTable() { return table;}
	public JScrollPane getScrollPane() { return scroller;}
	public JLabel getWaitLabel() { return waitLbn; }
	public MyTableModel getMyTableModel() { return table.getMyTableModel(); }
	
	/**
	 * Any exception thrown while the model clears is dropped.
	 */
	public void clearData(){
		try{
			table.clearData();
		}catch(Exception e){
			e = null;
		}
	}
}
