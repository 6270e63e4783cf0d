package com.iss.ketan.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A class for all the IO operation.This is a place
 * where all IO tasks are performed.
 * All of its methods are static and it cannot be instantiated.
 * 
 */

public final class IO extends com.iss.ketan.util.IOHelper
{
  private static final org.apache.log4j.Logger	logger = org.apache.log4j.Logger.getLogger(IO.class);      

  private IO()
  {

  }

  //WRITTING STARTS


  /**
   * Stores the value under the key in the Hashtable kept in the file.
   * @param key key to write
   * @param value value to write
   * @return true if written successfully false otherwise.
   */

  public static boolean writeAny(Object key,Object value,String filename)
  {
    return writeAny(key,value,new File(filename));
  }

  /**
   * Stores the value under the key in the Hashtable kept in the file.
   * @param key key to write
   * @param value value to write
   * @return true if written successfully false otherwise.
   */

  public static boolean writeAny(Object key,Object value,File filename)
  {
    Hashtable ht1 = readHashtable(filename);
    if(ht1 == null) ht1 = new Hashtable();
    ht1.put(key,value);
    return writeHashtable(ht1,filename);
  }


  /**
   * Writes the <i>Hashtable</i> to the Used File.
   * @param ht Hashtable to write
   * @return true if written successfully false otherwise.
   */

  public static boolean writeHashtable(Hashtable ht,String filename)
  {
    return writeObject(ht,new File(filename));
  }

  /**
   * Writes the <i>Hashtable</i> to the Used File.
   * @param ht Hashtable to write
   * @return true if written successfully false otherwise.
   */

  public static boolean writeHashtable(Hashtable ht,File filename)
  {
    return writeObject(ht,filename);
  }

  /**
   * Writes the Object to the Used File.
   * @param ht Object to write
   * @return true if written successfully false otherwise.
   */

  public static boolean writeObject(Object ht,String filename)
  {
    return writeObject(ht,new File(filename));
  }

  /**
   * Writes the Object to the Used File.
   * @param obj Object to write
   * @return true if written successfully false otherwise.
   */

  public static synchronized boolean writeObject(Object obj,File f)
  {
    FileOutputStream fout = null;
    ObjectOutputStream objout = null;
    try
    {
      fout = new FileOutputStream(f);
      objout = new ObjectOutputStream(fout);
      objout.writeObject(obj);
      fout.close();
      objout.close();
    }
    catch(Exception e)
    {
      logger.fatal("Error while writting object",e);
      javax.swing.JOptionPane.showMessageDialog(null,"Critical error occured. Please try again.\nAn error log had been created.");
      BapExceptionGUI.recordError(e);
      return false;
    }
    finally
    {
      try
      {
        fout.close();
        objout.close();
      }
      catch(Exception e){}
    }
    return true;
  }


  //READING STARTS

  /**
   * Reads the <i> object </i> from the file <i> filename </i>.
   * @param filename name of the file
   * @return Returns the object , if it runs successfully else
   *         <i> null </i>.
   */

  public static Object readAny(Object key,String filename)
  {
    return readAny(key,new File(filename));
  }

  /**
   * Reads the <i> object </i> from the file <i> filename </i>.
   * @param filename name of the file
   * @return Returns the object , if it runs successfully else
   *         <i> null </i>.
   */

  public static Object readAny(Object key,File filename)
  {
    Hashtable ht1 = readHashtable(filename);    
    return ht1==null?ht1:ht1.get(key);
  }

  /**
   * Reads the <i> Hashtable </i> from the file <i> filename
   * </i>.
   * @param filename name of the file
   * @return Returns the <i> Hashtable </i>, if it runs
   *         successfully else <i> null </i>.
   */

  public static Hashtable readHashtable(String filename)
  {
    return readHashtable(new File(filename));
  }

  /**
   * Reads the <i> Hashtable </i> from the file <i> filename
   * </i>.
   * @param filename name of the file
   * @return Returns the <i> Hashtable </i>, if it runs
   *         successfully else <i> null </i>.
   */

  public static Hashtable readHashtable(File filename)
  {
    return (Hashtable)readObject(filename);
  }

  /**
   * Reads the <i> Hashtable </i> from the file <i> filename
   * </i>.
   * @param filename name of the file
   * @return Returns the <i> Hashtable </i>, if it runs
   *         successfully else <i> null </i>.
   */

  public static Hashtable readHashtable(URL filename)
  {
    return (Hashtable)readObject(filename);
  }

  /**
   * Reads the <i> Object </i> from the given Resource.
   * @param filename file as URL
   * @return Object , if it runs
   *         successfully else <i> null </i>.
   */

  public static synchronized Object readObject(URL filename)
  {
    BufferedInputStream fin = null;
    try
    {
      if(filename == null) return null;
      fin = new BufferedInputStream(filename.openStream());
      ObjectInputStream objin = new ObjectInputStream(fin);
      Object obj = objin.readObject();
      fin.close();
      objin.close();
      return obj;
    }
    catch(NoClassDefFoundError e)
    {

      logger.fatal("Error while reading object",e);
      new BapExceptionGUI(e);
      return null;
    }
    catch(Exception E)
    {
      logger.fatal("Error while reading object",E);
      return null;
    }
    finally
    {
      try
      {
        if(fin != null) fin.close();
      }
      catch(Exception e){}
    }
  }

  /**
   * Reads the <i> Object </i> from the file <i> filename </i>.
   * @param filename name of the file
   * @return Returns the <i> Object </i>, if it runs
   *         successfully else <i> null </i>.
   */

  public static synchronized Object readObject(String filename)
  {
    return readObject(new File(filename));
  }

  /**
   * Reads the <i> Object </i> from the file <i> filename </i>.
   * @param filename name of the file
   * @return Returns the <i> Object </i>, if it runs
   *         successfully else <i> null </i>.
   */

  public static synchronized Object readObject(File filename)
  {
    filename = getFileProvider().getFileForReading(filename);
    FileInputStream fin = null;
    try
    {
      fin = new FileInputStream(filename);
      ObjectInputStream objin = new ObjectInputStream(fin);
      Object obj = objin.readObject();
      fin.close();
      objin.close();
      return obj;
    }
    catch(NoClassDefFoundError e)
    {
      logger.fatal("Error while reading object",e);
      new BapExceptionGUI(e);
      return null;
    }
    catch(ClassCastException e)
    {
      logger.fatal("Error while reading object",e);      
      return null;
    }    
    catch(Exception E)
    {
      logger.debug("Error while reading object",E);      
      return null;
    }
    finally
    {
      try
      {
        if(fin != null) fin.close();
      }
      catch(Exception e){}
    }
  }


  //DELETING AND UTILITIES STARTS

  /**
   * get the key belonging to value
   *
   */

  public static Object getKey(Object value,Hashtable ht)
  {
    if(value == null) return null;

    Enumeration en = ht.keys();
    while(en.hasMoreElements())
    {
      Object key = en.nextElement();
      if(value.equals(ht.get(key)))
        return key;
    }
    return null;
  }

  /**
   * get the key belonging to value
   *
   */

  public static Object getKey(Object value, String filename)
  {
    Hashtable ht = readHashtable(new File(filename));
    if(ht == null) return null;
    Enumeration en = ht.keys();
    while(en.hasMoreElements())
    {
      Object key = en.nextElement();
      if(value.equals(ht.get(key)))
        return key;
    }
    return null;
  }

  /**
   * delete the specified key
   *
   */

  public static void deleteKey(Object key,String filename)
  {
    Hashtable ht = readHashtable(filename);
    if(ht == null) return ;

    ht.remove(key);
    writeHashtable(ht,filename);
  }

  /**
   * delete the specified value from the hashtable
   *
   */

  public static void deleteValue(Hashtable ht,Object value,String filename)
  {
    if(ht == null) return ;

    Enumeration en = ht.keys();
    while(en.hasMoreElements())
    {
      Object key = en.nextElement();
      if(value.equals(ht.get(key)))
      {
        ht.remove(key);
        break;
      }
    }

    writeHashtable(ht,filename);
  }

  /**
   * get the value and delete belonging key from the file
   *
   */

  public static void deleteValue(Object value,String filename)
  {
    deleteValue(readHashtable(filename),value,filename);
  }

  /**
   * delete the specified key
   *
   */

  public static void deleteKey(Object key,File filename)
  {
    Hashtable ht = readHashtable(filename);
    if(ht == null) return;

    ht.remove(key);
    writeHashtable(ht,filename);
  }

  /**
   * To delete whole directory
   * @param f the File which will be deleted
   */

  public static boolean deleteAll(File f)
  {
    boolean b = false;
    try
    {
      if(f.isFile())
        return f.delete();

      File t[] = f.listFiles();

      int len = t.length;

      for(int i = 0;i < len;i++)
      {
        if(t[i].isDirectory())
          deleteAll(t[i]);
        else
          t[i].delete();
      }
      // at this time returned value of delete meaningful
      return f.delete();
    }
    catch(Exception e)
    {
      return b;
    }
  }

  /**
   * To make file as normal there permission which should
   * allow to read and write by application .
   * Otherwise user will not be able to delete, read and write.
   *
   * @param f the File whose permission must be changed
   */

  public static void makeNormal(File f)
  {
    if(f.isDirectory())
    {
      File t[] = f.listFiles();
      int len = t.length;
      for(int i = 0;i < len;i++) makeNormal(t[i]);
    }
    if(f.canWrite()) return;
    if(!f.isFile()) return;

    try
    {
      FileInputStream fin = new FileInputStream(f);
      byte b[] = new byte[fin.available()];
      fin.read(b);
      fin.close();

      // recreate the file with the same content
      f.delete();
      f.createNewFile();

      FileOutputStream fout = new FileOutputStream(f);
      fout.write(b);
      fout.close();
    }
    catch(Throwable e)
    {
    }
  }

  /**
   * To get size of folder
   * @param f the File whose size shold be calculated
   * @param size the Initial size
   */

  public static long getSize(File f,long size)
  {
    if(f.isDirectory())
    {
      File t[] = f.listFiles();
      int len = t.length;

      for(int i = 0; i < len; i++ )
      {
        if(t[i].isDirectory())
          size = getSize(t[i],size);
        else
          size += t[i].length();
      }
      return size;
    }
    else
    {
      size  += f.length();
      return size;
    }
  }
}
