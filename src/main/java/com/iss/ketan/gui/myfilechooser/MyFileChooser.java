/*
 * A file chooser set up from parallel arrays of extensions, descriptions and icons, adding one
 * filter per extension and mapping each extension to an icon in a shared file view. Approval goes
 * to an ApproveSelection hook that can stop the dialog from closing.
 */
package com.iss.ketan.gui.myfilechooser;

import com.iss.ketan.gui.myfilechooser.selection.OpenApproveSelection;
import com.iss.ketan.gui.myfilechooser.selection.SaveApproveSelection;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public final class MyFileChooser extends JFileChooser
{
 public static final int NO_TYPE=-1, OPEN_SELECTION=0, SAVE_SELECTION=1;
  
  private final MyFileView myFileView = new MyFileView();
  
  private ApproveSelection approveSelection;
  
  public MyFileChooser(String[] ext, String[] des, ImageIcon[] icon, int type)
  {
    setConfiguration(ext, des, icon, type);    
  }
  
  public void setConfiguration(String[] ext, String[] des, ImageIcon[] icon, int type)
  {
    // The ext array sets the count, so des must be at least as long, while a short or missing icon
    // array is skipped by the empty catch.
    int len = ext.length;
    resetChoosableFileFilters();
    for(int i=0; i<len; i++)
    {
     addChoosableFileFilter(new MyFileFilter(ext[i], des[i]));
     try
     {
       myFileView.putIcon(ext[i], icon[i]);
     }
     catch(Exception ex){}
    }
    setFileView(myFileView);
    // With NO_TYPE or any other value, a hook set earlier stays in place.
    if(type==OPEN_SELECTION) setApproveSelection(new OpenApproveSelection());
    if(type==SAVE_SELECTION) setApproveSelection(new SaveApproveSelection());
  }
  
  public void setApproveSelection(ApproveSelection approveSelection)
  {
   this.approveSelection = approveSelection;
   approveSelection.setFileChooser(this);
  }
  
 @Override
  public void approveSelection()
  {
  	if(approveSelection!=null)
      {
       if(approveSelection.approveSelection()==true) super.approveSelection();
      }
      else
      {
      	super.approveSelection();
      }
  }
  
}
