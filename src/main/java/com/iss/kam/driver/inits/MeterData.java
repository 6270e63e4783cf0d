/*
 * Builds the in-memory description of configured feeders and their meters from stored settings
 * tables and the PARAMINDEX CSV files. readSymbols parses PARAMINDEX.csv into parameter names and
 * per-instrument support lists, using searchSupportedMeters to find each instrument's column and
 * getLastIndex to find the last parameter row. Both getMeterData variants start from that Vector.
 * They pick and order feeder ids from the "feeder" table, assign each feeder to a meter type
 * within capacity limits, and append per-feeder arrays. readCommData fills the static
 * delayBetQueries from PARAMINDEX1.csv, which getDelayBetQueries reads, so readCommData must run
 * first; the static frame set by the constructor parents the dialogs.
 */
package com.iss.kam.driver.inits;

import com.iss.kam.util.ArrayFunctions;
import com.iss.kam.util.DeLtdParser;
import com.iss.kam.util.FixedPathFileLoader;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import org.apache.log4j.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MeterData implements MeterDataIfc{
	/**
	 * Shared by every instance and by the static methods; each construction replaces it, and it is
	 * only used as the parent of message dialogs.
	 */
	static JFrame frame;
	/**
	 * Delay per instrument position, taken from the third %-separated field of each column's row-2
	 * cell; entries stay 0 for columns marked Error.
	 */
	static int delayBetQueries[];
	/**
	 * Writes the static frame, so the most recently constructed instance decides where all later
	 * dialogs appear.
	 */
	public MeterData(JFrame frame){
		this.frame=frame;
	}
static Logger logger;

	static{
		logger=Logger.getLogger(MeterData.class);
	}
	/**
	 * Delegates to the grouped static variant, so the result is the same Vector with eleven
	 * per-feeder entries appended.
	 */
	public Vector getMeterDataNew(int[][] metergroup, int[] noOfMetersSupported, double[] instrumentsSupported) {
		return MeterData.getMeterData(metergroup, noOfMetersSupported, instrumentsSupported);
	}
	/**
	 * Feeders are kept only if their stored meter type is among instrumentsSupported and the group
	 * capacity test passes; every per-feeder array appended at the end uses one position per kept
	 * feeder, in the meter-id order set below.
	 */
	public static Vector getMeterData(int[][] metergroup, int[] noOfMetersSupported,double[] instrumentsSupported)
	{
		
		
		int metergrouplen=metergroup.length;
		System.out
				.println("instrumentsSupported39");
		System.out
				.println("--------");
		// Capacity of each group is the sum of supported counts over its meter types, e.g.
		// metergroup {{0,1},{2}} with noOfMetersSupported {4,2,8} gives {6,8}.
		int[] allowed_group_lengths=new int[metergrouplen];
		int[] group_lengths=new int[metergrouplen];
		for (int i = 0; i <metergrouplen; i++) {
			int sublen=metergroup[i].length;
			KetanUtilities.printArray(noOfMetersSupported);
			for (int j = 0; j < sublen; j++) {
				allowed_group_lengths[i] += noOfMetersSupported[metergroup[i][j]];

			}
		}
		
		
		Vector v=readSymbols(instrumentsSupported);
		
		Hashtable ht =IO.readHashtable("feeder");
		
		// May delete duplicate-name keys from the stored "feeder" table after asking the user; a
		// null table passes through as null, so the null check below still applies.
		ht=filterDuplicateFeederIds(ht);
		
		// With no feeder table, a single default feeder "1" is created and saved so later reads
		// find it.
		if(ht==null)
		{
			JOptionPane.showMessageDialog(frame,"Some Important Files are missing or corrupted \n Default Settigns have been loaded");
			ht=new Hashtable();
			ht.put("1","Feeder A");
			IO.writeHashtable(ht,"feeder");
		}
		
		// drop the "all" entry
		ht.remove("all");
		// Names containing "not set" in any case are dropped before counting.
		ht=removeNotSet(ht);
		int c=ht.size();
		
		// no more feeders than meters supported in total
		int z=0;
		int mlen=noOfMetersSupported.length;
		for(int i=0;i<mlen;i++)
			z+=noOfMetersSupported[i];
		
		// The feeder count is capped by the total meter count, e.g. 5 feeders with support {2,1}
		// keeps 3; which 3 depends on Hashtable enumeration order, which is unspecified.
		if(c>z)
			c=z;
		
		//read feeder ids
		int[] feederlist=new int[c];
		Enumeration en=ht.keys();
		int d=0;
		while(en.hasMoreElements())
		{	// just picking feeder ids
			feederlist[d]=Integer.parseInt(en.nextElement().toString());			
			d++;
			if(d>=c)
				break;
		}
		// order feeders by meter id
		for ( int i = 0; i <c; i++ )  
		{     
		    for( int j = i +  1; j < c; j++ )  
		    {
		        
		        // Exchange sort by the meterid stored in each feeder's .mtd file; when position i
		        // has no readable meterid (-1) the inner pass stops and that position is left as
		        // is.
		        int meterID=getMeterID(feederlist[i]);
		        if(meterID==-1)
		        	break;
		        if (meterID> getMeterID(feederlist[j] ))        {          
		        	int t = feederlist[i];          
		        	feederlist[i] = feederlist[j];          
		        	feederlist[j] = t;                        
		        }       
		    }
		} 
		
		
		int[] metertype=new int[c];
		int[][] pindex=(int[][])v.elementAt(2); // supported parameter indices per meter type

		// For each meter type, the positions in the final per-feeder arrays of feeders of that
		// type.
		int meterindex[][]=new int[instrumentsSupported.length][0]; // feeder positions per meter type
		int[] meterids = new int[c]; // meter id per feeder
		
		Hashtable htmul=IO.readHashtable("CTPT");
		if(htmul==null)
			htmul=new Hashtable();
		
		int f=0;
		// read each feeder's meter settings and assign it to a meter type
		int tempfeederlist[] = feederlist;
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<c;i++)
		{
			Hashtable hta=null;
			try{
				hta=IO.readHashtable(feederlist[i]+".mtd");
			}catch(Exception ex){
				
				hta=null;
				JOptionPane.showMessageDialog(frame,"Meter Settings not found. Default Settings loaded");
			}
			// A missing settings file is replaced by the first supported instrument type with
			// meterid "1", written back so the next call reads it.
			if(hta==null)
			{
				
				hta=new Hashtable();
			 	hta.put("metertype",Double.toString(instrumentsSupported[0]));
			 	hta.put("meterid","1");
				IO.writeHashtable(hta,feederlist[i]+".mtd");
			}
			String meterType = (String)hta.get("metertype");
			if(meterType==null){
				meterType = Double.toString(instrumentsSupported[0]);
			}
			double h1=Double.parseDouble(meterType);
			
	
	int h=ArrayFunctions.contains(instrumentsSupported,h1);
	logger.info("MeterData.getMeterData()"+h1+" > "+h);
	logger.info("MeterData.getMeterData()"+"allowed_group_lengths.length>"+group_lengths.length+" > "+allowed_group_lengths.length);
		  // Types not in instrumentsSupported are dropped and logged; the text gathered in sb is
		  // not shown to the user.
		  if(h==-1){
			  
			  logger.warn("Unable to find the type of the meter so removing."+" Meter internal type:"+h1+
					  " meter id>"+hta.get("meterid"));
			  sb.append("\nUnable to find the type of the meter so removing."+" Meter internal type:"+h1+
					  " meter id>"+hta.get("meterid"));
			  tempfeederlist = ArrayFunctions.removeElement(tempfeederlist, feederlist[i]);
		  }else if((group_lengths[h]< allowed_group_lengths[h] )){
			
			
			// An accepted feeder takes the next slot f, so f counts accepted feeders and indexes
			// metertype, meterids and meterindex consistently.
			metertype[f]=h;
			meterindex[h]=ArrayFunctions.appendIntArray(meterindex[h], f);
			
			//set meter ids
			
			try{
				// A missing or non-numeric meterid throws here; the catch saves the feeder id as
				// the meterid and uses it for this call.
				meterids[f] = Integer.parseInt(hta.get("meterid").toString());
			}catch(Exception ex){
				
				// When meterid is missing or not numeric, the feeder id is stored as its meterid
				// and recorded for this call as well.
				hta.put("meterid",Integer.toString(feederlist[i]));
				IO.writeHashtable(hta,feederlist[i]+".mtd");
				
				meterids[f] = feederlist[i];
			}
			
			
			// Each group that contains meter type h has its accepted count raised, which the
			// capacity test for later feeders reads.
			for(int e=0;e<metergrouplen;e++){
								   int grindex=ArrayFunctions.indexOf(metergroup[e],h);
									if(grindex!=-1){
										group_lengths[e]++;
									}
			}
			f++;
		 }else{
			 // Feeders past the allowed count are dropped the same way as unsupported types.
			 tempfeederlist = ArrayFunctions.removeElement(tempfeederlist, feederlist[i]);
		 }
		 
		}
		
		String str = sb.toString();
		
		// From here c is the number of accepted feeders, so metertype is cut to that length;
		// meterids keeps its original length with only the first slots filled.
		feederlist = tempfeederlist;
		c = feederlist.length;
		
		
		int temp1[] = new int[c];
		System.arraycopy(metertype, 0, temp1, 0, c);
		metertype = temp1;
		double data1[][]=new double[c][];
		
		double al[][]=new double[c][];
		double ah[][]=new double[c][];
		
		double multipliers[][]=new double[c][2];

		for (int i=0;i<c;i++)
    	{
	 		// Per-feeder value and limit arrays are sized by the parameter count of that feeder's
	 		// meter type from readSymbols.
	 		int len1=pindex[metertype[i]].length;
	 			data1[i]=new double[len1];
	 		
             al[i]=new double[len1];
             ah[i]=new double[len1];
	    	try{
	    		// CT/PT multipliers are keyed by the feeder id as a string; a missing or non-array
	    		// entry falls to the catch, which uses {1,1}.
	    		multipliers[i]=(double[])htmul.get(Integer.toString(feederlist[i]));	    		
	    		if(multipliers[i]==null)
	    			throw new Exception();
	    	}
	    	catch(Exception ey)
	    	{
	    		multipliers[i]=new double[2];
	    		multipliers[i][0]=1;
	    		multipliers[i][1]=1;
	    		
	    	}	    	
    	}
	
		String feedernames[]=new String[c];
		for(int i=0;i<c;i++)
		{
			// The name comes from the filtered feeder table using the same string key.
			feedernames[i]=new String((String)ht.get(Integer.toString(feederlist[i])));
		}
		boolean pHdd[][]=new boolean[c][];
		
		int fdrlen=feederlist.length;
		
		
		try{
			Hashtable ht1=IO.readHashtable("hddpnames.sets");
			if(ht1==null)
				ht1=new Hashtable();
			for(int i=0;i<fdrlen;i++)
			{
				// Stored flags per feeder; a feeder with none gets one true flag per supported
				// parameter of its meter type.
				pHdd[i]=(boolean[])ht1.get(Integer.toString(feederlist[i]));
				if(pHdd[i]==null)
				{
					pHdd[i]=new boolean[pindex[metertype[i]].length];
					
					for(int s=0;s<pindex[metertype[i]].length;s++)
					{
						pHdd[i][s]=true;
					}
					
					
				}
			}
		}catch(Exception ex){
			// If reading or casting fails part way, flags already set are kept and only the
			// remaining null rows are filled with true.
			ex.printStackTrace();
			for(int i=0;i<fdrlen;i++)			{
				
					if(pHdd[i]==null)
					{
						pHdd[i]=new boolean[pindex[metertype[i]].length];
						
						for(int s=0;s<pindex[metertype[i]].length;s++)
						{
							
							pHdd[i][s]=true;
						}
					}
				
			}	
		}
			
		// All entries start false.
		boolean[] meterstatus=new boolean[c];
		
		
		// These entries follow the four added by readSymbols, so the trailing numbers count from
		// the first appended element.
		v.addElement(feederlist);	// 0
		v.addElement(feedernames);  // 1
		v.addElement(metertype);    // 2
		v.addElement(meterstatus);  // 3
		v.addElement(pHdd);			// 4 
		v.addElement(meterindex);   // 5
		v.addElement(multipliers);  // 6
		v.addElement(data1); // 7
		v.addElement(al);   // 8
		v.addElement(ah);	// 9
		v.addElement(meterids);	// 10
		
		return v;

	}

	
	
	/**
	 * Removes in place every entry whose value contains "not set", ignoring case, and returns the
	 * same table.
	 */
	private static Hashtable removeNotSet(Hashtable ht) {
		Enumeration keys = ht.keys();
		while(keys.hasMoreElements()){
			Object key = keys.nextElement();
			String lowerCase = ht.get(key).toString().toLowerCase();
			if(lowerCase.indexOf("not set")>-1){
				logger.warn("Removing feeder as "+"\"not set\" found"+key+" "+lowerCase);
				ht.remove(key);
			}
		}
		return ht;
	}
	/**
	 * For each distinct feeder name appearing more than once, asks the user and, on Yes, deletes
	 * all but the first matching key from the stored table; the table passed in is returned
	 * unchanged.
	 */
	private static Hashtable filterDuplicateFeederIds(Hashtable readHashtable) {
		try{
			Collection values = readHashtable.values();
			Object array[]=values.toArray();
			for(int i=0;i<array.length;i++){
				Object valueInConsideration = array[i];
				// Skips a name already handled at an earlier index so each duplicate name is asked
				// about once.
				if(Arrays.asList(array).subList(0,i).contains(valueInConsideration))
					continue;
				KetanUtilities instance= KetanUtilities.getInstance();	
				int countDuplicateElementsIncollection= instance.countDuplicateElementsIncollection(values,valueInConsideration);
				if(countDuplicateElementsIncollection>1){
					int response = JOptionPane.showConfirmDialog(frame, "There are "+countDuplicateElementsIncollection+" feeders of the name "+valueInConsideration+".\n do you want to remove the duplicates?");
					if(response==JOptionPane.YES_OPTION){
						Vector keysForValue= instance.getkeysForValue(readHashtable,valueInConsideration);
						if(keysForValue.size()>1){
							for(int j=1;j<keysForValue.size();j++){
								IO.deleteKey(keysForValue.get(j),"feeder");
							}
						}				
					}					
				}
			}
			
			return readHashtable;
		}catch(Exception ex){}
		return readHashtable;
	}
	/**
	 * Same flow as the grouped variant, but feeders are ordered by feeder id, capacity is checked
	 * per meter type, and no meter ids are appended, so ten entries follow readSymbols' four.
	 */
	public static Vector getMeterData(int[] noOfMetersSupported,double[] instrumentsSupported)
	{
		Vector v=MeterData.readSymbols(instrumentsSupported);
		Hashtable ht =IO.readHashtable("feeder");
		
		
		if(ht==null)
		{
			JOptionPane.showMessageDialog(frame,"Some Important Files are missing or corrupted \n Default Settigns have been loaded");
			ht=new Hashtable();
			ht.put("1","Feeder A");
			IO.writeHashtable(ht,"feeder");
		}
		
		// drop the "all" entry
		ht.remove("all");
		
		int c=ht.size();
		
		// no more feeders than meters supported in total
		int z=0;
		int mlen=noOfMetersSupported.length;
		for(int i=0;i<mlen;i++)
			z+=noOfMetersSupported[i];
		
		if(c>z)
			c=z;
		
		//read feeder ids
		int[] feederlist=new int[c];
		Enumeration en=ht.keys();
		int d=0;
		while(en.hasMoreElements())
		{	// just picking feeder ids
			feederlist[d]=Integer.parseInt(en.nextElement().toString());			
			d++;
			if(d>=c)
				break;
		}
		// Numeric exchange sort, e.g. ids {7,2,5} become {2,5,7}.
		for ( int i = 0; i <c; i++ )  
		{     
		    for( int j = i +  1; j < c; j++ )  
		    {          
		        if (feederlist[i] > feederlist[j] )        {          
		                    int t = feederlist[i];          
		                                feederlist[i] = feederlist[j];          
		                                            feederlist[j] = t;                        
		            }       
		    }
		} 
		int[] metertype=new int[c];
		int[][] pindex=(int[][])v.elementAt(2); // supported parameter indices per meter type

		// Sized by the number of supported counts rather than instrument types; meter type h
		// indexes it.
		int meterindex[][]=new int[noOfMetersSupported.length][0]; // feeder positions per meter type
		
		
		
		Hashtable htmul=IO.readHashtable("CTPT");
		if(htmul==null)
			htmul=new Hashtable();
		
		
		int f=0;
		// read each feeder's meter settings and assign it to a meter type
		
		int tempfeederlist[] = feederlist;
		for (int i=0;i<c;i++)
		{
			Hashtable hta=null;
			try{
				hta=IO.readHashtable(feederlist[i]+".mtd");
			}catch(Exception ex){
				
				hta=null;
				JOptionPane.showMessageDialog(frame,"Meter Settings not found. Default Settings loaded");
			}
			// Unlike the grouped variant, the default settings carry no meterid.
			if(hta==null)
			{
			 	hta=new Hashtable();
			 	hta.put("metertype",Double.toString(instrumentsSupported[0]));
				IO.writeHashtable(hta,feederlist[i]+".mtd");
			}
			
			 
			String meterType = (String)hta.get("metertype");
			if(meterType==null){
				meterType = Double.toString(instrumentsSupported[0]);
			}
			double h1=Double.parseDouble(meterType);
			int h=ArrayFunctions.contains(instrumentsSupported,h1);
			  if(h==-1){
				tempfeederlist = ArrayFunctions.removeElement(tempfeederlist, feederlist[i]);
			  }else if(meterindex[h].length>=noOfMetersSupported[h]){
				 tempfeederlist = ArrayFunctions.removeElement(tempfeederlist, feederlist[i]);
			 }else{
			metertype[f]=h;
			meterindex[h]=ArrayFunctions.appendIntArray(meterindex[h], f);
			f++;
			 }
			 
		}
		
		feederlist = tempfeederlist;
		c = feederlist.length;
		
		
		int temp1[] = new int[c];
		System.arraycopy(metertype, 0, temp1, 0, c);
		metertype = temp1;
		double data1[][]=new double[c][];
		
		double al[][]=new double[c][];
		double ah[][]=new double[c][];
		
		double multipliers[][]=new double[c][2];

		for (int i=0;i<c;i++)
    	{
	 		int len1=pindex[metertype[i]].length;
	 			data1[i]=new double[len1];
	 		
             al[i]=new double[len1];
             ah[i]=new double[len1];
	    	try{
	    		multipliers[i]=(double[])htmul.get(Integer.toString(feederlist[i]));	    		
	    		if(multipliers[i]==null)
	    			throw new Exception();
	    	}
	    	catch(Exception ey)
	    	{
	    		multipliers[i]=new double[2];
	    		multipliers[i][0]=1;
	    		multipliers[i][1]=1;
	    		
	    	}	    	
    	}
	
		String feedernames[]=new String[c];
		for(int i=0;i<c;i++)
		{
			feedernames[i]=new String((String)ht.get(Integer.toString(feederlist[i])));
		}
		boolean pHdd[][]=new boolean[c][];
		
		int fdrlen=feederlist.length;
		
		
		try{
			Hashtable ht1=IO.readHashtable("hddpnames.sets");
			if(ht1==null)
				ht1=new Hashtable();
			for(int i=0;i<fdrlen;i++)
			{
				pHdd[i]=(boolean[])ht1.get(Integer.toString(feederlist[i]));
				if(pHdd[i]==null)
				{
					pHdd[i]=new boolean[pindex[metertype[i]].length];
					
					for(int s=0;s<pindex[metertype[i]].length;s++)
					{
						pHdd[i][s]=true;
					}
					
					
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			for(int i=0;i<fdrlen;i++)			{
				
					if(pHdd[i]==null)
					{
						pHdd[i]=new boolean[pindex[metertype[i]].length];
						
						for(int s=0;s<pindex[metertype[i]].length;s++)
						{
							
							pHdd[i][s]=true;
						}
					}
				
			}	
		}
			
		boolean[] meterstatus=new boolean[c];
		
		
		v.addElement(feederlist);	// 0
		v.addElement(feedernames);  // 1
		v.addElement(metertype);    // 2
		v.addElement(meterstatus);  // 3
		v.addElement(pHdd);			// 4 
		v.addElement(meterindex);   // 5
		v.addElement(multipliers);  // 6
		v.addElement(data1); // 7
		v.addElement(al);   // 8
		v.addElement(ah);	// 9
		
		
		return v;
	}
	

	
	/**
	 * Scans row 1 from column 0 rightwards and records, for each supported instrument type, the
	 * column whose header parses to that type; entries never found stay -1.
	 */
	private static final int[] searchSupportedMeters(DeLtdParser dlp,double[] instrumentsSupported)
	{
		boolean allmeters=false;int j=0;
		int instru_len=instrumentsSupported.length;
		int cols[]=new int[instru_len];
		for(int i=0;i<instru_len;i++)
			cols[i]=-1;
		
		while(!allmeters)
		{
			try
			{
					String str=dlp.getValueAt(1,j).toString();
					logger.info("MeterData.searchSupportedMeters()>"+str);
					// An "end" header stops the scan and returns at once, without the warning
					// below.
					if(str.equalsIgnoreCase("end"))
					return cols;

				 double fl=Double.parseDouble(str);
				 // Zero headers are skipped.
				 if(fl==0)
					 {j++;
					 continue;
					 }
				 int index=ArrayFunctions.contains(instrumentsSupported,fl);
				 if(index!=-1)
				 	cols[index]=j;	
			
			} catch (Exception e) {
				// Any header that is not a number, or a read past the last column, ends the scan.
				e.printStackTrace();
				allmeters=true;
			}
			j++;
			
		}
				// Warns when at least one supported instrument has no column.
				int index= KetanUtilities.search(cols,-1);
				if(index>-1){
					JOptionPane.showMessageDialog(null, "Warning:There is an error while loading Basic Parameters and Instrument's Configuration due to this Software may become unstable.\n"+
	            			" If this happens continously Please contact vendor.\n" +
	            			" Error Desc:Failed to find desired Instrument settings Data in CSV.");
				}

		return cols;		
	}
	/**
	 * Returns the last row from 3 onward where some instrument column holds a non-empty value that
	 * is a non-negative integer or not a number; returns 2 when none is found, which yields zero
	 * parameters.
	 */
	private static final int getLastIndex(int rows,int cols[],DeLtdParser dlp)
	{
		int lastParamIndex=0;
		int colslen=cols.length;
		
		for (int i = 3; i < rows; i++) // to find the last parameter index
		{
			for(int s=0;s<colslen;s++)
			{
			String str=dlp.getValueAt(i,cols[s]);
			try{
				if(str==null)
					continue;
				if(str.length()<=0)
					continue;
				int a=Integer.parseInt(str);
				// Negative numbers do not count as a used row.
				if(a<0)
					continue;
				if(i>lastParamIndex)	
					lastParamIndex=i;
			}catch(Exception ey){
				
				// A non-numeric cell still marks the row as used.
				if(i>lastParamIndex)	
					lastParamIndex=i;
			}						
			}
		}
		if(lastParamIndex==0)
			lastParamIndex=2;
		
		return lastParamIndex;
	}
	
  //Reads PARAMINDEX.csv, which has one column per supported instrument type
	//It returns
	// parameter names as printable Strings
	// per instrument, a flag for each supported parameter
	// per instrument, the indices of supported parameters
	// the meter type of each supported instrument
  protected static final Vector readSymbols(double[] instrumentsSupported)
  {
    DeLtdParser dlp = null;
    
    try{
    	// On failure to open the file, a dialog is shown and null is returned, which the
    	// getMeterData callers use without checking.
    	dlp = new DeLtdParser(new URL(FixedPathFileLoader.getURLStr()+"meterdata/" + "PARAMINDEX.csv"),',');
    } catch (Exception ey){
			JOptionPane.showMessageDialog(frame,"Required Files Not Included in installation");
			
			return null;	
		}
			int rows=dlp.getRowCount();
			
			int cols[]=searchSupportedMeters(dlp,instrumentsSupported);		
			
			int colslen=cols.length;
			String[] mtrTypeSupported=new String[0];
			
			// Row 2 of each instrument column holds its meter type label, appended in
			// instrumentsSupported order.
			for(int i=0;i<colslen;i++)
				mtrTypeSupported=ArrayFunctions.appendStringArray(mtrTypeSupported,dlp.getValueAt(2,cols[i]));
			
			
			
			
			int lastParamIndex=getLastIndex(rows,cols,dlp);
			
			// Parameters occupy rows 3 through lastParamIndex inclusive, e.g. lastParamIndex 10
			// gives 8 names taken from column 1.
			String pnames[]=new String[lastParamIndex-2];
			boolean[][] datas=new boolean[colslen][lastParamIndex-2];
			for (int i=3;i<lastParamIndex+1;i++)
				pnames[i-3]=dlp.getValueAt(i,1);
			
			int[][] pindex=new int[colslen][0];
			
			for(int s=0;s<colslen;s++)
			{
				for (int i = 3; i < lastParamIndex+1; i++) 
				{
					String str=dlp.getValueAt(i,cols[s]);
					try
					{
						// A cell of 0 or a non-numeric cell marks the parameter as supported;
						// pindex stores its row offset from row 3, and any other number leaves it
						// unsupported.
						int a=Integer.parseInt(str);
						if(a==0){
							datas[s][i-3]=true;
							pindex[s]=ArrayFunctions.appendIntArray(pindex[s],i-3);
						}
					}
					catch(Exception ey){
						//a non-numeric cell means the parameter is supported by the instrument
						datas[s][i-3]=true;
						pindex[s]=ArrayFunctions.appendIntArray(pindex[s],i-3);
					}
							
				}
			}
			
			//CODE TO CHANGE  PARM NAME
			try{
			
		// Optional rename file read from the working directory; if it is missing, the stack trace
		// is printed and the names stay unchanged.
		FileInputStream fis=new FileInputStream("change_pname.dat");
		BufferedReader raf=new BufferedReader(new InputStreamReader(fis));
		
		pnames=changeParameterName(pnames,raf);
		raf.close();
			
			}catch(Exception ey)
			{
				ey.printStackTrace();
			}
			Vector v=new Vector();
			v.addElement(pnames);
			v.addElement(datas);
			v.addElement(pindex);
			v.addElement(mtrTypeSupported);
			return v;
  }
/**
 * Applies lines of the form index=name to pnames; indexes at or beyond the array length are
 * ignored, and the first malformed line ends the pass while keeping earlier renames.
 */
private static final String[] changeParameterName(String[] pnames,BufferedReader raf)
  {
      int index1=-1,name_index=-1;int plen=pnames.length;
      String newName,tempStr="";
	  try{
  		
  	    while((tempStr=raf.readLine())!=null)
  	    	//each line is index=name
  	    	
  	    	{
	    	   index1=tempStr.indexOf("=");
	    	   // A line without '=' gives indexOf -1, so substring throws and the catch stops
	    	   // reading.
	    	   name_index=Integer.parseInt((tempStr.substring(0,index1)));
	    	
	    	   newName=tempStr.substring(index1+1);
	    		if(name_index!=-1 && name_index<plen)
	    			pnames[name_index]=newName;
  	    	}
      return pnames;

	  }catch(Exception ey){
		  ey.printStackTrace();
	  }
	  return pnames;
}

/**
 * Reads PARAMINDEX1.csv and returns {parameter indices per instrument, color index per parameter
 * row, start registers, byte counts}, filling delayBetQueries as a side effect; a missing file
 * returns null and any other failure returns an empty Vector.
 */
public static final Vector readCommData(double[] instrumentsSupported)
{
		try{

	DeLtdParser dlp = null;
	delayBetQueries=new int[instrumentsSupported.length];
try{
	dlp = new DeLtdParser(new URL(FixedPathFileLoader.getURLStr()+"meterdata/" + "PARAMINDEX1.csv"),',');
} catch (Exception ey){
			JOptionPane.showMessageDialog(frame,"Required Files Not Included in installation");
			return null;	
		}
		int rows=dlp.getRowCount();
		int cols[]=searchSupportedMeters(dlp,instrumentsSupported);
		int colslen=cols.length;
		KetanUtilities.printArray(cols);
		KetanUtilities.printArray(instrumentsSupported);
		int startreg[][]=new int[colslen][];
		int bytestoread[][]=new int[colslen][];
		for(int i=0;i<colslen;i++)
		{
			String readdata=dlp.getValueAt(2,cols[i]);
			// E.g. "0&100%10&20%500" gives start registers {0,100}, byte counts {10,20} and delay
			// 500; an Error cell leaves that instrument's arrays null.
			if(!readdata.equals("Error")){
			// format: start registers % bytes to read % delay, lists separated by &
			StringTokenizer st=new StringTokenizer(readdata,"%");
			startreg[i]=getTokenInInts(st.nextToken(),"&");		
			
			bytestoread[i]=getTokenInInts(st.nextToken(),"&");		
			delayBetQueries[i]=Integer.parseInt(st.nextToken());
			}
		}
		
		int lastParamIndex=getLastIndex(rows,cols,dlp);
		
		int pindex[][]=new int[colslen][0];
		int colorindex[]=new int[lastParamIndex-2];
		
		for (int i=3;i<lastParamIndex+1;i++)
		{
			try{
			// Column 1 of each parameter row holds a number, with non-numeric cells mapped to 0.
			colorindex[i-3]=Integer.parseInt(dlp.getValueAt(i,1));}
			catch (Exception ey)
			{
				colorindex[i-3]=0;
			}
		}
		
		
			for(int s=0;s<colslen;s++)
		{
			for (int i = 3; i < lastParamIndex+1; i++) 
			{
				String str=dlp.getValueAt(i,cols[s]);
				try
				{
					if(str.equalsIgnoreCase("error"))
						continue;
					// Here the cell value itself is stored, not the row offset used by
					// readSymbols; error cells and -1 are skipped.
					int a=Integer.parseInt(str);
					
					if(a==-1)
						continue;
						pindex[s]=ArrayFunctions.appendIntArray(pindex[s],a);
					
				}
				catch(Exception ey){
					// Unparsable cells are logged and skipped.
					logger.info(i+" "+cols[s]+" >>MeterData.readCommData()"+ey);
				}
						
			}
			
		}
		Vector v=new Vector();
		v.add(pindex);
		v.add(colorindex);
		v.add(startreg);
		v.add(bytestoread);
		return v;
		}catch(Exception ey){
			ey.printStackTrace();
			return new Vector();
		}
		 

}
/**
 * Parses tokens split on any delimiter character into ints, e.g. "3&7&12" with "&" gives {3,7,12};
 * a non-numeric token throws.
 */
private static final int[] getTokenInInts(String refstr,String limiter)
{
	StringTokenizer st=new StringTokenizer(refstr,limiter);
	int arr[]=new int[0];
	while(st.hasMoreTokens())
	{
		arr=ArrayFunctions.appendIntArray(arr, Integer.parseInt(st.nextToken()));
	}
		return arr;
}

/**
 * Returns the largest configured delay among the meter types of the listed positions, e.g.
 * metertype {0,1,0}, meterindex {0,2} and delays {200,500} give 200; 0 when meterindex is empty.
 */
public static final int getDelayBetQueries(int []meterindex,int[] metertype,double[] instrumentsSupported)
{
		int len=meterindex.length;int intstru_len=instrumentsSupported.length;int delay=0;
		
		for(int i=0;i<len;i++)
		{
			for(int j=0;j<intstru_len;j++){
			 	if(metertype[meterindex[i]]==j && delayBetQueries[j]>delay)
		 			delay=delayBetQueries[j];
			}
		}
		return delay;
			
}

/**
 * Reads the meterid from the feeder's .mtd file, returning -1 if the file, key or number is
 * missing.
 */
private static int getMeterID(int t){
	
	try{
		Hashtable hta=IO.readHashtable(t+".mtd");
		return Integer.parseInt(hta.get("meterid").toString());
	}catch(Exception ex){
		return -1;
	}
	
}
}
