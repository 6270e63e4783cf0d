/*
 * Before approving a save, adds the current filter's extension when the path lacks it and asks
 * before overwriting an existing file. Otherwise it creates the file right away and refuses if
 * creation fails. With no chooser or no selected file it approves at once.
 */
package com.iss.ketan.gui.myfilechooser.selection;

import com.iss.ketan.gui.myfilechooser.MyFileFilter;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveApproveSelection extends ApproveSelectionAdpater
{
  private JFileChooser fileChooser;
  
  public boolean approveSelection()
  {
    if(fileChooser==null) return true;
    File selectedFile = fileChooser.getSelectedFile();
    
    if(selectedFile==null) return true;
    
    // append the extension of the current filter if it is missing
    try
    {
     // A filter that is not a MyFileFilter throws a ClassCastException here, which the empty catch
     // swallows, so no extension is added.
     MyFileFilter fileFilter = (MyFileFilter)fileChooser.getFileFilter();    
     String ext = fileFilter.getExt();
      if(ext!=null)
      {
         // The extension check ignores case, so C:\Data\Report with ext txt becomes
         // C:\Data\Report.txt.
         String path = selectedFile.getAbsolutePath();
 
         if(path.toLowerCase().endsWith(ext)==false)
         {
          path = new StringBuffer(path).append(".").append(ext).toString();
          selectedFile = new File(path);
          // The chooser is updated so the caller reads back the path with the extension.
          fileChooser.setSelectedFile(selectedFile);
         }
      }
    }
    catch(Throwable t){}
    if(selectedFile.exists())
    {
     int ans = JOptionPane.showConfirmDialog(fileChooser, new StringBuffer("The File ").append(selectedFile.getAbsolutePath()).append(" Already Exists.\nDo you want to overwrite it?").toString());
     if(ans==JOptionPane.YES_OPTION) return true;
     return false;
    }
    try
    {
     // createNewFile returns false if the file appears between the check above and this call,
     // which also ends in the failure message.
     if(selectedFile.createNewFile()==true) return true;
     JOptionPane.showMessageDialog(fileChooser, "Failed to Create New File. Please Select Another file.");    
     return false;
    }
    catch(Exception e)
    {
      JOptionPane.showMessageDialog(fileChooser, "Failed to Create New File. Please Select Another file.");
      return false;
    }
  } 
  @Override
  public void setFileChooser(JFileChooser jfc)
  {
    fileChooser = jfc;
  }
  
}
