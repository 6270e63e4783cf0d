/*
 * Declares the settings kept for one client account: contact details, meter references, billing
 * day and frequency, commissioning date, area and technical details, and a list of bill references
 * with lookups for the last and previous bill. It also declares save and delete operations for the
 * record. ClientImportExportWriter looks up an instance, sets the other non-specified values on it
 * and then calls save, in that order.
 */
package com.iss.ketan.bill;

import java.util.Calendar;

public interface ClientConfigIfc {
	public void setAccountNo(int accNo);

	public int getAccountNo();

	public void setMeterId(int meterId);

	public int getMeterId();

	public void setMeterRef(int meterRef);

	public int getMeterRef();

	public void setBillDay(int billDay);

	public int getBillDay();

	public void setPlanID(long planId);

	public long getPlanID();

	public void setName(String name);

	public String getName();

	public void setAddress(String[] address);

	public String[] getAddress();

	public void setPhoneNo(String phone);

	public String getPhoneNo();

	public void setEmail(String email);

	public String getEmail();

	public void setRemoved(boolean value);

	public boolean isRemoved();

	public void save();

	public void addBill(long billRef);

	public long[] getAllBills();

	public void setAllBills(long[] allBills);

	public long getLastBillRef();

	/**
	 * Start counts are kept per meter, chosen by meterIndex, so each meter of the account has its
	 * own value.
	 */
	public void setStartCount(double value, int meterIndex);

	public double getStartCount(int meterIndex);

	public void setBillFreq(int frequency);

	public int getBillFreq();

	public void setCommDate(Calendar c);

	public Calendar getCommDate();

	public void delete();

	public boolean equals(Object obj);

	public String toString();

	public void setArea(int area);

	public int getArea();

	public long getPreviousBillRef(long firstbillref);

	public void setTechDetails(String[] tech);

	public String[] getTechDetails();

	public void removeAllBills();

	public void removeBill(long billref);

	public void setMeterRefs(int[] meterRefs);

	public int[] getMeterRefs();

	/**
	 * ClientImportExportWriter passes the amounts parsed from one spreadsheet row here, in column
	 * order, before it calls save.
	 */
	public void setOtherNonSpecifiedValues(double[] vals);

	public double[] getOtherNonSpecifiedValues();
}
