/*
 * Edits three arrays kept in a per-product hashtable file. Pressing Enter in the product ID field
 * reads that file and shows noOfMetersSupported and instrumentsSupported as comma lists, and
 * meterGroup as comma lists separated by spaces. The combo is filled once, at construction, from
 * sheet 0 of a spreadsheet, and v holds each item's value at the same index. ADD appends the
 * selected value to the third field unless it is already there. Write parses the three fields with
 * getArray, puts them under their keys in the file's table (or a new one) and writes it back.
 */
package com.iss.ketan.gui.register;

import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NoOfMetersSupported extends JPanel
{

	public NoOfMetersSupported(final JTextField PID)
{

    // Five rows of two cells take the three label/field pairs, the combo with its ADD button, then
    // the Write button.
    super(new GridLayout(5,2));
	final JTextField field1 = new JTextField();
	final JTextField field2 = new JTextField();
	final JTextField field3 = new JTextField();
	add(new JLabel("noOfMetersSupported:"));
	add(field1);
	
	add(new JLabel("meterGroup:"));
	add(field2);
	
	add(new JLabel("instrumentsSupported:"));
	add(field3);
	
	PID.addKeyListener( new KeyListener(){

		public void keyReleased(KeyEvent ke) {
			if(ke.getKeyCode() == KeyEvent.VK_ENTER) 
			{
				try{
					// The file name is a fixed directory plus the product ID text, the same name
					// Write uses.
					String fileName = new StringBuffer("D:\\iss\\src\\cls\\signaturebk\\").append(PID.getText()).toString();
					Hashtable ht = IO.readHashtable(fileName);
					if(ht!= null)
					{
				   // A missing key gives null here, and the first length read throws
				   // NullPointerException, which the catch below prints; fields set before that
				   // keep their new text.
				   int [] noOfMetersSupported = (int [])ht.get("noOfMetersSupported");
				   int [][] meterGroup = (int [][])ht.get("meterGroup");
				   double [] instrumentsSupported = (double [])ht.get("instrumentsSupported");
				   String tempStr = "";
				   for(int i = 0, j = noOfMetersSupported.length; i < j; i++)
					  tempStr = new StringBuffer(String.valueOf(tempStr)).append(noOfMetersSupported[i]).append(",").toString();
				   // Drops the trailing comma. If the array is empty, tempStr stays "".
				   if(tempStr.length() > 0)
					  tempStr = tempStr.substring(0,tempStr.length() - 1);
				   field1.setText(tempStr);
				   tempStr = "";
				   // Each row is joined by commas and followed by a space, so {{1,2},{3}} shows as
				   // "1,2 3 ", which getArray later splits back into two rows.
				   for(int j = 0, i = meterGroup.length; j < i; j++)
				   {
					   for(int k = 0; k < meterGroup[j].length; k++)
						    tempStr = new StringBuffer(String.valueOf(tempStr)).append(meterGroup[j][k]).append(",").toString();
					   tempStr = tempStr.substring(0,tempStr.length() - 1);
					   tempStr = new StringBuffer(String.valueOf(tempStr)).append(" ").toString();
					   field2.setText(tempStr);
				   }
				   tempStr = "";
				   for(int i = 0, j = instrumentsSupported.length; i  < j ; i++)
					  tempStr = new StringBuffer(String.valueOf(tempStr)).append(instrumentsSupported[i]).append(",").toString();
				   if(tempStr.length() > 0)
					  tempStr = tempStr.substring(0,tempStr.length() - 1);
				   field3.setText(tempStr);
					}
				   
				}catch(Exception e)
				{
				  e.printStackTrace(); 
				}
				
			}
			
		}

		public void keyPressed(KeyEvent ke) { }

		public void keyTyped(KeyEvent ke) { }
		 
	 });
	
	/* Meter Group */
	Swap2PlainConvertor s2pc = ExcelUtil.convertExcelToMutable(new File("e:\\iss\\iss\\PARAMINDEX.xls"),0);
	final JComboBox comb = new JComboBox();// MeterType
	// For i from 2 up to the width minus 2, each entry shows getDataAt(2,i) then getDataAt(1,i),
	// and v keeps getDataAt(1,i) so addMeter can find it by the selected index.
	int len = s2pc.getWidthHeight().x - 1;
	final Vector v = new Vector();
	for(int i = 2; i < len; i++)
	{
	   
	   comb.addItem(new StringBuffer().append(s2pc.getDataAt(2,i)).append(" ").append(s2pc.getDataAt(1,i)).toString());
	   v.add(s2pc.getDataAt(1,i));
	}
	
	add(comb);
	JButton comBtn = new JButton("ADD");
	add(comBtn);
	
	comBtn.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 e = null;
		    addMeter(field3,comb,v);
		}
	 });
	
	JButton btn = new JButton("Write");
	btn.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e)
		{
			e = null;
			String productID = PID.getText();
			String fileName = new StringBuffer("D:\\iss\\src\\cls\\signaturebk\\").append(productID).toString();
			// The file is read again at click time, so keys other than the three below are written
			// back unchanged.
			Hashtable ht = IO.readHashtable(fileName);
			if (ht == null)
				ht = new Hashtable();
			System.out.println(new StringBuffer(" ht ").append(ht).toString());
			ht.put("noOfMetersSupported",getArray(field1.getText(),false));
			// Forces a space into meterGroup so getArray sees two tokens and builds a 2-D array.
			field2.setText(checkDoubleDimensionArray(field2.getText()));
			ht.put("meterGroup",getArray(field2.getText(),false));
			ht.put("instrumentsSupported",getArray(field3.getText(),true));
			System.out.println(new StringBuffer(String.valueOf(fileName)).append(" ht ").append(ht).toString());
			IO.writeHashtable(ht, fileName);
		}
	});
	
	add(btn);
}
	
/**
 * Appends " 0" to text with no space: "4,5" becomes "4,5 0" and empty text becomes "0 0", each
 * parsed as two rows; text that has a space is only trimmed.
 */
private final String checkDoubleDimensionArray(String text)
{
   try{
	
   text = text.trim();
   if(text.indexOf(' ') == -1)
   {
     if(text.length() == 0)
       text = "0";
     text = new StringBuffer(String.valueOf(text)).append(" 0").toString();
   }
   }catch(Exception e)
   {
	   e.printStackTrace();
   }
	return text;
}


/**
 * Several space separated groups give a 2-D array,
 * a single comma delimited group gives int [] or double [].
 */
private final Object getArray(String str, boolean isDouble)
{
	Object obj= null;
	
	try{
		str = str.trim();
		StringTokenizer st = new StringTokenizer(str);
		// More than one space-separated token means a 2-D result; "1,2 3" has two.
		boolean isDoubleD = st.countTokens()>1;
		if(isDoubleD)
			obj = new int [0][0];
		else
		{
			if(isDouble)
				obj = new double[0];
			else
				obj = new int [0];
		}
		// Zero tokens leave the empty array made above; with one token, obj becomes that token's
		// array.
		while(st.hasMoreTokens())
		{
			StringTokenizer st1 = new StringTokenizer(st.nextToken(),",");
			Object temp= null;
			
			if(isDouble)
				temp = new double[0];
			else
				temp = new int [0];
			while(st1.hasMoreTokens())
			{
				// An unparsable number is printed and skipped, so "1,x,3" gives {1,3}.
				try{
					String tempStr = st1.nextToken();
					if(isDouble)
						temp = KetanUtilities.addElementToDouble((double [])temp,Double.parseDouble(tempStr));
					else
						temp = KetanUtilities.addElementToInt((int[])temp,Integer.parseInt(tempStr));
				}catch(Exception e)
				{
				e.printStackTrace();	
				}
			}
			//add to 1D and 2d
			if(isDoubleD)
				obj = KetanUtilities.addElementToArray(obj, temp);
			else
				obj = temp;
		} 
	}catch(Exception e)
	{
		e.printStackTrace();
	}
	System.out.println(" -------------");
	KetanUtilities.printArray(obj);
	return obj;
}

/**
 * Adds the combo's selected value to the comma list in field3, showing a message and changing
 * nothing if an equal value is already there.
 */
private void addMeter(JTextField field3, JComboBox comb, Vector v) {
	int index = comb.getSelectedIndex();
	String str = field3.getText().trim();
	String temp = (String)v.elementAt(index);
	double [] alreadyAdded = (double [])getArray(str,true);
	double newAdd = Double.parseDouble(temp);
	// The duplicate test compares the sheet value with each value already in the field.
	for(int i = 0; i < alreadyAdded.length; i++)
	{
	  if(alreadyAdded[i] == newAdd)
	  {
	    JOptionPane.showMessageDialog(this,new StringBuffer(String.valueOf(temp)).append(" meter already added.").toString());
	    return;
	  }
	}
	// The field is rebuilt from the doubles, so "1.0,2.0" plus a sheet value of 3 becomes
	// "1.0,2.0,3.0".
	alreadyAdded = KetanUtilities.addElementToDouble(alreadyAdded,newAdd);
	str = "";
	for(int i = 0, j = alreadyAdded.length; i < j; i++)
	{
	   str = new StringBuffer(String.valueOf(str)).append(alreadyAdded[i]).toString();
	   str = new StringBuffer(String.valueOf(str)).append(",").toString();
	}
	str = str.substring(0,str.length() - 1);
	field3.setText(str);
}
}
