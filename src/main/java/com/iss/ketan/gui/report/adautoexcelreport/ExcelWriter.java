/*
 * Writes one sheet of a report into an Excel file with the jxl library, doing all the work inside
 * the constructor. openFile opens the existing workbook or starts a new one and finds or appends
 * the sheet named by FileNameIfc. It then has FileNameIfc turn the per-duration convertors into
 * output rows, and writeValues copies those rows into cells before the workbook is written and
 * closed.
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.ketan.gui.report.adautoexcelreport.jobs.MyExcelCell;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.io.File;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelWriter
{
		
	private final FileNameIfc fileInfo;
	/**
	 * index of sheet currently supported
	 */
	private int sheetIndex;
	
	
	/**
	 * filename which we will use ...
	 */
	 private final File fileName;
	/**
	 * Wriatbale cell format which is used ...
	 */
	private WritableCellFormat wfc;
	public ExcelWriter(FileNameIfc fileInfo,int sheetIndex,MutableSwap2PlainConvertor[] ms2pc,WritableCellFormat wcf)
	{
		this.wfc = wcf; 
		this.sheetIndex = sheetIndex;
		this.fileInfo = fileInfo;
		fileName = fileInfo.getFileName();
		openFile(ms2pc);
	}
	
	private final boolean openFile(MutableSwap2PlainConvertor[] ms2pc)
	{
		
		
		try
		{	
			Workbook w = null;
			File file = fileName;
			try {
			 w = Workbook.getWorkbook(file);
			} catch (Exception e) {
				w = null;
			}
			
			// Copying the existing workbook keeps sheets from earlier calls, so calling once per
			// sheet index builds a multi-sheet file; if reading failed, the file starts empty.
			WritableWorkbook wb = w == null ? Workbook.createWorkbook(file) : Workbook.createWorkbook(file, w);
				String sheetName = fileInfo.getSheetName(sheetIndex); 
				WritableSheet ws = wb.getSheet(sheetName);
				if(ws==null)
				{	
					ws = wb.createSheet(sheetName, wb.getNumberOfSheets());
				}
 		
	  	
	  	  // A failure while building cells is only printed, so the workbook is still written with
	  	  // whatever cells were added.
	  	  try
	  	  {
	  		Swap2PlainConvertor[] s2pc =fileInfo.getFileOutput(ms2pc,sheetIndex); 
	  	  	writeValues(ws,s2pc);
	  	  } catch (Exception e) {
				e.printStackTrace();
			}
	  	
				// The nested finally blocks close the writable copy and the source workbook even
				// if write or the first close throws.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
			return false;
	}
	
	
	private final boolean writeValues(WritableSheet ws,Swap2PlainConvertor[] s2pc) throws Exception
	{
		
		
		int s2pcLen = s2pc.length;
		int row = 0;
		for (int i = 0; i < s2pcLen; i++) {
		
			int len = s2pc[i].getSize();
			System.out.println("-------------------------"+row);
			s2pc[i].printDataToConsole();
			for (int j = 0; j < len; j++) {
					Vector v = s2pc[i].getRow(j);
					// row is shared by all convertors and incremented before a row's cells, so
					// plain values start at sheet row 1 and each convertor continues below the
					// previous one.
					row++;
				int len1 = v.size();	 
					for (int col = 0; col < len1; col++) {
						Object obj = v.elementAt(col);
						
						// jxl cells and MyExcelCell keep their own positions; other values become
						// Number cells if they parse as a double, such as "12.5", and otherwise
						// become Label text.
						if(obj instanceof WritableCell)
						{	
						ws.addCell((WritableCell)obj);
						}
						else if (obj instanceof MyExcelCell) {
							MyExcelCell me = (MyExcelCell)obj;
							ws.addCell(me.getExcelCell(wfc));
						}
						else
						try {
							String a = obj.toString();
							try {
							 	double d = Double.parseDouble(a);
								ws.addCell(new jxl.write.Number(col,row,d));
							} catch (Exception e) {
								ws.addCell(new Label(col,row,a));
							}	
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
		
			}
		return true;	
	}
			
}// ExcelWriter ends
