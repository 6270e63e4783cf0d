/*
 * Default hook that approves every selection and ignores the chooser it is given; subclasses
 * override either method.
 */
package com.iss.ketan.gui.myfilechooser.selection;

import com.iss.ketan.gui.myfilechooser.ApproveSelection;

import javax.swing.JFileChooser;

public class ApproveSelectionAdpater implements ApproveSelection
{
  public boolean approveSelection(){return true;}
  public void setFileChooser(JFileChooser jfc){}
}
