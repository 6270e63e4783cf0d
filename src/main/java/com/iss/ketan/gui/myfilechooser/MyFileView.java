package com.iss.ketan.gui.myfilechooser;

import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * Shows the icon registered for a file's extension; other files keep the look and feel's icon.
 */
public class MyFileView extends FileView
{
  private final Hashtable icons = new Hashtable();

  public void putIcon(String ext, ImageIcon icon)
  {
    icons.put(ext.toLowerCase(), icon);
  }

  public Icon getIcon(File f)
  {
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    if(f.isDirectory() || dot < 0) return null;
    return (Icon)icons.get(name.substring(dot + 1).toLowerCase());
  }
}
