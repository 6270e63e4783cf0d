package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import java.io.Serializable;
import java.util.Date;

import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;

/**
 * Defines excel cell of [Number, String, Date, Formula, Blank] cell data
 * Provides method getData() to get the raw cell data
 * <br>
 * Also provides getExcelCell() method to get jxl.write.WritableCell
 */
public class MyExcelCell implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Types are 0 number, 1 string, 2 date, 3 formula and 4 blank. Only the constructors set the
     * type, so a cell keeps it for life.
     */
    private int cellType;
    private double dData;
    private String sData;
    private Date cData;
    /**
     * A value of -2 makes getExcelCell drop any format it is given.
     */
    private int cellFormatRef;
    private int row;
    private int col;

    /**
     * Creates new excel data cell storing <b> numerical </b> data for given row
     * and column.<br>
     * sets cellFormatRef to given value
     * <p>
     * @param cellFormatRef refernce value for cell format
     */
    public MyExcelCell(double data, int row, int col, int cellFormatRef) {
        this.dData = data;
        this.cellType = 0;
        setOtherData(row, col, cellFormatRef);
    }

    /**
     * Creates new excel data cell storing <b> String </b> data for given row
     * and column.<br>
     * sets cellFormatRef to given value
     * <p>
     * @param cellFormatRef reference value for cell format
     */
    public MyExcelCell(String data, int row, int col, int cellFormatRef) {
        this(data, row, col, cellFormatRef, false);
    }

    /**
     * Creates new <b> blank </b> excel cell for given row and column.
     * <p>
     */
    public MyExcelCell(int row, int col, int cellFormatRef) {
        // sData stays null here; getData still returns "" for a blank cell.
        this.cellType = 4;
        setOtherData(row, col, cellFormatRef);
    }

    /**
     * Creates new excel data cell storing <b> String </b> data for given row
     * and column, as a formula if isFormula is true.<br>
     * sets cellFormatRef to given value
     * <p>
     * @param cellFormatRef reference value for cell format
     */
    public MyExcelCell(String data, int row, int col, int cellFormatRef, boolean isFormula) {
        this.sData = data;
        if (isFormula) {
            this.cellType = 3;
        } else {
            this.cellType = 1;
        }
        setOtherData(row, col, cellFormatRef);
    }

    /**
     * Creates new excel data cell storing <b> Date </b> data for given row
     * and column.<br>
     * sets cellFormatRef to given value
     * <p>
     * @param cellFormatRef reference value for cell format
     */
    public MyExcelCell(Date data, int row, int col, int cellFormatRef) {
        this.cData = data;
        this.cellType = 2;
        setOtherData(row, col, cellFormatRef);
    }

    public void setOtherData(int row, int col, int cellFormatRef) {
        this.row = row;
        this.col = col;
        this.cellFormatRef = cellFormatRef;
    }

    /**
     * The cell format reference is kept; only the position changes.
     */
    public void setRowCol(int row, int col) {
        this.row = row;
        this.col = col;
    }

    /**
     * returns cell data as object
     * <p>
     * @return cell data (null if invalid call is made)
     */
    public Object getData() {
        if (cellType == 0) {
            return new Double(dData);
        } else if (cellType == 1) {
            return sData;
        } else if (cellType == 2) {
            return cData;
        } else if (cellType == 3) {
            return sData;
        } else if (cellType == 4) {
            return "";
        }
        return null;
    }

    /**
     * The value must match the fixed cellType. A String put into a number cell throws
     * ClassCastException, and null put into a number cell throws NullPointerException. Both are
     * caught and printed, and the old value stays. For a blank cell the value is stored, but
     * neither getData nor getExcelCell uses it.
     */
    public void setData(Object data) {
        try {
            if (cellType == 0) {
                dData = ((Double) data).doubleValue();
            } else if (cellType == 1) {
                sData = (String) data;
            } else if (cellType == 2) {
                cData = (Date) data;
            } else if (cellType == 3) {
                sData = (String) data;
            } else if (cellType == 4) {
                sData = (String) data;
            }
        } catch (Exception e) {
            System.out.println(
                    new StringBuffer("MyExcelCell.setData()").append(e).toString());
        }
    }

    /**
     * set current cell format refernce
     * <p>
     * @param cellFormatRef new cell format reference value
     */
    public void setCellFormatRef(int cellFormatRef) {
        this.cellFormatRef = cellFormatRef;
    }

    /**
     * returns jexcel <link>jxl.write.WritableCell</link> object
     * for this cell with the given cell format wfc
     * <p>
     * @param wfc writable cell format to set to cell.
     * ignored if null or if cellFormatRef is -2
     */
    public WritableCell getExcelCell(WritableCellFormat wfc) {
        // jxl takes the column before the row, the reverse of this class's constructors. The cell
        // is placed at its stored row and col, so a cell that is moved needs setRowCol first.
        WritableCell o = null;
        if (cellType == 0) {
            o = new jxl.write.Number(col, row, dData);
        } else if (cellType == 1) {
            o = new Label(col, row, sData);
        } else if (cellType == 2) {
            o = new DateTime(col, row, cData);
        } else if (cellType == 3) {
            o = new Formula(col, row, sData);
        } else if (cellType == 4) {
            o = new Blank(col, row);
        }
        // A reference of -2 overrides the argument, so the cell gets jxl's default format.
        if (cellFormatRef == -2) {
            wfc = null;
        }

        if (wfc != null) {
            o.setCellFormat(wfc);
        }
        return o;
    }

    public WritableCell getExcelCell() {
        return getExcelCell(null);
    }

    /**
     * returns current cell format refernce
     * <p>
     * @return cell format reference
     */
    public int getCellFormatRef() {
        return cellFormatRef;
    }

    public String toString() {
        String type = "";
        if (cellType == 0) {
            type =
                    new StringBuffer("Number ").append(dData).toString();
        }
        if (cellType == 1) {
            type =
                    new StringBuffer("String ").append(sData).toString();
        }
        if (cellType == 2) {
            type =
                    new StringBuffer("Date ").append(cData).toString();
        }
        if (cellType == 3) {
            type =
                    new StringBuffer("Formula ").append(sData).toString();
        }
        if (cellType == 4) {
            type = "Blank ";
        }

        return new StringBuffer("My Excel Type").append(type).toString();
    }

    /**
     * This is a shallow copy, so the clone shares the same mutable Date.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
