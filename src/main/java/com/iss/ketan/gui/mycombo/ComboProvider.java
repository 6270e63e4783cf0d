/*
 * Builds a MyCombo backed by a ComboTrimmer model over the given data, after passing the index
 * array through ListProvider.filterArray with -1.
 */
package com.iss.ketan.gui.mycombo;

import com.iss.ketan.gui.mycombo.impl.ComboTrimmer;
import com.iss.ketan.gui.mylist.ListProvider;

public final class ComboProvider {
 

 private ComboProvider() {
  super();
 }
 
 public static MyCombo getInstance(int[] index, String[] data){
  index = ListProvider.filterArray(index, -1);
  return new MyCombo(new ComboTrimmer(index, data));
 }
  
}
