package com.iss.ketan.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class allows you to zip folder and its subfolder.
 * Please note that zip is done using the default COMPRESSED
 * settings, however, you can also adjust the compress ratio
 * by using setLevel() method.
 */
public final class Zipper
{
	private ZipOutputStream zout;
	/**
	 * No path info is saved
	 */
	public static final int NO_PATH=-1;
	/**
	 * Save full path i.e the absolute path of each file is saved.
	 */
	public static final int SAVE_FULL_PATH=0;
	/**
	 * Save folder name i.e when unzipping the unzip program
	 * must create the file inside specified directory.
	 */
	public static final int SAVE_ONLY_FOLDER=1;
	/**
	 * What pathinfo is required.
	 */
	private final int pathInfo;
	/**
	 * Base path of the folder that is to be zipped.
	 */
	private String basePath;

	public Zipper(String zipFileToCreate, String folderToAdd,int pathInfo)
	{
		this(new File(zipFileToCreate),new File[]{new File(folderToAdd)},pathInfo);
	}

	public Zipper(File zipFileToCreate, File folderToAdd,int pathInfo)
	{
		this(zipFileToCreate,new File[]{folderToAdd},pathInfo);
	}

	public Zipper(File zipFileToCreate, File[] folderToAdd,int pathInfo)
	{
		this.pathInfo=pathInfo;
		// SAVE_ONLY_FOLDER names are relative to this parent: for /data/reports, basePath is /data
		// and /data/reports/a.txt is stored as "reports/a.txt".
		basePath=new File(folderToAdd[0].getAbsolutePath()).getParent();
		try
		{
			// Deleting and recreating replaces any existing archive, not appends to it.
			zipFileToCreate.delete();
			zipFileToCreate.createNewFile();
			zout = new ZipOutputStream(new FileOutputStream(zipFileToCreate));
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		int len = folderToAdd.length;
		for(int i=0;i<len;i++)
		{
			// The archive is written and closed entirely within the constructor.
			addFileToJar(folderToAdd[i]);
		}
		try
		{
			zout.close();
		}
		catch(Exception exp1)
		{
			exp1.printStackTrace();
		}
	}

	/**
	 * Set the compression level by using integer value.
	 * The default value used for compression is
	 * Deflater.DEFAULT_COMPRESSION
	 * @see java.util.zip.Deflater#setLevel
	 */
	public void setLevel(int level)
	{
		try
		{
			zout.setLevel(level);
		}
		catch(Exception exp)
		{
		}
	}



	private String getPath(File f)
	{
		if(pathInfo==NO_PATH)
		{
			return f.getName();
		}
		if(pathInfo==SAVE_FULL_PATH)
		{
			return f.getAbsolutePath();
		}
		if(pathInfo==SAVE_ONLY_FOLDER)
		{
			String filePath = f.getAbsolutePath();
			// If basePath is not found in the path, only the file name is stored.
			int index = filePath.indexOf(basePath);
			if(index==-1)
			{
				return f.getName();
			}
			// +1 skips the separator after basePath, e.g. "/data" + "/" before "reports/a.txt", unless basePath already ends with one.
			return filePath.substring(index+basePath.length()+(basePath.endsWith(File.separator)?0:1));//+1 because we want to remove \ from start of resultant path.
		}
		// An unknown pathInfo gives every entry the name "Error".
		return "Error";
	}

	/**
	 * This method returns true if supplied file was added to the zip.
	 */
	public final boolean addFileToJar(File fileToAdd)
	{
		if(fileToAdd.isDirectory())
		{
			// Directories add no entry of their own, so empty folders are not stored.
			File[] files = fileToAdd.listFiles();
			if(files==null)
			{
				return false;
			}
			int len=files.length;
			for(int i=0;i<len;i++)
			{
				addFileToJar(files[i]);
			}
			// Returns true even if some children failed to be added.
			return true;
		}
		try
		{
			ZipEntry zipentry = new ZipEntry(getPath(fileToAdd));
			// Keeps the source file's modification time on the entry.
			zipentry.setTime(fileToAdd.lastModified());
			zout.putNextEntry(zipentry);
			FileInputStream fin = new FileInputStream(fileToAdd);
			try
			{
				byte[] b = new byte[fin.available()];
				fin.read(b);
				zout.write(b);
			}
			finally
			{
				fin.close();
			}
			return true;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		// Any failure, including a duplicate entry name from ZipOutputStream, gives false and its
		// stack trace is printed.
		return false;
	}

}
