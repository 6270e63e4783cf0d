/*
 * Writes a table of numbers to an Excel workbook with the jxl library, one sheet per meter id. In
 * mode 0 the constructor builds the workbook at once, and each rewriteFile call rebuilds it from
 * scratch, fills in the values, then writes and closes the file, so the file holds only the latest
 * values.
 */
package com.iss.kam.writer.exportddlexcel;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class RuntimeExcelExport
{
	private int mode;
	private int meterlen;
	private int plen;
	private int[] meterids;
	private String[] pnames;
	private WritableSheet[] sheets;
	private jxl.write.Number[][] datavalues;
	private WritableWorkbook wwb;
	private File filename;

	public RuntimeExcelExport(File filename,int mode,int[] meterids,String[] pnames)
	{
		this.mode=mode;
		this.pnames=pnames;
		this.filename=filename;
		this.meterids=meterids;
		this.pnames=pnames;
		this.meterlen=meterids.length;
		this.plen=pnames.length;
		if(mode==0)
			createNewFile();
  }
  
  public boolean createFile()
  {
  	return true;
  }

  public boolean createNewFile()
	{
		try
		{
			if(wwb!=null)
			{
				try { wwb.close(); } catch(Exception ce) { ce.printStackTrace(); }
				wwb=null;
			}
			wwb=Workbook.createWorkbook(filename);
			sheets=new WritableSheet[meterlen];
			// Row 0 of each sheet holds the names from pnames and row 1 holds one Number cell per
			// name, starting at 0. datavalues keeps those cells so rewriteFile can set them in
			// place; datavalues[i][j] is column j on the sheet for meterids[i].
			datavalues=new jxl.write.Number[meterlen][plen];
			for(int i=0;i<meterlen;i++)
			{
				sheets[i]=wwb.createSheet(Integer.toString(meterids[i]),i);
				for(int j=0;j<plen;j++)
				{
					sheets[i].addCell(new Label(j,0,pnames[j]));
					datavalues[i][j]=new jxl.write.Number(j,1,0);
					sheets[i].addCell(datavalues[i][j]);
				}
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

  public boolean rewriteFile(double[][] data)
  {
		try
    {
      // data needs at least meterlen rows of plen values, or the loop throws and the catch returns
      // false after closing the workbook. When mode is not 0, nothing is written and true is
      // returned.
      if(mode==0 && createNewFile())
      {
        for(int i=0;i<meterlen;i++)
        	for(int j=0;j<plen;j++)
        		datavalues[i][j].setValue(data[i][j]);
        wwb.write();
        wwb.close();
        wwb=null;
      }
      else if(mode==0)
        return false;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      if(wwb!=null)
      {
        try { wwb.close(); } catch(Exception ce) { ce.printStackTrace(); }
        wwb=null;
      }
      return false;
    }
    System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    return true;
	}

	
}
