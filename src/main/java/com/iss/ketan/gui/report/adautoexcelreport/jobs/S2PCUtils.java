package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.ketan.util.MutableSwap2PlainConvertor;

import java.util.Arrays;
import java.util.Vector;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.WritableCellFormat;

/**
 * Base for report jobs that reshape a MutableSwap2PlainConvertor for Excel output; subclasses
 * decide how each value becomes a MyExcelCell.
 */
public abstract class S2PCUtils {

	/**
	 * Returned by getAnything(2); stays 1 unless a subclass changes it.
	 */
	protected int dataInterval = 1;

	/**
	 * deletes rows with array index from model
	 * 
	 * @param mspc
	 * @param rowsToBeDeleted
	 * @return
	 */
	public MutableSwap2PlainConvertor deleteRows(MutableSwap2PlainConvertor mspc,
			int[] rowsToBeDeleted) {
		// This sorts the caller's array in place. Deleting from the largest index down means each
		// removal only shifts rows that were already handled.
		Arrays.sort(rowsToBeDeleted);
		for (int i = rowsToBeDeleted.length - 1; i >= 0; i--) {
			mspc.deleteRows(rowsToBeDeleted[i] - 1, rowsToBeDeleted[i]);
		}
		return mspc;
	}

	/**
	 * transposes data
	 * 
	 * @param startRow -
	 *            start row of the source matrix
	 * @param startCol -
	 *            start col of the source matrix
	 * @param erow -
	 *            row after last row of the source matrix, -1 if endrow = row count
	 * @param ecol -
	 *            col after last col of the source matrix, -1 if endcol = col count
	 * @param drow -
	 *            start row of the destination matrix
	 * @param dcol -
	 *            start col of the destination matrix
	 * @param isRowToCol -
	 *            if row is transformed to col
	 * @param source
	 * @param destination -
	 *            may be null
	 * @return
	 */
	public MutableSwap2PlainConvertor transpose(int startRow, int startCol, int erow,
			int ecol, int drow, int dcol, boolean isRowToCol,
			MutableSwap2PlainConvertor source, MutableSwap2PlainConvertor destination) {
		int srow = startRow;
		int scol = startCol;
		// If either bound is -1, both are replaced by the source extent: rows from y, columns from
		// x.
		if (erow == -1 || ecol == -1) {
			erow = source.getMaxWidthHeight().y;
			ecol = source.getMaxWidthHeight().x;
		}
		// A null destination gets a fresh model, which is the one returned.
		if (destination == null) {
			destination = new MutableSwap2PlainConvertor();
		}
		// Source row i becomes destination column dcol + (i - startRow), with its j-th value at
		// row drow + j; e.g. rows 2 and 3 with dcol 0 fill columns 0 and 1.
		if (isRowToCol) {
			for (int i = startRow; i < erow; i++) {
				Vector row = source.getRow(i);
				int len = row.size();
				for (int j = 0; j < len; j++) {
					destination.setDataAt(row.elementAt(j), drow + j, dcol);
				}
				dcol++;
			}
			return destination;
		} else {
			for (int i = startCol; i < ecol; i++) {
				Vector row = source.getCol(i);
				int len = row.size();
				for (int j = 0; j < len; j++) {
					destination.setDataAt(row.elementAt(j), drow, dcol + j);
				}
				drow++;
			}
			return destination;
		}

	}

	/**
	 * Replaces contains with {@link MyExcelCell}, except for "Error" strings
	 * 
	 * @param mspc
	 * @param cfRef cell format reference
	 * @return
	 */
	public MutableSwap2PlainConvertor updateContainsWithExcelCells(
			MutableSwap2PlainConvertor mspc, int cfRef) {
		try {
			int len = mspc.getMaxWidthHeight().x;
			int len1 = mspc.getSize();
			System.out.println(" len " + len);
			System.out.println(" len 1" + len1);
			for (int i = 0; i < len1; i++) {
				for (int j = 0; j < len; j++) {
					Object obj = mspc.getDataAt(i, j);
					// "Error" strings stay raw; every other cell, null included, is converted with
					// automatic type detection.
					if (obj instanceof String && obj.equals("Error")) {
						continue;
					} else {
						obj = getExcelCell(obj, -1, i, j, cfRef);
						mspc.setDataAt(obj, i, j);
					}
				}
			}
			return mspc;
		} catch (Exception e) {
			e.printStackTrace();
			return mspc;
		}
	}

	/**
	 * puts one time conts
	 * 
	 * @param obj Integer datatype, 1 - WCF with borders, 2 - data interval
	 * @return
	 */
	public Object getAnything(Object obj) {
		// Non-Integer keys and unknown kinds give null; kind 1 builds a new thin-bordered format
		// on every call.
		System.out.println(" obj " + obj);
		try {
			if (!(obj instanceof Integer)) {
				return null;
			} else {
				int kind = ((Integer) obj).intValue();
				switch (kind) {
					case 1:
						WritableCellFormat wcf = new WritableCellFormat();
						wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
						return wcf;
					case 2:
						return new Integer(dataInterval);
					default:
						return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns Style as suitable myexcelcell style
	 * 
	 * @param data the data for style
	 * @param cellType -1 for automatic detection, for custom value send valid cell type
	 * @param row row id
	 * @param col col id
	 * @param cfRef cell format reference, -1 for default
	 * @return
	 */
	public abstract MyExcelCell getExcelCell(Object data, int cellType, int row,
			int col, int cfRef);

}
