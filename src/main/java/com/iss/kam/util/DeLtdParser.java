/*
 * Loads delimited text into a grid held in a MutableSwap2PlainConvertor, one cell per token, keyed
 * by line number and token position, and offers cell lookup, a row count and the grid itself. The
 * URL constructors read through openStream and set the grid not to throw. The File constructors
 * set it to throw. When a URL ends in paramindex.csv or paramindex1.csv, ignoring case, blank
 * tokens are skipped and a flag is set. If the current system supports custom meters,
 * updateCustomData then writes extra columns from the custom-meter manager starting at the "end"
 * marker and exports the grid to a CSV file.
 */
package com.iss.kam.util;

import com.iss.ketan.gui.custommeter.CustomMeterCompatibilityManager;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class DeLtdParser {
	/**
	 * Passed to StringTokenizer as the delimiter set, so runs of delimiters collapse and empty
	 * fields yield no token: "a,,b" gives a in column 0 and b in column 1.
	 */
	private final char limiter ; 
	private final MutableSwap2PlainConvertor mdp = new MutableSwap2PlainConvertor() ;
	private boolean shouldIgnoreBlank  = false ;
	/**
	 * Stays -1 unless the URL name matched: 0 for paramindex.csv, 1 for paramindex1.csv.
	 * updateCustomData acts only on 0 or 1.
	 */
	private int customMeterFlag = -1 ;
	public DeLtdParser(URL url,char limiter){
		mdp.setThrowException(false) ;
		this.limiter = limiter ; 	
		// These checks run before setTokenizedData because shouldIgnoreBlank is read while tokens
		// are stored.
		if(url.getFile().toString().toLowerCase().endsWith("paramindex1.csv")){
			setShouldIgnoreBlank(true) ;
			setCustomMeterFlag(1) ;
			new File("p1.csv") ;
		}
		if(url.getFile().toString().toLowerCase().endsWith("paramindex.csv")){
			setShouldIgnoreBlank(true) ;
			setCustomMeterFlag(0) ;
			 new File("p2.csv") ;
		}
		
		try {
			// On a read failure an error window is shown, and the grid keeps whatever was stored
			// before the failure.
			setTokenizedData(new InputStreamReader(url.openStream())) ;
		}catch(Exception e) {
			new BapExceptionGUI(e) ;
			e = null ;
		}
		try {
			// The merge runs only after the grid is filled, because it looks up "end" in row 1.
			if(!SystemManager.getInstance().getCurrent().isCustomMeterSupported()) return ;
			updateCustomData() ;  
		}catch(Exception e) {
			e.printStackTrace() ;
		}
			
	}
	
	// Appends the custom meter columns after the "end" marker and exports the result
	private void updateCustomData(){
		int flag = getCustomMeterFlag();			
		Vector row = mdp.getRow(1) ;
		// Appended columns start at the marker's column, so the marker column itself is
		// overwritten. For example, with "end" at index 5 and three append columns, columns 5, 6
		// and 7 are set.
		int indexOf = row.indexOf("end") ;
		if(flag == 0) {
			File p1 = new File("p1.csv") ;
			try {
				Swap2PlainConvertor paramExcelAppend = CustomMeterCompatibilityManager.getInstance().getParamExcelAppend();
				paramExcelAppend.printDataToConsole();
				int columnCount = paramExcelAppend.getColumnCount() ;				
				int j = indexOf ;
				for(int i = 0 ; i < columnCount ; i++){					
					mdp.setCol(paramExcelAppend.getCol(i),j++) ;
				}
			}catch(Exception e){
				e.printStackTrace() ;
			}
			mdp.printDataToConsole() ;
			mdp.exportDataToCSV(p1) ;
			mdp.flush() ;
			
		}else if(flag == 1) {
			File p2 = new File("p2.csv") ;			
			try {
				Swap2PlainConvertor paramExcelAppend = CustomMeterCompatibilityManager.getInstance().getParamExcel1Append();
				int columnCount = paramExcelAppend.getColumnCount() ;				
				int j = indexOf ;
				System.out.println("DeLtdParser.updateCustomData()>>" + j ) ;
				for(int i = 0 ; i < columnCount ; i++){
					Vector col = paramExcelAppend.getCol(i);
					mdp.setCol(col,j) ;
					j++ ;
				}
				mdp.exportDataToCSV(p2) ;
				mdp.flush() ;
			}catch(Exception e){
				e.printStackTrace() ;
			}
		}
	}
	
	
	public DeLtdParser(URL url){
		this(url,',') ;
	}

	public DeLtdParser(File file,char limiter){
		mdp.setThrowException(true) ;
		this.limiter = limiter ; 		
		try {
			setTokenizedData(new FileReader(file)) ;
		}catch(Exception e) {
			new BapExceptionGUI(e) ;
			e = null ;
		}
	}
	
	/**
	 * row advances once per line and col is reset to -1 after each line. A skipped blank token
	 * still advances col, so it leaves a gap rather than shifting the later cells: "a, ,b" with
	 * blanks ignored stores a at 0 and b at 2. A null reader stores nothing, and the reader is
	 * closed in the finally block.
	 */
	private final void setTokenizedData(Reader reader){
		BufferedReader fis = null ;
		try {
			if(reader == null) return ;			
			fis=new BufferedReader(reader);
			String linestr = "" ;
			int row = -1 ; int col = -1 ;
			if(fis != null){
				while((linestr = fis.readLine()) != null){
					row ++  ;
					StringTokenizer st=new StringTokenizer(linestr, String.valueOf(limiter)) ;
					while(st.hasMoreTokens()){
						col ++ ;
						String token = st.nextToken() ;
						if(isShouldIgnoreBlank() && token.trim().length() == 0) continue ;
						mdp.setDataAt(token,row,col) ;
					}
					col = -1 ;
				}
			}
		}catch(Exception e){
			e.printStackTrace() ;
			e = null ;
		}finally{
			try {
				if(fis != null) fis.close() ;
			}catch(Exception e){
				e.printStackTrace() ;
			}
		}
			
	}
	
	public DeLtdParser(File file){
		this(file,',') ;
	}
	
	/**
	 * Any exception, including an out-of-range cell or a cell that is not a String (the cast is
	 * inside the try), yields "".
	 */
	public String getValueAt(int row,int col){
		try {
			return (String) mdp.getDataAt(row,col) ;
		}catch(Exception e){
			e.printStackTrace() ;
			e = null;
			return "";
		}
	}
	
	public int getRowCount(){
		return mdp.getSize() ;
	}
	
	
	
	/**
	 * Returns the parser's own grid instance, so changes made through it affect getValueAt and
	 * getRowCount.
	 */
	public Swap2PlainConvertor getAllData(){
		return mdp ;
	}

	/**
	 * @param customMeterFlag The customMeterFlag to set.
	 */
	public void setCustomMeterFlag(int customMeterFlag) {
		this.customMeterFlag = customMeterFlag;		
	}

	/**
	 * @return Returns the customMeterFlag.
	 */
	public int getCustomMeterFlag() {
		return customMeterFlag;
	}
	
	public boolean isShouldIgnoreBlank() {
		return shouldIgnoreBlank;
	}
	
	public void setShouldIgnoreBlank(boolean shouldIgnoreBlank) {
		this.shouldIgnoreBlank = shouldIgnoreBlank;
	}	
}
