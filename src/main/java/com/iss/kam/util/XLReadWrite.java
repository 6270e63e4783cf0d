/*
 * Wraps a jxl workbook for reading cells or, when mode is true, for editing them through a
 * writable copy kept in a temporary file beside the original. Callers pick a sheet with loadSheet
 * before get, set or setProtected. They finish with close, which writes the copy, closes both
 * workbooks, copies the temporary file over the original and deletes it.
 */
package com.iss.kam.util;

import com.iss.ketan.util.AndyExcel;

import java.io.File;

import jxl.Sheet;
import jxl.SheetSettings;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class XLReadWrite
{
	private final Workbook wb;
	private final WritableWorkbook wwb;
	private WritableSheet ws=null;
	private final boolean mode;
	public static int MAX_ROW_COUNT=65000;
	public static int MAX_COLUMN_COUNT=256;
	private Sheet sheet;
	private final File tempFile;
	private final File xlfile;
	/**
	 * mode true opens the writable copy; false leaves wwb null, so only reading works.
	 */
	public XLReadWrite(File xlfile,boolean mode)throws Exception
	{
		this.mode=mode;
		this.xlfile=xlfile;
		// The prefix goes on the file name only: "dir/book.xls" becomes "dir/Tempbook.xls", in the
		// same directory as the original.
		tempFile=new File(xlfile.getAbsoluteFile().getParentFile(),"Temp"+xlfile.getName());
		wb=Workbook.getWorkbook(xlfile);
		if(mode)
		{
			wwb=AndyExcel.getWritableWorkbook(xlfile,tempFile);
		}
		else
		{
			wwb=null;
		}
	}
	/**
	 * Writes through ws, so it needs mode true and a prior loadSheet; arguments come row first,
	 * while jxl takes the column first.
	 */
	public void set(Object data,int row,int column)throws Exception
	{
		Label label=new Label(column,row,data.toString());
		ws.addCell(label);
	}
	/**
	 * In write mode it reads the writable sheet, so values set earlier in this session are
	 * returned.
	 */
	public String get(int row,int column)throws Exception
	{
		if(mode)
		{
			return ws.getCell(column,row).getContents();
		}
		else
		{
			return sheet.getCell(column,row).getContents();
		}
	}
	public void write()throws Exception
	{
		if(mode)
		{
			wwb.write();
		}
	}
	public String[] getSheetNames()
	{
		Sheet[] sheets=wb.getSheets();
		int sheetlen=sheets.length;
		String[] names=new String[sheetlen];
		for(int i=0;i<sheetlen;i++)
		{
			names[i]=sheets[i].getName();
		}
		return names;
	}
	/**
	 * In write mode a missing sheet is made by copying the sheet named "con0" to the end, so that
	 * sheet must exist.
	 */
	public void loadSheet(String sheetname)throws Exception
	{
		if(mode)
		{
			ws=wwb.getSheet(sheetname);
			if(ws==null)
			{
				int len=wwb.getSheets().length;
				wwb.copySheet("con0",sheetname,len);
				ws=wwb.getSheet(sheetname);
			}
		}
		else
		{
			sheet=wb.getSheet(sheetname);
		}
	}
	/**
	 * Returns false with no change in read mode. It locks only formatted cells in the sheet's used
	 * area, strictly after the start row and column and up to the end ones inclusive: start 0,0
	 * and end 3,2 covers rows 1 to 3 of columns 1 and 2.
	 */
	public boolean setProtected(boolean protection,String password,int start_rowx,int start_rowy,int end_rowx,int end_rowy)throws Exception
	{
		if(!mode)
		{
			return mode;
		}
		int cols=ws.getColumns();
		int rows=ws.getRows();
		// Both ends given as -1 mean an end of row 100 and column 100.
		if(end_rowx==-1&&end_rowy==-1)
		{
			end_rowx=100;
			end_rowy=100;
		}
		for (int k=0;k<cols;k++)
		{
			for (int j=0;j<rows;j++)
			{
				if(j<=start_rowx||j>end_rowx||k<=start_rowy||k>end_rowy)
				{
					continue;
				}
				WritableCell wc = ws.getWritableCell(k,j);
				CellFormat cf = wc.getCellFormat();
				if (cf!=null)
				{
					WritableCellFormat wcf = new WritableCellFormat(cf);
					wcf.setLocked(protection);
					wc.setCellFormat(wcf);
				}
			}
		}
		SheetSettings ss=ws.getSettings();
		ss.setPassword(password);
		System.gc();
		return true;
	}
	public  boolean close()throws Exception
	{
		System.out.println("file closed ");
		if(mode)
		{
			wwb.write();
			wwb.close();
		}
		wb.close();
		if(mode)
		{
			FileFunctions.copySmallFile(tempFile,xlfile);
			tempFile.delete();
		}
		return true;
	}
}
