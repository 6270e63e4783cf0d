package com.iss.ketan.util;

/**
 * Supporting class for {@link IO}.
 * @see IO
 */

public class IOHelper
{
  private static FileProviderIfc fileProvider = new DefaultFileProvider();
  
  protected IOHelper()
  {
     
  }
  

  /**
   * Returns the file provider used by this class.
   */
  public static FileProviderIfc getFileProvider()
  {
    return fileProvider;
  }

  /**
   * Sets the fileprovider to be used by this class.
   */
  public static void setFileProvider(FileProviderIfc fileProvider)
  {
    IOHelper.fileProvider = fileProvider;
  }
}
