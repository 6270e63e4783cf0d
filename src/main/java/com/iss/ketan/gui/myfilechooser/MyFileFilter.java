/*
 * Filters a file chooser's listing by one extension given without its dot; getDescription supplies
 * the filter's label and getExt returns the extension.
 */
package com.iss.ketan.gui.myfilechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files ending in "." plus ext, in any case.
 */
public class MyFileFilter extends FileFilter
{
  private final String ext;
  private final String description;

  public MyFileFilter(String ext, String description)
  {
    this.ext = ext;
    this.description = description;
  }

  public boolean accept(File f)
  {
    // Both sides are lowercased, so ext "CSV" matches "data.csv"; ext must not be null.
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext.toLowerCase());
  }

  public String getDescription()
  {
    return description;
  }

  public String getExt()
  {
    return ext;
  }
}
