/*
 * Buffers incoming rows as arrays in a fixed-size block. When the block fills, it is written to a
 * temp file that is appended to fileNameVector, and the buffer is cleared for reuse. counter is
 * the total number of rows seen, and dataIndexCounter is the number currently buffered. The caller
 * must call writeDataToFile(true) at the end to save a partial block.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Vector;

public final class FileSwapRead extends AbstractFileReadVer2 {
    private final Vector fileNameVector;
    private final Object[][] data;
    protected int counter = 0;
    public int dataIndexCounter = 0;
    private final int MAX_COUNTER;
    private final boolean toVector;
    
    protected FileSwapRead(Object[][] data, Vector fileNameVector, 
                           Formatter formatter, int[] meterList, int[] item, boolean toVector, 
                           FileProvider fileProvider) {
        
        super(formatter, meterList, item, fileProvider);        
        this.data = data;
        this.fileNameVector = fileNameVector;
        this.toVector = toVector;
        MAX_COUNTER = data.length;                
    }
     
    public void rowToBeAdded(Vector row) {
        formatter.rowAdded(counter, row);
        // The row is copied to an array first, because the Vector itself is cleared after a
        // successful block write.
        data[dataIndexCounter] = row.toArray();
        dataIndexCounter++;
        counter++;
        if (dataIndexCounter >= MAX_COUNTER) {
            boolean written = writeDataToFile(false);
            if (written) row.clear();
        }
    }
    
    protected boolean writeDataToFile(boolean isLast) {
        
        try {
            // The file is listed before the write happens. Buffer slots are nulled and the index
            // reset whether or not the write succeeds.
            File f = File.createTempFile("iss", ".temp", null);
            f.deleteOnExit();
            fileNameVector.add(f);            
            
            Object tempData;
            
            if (isLast) tempData = trimData();
            else tempData = data;
            
            tempData = toVector ? KetanUtilities.convertToVector((Object[][])tempData) : tempData;
            
            // A block that fails to write is dropped as well; its file stays listed and reads empty.
            boolean written = IO.writeObject(tempData, f);
            dataIndexCounter = 0;    
            for (int i=0; i<MAX_COUNTER; i++) data[i] = null;
            if (!written) return false;

        } catch (Exception e) {
            new BapExceptionGUI(null, e);
            e = null;
            return false;
        }
        return true;
    }
      
    // TRIM DATA AS THERE IS WASTE SPACE IN LAST ROWS OF ARRAY AS WE USED DYNAMIC 
    // ALLOCATION OF DATA
    private Object[][] trimData() {
        
        // Finds the first empty slot. With MAX_COUNTER 100 and 37 rows, count becomes 38, then 37,
        // and 37 rows are copied. With a full buffer, count stays 101, becomes 100, and data
        // itself is returned.
        int count = MAX_COUNTER + 1;
        for (int i=0; i < MAX_COUNTER; i++) {
            if (data[i] == null) {
                count = i + 1;
                break;
            }            
        }
        
        count = count - 1;
        
        if (count == MAX_COUNTER) {
            return data;
        }
        
        Object[][] copyOfData = new Object[count][];
        System.arraycopy(data, 0, copyOfData, 0, count);        
        return copyOfData;
    }   
    
}
