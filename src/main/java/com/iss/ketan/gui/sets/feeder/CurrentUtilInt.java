/*
 * Extends CurrentIfc with lookups by index: meter types, feeder and parameter names, parameter
 * applicability, access checks and per-type meter limits. ConMeter uses it to fill its type combo,
 * to turn the selected combo index into a version, name, limit and group, to map a stored version
 * back to an index, and to refresh feeder names after a save.
 */
package com.iss.ketan.gui.sets.feeder;

import java.io.Serializable;
import java.util.Vector;

public interface CurrentUtilInt extends CurrentIfc, Serializable {

	public int getNoOfMeterTypes();

	public String getMeterName(int index);

	public double getMeterVersion(int index);

	/**
	 * ConMeter treats a result of -1 as "version not found" and leaves its type selection
	 * unchanged.
	 */
	public int searchInTypes(double data);

	public String getPname(int index);

	public String getFeedername(int index);

	public String[] getFeedernameTypeWise(double meter_type);

	public int getActualIndex(double version, int index);

	public String[] getPnames(int index);

	public String[] getPnames(int[] indexes);

	public int[] getItems(int index);

	public int[] getItems(int[] indexes);

	public Vector generateHeading(Vector heading, int[] items, int[] meters);

	public int getMeterID(int type);

	public int getMeterIndex(int index);

	public int getTotalNoOfMetersAdded(int parameter_id);

	public boolean[] generatePFArray(int[] parameters);

	public boolean[] generateEnergyArray(int[] parameters);

	public boolean[] generatePowerArray(int[] parameters);

	public boolean[] getApplicableParameters(double[] meter_ids);

	/**
	 * Matches CurrentIfc.getData(int,int) exactly, so it declares the same method again.
	 */
	public double getData(int meterid,int parameterid);

	public boolean isParameterApplicable(int meterid,int parameter_id);

	public double getWhMaxValue(int indexOfEnergy);

	public boolean hasStartUpAccess(String identix);

	public boolean hasViewAccess(String identix);

	public boolean hasModifyAccess(String identix);

	public boolean hasStartUpAccess(int type);

	public boolean hasViewAccess(int type);

	public boolean hasModifyAccess(int type);

	/**
	 * Overloads the no-argument getMeterGroup of CurrentIfc; ConMeter passes the selected meter
	 * type index and hands the result to FeederConfiguration_1_1.countMeters.
	 */
	public double[] getMeterGroup(int meterRef);

	/**
	 * ConMeter compares this limit with the counted meters of the group before it allows a type
	 * change.
	 */
	public int getNoOfMeterSupported(int meterIndex);

	/**
	 * ConMeter calls this after rewriting the "feeder" table so that cached names pick up the
	 * change.
	 */
	public void reloadFeederNames();

	public Object getAnyThing(Object key);
}
