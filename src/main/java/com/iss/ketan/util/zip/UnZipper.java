/*
 * Extracts every file entry of a zip archive into a target folder, all inside the constructor, and
 * records the outcome in an error code that getErrorCode returns afterwards. Entries are read
 * through ZipFile, mapped to paths under the target folder, checked by isInsideFolder and written
 * whole. Directory entries are skipped, since each file's parent folders are created as it is
 * written. An optional progress monitor is advanced per file, counting on from five to match
 * getNoOfEntrues, and can cancel the extraction.
 */
package com.iss.ketan.util.zip;

import com.iss.ketan.export.ProgressInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * This class allows you to unzip folder and its subfolder.
 */
public final class UnZipper
{
	private ZipInputStream zipIn;
	/**
	 * Stays at its default of zero, which equals SUCCESS, unless a failure is caught or the target
	 * folder cannot be made.
	 */
	private int errorCode;
	/**
	 * Failed to create parent directory. check whether you have permission
	 * to create directory on the location you have specified
	 */
	public static final int FAILED_TO_CREATE_PARENT_DIRECTORY=-1;
	
	/**
	 * Unknow error
	 */
	public static final int UNKNOWN_ERROR=-2;
	
	/**
	 * Operation success.
	 */
	public static final int SUCCESS=0;
	
	/**
	 * File Not created
	 */
	public static final int FILE_NOT_CREATED=-3;
	
	/**
	 * Zip Error.
	 * Corrupt zip file.
	 */
	public static final int ZIP_ERROR=-4;

/**
 * Find the no. of entries in the zip file plus five.
 * Returns five if the zip file cannot be read.
 */
	public static final int getNoOfEntrues(File zipFileToUnzip)
	{
		try
		{
			ZipFile zin = new ZipFile(zipFileToUnzip);
			try
			{
				// The extra five matches the counter's starting value in the constructor, so the
				// result bounds the progress values it sets.
				return zin.size()+5;
			}
			finally
			{
				zin.close();
			}
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		return 5;
	}

	public UnZipper(File zipFileToUnzip, File folderToExtract)
	{
		this(zipFileToUnzip, folderToExtract,null);
	}

	public UnZipper(File zipFileToUnzip, File folderToExtract, ProgressInterface pm)
	{
		int counter=5;
		ZipFile zin = null;
		try
		{
			if(folderToExtract==null)
			{
				// A null folder means the working directory: for "/home/app/." the parent is
				// "/home/app".
				folderToExtract = new File(new File(".").getAbsolutePath()).getParentFile();
			}
			if(!folderToExtract.isDirectory())
				if(!folderToExtract.mkdirs())
				{
					errorCode=FAILED_TO_CREATE_PARENT_DIRECTORY;
					return;
				}
			zin = new ZipFile(zipFileToUnzip);
			Enumeration enumentries = zin.entries();
			while(enumentries.hasMoreElements())
			{
				// Counted for every entry, directories included, so after n entries the counter
				// reaches n+5, the value getNoOfEntrues returns.
				counter++;
				System.out.println(new StringBuffer().append(" counter ").append(counter).toString());
				ZipEntry zip = zin.getEntry(enumentries.nextElement().toString());
				if(zip.isDirectory())
				{
					continue;
				}
				if(pm!=null)
				{
					if(pm.isCanceled())
					{
						return;
					}
					 pm.setProgress(counter);
			    }
				// Slashes in the entry name become platform separators and colons become
				// underscores before the name is appended to the target folder.
				File name = new File(new StringBuffer().append(folderToExtract.getAbsolutePath()).append(File.separatorChar).append(zip.getName().replace('/', File.separatorChar).replace(':', '_')).toString());
				// Entries whose resolved path leaves the target folder, such as "../x", are
				// skipped without changing the error code.
				if(!isInsideFolder(folderToExtract, name))
				{
					continue;
				}
				InputStream zi = zin.getInputStream(zip);
				File dirs=new File(name.getParentFile().getAbsolutePath());
				dirs.mkdirs();
				int n;
				int i;
				byte[] b;
				// The whole entry is buffered at the size available() reports, then read one byte
				// per call.
				if((n=zi.available())<0)
				{
					zi.close();
					continue;
				}
				b = new byte[n];
				for(i=0;i<n;i++)
				{
					zi.read(b,i,1);
				}
				zi.close();
				name.delete();
				name.createNewFile();
				FileOutputStream fout = new FileOutputStream(name);
				fout.write(b);
				fout.close();
				errorCode=SUCCESS;
			}

		}
		catch(ZipException e)
		{
			e.printStackTrace();
			errorCode=ZIP_ERROR;
		}
		catch(FileNotFoundException e)
		{
			errorCode=FILE_NOT_CREATED;
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			errorCode=UNKNOWN_ERROR;
		}
		finally
		{
			if(zin!=null)
			{
				try
				{
					zin.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public int getErrorCode()
	{
		return errorCode;
	}

	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String folderPath = folder.getCanonicalPath();
		if(!folderPath.endsWith(File.separator))
		{
			// The trailing separator keeps a sibling such as "/data/outside" from matching the
			// folder "/data/out".
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}
	/**
	 * Testing...
	 */
	public static void main(String[] args)
	{
		UnZipper z = new UnZipper(new File(args[0]),new File(args[1]));
		System.out.println(new StringBuffer().append(" ").append(z.getErrorCode()).toString());
	}

}
