/*
 * Read-only access to the format, alarm and file-provider settings.
 */
package com.iss.ketan.util.basicdatap;

public interface DataValetIfc {
    
    public boolean isFormatRequired();
    
    public boolean isAlarmReport();
    
    public FileProvider getFileProvider();
    
}
