package com.iss.kam.writer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a whole zip archive in the constructor: it opens the stream, adds every given file or
 * folder, then closes the stream. It throws IllegalStateException when the archive cannot be
 * created or a file cannot be added.
 */
public final class Zipper
{
	public static final int NO_PATH=-1;
	public static final int SAVE_FULL_PATH=0;
	public static final int SAVE_ONLY_FOLDER=1;
	
	private ZipOutputStream zout;
	private final int pathInfo;
	private String basePath;
	private boolean deleteSource=false;

	public Zipper(File zipFileToCreate,File folderToAdd,int pathInfo,boolean deleteSource)
	{
		this(zipFileToCreate,new File[]{folderToAdd},pathInfo, deleteSource);				
	}

	public Zipper(File zipFileToCreate,File[] folderToAdd,int pathInfo,boolean deleteSource)
	{
		this.pathInfo=pathInfo;
		this.deleteSource=deleteSource;
		// basePath is the parent of the first entry only. SAVE_ONLY_FOLDER names are made relative
		// to it, so all entries should share that parent.
		final File rootFolder=new File(folderToAdd[0].getAbsolutePath());
		this.basePath=rootFolder.getParent();
		try
		{			
			// recreate the target file before opening the stream on it
			zipFileToCreate.delete();
			zipFileToCreate.createNewFile();
			this.zout=new ZipOutputStream(new FileOutputStream(zipFileToCreate));
		}
		catch(Exception e)
		{
			throw new IllegalStateException("Cannot create "+zipFileToCreate,e);
		}

		boolean added=true;
		int len=folderToAdd.length;
		for(int i=0;i<len;i++)
			added&=addFileToJar(folderToAdd[i]);
			

		try{zout.close();}
		catch(Exception e)
		{
			e.printStackTrace();			
		}
		if(!added)
			throw new IllegalStateException("Not every file could be added to "+zipFileToCreate);
	}
	
	public void setLevel(int level)
	{
		try{ zout.setLevel(level);}
		catch(Exception e){}
	}
	
	/**
	 * Entry name for the pathInfo mode. Any mode value other than the three constants gives the
	 * literal name "Error".
	 */
	private String getPath(File f)
	{
		if(pathInfo==NO_PATH)
			return f.getName();
		if(pathInfo==SAVE_FULL_PATH)
		{
			return f.getAbsolutePath();
		}
		if(pathInfo==SAVE_ONLY_FOLDER)
		{
			String filePath=f.getAbsolutePath();
			int index=filePath.indexOf(basePath);
			if(index==-1)
			{
				return f.getName();
			}
			// Skips basePath and the separator after it. Example: basePath "/data" and file
			// "/data/logs/a.txt" give "logs/a.txt". A basePath such as "/" already ends with it.
			return filePath.substring(index+basePath.length()+(basePath.endsWith(File.separator)?0:1));
		}
		return "Error";
	}

	/**
	 * Directories get no entry of their own; only the files inside them are written.
	 */
	public final boolean addFileToJar(File fileToAdd)
	{
		if(fileToAdd.isDirectory())
		{
			File[] fff=fileToAdd.listFiles();
			if(fff==null)
				return false;
			boolean added=true;
			int len=fff.length;
			for(int i=0;i<len;i++)
				added&=addFileToJar(fff[i]);
			// Children are handled first, so the folder is already emptied when its own delete is
			// tried.
			if(deleteSource)
				fileToAdd.delete();
			return added;
		}
		try
		{
			ZipEntry zipentry=new ZipEntry(getPath(fileToAdd));
			zipentry.setTime(fileToAdd.lastModified());
			zout.putNextEntry(zipentry);
			FileInputStream fin=new FileInputStream(fileToAdd);
			try
			{
				byte b[]=new byte[fin.available()];
				fin.read(b);
				zout.write(b);
			}
			finally
			{
				fin.close();
			}
			if(deleteSource)
				fileToAdd.delete();
			return true;
		}
		catch(Throwable e)
		{
			return false;
		}		
	}
}
