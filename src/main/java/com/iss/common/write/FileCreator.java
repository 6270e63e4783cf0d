/*
 * Builds the on-disk folder tree for one meter under a relative "data" folder: a folder named
 * after the meter number, a folder for the current year, twelve month folders numbered 0 to 11,
 * and one empty text file for each day of the current month. All the work happens in the
 * constructor, and main does nothing. The File and Calendar fields are reused from step to step. A
 * folder or file that already exists is left as it is.
 */
package com.iss.common.write;

import com.iss.ketan.util.DateValidation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**************************************************************************
 //$$ Creates All The Dates Of DirectoryL Files which are supposed to be stored
 ***************************************************************************/

public final class FileCreator
{
  private FileOutputStream fout;
  private File f;
  private Calendar c=Calendar.getInstance();
  private int days;
  private boolean bdate;
  private String year;



/*************************************************************************
 //$$ main starts the program execution
 ***************************************************************************/

  public static void main(String[] args)
  {
  }

/*************************************************************************
 //$$ Creates The Directory & Files
 ***************************************************************************/

  public FileCreator(int meter)
  {
    try
    {
      // Paths use backslash separators and are relative to the working directory, giving the same
      // data\meter\year\month\day.txt layout that WriteToDB opens.
      f=new File("data\\"+Integer.toString(meter));
      if(!f.isDirectory())
        f.mkdirs();

      year=Integer.toString(c.get(Calendar.YEAR));
      f=new File("data\\"+Integer.toString(meter)+"\\"+year);
      if(! f.isDirectory())
        f.mkdir();
      // Month folders are numbered 0 to 11 because Calendar.MONTH is zero-based, so January is
      // folder 0.
      for(int i=0;i<12;i++)
      {
        f=new File("data\\"+Integer.toString(meter)+"\\"+year+"\\"+Integer.toString(i));
        if(! f.isDirectory())
          f.mkdir();
      }
      int y=c.get(Calendar.YEAR);
      int m=c.get(Calendar.MONTH);
      // The day count comes from DateValidation.daysCounter, given the zero-based month from
      // Calendar; for a 30-day result, the files 1.txt to 30.txt are created in folder m.
      days=DateValidation.daysCounter(y,m);
      for(int i=1;i<=days;i++)
      {

        f=new File("data\\"+Integer.toString(meter)+"\\"+year+"\\"+m+"\\"+Integer.toString(i)+".txt");
        if(! f.isFile())
          f.createNewFile();
      }

    }
    catch(Exception e)
    {
	// An IOException from createNewFile is printed and stops the loop; folders and files made
	// before it remain.
	System.out.println(e);
    }

  }
}
