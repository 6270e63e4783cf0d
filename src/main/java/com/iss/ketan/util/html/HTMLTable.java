/*
 * Builds an HTML table string from a data grid, a parallel grid of opening-tag text per cell, and
 * a map of span pairs. Cells are filled by whole rows, by explicit position, or through a running
 * cursor that addCell(String) advances. getTable walks the data grid row by row and uses header
 * cells for row 0 when isFirstRowHeading is set.
 */
package com.iss.ketan.util.html;

import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.MyPoint;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

final public class HTMLTable implements TableConstants
{
	final MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor(10);
	final MutableSwap2PlainConvertor formatting = new MutableSwap2PlainConvertor(10);
	/**
	 * Maps a MyPoint of (row, col) to a MyPoint of (colspan, rowspan); getTable looks each cell up
	 * with a new MyPoint of the same pair.
	 */
	final HashMap spantable = new HashMap<Object,Object>();

	int maxColCount = Integer.MAX_VALUE;

	/**
	 * Running cursor for addCell(String): y is the current row and x the last column written.
	 */
	final MyPoint mp = new MyPoint(-1, 0);
	boolean isFormattingApplicable = false;
	boolean isFirstRowHeading = true;
	public HTMLTable()
	{
		formatting.setThrowException(true);
	}

	public HTMLTable( int maxColCount)
	{
		formatting.setThrowException(true);
		setMaxColCount(maxColCount);
	}

	public void addRow(Vector rowData)
	{
		ms2pc.appendRow(rowData);
		mp.y++;
		mp.x = 0;
	}
	public MyPoint addCell(String data)
	{
		// Integer.MAX_VALUE means the limit was never set. Lowering it to MAX_VALUE - 1 makes the
		// warning print only on the first call.
		if (maxColCount == Integer.MAX_VALUE)
		{
			System.out.println(" Warning:U have not set maxColCount. From HTMLTable");
			maxColCount = Integer.MAX_VALUE - 1;
		}
		else if (mp.x > maxColCount)
		{
			mp.x = 0;
			mp.y++;
		}
		// Wrapping happens only after x exceeds the limit, so with maxColCount 2 the cursor writes
		// columns 1, 2 and 3, then column 1 of the next row.
		mp.x++;
		return addCell(data,mp.y,mp.x);
	}

	public MyPoint setRunningRowCol(int row,int col)
	{
		mp.x = col;
		mp.y = row;

		return mp;
	}

	public MyPoint addCell(String data, int row, int col)
	{
		ms2pc.setDataAt(data, row, col);
		return mp;
	}

	/**
	 * Sets the raw formatting text for the given cell.
	 */
	public void applyFormatting(String text, int row, int col)
	{
		formatting.setDataAt(text, row, col);
	}
	public void applyFormatting(boolean bold, boolean center, int size, int row, int col)
	{
		// Only this overload sets the flag, so text set through the other applyFormatting is
		// emitted only once this one has been called.
		isFormattingApplicable = true;
		StringBuffer sb = new StringBuffer();
		if (bold)
		{
			sb.append("<b>");
		}
		if (center)
		{
			sb.append("<center>");
		}
		if (size != -1)
		{
			sb.append("<font size=");
			sb.append(size);
			sb.append('>');
		}
		formatting.setDataAt(sb.toString(), row, col);
		sb.setLength(0);
		sb = null;
		formatting.flush();
	}
	public String getFormatting(int row, int col)
	{
		try
		{
			// A cell with no formatting, whether the lookup throws or returns null, yields an
			// empty string.
			return formatting.getDataAt(row, col).toString();
		}
		catch (Exception e)
		{
			return "";
		}
	}
	public void applyFormatting(int colspan, int rowspan, int row, int col)
	{
		spantable.put(new MyPoint(row, col),new MyPoint(colspan,rowspan));
	}
	public StringBuffer getTable(HashMap tableProperties)
	{
		StringBuffer sb = new StringBuffer();
		String str = getTableProperties(tableProperties);
		sb.append("<table ");
		sb.append(str);
		sb.append('>');
		str = null;

		int len = ms2pc.getSize();
		for (int i = 0; i < len; i++)
		{
			Vector v = ms2pc.getRow(i);
			int len1 = v.size();
			sb.append(TR);
			for (int j = 0; j < len1; j++)
			{
				if (i != 0)
					sb.append("<td");
				else
				{
					if (isFirstRowHeading())
						sb.append("<th");
					else
						sb.append("<td");
				}

				MyPoint span = (MyPoint) spantable.get(new MyPoint(i, j));
				if (span != null)
					sb.append(" colspan=").append(span.x).append(" rowspan=").append(span.y);
				sb.append('>');
				if (isFormattingApplicable)
					sb.append(getFormatting(i,j));
				Object elementAt = v.elementAt(j);
				// Null cells are written as the non-breaking-space filler.
				if (elementAt == null)
					elementAt = TableConstants.BLANK_DATA;
				sb.append(elementAt);

				if (i != 0)
				{
					sb.append(TD_END);
				}
				else
				{
					if (isFirstRowHeading())
						sb.append("</th>");
					else
						sb.append(TD_END);
				}
			}
			sb.append(TR_END);
			v = null;
		}
		sb.append("</table>");
		return sb;
	}

	public void addWholeTable( Swap2PlainConvertor s2pc)
	{
		for (int i = 0,rows = s2pc.getSize(); i <rows; i++)
		{
			Vector rowData = s2pc.getRow(i);
			// Going through addRow also moves the cursor down one row per copied row.
			addRow(rowData);
		}
	}

	private String getTableProperties(HashMap tableProperties)
	{
		if (tableProperties == null)
			return "";
		StringBuffer sb = new StringBuffer();

		Iterator iterator = tableProperties.keySet().iterator();
		while(iterator.hasNext())
		{
			Object obj = iterator.next();
			sb.append(obj);
			String object = (String) tableProperties.get(obj);
			// A value starting with '=' joins its key directly, so border with "=1" gives
			// border=1; otherwise a space separates them. Values must be Strings, and attribute
			// order follows HashMap iteration.
			if (!object.startsWith("="))
				sb.append(' ');
			sb.append(object);
			sb.append(' ');
		}
		return sb.toString();
	}

	public int getMaxColCount()
	{
		return maxColCount;
	}

	public void setMaxColCount(int maxColCount)
	{
		this.maxColCount = maxColCount;
	}

	public boolean isFirstRowHeading()
	{
		return isFirstRowHeading;
	}

	public void setFirstRowHeading(boolean isFirstRowHeading)
	{
		this.isFirstRowHeading = isFirstRowHeading;
	}

}
