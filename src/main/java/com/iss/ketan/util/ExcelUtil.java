/*
 * Reads Excel workbooks with the jxl library into Swap2PlainConvertor tables of cell text, and
 * writes such tables back into named sheets. Each reader opens the workbook, picks one sheet or
 * all of them, and has convertSheet copy the text of every cell, row by row, into a
 * MutableSwap2PlainConvertor before the workbook is closed. The readers return null on failure,
 * while writeExcelSheet prints the error and throws it again.
 */
package com.iss.ketan.util;

import com.iss.ketan.gui.report.adautoexcelreport.jobs.MyExcelCell;

import java.io.File;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public final  class  ExcelUtil
{
    private ExcelUtil() { }

    public final static Swap2PlainConvertor convertExcelToMutable(File excelFile,int sheetNo)
    {
            Workbook wb=null;

            try
            {
                // The sheet number is zero-based; a number out of range throws, and the method
                // closes the workbook and returns null.
                wb = Workbook.getWorkbook(excelFile);
                Sheet sh=wb.getSheet(sheetNo);
                Swap2PlainConvertor s2pc=convertSheet(sh);
                wb.close();
                return s2pc;
            }
            catch (Exception e)
            {
                if(wb!=null)
                    wb.close();
                e.printStackTrace();
                return null;
            }
    }

    public final static Swap2PlainConvertor[] convertAllExcelToMutable(File excelFile)
    {
        try
        {
            Workbook wb=null;

            wb = Workbook.getWorkbook(excelFile);
            int noOfSheets=wb.getNumberOfSheets();
            // One table per sheet, in the workbook's sheet order; a failure on any step returns
            // null for the whole call.
            Swap2PlainConvertor[] s2pc=new Swap2PlainConvertor[noOfSheets];
            for (int i = 0; i < noOfSheets; i++)
            {
                Sheet sh=wb.getSheet(i);
                s2pc[i]=convertSheet(sh);

            }
            wb.close();
            return s2pc;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public final static Swap2PlainConvertor convertExcelToMutable(File excelFile,String sheetName)
    {
            Workbook wb=null;

            try
            {
                wb = Workbook.getWorkbook(excelFile);
                System.out.println(" wb "+wb+" "+wb.getNumberOfSheets());
                Sheet sh=wb.getSheet(sheetName);
                System.out.println(" sh "+sh);
                Swap2PlainConvertor s2pc=convertSheet(sh);
                wb.close();
                return s2pc;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
    }

    public final static Swap2PlainConvertor convertSheet(Sheet sh)
    {
        MutableSwap2PlainConvertor ms2pc=new MutableSwap2PlainConvertor();
        try
        {
            int rows=sh.getRows();
            int cols=sh.getColumns();

            for (int i = 0; i < rows; i++)
            {
                for (int j = 0; j < cols; j++)
                {
                    // jxl's getCell takes the column first and then the row. Every position within
                    // the sheet's bounds is stored, so blank cells also take up a place in the
                    // table.
                    Cell c=sh.getCell(j,i);
                    ms2pc.setDataAt(c.getContents(),i,j);
                }
            }
        }
        catch (Exception e)
        {
            // Any error throws away the rows already copied and gives null, not a partial table.
            return null;
        }
        ms2pc.close();
        return ms2pc;
    }

    /**
     * datas[i] is written to the sheet named sheetNames[i]. Existing sheets are overwritten cell
     * by cell, and missing ones are appended at the end. Returns true; an error on one sheet is
     * only printed, and any other error is printed and passed on.
     */
    public final static boolean writeExcelSheet(Swap2PlainConvertor[] datas,File file,String[] sheetNames) throws Exception{
        try{
            Workbook w=null;
            try
            {
            		// A file that is missing or cannot be read leaves w null, so a new workbook is
            		// created at that path; otherwise the existing sheets are copied into the
            		// writable one.
            		w=Workbook.getWorkbook(file);
            }
            catch (Exception ey)
            {
            }
            WritableWorkbook wb=w==null?Workbook.createWorkbook(file):Workbook.createWorkbook(file,w);
            try
            {

            // Sheets are matched to tables by index; a null entry, or too few entries in datas,
            // only fails that sheet, because the access sits inside the inner try.
            for (int i = 0; i < sheetNames.length; i++)
            {
                WritableSheet ws=wb.getSheet(sheetNames[i]);
                if(ws==null)
                	ws=wb.createSheet(sheetNames[i],wb.getNumberOfSheets() );
                try
                {
                    datas[i].printDataToConsole();
                    writeValues(ws, datas[i]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            wb.write();
            }
            finally
            {
                // The writable copy and the source workbook are closed even when writing fails.
                wb.close();
                if(w!=null)
                    w.close();
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }



    private static boolean writeValues(WritableSheet ws,Swap2PlainConvertor s2pc) throws Exception
    {
        int s2pcLen= s2pc.getSize();
        int row=0;
        
        for (int i = 0; i < s2pcLen; i++)
        {
            Vector v=s2pc.getRow(i);
             // The row counter goes up before any cell is written, so plain values from table row
             // i land on sheet row i+1 and sheet row 0 is left as it was; WritableCell and
             // MyExcelCell values keep their own positions.
             row++;
            int len1 = v.size();
            for (int p = 0; p < len1; p++)
            {
                Object obj=v.elementAt(p);
                if(obj instanceof WritableCell)
                    ws.addCell((WritableCell)obj);
                else if(obj instanceof MyExcelCell)
                {
                    MyExcelCell me=(MyExcelCell) obj;
                    ws.addCell(me.getExcelCell(null));
                }else
                {
                    try
                    {
                        String a=obj.toString();
                         try
                        { double d=Double.parseDouble(a); ws.addCell(new jxl.write.Number(p,row,d)); }
                        catch(Exception e1)
                        { ws.addCell(new Label(p,row,a));  }
                        
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
        }
        return true;
    }




}
