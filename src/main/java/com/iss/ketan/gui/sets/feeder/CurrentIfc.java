/*
 * Declares what a source of live meter data and product details must provide: feeder and meter
 * lists, per-meter data, type support and product information. Its implementations are
 * serializable and also carry the constants of ValetConstantsIfc. The *_INDEX constants number
 * consecutive positions from 0 (CLIENT_REF_INDEX) to 15 (FULL_INDEX_INDEX), each derived from the
 * one before it. The four int arrays are fixed lists of parameter numbers.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.rmi.valets.ValetConstantsIfc;

import java.io.Serializable;

import javax.swing.JFrame;

public interface CurrentIfc extends Serializable, ValetConstantsIfc {

	/**
	 * Each index is the previous one plus one, so inserting a constant in the chain shifts every
	 * later value by one.
	 */
	public int CLIENT_REF_INDEX = 0;
	public int PORT_WISE_INDEX_INDEX = CLIENT_REF_INDEX + 1;
	public int COMM_PORTS_INDEX = PORT_WISE_INDEX_INDEX + 1;
	public int PLEN_INDEX = COMM_PORTS_INDEX + 1;
	public int FDRLEN_INDEX = PLEN_INDEX + 1;
	public int PHHD_INDEX = FDRLEN_INDEX + 1;
	public int DATA_INDEX = PHHD_INDEX + 1;
	public int METERSTATUS_INDEX = DATA_INDEX + 1;

	public int FEEDERNAMES_INDEX = METERSTATUS_INDEX + 1;
	public int FEEDERLIST_INDEX = FEEDERNAMES_INDEX + 1;
	public int METERTYPE_INDEX = FEEDERLIST_INDEX + 1;
	public int MULTIPLIERS_INDEX = METERTYPE_INDEX + 1;
	public int METERIDS_INDEX = MULTIPLIERS_INDEX + 1;
	public int DATAS_INDEX = METERIDS_INDEX + 1;
	public int P_INDEX_INDEX = DATAS_INDEX + 1;
	public int FULL_INDEX_INDEX = P_INDEX_INDEX + 1;



	/**
	 * Interface fields are implicitly public, static and final, so these arrays are shared by all
	 * implementations.
	 */
	public int[] PF_INDEX = new int[] {
			12, 13, 14, 15, 359, 360, 361, 374, 375, 376,
			377,
	};
	public int[]  I_INDEX  = new int[]{
			7, 8, 9, 10
	};
	public int[] energy_parameters = new int[]{
			32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 93, 94, 95
	};
	
	public int[] power_parameters = new int[]{
			20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
			30, 31, 57
	};

	public String[] getMeterNames();

	public int[] getFeederList();

	public int getSystemMode();

	public Serializable setDataFromRMI(Serializable data);

	public String getProductID();

	public JFrame getFrame();

	public String[] getClientRef();

	public int[][] getPortwiselist();

	public Class getCurrent();

	public String[] getMtrTypeSupported();

	public int[][] getMeterindex();

	public String[] getPnames();

	public int getPlen();

	public int getFdrlen();

	public boolean[][] getPHdd();

	public double[][] getData();

	public boolean[] getMeterstatus();

	public String[] getFeedernames();

	public int[] getMetertype();

	public double[][] getMultipliers();

	public int[] getMeterids();

	public int getMonitorInt();

	public boolean[][] getDatas();

	public int[][] getPindex();

	public int[][] getFullindex();

	public int[] getFormatIndex();

	public int[] getPort_application_type();

	public int[] getPollinginterval();

	public int[] getNoOfMetersSupported();

	public double[] getInstrumentsSupported();

	public int[][] getMeterGroup();

	public String getProductName();

	public String getProductRealeaseDate();

	public String getProductVersion();

	public boolean isCustomMeterSupported();

	/**
	 * Has the same signature as CurrentUtilInt.getData(int,int), so a single implementation serves
	 * both declarations.
	 */
	public double getData(int meterIndex,int index);

}
