/*
 * Mutable holder for the three settings DataValetIfc exposes. Both flags start false and the file
 * provider stays null until setFileProvider is called.
 */
package com.iss.ketan.util.basicdatap;

public class DataValetAdaptor implements DataValetIfc {
    
    private boolean formatRequired = false;
    private boolean alarmReport = false;
    private FileProvider fileProvider;    
    
    public boolean isFormatRequired() {
        return formatRequired;
    }

    public boolean isAlarmReport() {
        return alarmReport;
    }

    public FileProvider getFileProvider() {
        return fileProvider;
    }

    public void setFormatRequired(boolean formatRequired) {
        this.formatRequired = formatRequired;
    }
    
    public void setAlarmReport(boolean alarmReport) {
        this.alarmReport = alarmReport;
    }
    
    public void setFileProvider(FileProvider fileProvider) {
        this.fileProvider = fileProvider;
    }
    
}
