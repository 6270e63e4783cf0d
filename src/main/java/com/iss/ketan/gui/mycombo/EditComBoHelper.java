/*
 * Keeps a combo box's item history in a text file of key=value lines under a settings folder that
 * setDefaultFolder can change. initComBo loads up to 11 items stored as key0 to key10, plus the
 * keylastselected index, and then attaches an action listener. On each action the selected item is
 * added if it is new and the file is read again. The old keys for this prefix are then removed and
 * the newest items are written back, so keys under other prefixes in the same file are kept.
 */
package com.iss.ketan.gui.mycombo;

import com.iss.ketan.util.KetanUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JComboBox;

public class EditComBoHelper 
{
  private static String folder="settings\\combobox";

  static
  {
   try
   {
    new File(folder).mkdirs();
   }
   catch(Exception ex)
   {
    ex.printStackTrace();
    ex=null;
   }
  }
  
  public static void initComBo(JComboBox comb, String key) 
  {
    initComBo(comb, key, new StringBuffer(String.valueOf(key)).append(".txt").toString());    
  }
  
  public static void initComBo(final JComboBox comb, final String key, String name)
  {
   
   
   // With the folder set to null, name is used as a path on its own.
   if(folder != null)
   {
     try
     {
      new File(folder).mkdirs();
     }
     catch(Exception ex)
     {
       ex=null;
     }
    name = new StringBuffer(folder).append("\\").append(name).toString();
   }
   final String fileName = name;
   try
   {
    
    Hashtable ht = KetanUtilities.txt2Hashtable(new File(fileName), "=");
    // Reads key0 to key10 in order and stops at the first missing key.
    for(int i=0; i<11; i++)
    {
      String item = (String)ht.get(new StringBuffer(String.valueOf(key)).append(i).toString());
      if(item==null) break;
      updateItems(comb, item);
    }
    try
    {    
     // A missing lastselected key or a non-numeric value throws here and is swallowed, which
     // leaves the selection as loaded.
     comb.setSelectedIndex(Integer.parseInt(ht.get(new StringBuffer(String.valueOf(key)).append("lastselected").toString()).toString()));    	
    }
    catch(Exception e)
    {
      e=null;
    }
    
   }
   catch(Exception ex)
   {
      ex.printStackTrace();
      ex=null;
   }
   // The listener is added only after loading, so restoring the items and the selection does not
   // write the file back.
   comb.addActionListener(new ActionListener()
   {
      public void actionPerformed(ActionEvent e)
      {
       e = null;
       try
       {
        comb.getItemCount();
        Object selectedObj = comb.getSelectedItem();
        updateItems(comb, selectedObj);
        
        Hashtable ht = KetanUtilities.txt2Hashtable(new File(fileName), "=");
        // Removing all eleven keys first clears entries left from a longer earlier list before
        // updateKeys writes the current ones.
        removeKeys(ht, key);
        updateKeys(comb, ht, key, fileName);
       }
       catch(Exception ex)
       {
          ex.printStackTrace();
          ex=null;
       }  
      }
   });
  
  }

 private static void removeKeys(Hashtable ht, String key)
 {
   try
   {  
    ht.remove(new StringBuffer(String.valueOf(key)).append("lastselected").toString());
    for(int i=0; i<11; i++)
    {
     ht.remove(new StringBuffer(String.valueOf(key)).append(i).toString());
    }
   }
   catch(Exception ex)
   {
     ex.printStackTrace();
     ex=null;
   }
 }

 private static void updateKeys(JComboBox comb, Hashtable ht, String key, String fileName)
 {
   try
   {    
    int len = comb.getItemCount();
    
    // store the items from the end of the list, at most 11 of them
    int counter = 0;
    // Keys are shifted so the oldest stored item is key0. With 15 items, items 14 down to 4 are written as key10 down to key0.
    for(int i=len-1; i>=0; i--)
    {
      ht.put(new StringBuffer(String.valueOf(key)).append(i - Math.max(0, len - 11)).toString(), comb.getItemAt(i));
      if(counter == 10) break;    	
      counter++;
    }
    
    // Stored as text, shifted like the keys. It is -1 when nothing is selected.
    int selected = comb.getSelectedIndex();
    // With 15 items and item 12 selected, the stored value is 12 - 4 = 8, which points at key8 on
    // the next load.
    ht.put(new StringBuffer(String.valueOf(key)).append("lastselected").toString(), Integer.toString(selected < 0 ? selected : selected - Math.max(0, len - 11)));
    KetanUtilities.hashtable2Txt(ht, new File(fileName), "=");

   }
   catch(Exception ex)
   {
     ex.printStackTrace();
     ex=null;
   }
 }
 
 public final static void setDefaultFolder(String folderName)
 {
    folder = folderName;
    try
    {
     new File(folder).mkdirs();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      ex=null;
    }
 }
 
 /**
  * Null and blank strings are ignored, and an item already in the list by equals is not added
  * again. A new item and an existing one both become the selection.
  */
 public static final void updateItems(JComboBox comb, Object item)
 {
     int len = comb.getItemCount();
         
     if(item == null) return;
     if(item instanceof String)
     {
      String trimmed= ((String)item).trim();
      
      if(trimmed.length()==0) return;
     }
     
     
     boolean addItem = true;
     for(int i=0; i<len; i++)
     {
      Object temp = comb.getItemAt(i);
      if(item.equals(temp))
      {
       addItem=false;
       break;	
      }
     }
     
     if(addItem)
     {
      comb.addItem(item);
     }
     comb.setSelectedItem(item);
 } 
}
