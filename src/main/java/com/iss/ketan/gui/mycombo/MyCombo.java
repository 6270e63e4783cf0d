/*
 * A combo box whose model and renderer come from a ListInterface, and whose selected index and
 * value are translated through that interface from the underlying box's index. Once
 * setListInterface has applied a model, setModel refuses further changes and shows a dialog. Only
 * another setListInterface call lifts that lock.
 */
package com.iss.ketan.gui.mycombo;

import com.iss.ketan.gui.mylist.ListInterface;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;

public final class MyCombo extends JComboBox
{
 // once the list interface is set, the model may no longer be replaced
 private boolean nocontext = false;
 private ListInterface li;
 
 public MyCombo()
 {
  super(new String[]{"Error"});
  nocontext = false;
 }
 
 public MyCombo(ListInterface li)
 {
  this.li = li;
  setListInterface(li);
 }
 
 public void setListInterface(ListInterface li)
 {
  this.li = li;
  nocontext = false;
  ListCellRenderer renderer = li.getCellRenderer();
  ComboBoxModel listModel = (ComboBoxModel)li.getModel();
  
  if(renderer!=null) setRenderer(renderer);
  if(listModel!=null) setModel(listModel);
  nocontext = true;
 }
 
 public int getSelectedIndex()
 {
  // Without a list interface the index is 0, not the box's own index.
  if(this.li == null) return 0;
  return this.li.getSelectedIndex(super.getSelectedIndex());
 }
 
 public Object getSelectedItem()
 {
  if(this.li == null) return super.getSelectedItem();
  return this.li.getSelectedValue(super.getSelectedIndex());
 }
 
 public void setModel(ComboBoxModel model)
 {
  if(nocontext)
  {
    JOptionPane.showMessageDialog(this, "Error, You can not set Data in this Context.");	
    return;
  }
  super.setModel(model);
 }
}
