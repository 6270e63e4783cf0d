package com.iss.ketan.gui.myfilechooser;

import javax.swing.JFileChooser;

/**
 * Ability to Approve the Selected file.
 * Connect A FileChooser to get the Call from Approve Button Of the JFileChooser
 */
public interface ApproveSelection
{
/**
 * Use this Method for FileChooser for Doing or Checking Like isFileExisits() (to Prompt 
 * the user that are u really wanting to Replace ....)or some Actions based on file choosder
 * state ie selected or Approved 	
 * @return true if Approve Call makes Sense i.e if it Approves That proceed 
 * 				if not then return false and Nothing will be done 
 * 				on Parent (JFileChooser)....
 */
	public boolean approveSelection();
	
	
/**
 * This Methods Used to inject the File Chooser whose selection is approved
 *@param chooser the file chooser Needed to Apporve Selection Or Action 
 */	
	public void setFileChooser(JFileChooser chooser);
	
	
}
