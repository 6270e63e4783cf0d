/*
 * Shows numeric limits for each named parameter, backed by SATableModel. A custom renderer draws
 * unset cells as Not Set. Under FORCE_BOTH_VALUES it also turns a row's cells red when the first
 * value is not above the second, or when only one of the two is set. A text-field editor opens on
 * a double click, shows the cell's number formatted for editing, and refuses inserted text
 * containing N.
 */
package com.iss.ketan.gui.scalealarmtable;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.WholeFloatDocument;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public final class Table extends JTable
{

  /**
   * ALLOW_ANY_VALUE skips the colour check. FORCE_BOTH_VALUES needs at least two data columns,
   * since the renderer reads indexes 0 and 1.
   */
  public static final int ALLOW_ANY_VALUE = 0, FORCE_BOTH_VALUES = 1;

  public Table()
  {
    this(new String[]
    {"Parameter Name", "High Value", "Low Value"}, new String[]
    {"Voltage", "Current"}, FORCE_BOTH_VALUES);
  }

  public Table(String[] colNames, String[] parameterNames, int rule)
  {
    // Parameter names become the row headings, and colNames include the heading column, so the
    // default constructor yields a 2 by 2 grid of High and Low values.
    super(new SATableModel(parameterNames, colNames));
    setDefaultRenderer(Integer.class, new MyRenderer(this, rule));
    setCellSelectionEnabled(false);
    getColumnModel().getColumn(0).setPreferredWidth(160);
    JTextField integerField = new JTextField(new MyFloat(this), "", 0);
    integerField.setHorizontalAlignment(JTextField.RIGHT);
    DefaultCellEditor integerEditor =
        new DefaultCellEditor(integerField)
    {

      public Component getTableCellEditorComponent(JTable table, Object value,
                                                   boolean isSelected, int row, int column)
      {
        try
        {
          if(value instanceof double[])
          {
            // The model hands over the whole row array, so this cell's own number sits at column
            // minus 1; an unset cell opens as an empty field.
            double db = ((double[])value)[column - 1];
            if(db == Double.MAX_VALUE)
            {
              value = "";
            }
            else
            {
              value = FormatData.formatValue_WO_KMGT(db);
            }
          }
          return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        } catch(Exception e)
        {
          e.printStackTrace();
          return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
      }
    };
    setDefaultEditor(Integer.class, integerEditor);
    integerEditor.setClickCountToStart(2);
  }

  public boolean isCellEditable(int x, int y)
  {
    // x is the row and y the column; the heading column can never be edited.
    if(y == 0)
    {
      return false;
    }
    return true;
  }

  private static final class MyRenderer extends DefaultTableCellRenderer
  {

    private final String notSet;
    private final int rule;
    final Table table;

    public MyRenderer(Table table, int rule)
    {
      this.table = table;
      notSet = "Not Set";
      this.rule = rule;
      setOpaque(true);
      setFont(ConstHolder.tahoma_0_12);
      setBackground(Color.white);
      setHorizontalAlignment(RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
      // The same renderer instance paints every cell, so the colour left by the previous cell must
      // be reset first.
      setForeground(Color.black);
      if(column == 0)
      {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return this;
      }
      if(value instanceof double[])
      {
        double[] d = (double[])value;
        if(d[column - 1] == Double.MAX_VALUE)
        {
          value = notSet;
        }
        else
        {
          value = FormatData.formatValue(d[column - 1]);
        }
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if(rule == FORCE_BOTH_VALUES)
        {
          // Example: High 5 and Low 10 turn red, while High 10 and Low 5 stay black. When both
          // values are unset they are equal, so this test turns red and the next branch restores
          // black.
          if(d[0] <= d[1])
          {
            setForeground(Color.red);
          }
          if(d[0] == Double.MAX_VALUE && d[1] == Double.MAX_VALUE)
          {
            setForeground(Color.black);
          }
          else if(d[0] != Double.MAX_VALUE && d[1] == Double.MAX_VALUE)
          {
            setForeground(Color.red);
          }
          else if(d[0] == Double.MAX_VALUE && d[1] != Double.MAX_VALUE)
          {
            setForeground(Color.red);
          }
        }
      }
      return this;
    }
  }

  static class MyFloat extends WholeFloatDocument
  {

    final Table table;

    MyFloat(Table table)
    {
      this.table = table;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
      if(str.indexOf('N') > -1)
      {
        // Text containing N is dropped rather than inserted, which keeps markers like Not Set out
        // of the field.
        super.insertString(0, "", a);
        return;
      }
      super.insertString(offs, str, a);
    }
  }

}
