/*
 * Returns the given file unchanged for reading, and returns null when asked for a file to write.
 */
package com.iss.ketan.util;

import java.io.File;

public class DefaultFileProvider implements  FileProviderIfc  
{
     public DefaultFileProvider() { }

    public File getFileForReading(File fileName) {
         return fileName;
    }

    public File setFileForWritting(File fileName) {
        return null;
    }

}
