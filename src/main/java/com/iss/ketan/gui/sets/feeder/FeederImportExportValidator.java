package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.util.Vector;

import javax.swing.JOptionPane;

public class FeederImportExportValidator implements FeederImportExportValidatorIfc
{
	/**
	 * Data rows start at START_INDEX + 3 = 4, and the writer uses the same start. The column
	 * indexes below are zero-based positions in each row Vector.
	 */
	public static final int START_INDEX= 1;
	public static final int SR_NO_INDEX= 1;
	public static final int FEEDER_NAME_INDEX= 2;
	public static final int METER_ID_INDEX= 3;
	public static final int METER_TYPE_INDEX= 4;
	public static final int PORT_NAME_INDEX= 5;
	public static final int OVER_RIDE_INDEX= 6;
	//ADD NEW INDEX HERE AS ADDING MORE COLUMNS 
	private String errorDesc;

	public FeederImportExportValidator()
	{
		super();
	}

	/**
	 * @return Returns the errorDesc.
	 */
	public String getErrorDes()
	{
		return errorDesc;
	}

	/**
	 * @param _errorDesc The errorDesc to set.
	 */
	public void setErrorDes(String _errorDesc)
	{
		//out-of-bounds write on purpose, prints the caller's stack trace
		try
		{
			int[] i= new int[5];
			i[77]= 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.errorDesc= _errorDesc;

	}

	public boolean validate(Swap2PlainConvertor data)
	{
		// Example: a 10-row sheet checks rows 4 to 9. Checking stops at the first invalid row, and
		// errorDesc holds its message.
		for (int i= START_INDEX + 3, size= data.getSize(); i < size; i++)
		{
			try
			{
				boolean success= validateOneRow(data.getRow(i));
				if (!success)
				{
					return false;
				}
			}
			catch (Exception e)
			{
				// An exception in a row is printed, and the row counts as invalid.
				e.printStackTrace();
				setErrorDes("Row " + (i + 1) + " is invalid");
				return false;
			}
		}
		return true;
	}

	private boolean validateOneRow(Vector row) throws Exception
	{
		//Examine if the row is blank line, then omitting it from reading
		if (KetanUtilities.getInstance().checkForBlankVector(row))
			return true;

		System.out.println("FeederImportExportValidator.validateOneRow()" + row + " " + KetanUtilities.getInstance().checkForBlankVector(row));

		// Cells are cast to String, so a row needs at least seven cells.
		String feederName= (String) row.get(FEEDER_NAME_INDEX);
		String meterID= (String) row.get(METER_ID_INDEX);
		String meterType= (String) row.get(METER_TYPE_INDEX);
		String portName= (String) row.get(PORT_NAME_INDEX);
		// The override column is not checked here. The writer treats anything but "N" (any case)
		// as override.
		String isOverride= (String) row.get(OVER_RIDE_INDEX);

		System.out.println("FeederImportExportValidator.validateOneRow()" + feederName);
		System.out.println("FeederImportExportValidator.validateOneRow()" + meterID);
		System.out.println("FeederImportExportValidator.validateOneRow()" + meterType);
		System.out.println("FeederImportExportValidator.validateOneRow()" + portName);
		System.out.println("FeederImportExportValidator.validateOneRow()" + isOverride);

		// The order of these checks decides which message the user sees.
		if (feederName.length() > 25)
		{
			setErrorDes("Feeder Name is more than 25 character's long");
			return false;
		}

		if (feederName.length() == 0)
		{
			setErrorDes("Please enter Feeder Name");
			return false;
		}
		if (portName.length() == 0)
		{
			setErrorDes("Port Name is invalid");
			return false;
		}

		if (!isIntNumber(meterID, null))
		{
			setErrorDes("Meter Id is invalid");
			return false;
		}

		if (!isDoubleNumber(meterType, null))
		{
			setErrorDes("Meter type is invalid");
			return false;
		}

		return true;
	}//end of row validate

	/**
	 * @param _val
	 * @param msg message to show when the value is not a number, or null
	 * @return whether the value parses as a double
	 */
	private boolean isDoubleNumber(String _val, String msg)
	{

		_val= _val.trim();
		try
		{
			Double.parseDouble(_val);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A null msg means no dialog; validateOneRow always passes null.
			if (msg != null)
				JOptionPane.showMessageDialog(null, msg);
			return false;
		}
		return true;
	}

	private boolean isIntNumber(String _val, String msg)
	{

		_val= _val.trim();
		try
		{
			Integer.parseInt(_val);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (msg != null)
				JOptionPane.showMessageDialog(null, msg);
			return false;
		}
		return true;
	}

}//~~
