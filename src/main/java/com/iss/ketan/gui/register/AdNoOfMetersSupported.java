/*
 * Swing panel for sorting meter types into groups, setting how many meters each group supports,
 * and saving the result into a per-product hashtable file. Construction loads the type codes and
 * labels from a spreadsheet into two aligned Vectors, and listManager hides from the available
 * list the types already put in a group. Group state lives in the parallel Vectors groups and
 * gpData; each button handler changes them and then calls updateDisplay, which redraws the
 * selected group's types and, through updateTextFields, rebuilds three read-only text encodings of
 * every group. Pressing Enter in the product-id field loads groups from that product's file, and
 * Write parses the three fields back with getArray and stores them in the same file.
 */
package com.iss.ketan.gui.register;

import com.iss.ketan.gui.mylist.MyCustomList;
import com.iss.ketan.gui.mylist.impl.ListTrimmer;
import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.KetanUtilitiesAddOn;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

public class AdNoOfMetersSupported extends JPanel {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JPanel jPanel1 = new JPanel();

	private MyCustomList allMeterType = new MyCustomList(); //the list to hold all
											// meter type

	private JScrollPane jScrollPane1 = new JScrollPane(); //the parent pane for
														  // allMeterType

	private JLabel jLabel1 = new JLabel(); //label for all meter type

	private JPanel jPanel2 = new JPanel();

	private JButton removeTypeBtn = new JButton();

	private JButton addTypeBtn = new JButton();

	private JPanel jPanel3 = new JPanel();

	private JScrollPane jScrollPane3 = new JScrollPane(); //parent pane for
														  // addedMeterTypesList

	private JScrollPane jScrollPane2 = new JScrollPane(); //parent pane for GPList

	private JList GPList = new JList(); //the list for the Groups

	private JLabel jLabel3 = new JLabel(); //the label for
												  // addedMeterTypesList list

	private JLabel jLabel2 = new JLabel();//GPList

	private JList addedMeterTypesList = new JList();//the JList for meters added
														  // to a group

	private JPanel jPanel4 = new JPanel();//the button pane for Adding,Removing
												 // etc to ett Groups

	private JButton addGPBtn = new JButton(); //button adds groups

	private JButton removeGPBtn = new JButton(); //button removes group

	private JButton modifyGPBtn = new JButton(); //button which allows to
														//change no of meters
														//per group

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	private GridBagLayout gridBagLayout4 = new GridBagLayout();

	private GridBagLayout gridBagLayout5 = new GridBagLayout();

	private JPanel jPanel5 = new JPanel();//holds textfields

	private JLabel jLabel4 = new JLabel();//no of meters Supported

	private GridBagLayout gridBagLayout6 = new GridBagLayout();//layout for jPanel5

	private JLabel jLabel5 = new JLabel();//meter Group

	private JLabel jLabel6 = new JLabel();//meter Type

	final Vector originalTypeNames = new Vector();//holds the value for the meter
										 // type original
	//names..all(ie 0..n) used to keep track of the meter ie..when you remove
										 // (0,3,4,5) then what remains is 1,2,6..ie ix 1,2,6..this can be known from
										 // this

	Vector groups=new Vector();//groups
	/**
	 * Entry i belongs to the group named at groups index i, so every add or remove must touch both
	 * Vectors. Each entry maps "types" to a double[] of type codes and "totMeter" to an int[]
	 * whose position j is the count shown beside types[j]. Index 0 holds the value entered for the
	 * group or changed by the modify button.
	 */
	Vector gpData=new Vector();//the hashtable vector determining the no of
									   // types supported by a group
	final Vector fullMeterTypeName=new Vector();//the full
												  // name of the meters on a list

	private ListManager listManager; //helper to do all the necessary maniplation of the list in array manner

	private JTextField jTextField1 = new JTextField();

	private JTextField jTextField2 = new JTextField();

	private JTextField jTextField3 = new JTextField();

	private JPanel jPanel6 = new JPanel();

	private JButton writeBtn = new JButton();
	
	/**
	 * Product id field handed in by the caller; its text is appended to a fixed folder path to
	 * name the file that is read on Enter and written by the Write button.
	 */
	JTextField PID;

	/**
	 * jbInit must run before setAll, which sets the model of allMeterType and creates listManager.
	 * If either throws, the exception is only printed, so PID stays unassigned and no key listener
	 * is added.
	 */
	public AdNoOfMetersSupported(final JTextField PID) {
		try {
			jbInit();
			setAll();
			this.PID=PID;
			PID.addKeyListener(new KeyListener(){
				public void keyTyped(KeyEvent ke)
				{
					
				}
				
				public void keyPressed(KeyEvent ke)
				{
					
				}
				
				public void keyReleased(KeyEvent ke)
				{
					// Only the release of Enter reloads; other keys do nothing, so typing a
					// partial id triggers no file reads.
					if(ke.getKeyCode()==KeyEvent.VK_ENTER) {						
								updateDisplayFromFile(PID.getText());
					}
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lays the panel out in four rows: the available list with the add/remove type buttons, the
	 * group list and its added types with the group buttons, the three encoding fields spanning
	 * both columns, and the Write button.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jScrollPane1.setPreferredSize(new Dimension(50, 100));
		jLabel1.setText("Available Meter Types:");
		removeTypeBtn.setText("Remove Type From Group");
		removeTypeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeTypeBtn_actionPerformed(e);
			}
		});
		addTypeBtn.setText("Add Type To Group");
		addTypeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addTypeBtn_actionPerformed(e);
			}
		});
		jScrollPane2.setPreferredSize(new Dimension(50, 100));
		jLabel3.setText("Added Types in:");
		jLabel2.setText("Added Groups");
		addGPBtn.setText("Add Group");
		addGPBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addGPBtn_actionPerformed(e);
			}
		});
		removeGPBtn.setText("Remove Group");
		removeGPBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeGPBtn_actionPerformed(e);
			}
		});
		modifyGPBtn.setText("Modify No Of Meters Supported");
		modifyGPBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyGPBtn_actionPerformed(e);
			}
		});
		jPanel4.setLayout(gridBagLayout2);
		jPanel3.setLayout(gridBagLayout3);
		jPanel2.setLayout(gridBagLayout4);
		jPanel1.setLayout(gridBagLayout5);
		jScrollPane3.setPreferredSize(new Dimension(50, 100));
		jLabel4.setText("No Of Meters Supported:");
		jPanel5.setLayout(gridBagLayout6);
		jLabel5.setText("Meter Group:");
		jLabel6.setText("Meter Type:");
		// The three fields are read-only for the user; only updateTextFields and
		// updateDisplayFromFile fill them, and the Write handler reads them back.
		jTextField1.setEditable(false);
		jTextField2.setEditable(false);
		jTextField3.setEditable(false);
		writeBtn.setText("Write");
		writeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				writeBtn_actionPerformed(e);
			}
		});
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 10, 0, 37), 0, 0));
		this.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 5, 0, 0), 0, 0));
		jPanel2.add(removeTypeBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));
		jPanel2.add(addTypeBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 0, 5, 5), 0, 0));
		this.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 0, 0, 0), 0, 0));
		jPanel3.add(jScrollPane3, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 5, 0, 0), 0, 0));
		jPanel3.add(jScrollPane2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel3.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		jPanel3.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		this.add(jPanel4, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 5, 0, 0), 0, 0));
		jPanel4.add(addGPBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 0), 0, 0));
		jPanel4.add(removeGPBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 0), 0, 0));
		jPanel4.add(modifyGPBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 0, 5, 5), 0, 0));
		this.add(jPanel5, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						10, 0, 0, 0), 0, 0));
		jPanel5.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						0, 2, 0), 0, 0));
		jPanel5.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 0), 0, 0));
		jPanel5.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						0, 2, 0), 0, 0));
		jPanel5.add(jTextField2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 0), 0, 0));
		jPanel5.add(jLabel6, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						0, 2, 0), 0, 0));
		jPanel5.add(jTextField3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 0), 0, 0));
		this.add(jPanel6, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 5, 0), 0, 0));
		jPanel6.add(writeBtn, null);
		jScrollPane2.getViewport().add(GPList, null);
		jScrollPane3.getViewport().add(addedMeterTypesList, null);
		jScrollPane1.getViewport().add(allMeterType, null);

		//add the listeners
		GPList.addListSelectionListener(new javax.swing.event.ListSelectionListener() //for
																					  // the
																					  // gplist
		{
			// Selection is the only trigger that ties GPList to the lower list, so any change of
			// the selected group redraws that group's types.
			public void valueChanged(ListSelectionEvent lsl) {
				updateDisplay();
			}
		});

	}

	//removes the selected meter types from the selected group
	private void removeTypeBtn_actionPerformed(ActionEvent e) {
		int GPIndex=GPList.getSelectedIndex();
		int [] meterTypes=addedMeterTypesList.getSelectedIndices();

		Hashtable ht=(Hashtable)gpData.elementAt(GPIndex);
		double [] addedMeterTypes=(double [])ht.get("types");
		int [] totalMeters=(int [])ht.get("totMeter");

		// The types go back to the available list before the arrays shrink, because addType looks
		// up each code by its selected position in the current addedMeterTypes.
		listManager.addType(meterTypes,addedMeterTypes);
		int len=meterTypes.length;
		// The group's count sits at index 0 and would be lost if position 0 were removed, so it is
		// kept aside. For example, removing positions [0,2] from types [a,b,c] leaves [b], and the
		// count is put back at index 0 afterwards.
		int maxMetersSupported=totalMeters[0];

		for(int i=len-1;i>=0;i--) { //have to remove in reverse as if u remove from front..all others indexes change
			addedMeterTypes=(double [])KetanUtilities.removeElementFromArray(addedMeterTypes,meterTypes[i]);
			totalMeters=(int [])KetanUtilities.removeElementFromArray(totalMeters,meterTypes[i]);
		}
		// If every type was removed the array is empty and this write throws, so a one-element
		// array holding the saved count takes its place.
		try {
			totalMeters[0]=maxMetersSupported;
		}catch(Exception ex) {
			totalMeters=new int [] { maxMetersSupported };
		}
		ht.put("types",addedMeterTypes);
		ht.put("totMeter",totalMeters);
		updateDisplay();

	}

	//adds the selected meter types to the selected group
	private void addTypeBtn_actionPerformed(ActionEvent e) {
		int GPIndex=GPList.getSelectedIndex();
		int [] meterTypeIndex=allMeterType.getSelectedIndices();
		if(GPIndex<0) //when nothing is selected
			return;
		if(allMeterType.isSelectionEmpty()) //when nothing is selected frm
																			   // meter type
			return;

		Hashtable ht=(Hashtable)gpData.elementAt(GPIndex);
		int [] totalMeters=(int [])ht.get("totMeter");
		System.out.println(" totalMeters "+totalMeters.length);
		double [] meterTypes=(double [])ht.get("types");
		if(meterTypes==null)
		{
			meterTypes=new double [0];
		}
		int len=meterTypeIndex.length;
		for(int i=0;i<len;i++) {
			// Each selected position is looked up in originalTypeNames and parsed as a double,
			// which is the form stored in the group's "types" array.
			double newType=Double.parseDouble((String)originalTypeNames.elementAt(meterTypeIndex[i]));
			// A type already in the group is skipped, so adding it twice does not duplicate it.
			if(KetanUtilities.search(meterTypes,newType)==-1) { //doesnt exist
				meterTypes=KetanUtilities.addElementToDouble(meterTypes,newType);
			}
			// totMeter is resized to the current type count on every pass, so updateDisplay has a
			// count at position i for each types[i].
			totalMeters=(int [])KetanUtilities.redimPreserveArray(totalMeters,meterTypes.length);
		}
		// All selected positions leave the available list, including those skipped above as
		// already present.
		listManager.removeType(meterTypeIndex); //remove the added meter types from the available list
		ht.put("types",meterTypes);
		ht.put("totMeter",totalMeters);
		updateDisplay();
	}

	private void addGPBtn_actionPerformed(ActionEvent e) {
		Hashtable ht=new Hashtable();
		// On cancel or non-numeric input parseInt throws and the group is still added, but its
		// hashtable has no "totMeter" key.
		String input=JOptionPane.showInputDialog(this,"Enter No Of Meters Supported");
		try {
			int meterCount=Integer.parseInt(input);
			int [] meterCountArr=new int [] { meterCount } ;
			ht.put("totMeter",meterCountArr);
		}catch(Exception ex) {
			ex.printStackTrace();
			ex=null;
		}
		// The name counts from the current size. With Group1 and Group2, removing Group1 and then
		// adding gives a second "Group2".
		int no=groups.size()+1;
		groups.add("Group"+no);
		gpData.add(ht);
		GPList.setListData(groups);
	}

	private void removeGPBtn_actionPerformed(ActionEvent e) {
		if(GPList.isSelectionEmpty())
			return;
		int index=GPList.getSelectedIndex();
		// The name and its data are removed at the same index so groups and gpData stay aligned.
		groups.removeElementAt(index);
		GPList.setListData(groups);
		gpData.removeElementAt(index); //removes the data associated with the gp
	}

	//modify the number of meter supported per group
	private void modifyGPBtn_actionPerformed(ActionEvent e) {
		int index=GPList.getSelectedIndex();
		Hashtable ht=(Hashtable)gpData.elementAt(index);
		int [] temp=(int [])ht.get("totMeter");
		// The prompt shows the current count taken from index 0 of the group's totMeter array.
		String input=JOptionPane.showInputDialog(this,"Enter No Of Meters Supported Original ="+temp[0]);
		try {
			// The value is written into the array already held in the hashtable. On cancel,
			// parseInt(null) throws and the method returns with nothing changed.
			temp[0]=Integer.parseInt(input);
		}catch(Exception ex) {
			ex=null;
			return;
		}
		ht.put("totMeter",temp);
		updateDisplay();
	}

	//sets the original names of all meter types to the Vector
	private void setAll() {
		// Reads sheet 0 of a spreadsheet at a fixed path; the columns it walks give each meter
		// type's code and its label.
		Swap2PlainConvertor s2pc=ExcelUtil.convertExcelToMutable(new File("e:\\iss\\iss\\PARAMINDEX.xls"),0);
		JComboBox cb=new JComboBox();
		// With a width of 10, i runs from 2 to 8. The label joins cell (2,i) and cell (1,i) with a
		// space, and cell (1,i) alone becomes the type code. Later lookups use Double.toString, so
		// codes must appear in that exact text form, such as "5.0".
		int len=s2pc.getWidthHeight().x-1;
		for(int i=2;i<len;i++) {
			fullMeterTypeName.add(s2pc.getDataAt(2,i)+" "+s2pc.getDataAt(1,i));
			originalTypeNames.add(s2pc.getDataAt(1,i));
		}
		// Created only after the Vectors are filled, because ListManager sizes its index array
		// from fullMeterTypeName.
		listManager=new ListManager();
	}

	/**
	 * Rebuilds groups from the file saved for the given product id. A missing file returns at
	 * once, and any failure while decoding is printed, after which grouping continues with the
	 * configurations built so far.
	 */
	private void updateDisplayFromFile(String pid)
	{
		MeterConfiguration [] finalmc=new MeterConfiguration [0];
		try {
			String fileName="D:\\iss\\src\\cls\\signaturebk\\"+pid;
			Hashtable ht=IO.readHashtable(fileName);
			if(ht==null) { return; }
			int [] noOfMeters=(int [])ht.get("noOfMetersSupported");
			int [][] meterGroups=(int [][])ht.get("meterGroup");
			double [] instruments=(double [])ht.get("instrumentsSupported");

			String tempStr="";
			for(int i=0;i<noOfMeters.length;i++)
			{
				tempStr+=noOfMeters[i]+",";
			}
			// An empty array leaves an empty string.
			if(tempStr.length()>0)
				tempStr=tempStr.substring(0,tempStr.length()-1);
			jTextField1.setText(tempStr);
			tempStr="";
			// Each instrument's group ids are joined with commas and followed by a space, so
			// [[0,1],[2]] becomes "0,1 2 ". That matches the layout updateTextFields produces and
			// getArray parses.
			for(int i=0;i<meterGroups.length;i++)
			{
				for(int j=0;j<meterGroups[i].length;j++)
				{
					tempStr+=meterGroups[i][j]+",";
				}
				tempStr=tempStr.substring(0,tempStr.length()-1);
				tempStr+=" ";
				jTextField2.setText(tempStr);				
			}
			tempStr="";
			for(int i=0;i<instruments.length;i++)
			{
				tempStr+=instruments[i]+",";
			}
			if(tempStr.length()>0)
				tempStr=tempStr.substring(0,tempStr.length()-1);
			jTextField3.setText(tempStr);

			// Configurations pair instruments[i] with noOfMeters[i] and meterGroups[i] by
			// position, so the other two arrays need at least as many entries as instruments.
			int len=instruments.length;
			MeterConfiguration [] mc=new MeterConfiguration [len];
			for(int i=0;i<len;i++)
			{
				mc[i]=new MeterConfiguration();
				mc[i].noofMetersSupported=noOfMeters[i];
				mc[i].meterType=instruments[i];
				mc[i].meterGroupForFile=meterGroups[i];
			}

			int [] tempArr=new int [0];
			// Each configuration is given the smallest group id listed for it, and all ids are
			// gathered. For example, [[0,1],[0,1],[2]] gives groups 0, 0 and 2, and the distinct
			// ids {0,1,2} yield three group names.
			for(int i=0;i<len;i++)
			{
				MeterConfiguration mcInConsideration=mc[i];
				MeterConfiguration tempmc=new MeterConfiguration();
				tempmc.noofMetersSupported=mcInConsideration.noofMetersSupported;
				tempmc.meterType=mcInConsideration.meterType;
				int [] groupIds=mcInConsideration.meterGroupForFile;
				tempArr=(int [])KetanUtilities.addArrayToArray(tempArr,groupIds);
				int min=KetanUtilitiesAddOn.min(groupIds);
				tempmc.meterGroup=min;
				tempmc.meterGroupForFile=mcInConsideration.meterGroupForFile;
				finalmc=(MeterConfiguration [])KetanUtilities.addElementToArray(finalmc,tempmc);
			}

			tempArr=KetanUtilities.removeDuplicatesFromIntArray(tempArr);
			KetanUtilities.printArray(tempArr);
			for(int i=0;i<tempArr.length;i++)
			{
				// Names are appended to whatever groups already holds; neither groups nor gpData
				// is cleared first.
				groups.add("Group"+(i+1));
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			ex=null;
		}

		int groupCount=groups.size();
		// For each group index, the configurations whose assigned group id equals that index are
		// gathered. totals[0] sums their meter counts (matches of 4 and 3 give 7), and the array
		// grows by one element per match.
		for(int i=0;i<groupCount;i++) {
			Hashtable ht=new Hashtable();
			int [] totals=new int [1];
			double [] meterTypes=new double [0];
			for(int j=0;j<finalmc.length;j++)
			{
				if(finalmc[j].meterGroup==i)
				{
					totals[0]=totals[0]+finalmc[j].noofMetersSupported;
					totals=KetanUtilities.addElementToInt(totals,0);
					meterTypes=KetanUtilities.addElementToDouble(meterTypes,finalmc[j].meterType);
				}
			}
			System.out.println(" @@@@@@@@@@");
			KetanUtilities.printArray(totals);
			ht.put("totMeter",totals);
			ht.put("types",meterTypes);
			gpData.add(ht);
		}
		//drop the groups that have no meter types, rescanning from the start after each removal
		for(int i=0;i<groups.size();i++)
		{
			Hashtable ht=(Hashtable)gpData.elementAt(i);
			double [] meterTypes=(double [])ht.get("types");
			if(meterTypes.length==0)
			{
				gpData.removeElementAt(i);
				groups.removeElementAt(i);
				// Setting i to -1 makes the loop's increment restart at 0, so no entry is skipped
				// after the shift caused by the removal.
				i=-1;
			}
		}
		GPList.setListData(groups);
		updateDisplay();
	}




	/*
	 * Updates the Added Meter List Based on the Group
	 */
	private void updateDisplay() {
		// The list is cleared first, so with no group selected it stays empty.
		int GPIndex=GPList.getSelectedIndex();
		Vector tempV=new Vector();
		addedMeterTypesList.setListData(tempV);
		if(GPIndex==-1)
			return;
		System.out.println(" GPIndex "+GPIndex);
		System.out.println(" gpData "+gpData);

		Hashtable ht=(Hashtable)gpData.elementAt(GPIndex);
		double [] meterTypes=(double [])ht.get("types");
		int [] totalMeters=(int [])ht.get("totMeter");
		if(meterTypes==null)
			return;
		int len=meterTypes.length;
		for(int i=0;i<len;i++) {
			String str=Double.toString(meterTypes[i]);
			// The code's text form is looked up in originalTypeNames to find the label, so 5.0
			// must be stored there as "5.0".
			int index=originalTypeNames.indexOf(str);
			// Each row shows the label followed by the count at the same position in brackets, for
			// example "label (4)".
			tempV.add(fullMeterTypeName.elementAt(index)+" ("+totalMeters[i]+")");
		}
		addedMeterTypesList.setListData(tempV);
		// The fields are rebuilt from every group, not just the selected one; a failure is printed
		// and the list stays drawn.
		try {
			updateTextFields();
		}catch(Exception ex) {
			ex.printStackTrace();
			ex=null;
		}
	}

	//***********************************************listManager ***************************************
	private class ListManager {
		int [] indexes;
		public ListManager() {
			int len=fullMeterTypeName.size();
			indexes=new int [len];
			for(int i=0;i<len;i++) indexes[i]=i;
			//reset the list to its original form
			allMeterType.setListInterface(new ListTrimmer(indexes,fullMeterTypeName));
		}

		/**
		 * ar holds positions within the group's meterTypes; each is turned back into an original
		 * index by its code's text, and that slot is restored. A code that is not found gives
		 * index -1, and the resulting exception is only printed.
		 */
		public void addType(int [] ar,double [] meterTypes)
		{
			int len=ar.length;
			for(int i=0;i<len;i++) {
				int index=originalTypeNames.indexOf(Double.toString(meterTypes[ar[i]])); //ar[i] is the index
				System.out.println(" index "+index);
				try {
					indexes[index]=index; //restore the index so the meter type is available again
				}catch(Exception ex) { ex.printStackTrace(); Exception k=null; }
			}

			//have to remove all the -1 from indexes
			int [] remaining=KetanUtilities.filterIntArray(indexes,-1);
			allMeterType.setListInterface(new ListTrimmer(remaining,fullMeterTypeName));
		}

		/**
		 * Here ar is used directly as original indexes, and each listed slot is marked -1.
		 */
		public void removeType(int [] ar)
		{
			int len=ar.length;
			for(int i=0;i<len;i++) {
				indexes[ar[i]]=-1; //make the value of the indexes to -1 to denote that this meter Type is  removed
			}
			//have to remove all the -1 from indexes
			int [] remaining=KetanUtilities.filterIntArray(indexes,-1);
			allMeterType.setListInterface(new ListTrimmer(remaining,fullMeterTypeName));
		}
	}//ListManager

	/**
	 * Flattens every group into one configuration per type, carrying its count from the same
	 * position and its group index. These are sorted by meterType, and each configuration's
	 * position in the sorted order is the number written into the group field.
	 */
	private void updateTextFields() throws Exception
	{
		jTextField1.setText("");
		jTextField2.setText("");
		jTextField3.setText("");
		//from the gpData
		int grpLen=groups.size();
		MeterConfiguration [] mc=new MeterConfiguration [0];
		for(int i=0;i<grpLen;i++)
		{
			Hashtable ht=(Hashtable)gpData.elementAt(i);
			int [] metersSupported=(int [])ht.get("totMeter");
			double [] meterTypes=(double [])ht.get("types");
			int typeCount=meterTypes.length;
			for(int j=0;j<typeCount;j++)
			{
				MeterConfiguration mcNew=new MeterConfiguration();
				mcNew.noofMetersSupported=metersSupported[j];
				mcNew.meterType=meterTypes[j];
				mcNew.meterGroup=i;
				mc=(MeterConfiguration [])KetanUtilities.addElementToArray(mc,mcNew);
			}
		}
		//sort the array
		System.out.println(" before");
		KetanUtilities.printArray(mc);
		mc=sort(mc);
		System.out.println(" after");
		KetanUtilities.printArray(mc);
		//find out the gpno
		StringBuffer meterTypeStr=new StringBuffer();
		StringBuffer meterGPStr=new StringBuffer();
		StringBuffer meterNoStr=new StringBuffer();
		int len=mc.length;
		for(int i=0;i<len;i++) {
			mc[i].meterGpToWrite=i;
			meterTypeStr.append(mc[i].meterType);
			meterTypeStr.append(',');
			meterNoStr.append(mc[i].noofMetersSupported);
			meterNoStr.append(',');
		}
		// For each group, this gathers the sorted positions of its types.
		int [][] mcGPWise=new int [grpLen][];
		for(int i=0;i<grpLen;i++) {
			mcGPWise[i]=new int [0];
		}
		for(int i=0;i<len;i++) {
			int meterGroup=mc[i].meterGroup;
			mcGPWise[meterGroup]=KetanUtilities.addElementToInt(mcGPWise[meterGroup],i);
		}
		// Each configuration in sorted order writes its whole group's position list. For types 3.0
		// (group 1), 5.0 (group 0) and 7.0 (group 1), field 2 becomes "0,2 1 0,2", field 3 becomes
		// "3.0,5.0,7.0", and field 1 holds their counts in the same order.
		for(int i=0;i<len;i++) {
			int meterGroup=mc[i].meterGroup;
			int count=mcGPWise[meterGroup].length;
			for(int j=0;j<count;j++) {
				meterGPStr.append(mcGPWise[meterGroup][j]);
				meterGPStr.append(',');
			}
			meterGPStr.deleteCharAt(meterGPStr.length()-1);
			meterGPStr.append(' ');
		}
		// With no types in any group the buffers are empty, so substring(0,-1) throws and the
		// caller's catch leaves the fields blank.
		jTextField1.setText(meterNoStr.substring(0,meterNoStr.length()-1));
		jTextField3.setText(meterTypeStr.substring(0,meterTypeStr.length()-1));
		jTextField2.setText(meterGPStr.substring(0,meterGPStr.length()-1));
	}

	/**
	 * If sorting throws, the exception is printed and the array is returned in its incoming order.
	 */
	private MeterConfiguration [] sort(MeterConfiguration [] mc)
	{
		try {
			mc=(MeterConfiguration [])KetanUtilitiesAddOn.sort(mc,"meterType");
		}catch(Exception ex)
		{ ex.printStackTrace(); ex=null;
		}
		return mc;
	}

	//writes the values of the text fields into the product's file
	private void writeBtn_actionPerformed(ActionEvent e) {
		String productID=PID.getText();
		String fileName="D:\\iss\\src\\cls\\signaturebk\\"+productID;
		Hashtable ht=IO.readHashtable(fileName);
		if(ht==null)
			ht=new Hashtable();
		System.out.println(" ht "+ht);
		ht.put("noOfMetersSupported",getArray(jTextField1.getText(),false));
		ht.put("meterGroup",getArray(jTextField2.getText(),false));
		ht.put("instrumentsSupported",getArray(jTextField3.getText(),true));
		IO.writeHashtable(ht,fileName);
	}

	//parses comma separated values into an int or double array; space separated parts give an int [][]
	private final Object getArray(String str,boolean isDouble)
	{
		Object obj=null;
		try {
			str=str.trim();
			StringTokenizer st=new StringTokenizer(str);
			boolean isDoubleD=st.countTokens()>1;
			if(isDoubleD)
				obj=new int [0][0];
			else if(isDouble)
				obj=new double [0];
			else
				obj=new int [0];
			while(st.hasMoreTokens()) {
				StringTokenizer st1=new StringTokenizer(st.nextToken(),",");
				Object temp=null;
				if(isDouble)
					temp=new double [0];
				else
					temp=new int [0];
				while(st1.hasMoreTokens()) {
					// A value that fails to parse is printed and skipped, so the other values in
					// the same token are still kept.
					try {
						String tempStr=st1.nextToken();
						if(isDouble)
							temp=KetanUtilities.addElementToDouble((double [])temp,Double.parseDouble(tempStr));
						else
							temp=KetanUtilities.addElementToInt((int [])temp,Integer.parseInt(tempStr));
					}catch(Exception ex) {
						ex.printStackTrace();
						ex=null;
					}
				}
				if(isDoubleD)
					obj=KetanUtilities.addElementToArray(obj,temp);
				else
					obj=temp;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			ex=null;
		}
		System.out.println(" -------------");
		return obj;
	}
}
