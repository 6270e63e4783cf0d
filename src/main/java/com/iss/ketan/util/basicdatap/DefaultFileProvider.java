/*
 * Maps a meter and day to a text file path under dataFolder, using backslash separators. Alarm
 * files are named <meter>\alarm\<dd>-<mm>-<yyyy>.txt, and other files
 * <meter>\<yyyy>\<mm>\<dd>.txt. The month is written as passed, and the shown callers pass
 * Calendar.MONTH, so January is 0. For example, meter 5, month index 1, day 3 gives
 * data\5\<year>\1\3.txt. The file's existence is not checked here; callers test isFile.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.zip.UnZipper;

import java.io.File;

public class DefaultFileProvider implements FileProvider {

    private final boolean isAlarmReport;
    private String dataFolder = "data";
    
    public DefaultFileProvider(boolean isAlarmReport) {
        this.isAlarmReport = isAlarmReport;
    }
    
    public void setDefaultFolder(String newDataFolder) {
        this.dataFolder = newDataFolder;
    }
    
    @Override
    public File getFile(int meterID, int stdd, int stmm, int styyyy) {
        
        try
        {
            if (isAlarmReport) {
                StringBuffer sb = new StringBuffer(dataFolder);
                sb.append("\\")
                  .append(meterID)
                  .append("\\alarm\\")
                  .append(stdd)
                  .append('-')
                  .append(stmm)
                  .append('-')
                  .append(styyyy);

                  String filename = sb.toString() +".txt";
                  String zipfilename = sb.append(".zip").toString();
                  return new File(filename);
              
            } else {

                StringBuffer sb = new StringBuffer(dataFolder);
                sb.append("\\")
                  .append(meterID)
                  .append("\\")
                  .append(styyyy)
                  .append("\\")
                  .append(stmm)
                  .append("\\")
                  .append(stdd);

                String filename = sb.toString() +".txt";
                return new File(filename);
            }            
        } catch (Exception e) {e=null;}
        return null;
    }

    private void checkAndUnzipfile(String filename, String zipfilename)
    {
        File zipFileToUnzip = new File(zipfilename);
        if (zipFileToUnzip.exists())
        {
            // Extracts the zip into the folder that contains it.
            UnZipper unZipper = new UnZipper(zipFileToUnzip, new File(zipFileToUnzip.getParent()));
            System.out.println(">>>>> "+unZipper.getErrorCode());
        }
    }

    /**
     * Constraint-based lookup always returns null.
     */
    @Override
    public Object getFile(Object constrints) {
        return null;
    }
    
    
    
}
