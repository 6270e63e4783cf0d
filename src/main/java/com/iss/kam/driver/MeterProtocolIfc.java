package com.iss.kam.driver;

import java.math.BigDecimal;

/**
 * Describes one meter's packet per parameter index from 0 to getNoOfParamters() - 1: skip
 * bytesToSkip bytes, read getNoOfBytes bytes, decode with processRawData, then finaliseData. In
 * AbstractMeterProtocol, getIndexOfExcel is 1-based with -1 meaning no spreadsheet row.
 * getIndexOfParameter returns -1 when the index should follow the order of mapped rows.
 */
public interface MeterProtocolIfc extends MeterParameterConstantsIfc {
	/**
	 * This function will return the Meter name of different versions of the same Meter.
	 * @return String
	 */
	public String getMeterName();

	/**
	 * This function will return the version of the Meter.
	 * @return double
	 */
	public double getMeterVersion();

	/**
	 * This function will return the no of parameters which can be received from the meter.
	 * @return int
	 */
	public int getNoOfParamters();

	/**
	 * This function takes the index of the parameter whose excel sheet index is to be retrieved.
	 * @param index int
	 * @return int
	 */
	public int getIndexOfExcel(int index);

    /**
     * This function will return the index of the parameter ( that is available from the meter ).
     * @param index int
     * @return int
     */
    public int getIndexOfParameter( int index);
	/**
	 * This function will return the number of bytes which corresponds to the parameter at the passed index
	 * @param index int
	 * @return int
	 */
	public int getNoOfBytes(int index);

	/**
	 * This function will take the raw data in the form of byte array and process that data to obtain desired results.
	 * This function uses the Raw Data Processor corresponding to the parameter which will be called for processing the
	 * raw data.
	 *
	 * @param index int
	 * @param rawData byte[]
	 * @return BigDecimal
	 */
	public BigDecimal processRawData(int index, byte[] rawData);


	/**
	 * This function will return the bytes to Skip from the recieved data packet in order to obtain
	 * the data corresponding to the parameter index passed.
	 *
	 * @param index int
	 * @return int
	 */
	public int bytesToSkip(int index);

	/**
	 * This function will process the BigDecimal obtained like based on the type of Data e.g.
	 * finalise KWH value by reading LSD length and other things which can only be done after
	 * processing the raw data.
	 *
	 * @param index int
	 * @param data BigDecimal
	 * @return BigDecimal
	 */
	public BigDecimal finaliseData(int index, BigDecimal data);

	/**
	 * This function will return the RawDataProcessor corresponding to the parameter index passed.
	 *
	 * @param index int
	 * @return RawDataProcessorIfc
	 */
	public RawDataProcessorIfc getRawDataProcessor(int index);
}
