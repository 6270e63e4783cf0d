/*
 * Stores a writable grid of rows and columns in swap sheets inherited from Swap2PlainConvertor,
 * with getSwapSize() rows per sheet. setDataAt is the single write path: it maps a row to sheet
 * row/getSwapSize() and in-sheet row row%getSwapSize(), adding temp files and growing arrays as
 * needed. totSize holds the last row index, and rowHeigth holds the column count (x) and row count
 * (y). The delete, insert, append, cut-paste and column methods read rows or columns through
 * inherited getters and write them back through setDataAt. Writes need the writable flag, which
 * the constructors set and close clears.
 */
package com.iss.ketan.util;

import java.io.File;
import java.util.Vector;

/**
 * Features: <br>
 * size of each swapsheet is determined by getSwapSize(), <br>
 * should always be less for perferomance. <br>
 *
 */

public final class MutableSwap2PlainConvertor extends Swap2PlainConvertor
{
  /**
   * Highest row index written so far; -1 means empty, so getSize returns 0.
   */
  private int totSize = -1;

  private final MyPoint rowHeigth = new MyPoint(0,0); //column count and height

  public MutableSwap2PlainConvertor()
  {
    super();
    setWritable(true);
  }

  /**
   * @see setBufferLevel of SwappingControler
   */
  public MutableSwap2PlainConvertor(int bufferLevel)
  {
    super(bufferLevel);
    setWritable(true);
  }

  /**
   * The source's buffer is discarded before its swap files are taken over; a source with 10 rows
   * gives totSize 9 and rowHeigth.y 10.
   */
  public MutableSwap2PlainConvertor(Swap2PlainConvertor s2pc)
  {
    setWritable(true);
    s2pc.discardBuffer();
    s2pc.finalizationAllowed(false);
    setData(s2pc.getSwapFiles(),false);
    totSize = s2pc.getSize()-1;
    rowHeigth.x  = s2pc.getColumnCount();
    rowHeigth.y  = totSize+1;
  }

  public  void setDataAt(Object value,MyPoint mp)
  {
    setDataAt(value,mp.y,mp.x);
  }

  public  void setDataAt(Object value,int row,int column)
  {
    if(!isWritable())
    {
      System.out.println("----------------- NOT WRITEABLE--------------");
      return ;
    }

    // set total row. column count.
    totSize = totSize<row?row:totSize;
    // Both dimensions only grow here; writing row 7, column 2 into an empty grid gives x = 3 and y
    // = 8.
    rowHeigth.x = Math.max(rowHeigth.x,column+1);
    rowHeigth.y = Math.max(rowHeigth.y,row+1);

    // With a swap size of 5, row 7 goes to sheet 1, in-sheet row 2.
    int index =row/getSwapSize();
    File f[] = getSwapFiles();
    // Temp files are appended until the file array has index+1 entries, so the row's sheet exists
    // before it is loaded.
    if(index>=f.length )
    {
      f = increaseFiles(f,index+1);
      setData(f,false);
    }



    Object obj[][] = (Object[][])getData(index);
    //index of the row inside the sheet
    int newRow = row%getSwapSize();
    // When the direct assignment fails, the catch builds a sheet for a null result or grows a
    // short one: it adds rows up to newRow and stretches that row to column+1 cells before
    // writing.
    try
    {
      obj[newRow][column] = value;
      setbufferedData(obj,index);
    }
    catch(Exception e) //ArrayIndexOutOfBoundsException  or NullPointer EXC
    {
      if(obj == null)
        obj = new Object[newRow+1+getSwapSize()][column+1];

      if(newRow>=obj.length)
      {
        int len = newRow-obj.length+1;
        for(int i=0;i<len;i++)
        {
          Object[] temp = new Object[column+1];
          obj = (Object[][])KetanUtilities.addElementToArray(obj,temp);
        }
      }

      if(column>=obj[newRow].length)
        obj[newRow] = (Object[])KetanUtilities.redimPreserveArray(obj[newRow],column+1);
      obj[newRow][column] = value;
      setbufferedData(obj,index);
    }

  }

  public void flush()
  {
    discardBuffer();
  }

  public final int getSize()
  {
    return totSize+1;
  }

  public MyPoint getRowHeigth()
  {   
   return rowHeigth;
  }

  public int getColumnCount()
  {
    return getRowHeigth().x;
  }

  /**
   * Creates targetSize minus f.length new temp files, each marked deleteOnExit, and appends them
   * after the existing files.
   */
  private final File[]  increaseFiles(File f[],int targetSize)
  {
    int size  = f.length;
    File newFile[] = null;

    try
    {

      int len = targetSize-size;
      newFile = new File[len];
      for(int i=0;i<len;i++)
      {
        newFile[i] = File.createTempFile("iss",".temp",null);
        newFile[i].deleteOnExit();
      }


    }catch(Exception e)
      {
        new BapExceptionGUI(null,e);
      }

    return (File[])KetanUtilities.addArrayToArray(f,newFile);
  }

  /**
   * Removes all data and resets the sizes.
   */

  public void deleteAllData()
  {
    setData(new java.io.File[0],true);
    totSize = -1;
    rowHeigth.x = 0;
    rowHeigth.y  = -1;
  }

  public java.lang.String toString()
  {
    return "com.iss.ketan.util.MutableSwap2PlainConvertor.\nFor Printing Data Call printDataToConsole() method.";
  }


  /**
   * After close, setDataAt prints a message and returns without writing.
   */
  public void close()
  {
    discardBuffer();
    setWritable(false);
  }

  /**
   * Remove size rows from the End
   */

  public void removeEndRows(int size)
  {
    // With 10 rows and size 3, this calls deleteRows(7, 10).
    int count = getSize();
    deleteRows( count-size,count);
  }

  /**
   * Remove size rows from the start
   */

  public void removeStartRows(int size)
  {
    deleteRows(0,size);
  }


  public void deleteRows(int startRow, int endRow)
  {
    int count =  getSize();

    // Out-of-range arguments throw only when getThrowException is set; otherwise nothing happens.
    if( startRow > count || endRow > count || startRow> endRow )
    {
      if(getThrowException())throw new IllegalArgumentException();
      return;
    }

    count = getSize()-(endRow-startRow) ;

    int counter = 0;
    // Each row from endRow onward is copied down to startRow+counter; with 10 rows, deleteRows(2,
    // 5) copies rows 5..9 to 2..6 and totSize goes from 9 to 6.
    for(int i=startRow;i<count ;i++)
    {
      Object o[] = getWholeRow(counter+endRow);
      counter++;
      int l = o.length;
      for(int f=0;f<l;f++)
        setDataAt(o[f],i,f);
    }

    totSize =  totSize-(endRow-startRow);
    rowHeigth.y  = totSize+1;
  }

  public void replaceRow(Vector  temp,int row)
  {
    // The old row's cells are cleared first so that a shorter new row leaves no stale cells; a
    // null temp only clears.
    Vector v = getRow(row);
    int l = v.size(); 
    for(int i=0;i<l ;i++)
      setDataAt(null,row,i);
    if(temp == null) return ;
    l  = temp.size();
    for(int i=0;i<l;i++)
    setDataAt(temp.elementAt(i),row,i);
  }

  public  void deleteDataAt(int row,int col)
  {
    try
    {
      Vector v = getRow(row);
      v.remove(col);
      replaceRow(v,row);
    }catch(Exception e){}
  }

  public final  Vector cutPasteRow(int from,int to)
  {
    Vector v= getRow(from);
    replaceRow(v,to);
    replaceRow(null,from);
    return v;
  }

  public final  void cutPasteCol(int from,int to)
  {
    int size  = getSize();
    for(int i=0;i<size;i++)
    {
      Object o = getDataAt(i,from);
      setDataAt(null,i,from);
      setDataAt(o,i,to);
    }
  }

  /**
   * Moves every row from the end of data down to the current row one
   * row further, then writes the data to the current row.
   * @return the result of adding the row
   */

  public  boolean insertRow(Vector v,int row)
  {
    // Shifting runs from the last row upward so each row is copied before the row above overwrites
    // it.
    flush();

    int size = getSize()-1;
 
 
    System.out.println("MutableSwap2PlainConvertor.insertRow()>>>>>"+size);

    for(int i = size ; i>=row;i--)
    {
      addRow(getRow(i) ,i+1);
    }

    return addRow(v,row);
  }

  /**
   * Adds the row after the last row.
   * @param v
   **/

  public void appendRow(Vector v)
  {
    // totSize is incremented first, so the row goes into the new index just past the old end.
    totSize++;
    rowHeigth.x = Math.max(rowHeigth.x,v.size());
    rowHeigth.y = ++rowHeigth.y;
    addRow(v,totSize);
  }

  /**
   * delete Contains From Col
   **/

  public void deleteContainsFromCol(int column)
  {
    int size  = getSize();

    for(int i=0;i<size;i++)
    {
      setDataAt(null,i,column);
    }
  }

  /**
   * col begins from 0
   **/

  public void deleteCol(int column)
  {
    int size  = getSize();
    int c = getColumnCount();

    for(int i=0;i<size;i++)
    {
      setDataAt(null,i,column);
    }

    // Each column right of the deleted one moves one place left, and the now-duplicate last column
    // is cleared below.
    for(int i=column;i<c;i++)
    {
      Vector v = getCol(i+1);
      setCol(v,i);
    }

    if(column<c)
    {
      deleteContainsFromCol(c-1);
      rowHeigth.x = c-1;
    }

  }

  /**
   * Writes the row at the given index; an empty row gets a single "" cell.
   **/

  public boolean addRow(Vector temp,int row)
  {
    if(temp.size()==0) temp.add("");
    if(totSize <row) totSize = row;

    int len = temp.size();
    // Writing the highest column first means any growth of the row to len cells happens on the
    // first write.
    for(int i=len-1;i>=0;i--)
    {
      setDataAt(temp.elementAt(i),row,i);
    }
    rowHeigth.x = Math.max(rowHeigth.x,temp.size());
    rowHeigth.y = rowHeigth.y++;

    return true;
  }

  public void appendS2PC(Swap2PlainConvertor s2pc)
  {
    int len = s2pc.getSize();
    for(int i=0;i<len;i++)
    {
      appendRow(s2pc.getRow(i));
    }
  }

  public final void setCol(Vector temp,int column)
  {
    try  {

      int len = temp.size();
      for(int i=0;i<len;i++)
      setDataAt(temp.elementAt(i),i,column);
    }
    catch(Exception e){e.printStackTrace(); }

    rowHeigth.x = Math.max(rowHeigth.x,column);
    rowHeigth.y = Math.max(rowHeigth.y,temp.size());

  }

  public final void addCol(Vector temp)
  {
    // The new column is written at the current column count, and x is then set to the old count
    // plus one.
    int kp = rowHeigth.x;

    setCol(temp,getColumnCount());
    kp++;

    rowHeigth.x = kp;
    rowHeigth.y = Math.max(rowHeigth.y,temp.size());

  }


  public MyPoint getMaxWidthHeight()
  {
    return rowHeigth;
  }

  /**
   * Creates an empty convertor and prints its contents to the console.
   */
  public static void main(String[] args)
  {
    MutableSwap2PlainConvertor mutableSwap2PlainConvertor = new MutableSwap2PlainConvertor();
    mutableSwap2PlainConvertor.printDataToConsole();
  }
}
