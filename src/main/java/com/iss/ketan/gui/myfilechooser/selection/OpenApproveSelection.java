/*
 * Approves opening a file unless it does not exist, in which case the user must confirm. With no
 * chooser or no selected file it approves at once.
 */
package com.iss.ketan.gui.myfilechooser.selection;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OpenApproveSelection extends ApproveSelectionAdpater
{
  private JFileChooser fileChooser;
  
  @Override
  public boolean approveSelection()
  {
   if(fileChooser==null) return true;
   File selectedFile = fileChooser.getSelectedFile();
   
   if(selectedFile == null) return true;
   
   if(selectedFile.exists()==false)
   {
    int ans = JOptionPane.showConfirmDialog(fileChooser, new StringBuffer("The File ").append(selectedFile.getAbsolutePath()).append(" doesnot Exists.\n Do you want to create it?").toString());
    // No, Cancel and closing the dialog all refuse the approval.
    if(ans==JOptionPane.YES_OPTION) return true;
    return false;
   }
   
   return true;
  } 
  
  @Override
  public void setFileChooser(JFileChooser jfc)
  {
    fileChooser = jfc;
  }

}
