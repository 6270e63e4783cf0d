package com.iss.ketan.driver;

import java.math.BigDecimal;

/**
 * This will hold Current Meter Data Details
 */
public interface CurrentMeterDataIfc {

public double[] getOutput();
	
	public BigDecimal getOutputByParameterInternalID(long id);

	/**
	 * @param id:field excelor index
	 * @return BigDecimal value 
	 */
	public BigDecimal getOutputByExcelRefIndex(int id);

	/**
	 * Writes into the output slot addressed by the same excel ref index that
	 * getOutputByExcelRefIndex reads.
	 */
	public void setOutputByExcelRefIndex(int index,BigDecimal value);

	public long getMeterInternalID();
	
	public long getMeterName();

}
