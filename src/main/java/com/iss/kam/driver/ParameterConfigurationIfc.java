/*
 * Declares getters and setters for two indices and for counts of bytes to read and skip, and
 * exposes a raw data processor.
 */
package com.iss.kam.driver;

public interface ParameterConfigurationIfc {
    void setParaIndex(int idx);
    void setExcelIndex(int idx);
    void setBytesToread(int bytesToRead);
    void setBytesToskip(int bytesToSkip);
    int getParaIndex();
    int getExcelIndex();
    int getBytesToread();
    int getBytesToskip();
    RawDataProcessorIfc getDataProcessor();
}
