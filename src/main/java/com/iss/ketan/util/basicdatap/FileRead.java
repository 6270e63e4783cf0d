/*
 * Version-1 reader whose rows are added, in call order, to the Vector supplied by the caller.
 * DataProvider returns that same Vector.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.basicdatap.format.Formatter;

import java.util.Vector;

public final class FileRead extends AbstractFileReadVer1 {
    private final Vector data;
    
    protected FileRead(Vector data, Formatter formatter, int[] meterList, int[] item, FileProvider fileProvider) {        
        super(formatter, meterList, item, fileProvider);
        this.data = data;
    }    
    
    public void rowToBeAdded(Vector row) {
        data.add(row);
    }
}
