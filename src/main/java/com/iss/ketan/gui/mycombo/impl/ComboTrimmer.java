/*
 * A ComboBoxModel over the data and index arrays held by AbstractTrimmer, with getModel returning
 * the model itself so MyCombo can install it.
 */
package com.iss.ketan.gui.mycombo.impl;

import com.iss.ketan.gui.mylist.AbstractTrimmer;
import com.iss.ketan.util.KetanUtilities;

import javax.swing.ComboBoxModel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public final class ComboTrimmer extends AbstractTrimmer  implements ComboBoxModel
{
  private int selectedIndex = 0;
  public ComboTrimmer(int[] index, String[] originalData) 
  {
   super(index, originalData);
  }

 public ListCellRenderer getCellRenderer(){return new BasicComboBoxRenderer();}
 
 public ListModel getModel(){return this;}
  
 public Object getSelectedItem()
 {
    return getSelectedValue(this.selectedIndex);
 } 
  
 /**
  * Takes the first data position whose value equals anItem, or 0, then looks that position up in
  * the index array with KetanUtilities.search, and a negative result falls back to 0. The -1, -1
  * range tells listeners the selection changed.
  */
 public void setSelectedItem(Object anItem)
 {
     int len = data.length;
     this.selectedIndex=0;
     for(int i=0; i<len; i++)
     {
      if(data[i].equals(anItem))
      {
       this.selectedIndex=i;
       break;	
      }
     }
     selectedIndex = KetanUtilities.search(index, selectedIndex);
     if(selectedIndex<0) selectedIndex=0;
     fireContentsChanged(this, -1, -1);
 } 
}
