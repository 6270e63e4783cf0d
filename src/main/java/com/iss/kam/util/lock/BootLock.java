/*
 * Counts launches per product id in a hashtable file and ends the program with a dialog once the
 * stored count exceeds attempt_allowed. With attempt_allowed 3, the first launch finds no file and
 * stores 1, so the fifth launch reads 4 and exits.
 */
package com.iss.kam.util.lock;

import com.iss.kam.util.IO;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class BootLock
{
	private String winDir="c:\\windows";
	private int attempt_allowed=0;
	private final String product_id;
	public BootLock(String[] winDirPath,String product_id,int attempt_allowed)
	{
		this.product_id=product_id;
		if(winDirPath.length<3)
		{
			JOptionPane.showMessageDialog(null,"Error in calling exe.");
			System.exit(0);
		}
		// The third argument is joined to the file name with no separator, so it must end with
		// one.
		winDir=winDirPath[2];
		this.attempt_allowed=attempt_allowed;
		checkLock();
	}
	private final void checkLock()
	{
		File f=new File(winDir+"boottimespecs.dll");
		int temp_int=0;
		Hashtable ht=null;
		if(!f.exists())
		{
			try
			{
				f.createNewFile();
			}catch(Exception e){e=null;}
		}
		else
		{
			try
			{
				ht=(Hashtable)IO.readHashtable(f.getAbsolutePath());
				Object o=ht.get(product_id);
				if(o!=null)
				{
					Integer temp=(Integer)o;
					temp_int=temp.intValue();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				e=null;
			}
			if(temp_int>attempt_allowed)
			{
				showDemoWindow();
			}
		}
		// ht is null after a new file or a failed read, so the new table holds only this product
		// and the count restarts at 1.
		if(ht==null)
		{
			ht=new Hashtable();
		}
		ht.put(product_id,new Integer(++temp_int));
		IO.writeHashtable(ht,f.getAbsolutePath());
		f.setLastModified(421201421501L);
	}
	private final void showDemoWindow()
	{
		JOptionPane.showMessageDialog(null,"Demo Period Expired");
		System.exit(0);
	}
}
