/*
 * Declares how a caller gets the file to read from, and the file to write to, for a given file.
 */
package com.iss.ketan.util;

import java.io.File;

public interface FileProviderIfc 
{
    public  File getFileForReading(File fileName);

  	public  File setFileForWritting(File fileName);

}
