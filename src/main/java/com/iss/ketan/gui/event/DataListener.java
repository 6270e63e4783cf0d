package com.iss.ketan.gui.event;

/**
 * An event object emitted when the no of rows in the data matrix changes.
 **/
public interface DataListener {
    /**
     * Raised whenever the number of rows in the data matrix changes.
     * 
     * @param newNoOfRows The new number of rows.
     */
    void noOfRowsChanged(int newNoOfRows);
}
