/*
 * Uses the jxl library to copy an Excel workbook into a writable one and to turn single read-only
 * cells into writable cells of the matching kind. getWritableWorkbook makes the writable copy, and
 * the two getCell methods convert cells, keeping each cell's format. Both report failures by
 * printing the stack trace and returning null, so callers must check for null.
 */
package com.iss.ketan.util;

import java.io.File;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.DateFormulaCell;
import jxl.ErrorFormulaCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.NumberFormulaCell;
import jxl.StringFormulaCell;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableWorkbook;

/**
 * Doesnt create a application to edit excel but can be
 * used by a develoer to enable some application to do.
 * 
 */
public final class AndyExcel {
    private AndyExcel() {
    }

    /**
     * Copies the WorkBook src to dest.
     * 
     * @param src Original Exceal file
     * @param dest File to be created
     * @return WritableWorkbook
     */
    public static WritableWorkbook getWritableWorkbook(File src, File dest) {
        // On any failure, such as an unreadable src, the stack trace is printed and null is
        // returned.
        WritableWorkbook wb = null;
        try {
            Workbook sWB = Workbook.getWorkbook(src);
            // In jxl this makes a writable copy of every sheet of sWB, tied to dest; nothing
            // reaches dest until the caller writes and closes the returned workbook.
            wb = Workbook.createWorkbook(dest, sWB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wb;
    }

    public static WritableCell getCell(Cell cell, int x, int y) {
        WritableCell newCell = null;
        CellFormat cf = null;
        try {
            cf = cell.getCellFormat();
            // A cell with no format gives null, not a Blank, so callers cannot tell this case from
            // a failed conversion.
            if (cf == null) {
                return null;
            }
            CellType type = cell.getType();
            // Boolean and date formula cells are copied as their current values, so the formula is
            // lost; number and string formula cells keep their formula text instead.
            if (type == CellType.BOOLEAN || type == CellType.BOOLEAN_FORMULA) {
                newCell = new jxl.write.Boolean(x, y, ((BooleanCell) cell).getValue());
            } else if (type == CellType.DATE) {
                newCell = new DateTime(x, y, ((DateCell) cell).getDate());
            } else if (type == CellType.DATE_FORMULA) {
                newCell = new DateTime(x, y, ((DateFormulaCell) cell).getDate());
            } else if (type == CellType.EMPTY) {
                newCell = new Blank(x, y);
            } else if (type == CellType.LABEL) {
                newCell = new Label(x, y, ((LabelCell) cell).getString());
            } else if (type == CellType.NUMBER) {
                newCell = new jxl.write.Number(x, y, ((NumberCell) cell)
                        .getValue());
            } else if (type == CellType.NUMBER_FORMULA) {
                newCell = new Formula(x, y, ((NumberFormulaCell) cell)
                        .getFormula());
            } else if (type == CellType.STRING_FORMULA) {
                newCell = new Formula(x, y, ((StringFormulaCell) cell)
                        .getFormula());
            } else {
                // Any other type lands here, and the cast to ErrorFormulaCell in this message
                // throws ClassCastException for cells of other classes; the outer catch then
                // returns null.
                System.out.println("UNKNOWN CELL" + cell.getClass().getName()
                        + " " + cell.getContents() + " "
                        + ((ErrorFormulaCell) cell).getFormula());
                try {
                    newCell = new Formula(x, y, ((ErrorFormulaCell) cell)
                            .getFormula());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (cf != null) {
                if (newCell != null) {
                    // The WritableCellFormat copy keeps fonts, borders and number formats, so the
                    // new cell looks like the source.
                    newCell.setCellFormat(new WritableCellFormat(cf));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return newCell;
    }

    /**
     * The copy keeps the source cell's own column and row, so it lands at the same spot in the
     * target sheet.
     */
    public static WritableCell getCell(Cell cell) {
        int x = cell.getColumn();
        int y = cell.getRow();
        return getCell(cell, x, y);
    }
}
