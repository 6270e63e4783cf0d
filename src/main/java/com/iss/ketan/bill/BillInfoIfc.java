/*
 * Declares read access to one bill: arrays of start readings, end readings and consumptions, the
 * charge, adjustment and bill amounts, the date strings, plan and account identifiers, and the
 * client configuration it belongs to.
 */
package com.iss.ketan.bill;

public interface BillInfoIfc {
	public double getCommonCharges();

	public double[] getStartReadings();

	public double[] getEndReadings();

	public double[] getConsumptions();

	public double getBillAmt();

	public String getFromDate();

	public String getEndDate();

	public String getDueDate();

	public String getPlanName();

	public boolean setNewFile(String planRef);

	public String getRefFileName();

	public int getAccNo();

	public long getPlanId();

	public double getAdjustmentAmt();

	public double getOtherChargesAmt();

	public double getDelayCharges();

	public int getBillNo();

	public int getsrNo();

	public ClientConfigIfc getClientConfig();

}
