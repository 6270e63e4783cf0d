/*
 * Wraps a combo box so each new selection first asks an ActionCombo to save the previous one
 * through saveTemp, and only then reports the new index and item through updateGUI. The index and
 * obj fields hold the last accepted selection, and the box is put back to it when saveTemp
 * refuses. A suspend flag turns the listener off, and turning it back on resyncs the held
 * selection and calls updateGUI.
 */
package com.iss.ketan.gui.mycombo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public final class ActionMyCombo extends JComboBox {
 
 private final ActionCombo ac;
 private int index=-1;
 private Object obj=null;
 private boolean suspendActivity = false;
 
 public ActionMyCombo(ActionCombo ac) {
   super();
  
  // Only this constructor starts suspended, so selection changes are ignored until
  // suspendActivity(false) is called.
  suspendActivity(true);
  this.ac = ac;
  init();
 }
 
 public ActionMyCombo(String items[], ActionCombo ac) {
  super(items);
  this.ac = ac;
  init();
 }
 
 public ActionMyCombo(Vector items, ActionCombo ac) {
  super(items);
  this.ac = ac;
  init();
 }
  
 public ActionMyCombo(ComboBoxModel model, ActionCombo ac) {
  super(model);
  this.ac = ac;
  init();
 }  
 
 /**
  * Records the starting selection and reports it to updateGUI before the listener is attached, so
  * building the box never calls saveTemp.
  */
 public void init(){
  index = getSelectedIndex();
  obj = getSelectedItem();
  ac.updateGUI(index, obj);
  this.addItemListener(new ItemListener(){
   // Swing fires this for both the deselected and the selected item; only the selected event runs
   // selChanged.
   public void itemStateChanged(ItemEvent e){
    if(e.getStateChange()!=ItemEvent.SELECTED) return;
    e=null;
    if(isSuspended()==false) selChanged();
   }
  });
 }

 private final void selChanged(){
   boolean isOk = ac.saveTemp(index, obj);
       
   // the previous selection could not be saved: go back to it without firing events
   if(isOk==false){
    suspendActivity(true);
    this.setSelectedIndex(index);
    this.hidePopup();
    suspendActivity(false, false);
    return;
   }   
   
   index = getSelectedIndex();
   obj = getSelectedItem();
   ac.updateGUI(index, obj);
 }
 
 
 private void suspendActivity(boolean b, boolean shouldUpdateGUI){
   suspendActivity = b;
   if(shouldUpdateGUI==false) return;
   if(b==false){
    index = getSelectedIndex();
    obj = getSelectedItem();
    ac.updateGUI(index, obj);
   }
 }
 
 public void suspendActivity(boolean b){
  suspendActivity(b, true);
 }
  
 public boolean isSuspended(){
  return suspendActivity;
 }
 
}
