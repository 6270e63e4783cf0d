/*
 * Drives a meter import from a file: a reader is built on the file, a validator checks it, and
 * only if validation passes is a writer asked to persist the data, with a dialog reporting success
 * or failure. The manager itself is a lazily created singleton. The reader, validator and writer
 * come from protected factory methods, which a subclass can override to supply other
 * implementations.
 */
package com.iss.ketan.gui.custommeter.importexport;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ImportEportManager
{
	private static ImportEportManager iem=null;

	private ImportEportManager()
	{
	}

	public static ImportEportManager getInstance()
	{
		if(iem==null)
		{
			iem = new ImportEportManager();
		}
		return iem;
	}
	
	/**
	 * Exporting is not implemented; this method always returns true.
	 * @param meterName The name of meter.
	 * @return true
	 */
	public boolean exportToFile(String meterName, File targetFileName)
	{
		return true;
	}
	
	public boolean ImportFromFile(File sourceFileName)
	{
		CustomMeterImportReaderIfc cmir=getImportReader(sourceFileName);
		CustomMeterImportValidatorIfc cmiv=getImportValidator(cmir);
		boolean isOK=cmiv.validate();
		// A null parent gives the message dialogs no owner frame.
		JFrame frame=null;
		if(isOK)
		{
			CustomMeterImportWritterIfc cmiwi=getImportWritter();
			boolean isWrittingOk = cmiwi.write(cmir);
			if(isWrittingOk)
			{
				JOptionPane.showMessageDialog( frame,"File Successfully Imported");
			}
			else
			{
				JOptionPane.showMessageDialog( frame,"There was an error while importing meter settings.");
			}
		}
		// The result is true whether validation or writing failed; a failed validation shows no
		// dialog at all.
		return true;
	}

	protected CustomMeterImportValidatorIfc getImportValidator(
			CustomMeterImportReaderIfc cmir)
	{
		return new CustomMeterImportValidator(cmir);
	}

	protected CustomMeterImportWritterIfc getImportWritter()
	{
		return new CustomMeterImportWritter();
	}

	protected CustomMeterImportReaderIfc getImportReader(File toR)
	{
		return new CustomMeterImportReader(toR);
	}
	
	public static void main(String[] args) 
	{
		// The path comes from the first argument when one is given, otherwise from a fixed path.
		ImportEportManager.getInstance().ImportFromFile(new File(args.length > 0 ? args[0] : "D:\\workspace\\ISS STABLE\\bin\\a.xls"));
	}
}
