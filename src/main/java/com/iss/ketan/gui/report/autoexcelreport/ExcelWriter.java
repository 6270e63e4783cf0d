/*
 * Writes one hour of readings into a per-day `.xls` file under the `reports` folder. The
 * constructor builds the file name from the generator, then `openFile` reopens any existing
 * workbook so earlier sheets are kept. It finds or appends a sheet named after the hour range and
 * fills it through `writeHeader` and then `writeValues`. Both methods use the same item order from
 * `HourlyReportGenerator.getItems()`, so header columns line up with value columns.
 */
package com.iss.ketan.gui.report.autoexcelreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelWriter {

	private final int[] items;
	private HourlyReportGenerator srg;

	private final String fileName;
	CurrentUtilStable current;

	public ExcelWriter(LoadFormatter loadFormatter, HourlyReportGenerator srg) {
		this.items = HourlyReportGenerator.getItems();
		this.current = AutoExcelReportManager.current;
		try {
			// A failure to create the folder is ignored here and only surfaces later, when the
			// workbook write fails inside `openFile`.
			final File file = new File("reports");
			file.mkdir();
		} catch (Exception ey1) {
		}
		fileName = new StringBuffer("reports\\")
		.append(srg.getFileName()).append(".xls").toString();

		this.srg = srg;

		openFile(loadFormatter);
		// Only `this.srg` matters: `openFile` needs it for the sheet name and dates, so it is
		// cleared only after the file has been written.
		srg = null;
		this.srg = null;
	}

	private final boolean openFile(LoadFormatter loadFormatter) {
		try {
			Workbook w = null;
			final File file = new File(fileName);
			try {
				// A missing or unreadable file leaves `w` null, so a fresh workbook is created
				// instead of a copy of the old one.
				w = Workbook.getWorkbook(file);
			} catch (Exception ey) {

			}
			WritableWorkbook wb = (w == null) ? Workbook
					.createWorkbook(file) : Workbook.createWorkbook(
							file, w);
							final String sheetName = srg.getSheetName();
							WritableSheet ws = wb.getSheet(sheetName);

							if (ws == null) {
								// Appending at `getNumberOfSheets()` puts each new hour's sheet
								// after the ones already in the day's file.
								ws = wb.createSheet(sheetName, wb.getNumberOfSheets());
							}
							final String heading = new StringBuffer(
							"Report For the Period: ").append(
									KetanUtilities.getDateTimeStr(srg
											.getStartCal())).append(" To ").append(
													KetanUtilities.getDateTimeStr(srg.getEndCal()))
													.toString();

							// Cell errors are only printed, so a partly filled sheet is still
							// written to disk.
							try {
								writeHeader(heading, ws);
								writeValues(ws, loadFormatter);
							} catch (Exception ey) {
								ey.printStackTrace();
							}
							// The writable copy is closed before the source workbook `w`, and the
							// nested `finally` blocks make sure both close even if `write` throws.
							try {
								wb.write();
							} finally {
								try {
									wb.close();
								} finally {
									if (w != null) {
										w.close();
									}
								}
							}
							return true;
		} catch (Exception ey) {
			ey.printStackTrace();
		}
		return false;
	}

	/**
	 * Lays out the sheet: the period heading goes in row 1, merged across columns 1 to 8. Item
	 * names fill row 2 from column 1. Feeder names fill column 0 from row 3 down, so three feeders
	 * occupy rows 3, 4 and 5.
	 */
	private final boolean writeHeader(String heading, WritableSheet ws) {
		int row = 1, col = 1;
		try {
			ws.addCell(new Label(col, row, heading));
			ws.mergeCells(col, row, col + 7, row);
			int i, len = items.length;
			col = 0;
			row = row + 1;
			for (i = 0; i < len; i++) {
				col++;
				ws.addCell(new Label(col, row, SuperCurrentBean.pnames[items[i]]));
			}
			len = SuperCurrentBean.feedernames.length;
			col = 0;
			for (i = 0; i < len; i++) {
				row = row + 1;
				ws.addCell(new Label(col, row, SuperCurrentBean.feedernames[i]));
			}

			return true;
		} catch (Exception ey1) {
			ey1.printStackTrace();
		}
		return false;
	}

	/**
	 *
	 * @param ws writable sheet
	 * @param loadFormatter formatter holding the read data
	 * @return true when all values are written
	 * @throws Exception something went wrong
	 */
	private final boolean writeValues(WritableSheet ws,
			LoadFormatter loadFormatter)
	throws Exception {
		int row = 3, col = 1;
		final boolean[] energyArr = current.generateEnergyArray(items);
		// read the reading;
		final double[][][] data = loadFormatter.getAllData();
		int j,i,len=data.length,len1;
		// Row 2 is the item-name row, so the first feeder's values land on row 3, beside its name.
		// Columns start at 1, under the matching item header.
		row = 2;
		for (j = 0; j < len; j++) {
			row = row + 1;
			col = 0;
			for (i = 0, len1 = data[j].length; i < len1; i++) {
				col = col + 1;
				double value = Double.MAX_VALUE;
				// Energy items take element 0 of each reading, and all other items take element 2.
				if (energyArr[i]) {
					value = data[j][i][0];
				} else {
					value = data[j][i][2];
				}
				// `Double.MAX_VALUE` marks a reading with no data, and it is written as a "-"
				// label instead of a number.
				if (value == Double.MAX_VALUE) {
					ws.addCell(new Label(col, row, "-"));
				} else {
					ws.addCell(new jxl.write.Number(col, row, value));
				}
			}//for i
		}//for j

		return true;
	}

}//end of class
