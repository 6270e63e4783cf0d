package com.iss.ketan.driver;

import com.iss.kam.driver.MeterParameterConstantsIfc;

import java.math.BigDecimal;

/**
 * This will be set of all custom validations required for the Meter
 */
public class CustomMeterDataPostProcessorForNippen implements CustomMeterDataPostProcessorIfc,MeterParameterConstantsIfc {

	
	/**
	 * @see com.iss.ketan.driver.CustomMeterDataPostProcessorIfc#doPostProcessing(com.iss.ketan.driver.CurrentMeterDataIfc)
	 */
	public void doPostProcessing(CurrentMeterDataIfc data) {
		// Any failure while reading indexes 4 to 7, such as a missing value, is swallowed, and the
		// outputs are then left unchanged.
		try {
			double reacPH1 = data.getOutputByExcelRefIndex(4).doubleValue();
			double reacPH2 = data.getOutputByExcelRefIndex(5).doubleValue();
			double reacPH3 = data.getOutputByExcelRefIndex(6).doubleValue();
			double reacAV = data.getOutputByExcelRefIndex(7).doubleValue();

			// when all four readings are zero, the dependent outputs are reset as well
			if(reacPH1 ==0 && reacPH2 ==0 && reacPH3 ==0 && reacAV ==0){
				// Indexes 20 to 23 are zeroed only when all four readings compare equal to exactly
				// zero.
				data.setOutputByExcelRefIndex(22, new BigDecimal(0));
				data.setOutputByExcelRefIndex(20, new BigDecimal(0));
				data.setOutputByExcelRefIndex(21, new BigDecimal(0));
				data.setOutputByExcelRefIndex(23, new BigDecimal(0));
			}
		}
		catch (Exception e) {
		}
	}
	/**
	 * @see com.iss.ketan.driver.CustomMeterDataPostProcessorIfc#doPostProcessing(int, java.lang.Object)
	 */
	public void doPostProcessing(int paramType, Object params) {

	}
}
