package com.iss.ketan.gui.graphold;

import com.iss.common.SuperCurrentBean;
import com.iss.kam.util.DeLtdParser;
import com.iss.kam.util.FixedPathFileLoader;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.net.URL;

/*
 * Get parameters to be displayed from graphindex.csv, remove those not
 * applicable to the devices
 */
public class DataHolder
{
    public static CurrentUtilStable current;
    public static String[][] unit = new String[0][];
    public static int[][] graphIndex;
    public static int PF_INDEX=0;
    public static String[] graphGroup;
	public DataHolder(CurrentUtilStable current)
	{
	    this.current=current;
	    // filterArr must run first: it drops rows and shrinks graphIndex and unit, and graphGroup
	    // below is sized from the filtered result.
	    graphIndex = filterArr();
	    // Only replaced while still 0. The -1 that filterArr sets when parameter 15 is not
	    // applicable survives, and a nonzero value stays for later instances because the field is
	    // static.
	    if(PF_INDEX==0)PF_INDEX = (graphIndex.length) -1;
	    //length is obtained from graph index file
	    graphGroup = new String[graphIndex.length];
	    //now forming groups
	    init();
	}
	/*
	 * call this method from constructor, initializes all arrays
	 */
	private final void init()
	{
	    StringBuffer sb = null;
	    
	    for(int i=0;i<graphGroup.length; i++)
	    {
		sb = new StringBuffer();
		for(int x=0;x<4 ;x++)
		{
		    if(graphIndex[i][x] !=  -1)
		    {
			// The " / " separator is added before a name only when an earlier slot held a parameter,
			// e.g. slots 2,-1,5,-1 give "name2 / name5".
			if(sb.length()>0)sb.append(" / ");
			sb.append(SuperCurrentBean.pnames[graphIndex[i][x]]);
		    }
		    
		}
		graphGroup[i] = sb.toString();
		sb=null;
	    }
	    
	}
    /*
     * filters uneccessary array eliminates graph items not found parameters,
     * we show units only if there is	parameter to display
     */
    private static int[][]  filterArr()
    {
    	int[][] basicArr  = getBasicGroups();
    	int len  = basicArr.length;
    	boolean [] applicable = current.getApplicableParameters(SuperCurrentBean.instrumentsSupported);
    	int value;
    	String[][] str= new String[0][0];
    	try
    	{
    		// If applicable has 16 or fewer entries, the exception is swallowed and PF_INDEX keeps
    		// its value.
    		if(!applicable[15])
    		{
    			PF_INDEX = -1;
    		}
    	}
    	catch(Exception e)
    	{
    		//ignore;
    	}
    	for(int i=0;i<len; i++)
    	{
    		for(int j=0;j<4; j++)
    		{
    			value =basicArr[i][j] ;
    			if(value >-1 && !applicable[value])
    			{
    				// Parameters the instruments cannot supply are blanked in place to -1.
    				basicArr[i][j] = -1;
    			}
    		}
    	}
    	int[][] filteredArr=  new int[0][0];
    	for(int i=0;i<len; i++)
    	{
    		for(int j=0;j<4; j++)
    		{
    			value =basicArr[i][j] ;
    			if(value >-1 )
    			{
    				// unit and filteredArr grow together so unit[k] stays aligned with
    				// graphIndex[k]. Rows left with all four slots at -1 are dropped.
    				str=(String[][])KetanUtilities.addElementToArray(str,unit[i]);
    				filteredArr= (int[][])KetanUtilities.addElementToArray(filteredArr, basicArr[i]);
    				break;
    			}
    		}
    	}
    	unit = str;
    	return filteredArr;
    }
	/*
	 * Inside the given CSV file, we have 5 entries in a line- Unit and 4 param
	 * lines. In line array if the number is -1 not parameter else index of the
	 * parameter is given
	 */
	private static int[][] getBasicGroups()
	{
	    try
	    {
			DeLtdParser dlp= new DeLtdParser(new URL(FixedPathFileLoader.getURLStr() +"meterdata/graphindex.csv"), ',');
			Swap2PlainConvertor s2pc= dlp.getAllData();
			int len =s2pc.getSize();
			unit = new String[len][];
			int[][] arr = new int[len][4]; 
			for(int i=0;i<len; i++)
			{
			    // Column 0 is the unit and columns 1..4 are parameter indexes, with -1 for an
			    // empty slot.
			    unit[i] = new String[]{ s2pc.getDataAt(i,0).toString()};
			    for(int j=1;j<5; j++)
			    {
				arr[i][j-1] =Integer.parseInt( s2pc.getDataAt(i,j).toString());
			    }
			}
			return arr;
		} catch (Exception e)
		{
		    e.printStackTrace();
		    // Any read or parse failure only prints the trace and yields null.
		    return null;
		}
	}
}
