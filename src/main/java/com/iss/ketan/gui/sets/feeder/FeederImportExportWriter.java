/*
 * Stores validated spreadsheet rows as feeder configurations. Each non-blank row is matched
 * against the stored feeder-name table, and through DuplicateVerifier against stored meters with
 * the same meter ID and port. A match is skipped when the override column is N; otherwise its
 * stored configuration is loaded and overwritten. The saved meter ref then replaces the name's
 * entry in the table.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.gui.sets.FeederConfiguration_1_1;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;

import java.util.Hashtable;
import java.util.Vector;

public class FeederImportExportWriter implements FeederImportExportWriterIfc
{

	public String getErrorDesc()
	{
		return null;
	}

	/**
	 * Rows below index 4 (START_INDEX + 3) are treated as headers, the same range the validator
	 * checks.
	 */
	public boolean write(Swap2PlainConvertor data)
	{
		//STARTS at index 4
		for (int i= FeederImportExportValidator.START_INDEX + 3, size= data.getSize(); i < size; i++)
		{
			//write the row
			boolean success= writeRow(data.getRow(i));
			if (!success)
			{
				return false;
			}
		}
		return true;
	}

	private boolean writeRow(Vector row)
	{
		//Examine if the row is blank line, then omitting it from reading
		if (KetanUtilities.getInstance().checkForBlankVector(row))
			return true;

		String feederName= (String) row.get(FeederImportExportValidator.FEEDER_NAME_INDEX);
		String mno= (String) row.get(FeederImportExportValidator.METER_ID_INDEX);
		String meterType= (String) row.get(FeederImportExportValidator.METER_TYPE_INDEX);
		String port= (String) row.get(FeederImportExportValidator.PORT_NAME_INDEX);
		String isOverride= (String) row.get(FeederImportExportValidator.OVER_RIDE_INDEX);

		System.out.println("FeederImportExportValidator.validateOneRow()" + feederName);
		System.out.println("FeederImportExportValidator.validateOneRow()" + mno);
		System.out.println("FeederImportExportValidator.validateOneRow()" + meterType);
		System.out.println("FeederImportExportValidator.validateOneRow()" + port);
		System.out.println("FeederImportExportValidator.validateOneRow()" + isOverride);

		Hashtable ht= IO.readHashtable("feeder");
		if (ht == null)
			ht= new Hashtable();
		boolean goingToOverride= false;
		int meterRef= -1;
		// Feeder names are the table's values and meter refs its keys, so a name match yields the
		// ref to override through IO.getKey.
		if (ht.containsValue(feederName))
		{
			// Any override value other than N, ignoring case, means override; for example "n"
			// skips the row, while "Y" or an empty cell overrides.
			if (isOverride.equalsIgnoreCase("N"))
			{//Check if it is duplicate then should i override it or not 
				//Don't override it
				return true;
			}
			else
			{//going to override it
				meterRef= Integer.parseInt((String) (IO.getKey(feederName, ht)));
				goingToOverride= true;
			}
		}
		int meterID= Integer.parseInt(mno);
		String IPStr= ".";
		DuplicateVerifier dv= new DuplicateVerifier();
		// The "." IP makes the verifier compare against feeders at every IP. A duplicate found
		// here sets meterRef, replacing any ref taken from the name match.
		if (dv.isIDDuplicate(meterID, port, IPStr))
		{//meter id is duplicate
			if (isOverride.equalsIgnoreCase("N"))
			{//don't override existing value
				return true;
			}
			else
			{
				meterRef= dv.getMeterRefOfDuplicateMeter();
				goingToOverride= true;
			}
		}
		//Setting the feeder configuration
		int meterNo= Integer.parseInt(mno);
		FeederConfiguration_1_1 fci= null;
		// meterRef stays -1 only when neither check matched, so a new configuration is created;
		// otherwise the stored one is edited.
		if (meterRef != -1)
		{
			fci= (FeederConfiguration_1_1) FeederConfiguration_1_1.getFeederConfiguration(meterRef);
		}
		else
		{
			fci= new FeederConfiguration_1_1();
		}
		fci.setMeterID(meterNo);

		double meterVer= Double.parseDouble(meterType);

		fci.setMeterType(meterVer);
		fci.setPort(port);

		AddMeter am= new AddMeter();
		am.checkPortConExistance(port, meterVer);

		fci.setIP(IPStr);

		try
		{
			fci.setProductid(SystemManager.getInstance().getCurrent().getProductID());
		}
		catch (Exception excp)
		{
		}
		// save returns the meter ref under which the configuration is stored, and that ref becomes
		// the table key.
		int meterRefNo= fci.save(meterNo);
		System.out.println("meterRefNo " + meterRefNo + " fci " + fci);

		// The name's previous key is removed so it does not remain beside the new one when the ref
		// changed.
		if (ht.containsValue(feederName))
			ht.remove(IO.getKey(feederName, ht));

		ht.put(Integer.toString(meterRefNo), feederName);
		IO.writeHashtable(ht, "feeder");

		AddMeter dbc= new AddMeter();
		dbc.writeHDDArray(Integer.toString(meterRefNo));
		return true;
	}

}// ~~
