/*
 * Dialog panel that edits one FormulaHolder. The user moves feeders from an available list to an
 * added list with a plus or minus sign, names the formula and sees the resulting equation. In the
 * constructor, init loads the whole Vector from the file and takes the holder at index, or appends
 * a new one when index is -1. Edits change that holder in memory, and each one calls refreshList
 * to rebuild both lists before the equation is redrawn. Only apply writes the Vector back, after
 * checking that the holder is not empty and that its name is filled in and unique.
 */
package com.iss.ketan.gui.report.ebreport;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.mylist.MyCustomList;
import com.iss.ketan.gui.mylist.impl.ListTrimmer;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.MyPoint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class FormulaEditor extends AbstractCustPanel {

	private final JPanel jPanel1 = new JPanel();

	 private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	 private final JLabel jLabel2 = new JLabel();

	 private final JScrollPane jScrollPane1 = new JScrollPane();

	 private final MyCustomList availableList = new MyCustomList();

	 private final MyCustomList addedList = new MyCustomList();

	 private final JPanel jPanel3 = new JPanel();

	 private final JScrollPane jScrollPane2 = new JScrollPane();

	 private final JLabel jLabel3 = new JLabel();

	 private final GridBagLayout gridBagLayout3 = new GridBagLayout();

	 private final JPanel jPanel4 = new JPanel();

	 private final JTextField fnNameTxt = new JTextField();

	 private final JLabel jLabel1 = new JLabel();

	 private final JPanel jPanel5 = new JPanel();

	 private final GridBagLayout gridBagLayout4 = new GridBagLayout();

	 private final JPanel jPanel2 = new JPanel();

	 private final JButton lessBtn = new JButton();

	private final JButton addPlusBtn = new JButton();

	private final GridBagLayout gridBagLayout2 = new GridBagLayout();

	private final BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Work arrays sized to feederlist: slot i holds i when feeder i belongs to that list and -1
	 * otherwise.
	 */
	private int[] availableIntArr;
	private int[] addedIntArr;
	/**
	 * Holder being edited; it is also an element of v, so writing v saves it.
	 */
	private FormulaHolder fh;
	private final File fileName;
	/**
	 * Position of fh in v; -1 from the caller means a new formula, and init replaces it with the
	 * index of the appended holder.
	 */
	private int index;
	private Vector v;
	private String centerName = "Formula Name";
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabel4 = new JLabel();
	private JButton addMinusBtn = new JButton();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JTextArea eqnArea = new JTextArea();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	private final String[] feedernames;
	private final int[] feederlist;
	
	 /**
	  * Number of feeders, which fixes the length of both work arrays.
	  */
	 int max;
	
	public FormulaEditor(int index, File fileName, String centerName, int[] feederlist, String[] feedernames) {
		super();
		this.fileName = fileName;
		this.index = index;
		this.centerName = centerName + " Name:";
		this.feedernames = feedernames;
		this.feederlist = feederlist;
		max = feederlist.length;

		availableIntArr = new int[max];
		addedIntArr = new int[max];
		try {
			// init fills the name and both lists first; jbInit then lays them out and disables the
			// three move buttons until something is selected.
			init();
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		 this.setLayout(borderLayout1);
		 jPanel1.setLayout(gridBagLayout1);
		 jLabel2.setText("Avaliable Feeders:");
		 jPanel3.setLayout(gridBagLayout3);
		 jLabel3.setText("Added Feeders:");
		 jLabel1.setText(centerName);
		 fnNameTxt.setPreferredSize(new Dimension(80, 21));
		 jPanel5.setLayout(gridBagLayout4);
		 jPanel2.setLayout(gridBagLayout2);
		 lessBtn.setText("<");
		 lessBtn.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					lessBtn_actionPerformed();
				}
			});
		 addPlusBtn.setText("> +");
		 addPlusBtn.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					addPlusBtn_actionPerformed();
				}
			});
		jLabel4.setText("Equation:");
		addMinusBtn.setText("> -");
		addMinusBtn.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					addMinusBtn_actionPerformed();
				}
			});
		Color bColor = new Color(204, 201, 181);
		 availableList.setBackground(bColor);
		 addedList.setBackground(bColor);
		eqnArea.setToolTipText("Equation");
		eqnArea.setBackground(Color.lightGray);
eqnArea.setLineWrap(true);
// Read-only, because the text is always produced by getEquation from the holder.
eqnArea.setEditable(false);
		jPanel6.setLayout(gridBagLayout5);
		jScrollPane3.setMinimumSize(new Dimension(22, 40));
jScrollPane3.setPreferredSize(new Dimension(472, 40));
		this.add(jPanel4, BorderLayout.NORTH);
		 jPanel4.add(jLabel1, null);
		 jPanel4.add(fnNameTxt, null);
		this.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(
			jPanel1,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.3,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 10),
				0,
				0));
		 jPanel1.add(
			jLabel2,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
		 jPanel1.add(
			jScrollPane1,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				0,
				0));
		 jPanel5.add(
			jPanel3,
			new GridBagConstraints(
				2,
				0,
				1,
				1,
				0.3,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 10),
				0,
				0));
		 jPanel3.add(
			jLabel3,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
		 jPanel3.add(
			jScrollPane2,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				0,
				0));
		 jPanel5.add(
			jPanel2,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
		 jPanel2.add(
			addPlusBtn,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 0),
				0,
				0));
		 jPanel2.add(
			lessBtn,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 0),
				0,
				0));
		jPanel2.add(
			addMinusBtn,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 0),
				0,
				0));
				jPanel5.add(jPanel6, 
				new GridBagConstraints(
				0,
				1,
				3,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 3, 0),
				0,
				0));
				jPanel6.add(
		jLabel4,
		new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0),
				0,
				0));
		jPanel6.add(
		jScrollPane3,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, 3, 0, 0),
				0,
				0));
				jScrollPane3.getViewport().add(eqnArea, null);
				jScrollPane2.getViewport().add(addedList, null);
				 jScrollPane1.getViewport().add(availableList, null);
		// Both add buttons need a selection in the available list; the remove button needs one in
		// the added list.
		availableList.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lsl) {
					lsl = null;
					boolean b = !availableList.isSelectionEmpty();
					addPlusBtn.setEnabled(b);
					addMinusBtn.setEnabled(b);
				}
			});
			
		 addedList.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lsl) {
					lsl = null;
					lessBtn.setEnabled(!addedList.isSelectionEmpty());
				}
			});
		 	
		 lessBtn.setEnabled(false);
		addPlusBtn.setEnabled(false);
		addMinusBtn.setEnabled(false);
	}

	private void init() {
try {
		// A null result is treated as an empty store holding one new holder; for a new formula,
		// index then points at that holder.
		v = (Vector)IO.readObject(fileName);
		if(v == null) {
			v = new Vector();
			fh = new FormulaHolder();
			v.add(fh);
			if(index == -1)
				index = v.size() - 1;
		}
		// index -1 means a new formula is being created
		if(index != -1) 
			fh = (FormulaHolder)v.elementAt(index);
		else {
			fh = new FormulaHolder();
			v.add(fh);
			index = v.size() - 1;
		}
	} catch(ClassCastException e) {
		// The file did not hold a Vector of FormulaHolder, so it is overwritten with an empty
		// Vector and editing starts on a fresh holder at index 0.
		BapExceptionGUI.recordError(e);
		IO.writeObject(new Vector(), fileName);
		e = null;
		fh = new FormulaHolder();
		v = new Vector();
		v.add(fh);
		index = v.size() - 1;
	} catch(Exception e) {
		e = null;
		fh = new FormulaHolder();
	} finally {
		if(fh == null)
			fh = new FormulaHolder();
		// Runs on every path, so fh is never null from here on and the name field and lists are
		// always filled.
		fnNameTxt.setText(fh.getName());
		refreshList();
	}
	{
		eqnArea.setText(getEquation(fh));
	}
	}
	  private final void refreshList() {
	  	try {
			// Example: feederlist {101, 102, 103} with the holder containing 102 gives addedIntArr
			// {-1, 1, -1} and availableIntArr {0, -1, 2}.
			for (int i = 0; i < max; i++) {
				int item = feederlist[i]; 
				addedIntArr[i] = availableIntArr[i] = -1;
				
			    if (fh.contains(item))
			    	addedIntArr[i] = i;
			    else
			    	availableIntArr[i] = i;
			}

			
		} catch (Exception se) {
			se = null;
		}
		
		// -1 is passed as the empty-slot marker; the remaining feederlist positions are shown
		// through ListTrimmer with their names from feedernames.
		int[] filteredAvailableIntArr = ListProvider.filterArray(availableIntArr, -1);
		int[] filteredAddedIntArr = ListProvider.filterArray(addedIntArr, -1);
		availableList.setListInterface(new ListTrimmer(filteredAvailableIntArr, feedernames));
		addedList.setListInterface(new ListTrimmer(filteredAddedIntArr, feedernames));

	  }
	  
	  private final void addPlusBtn_actionPerformed() {
		addFeeder('+');
	  }

	  private final void lessBtn_actionPerformed() {
	  	try {
	  	// Each selected row index is looked up in feederlist, and the meter number found there is
	  	// removed from the holder; removeItem ignores numbers the holder does not contain.
	  	int[] selectItems = addedList.getSelectedIndices();
	  	int len = selectItems.length;
	  	for(int i = 0; i < len; i++)
	  	fh.removeItem(feederlist[selectItems[i]]);
	  	refreshList();
	  	} catch(Exception e) {
	  		e.printStackTrace();
	  		e = null;
	  	}
			
			// Runs even when the removal failed, so the equation shows the holder as it now
			// stands.
			eqnArea.setText(getEquation(fh));
	  }
	/**
	 * Returns null after a message when the holder has no feeders, the name is empty, or another
	 * formula already uses that name; otherwise it sets the name, writes the whole Vector to the
	 * file and returns an empty array.
	 */
	public Object[] apply() {
		if(fh == null)
			fh = new FormulaHolder();
		if(fh.size() == 0) {
			JOptionPane.showMessageDialog(this, "Please Add atleast one feeder.");
			return null; 
		}
		String fname = fnNameTxt.getText();
		if(fname.length() == 0) {
			JOptionPane.showMessageDialog(this, "Please Enter Name. ");
			fnNameTxt.requestFocus();
			return null; 
		}
		int len = v.size();
		for(int i = 0; i < len; i++) {
			String name = ((FormulaHolder)v.elementAt(i)).getName();
			// The entry at index is fh itself and is skipped, so saving under an unchanged name
			// passes; the comparison is case-sensitive.
			if(i != index && name.equals(fname)) {
			JOptionPane.showMessageDialog(this, "Name already Exists. Please Enter differenet name.");
			fnNameTxt.requestFocus();
			return null;
			}
		}
		fh.setName(fname);
		IO.writeObject(v, fileName);
		return new Object[0];
	}

	public String getTitle() {
		return "Edit Formula";
	}

	/**
	 * Linear search of feederlist; a meter number not found there gets a fixed placeholder text.
	 */
	private String getFeederName(int meterNo ) {
	 int len = feederlist.length;
	 for(int i = 0; i < len; i++) {
	 if(meterNo == feederlist[i])
	 return feedernames[i];
	 }
	 return "Feeder Not Added/Deleted";
	
	}
	/**
	 * Writes sign, space, feeder name and space for each item in holder order, then drops a
	 * leading plus. Example: 101 '+' named A and 102 '-' named B give "+ A - B ", which becomes "
	 * A - B ".
	 */
	public String getEquation(FormulaHolder fh) {
			int len = fh.size();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < len; i++) {
			sb.append(fh.getSignAt(i));
			sb.append(' ');
			sb.append(getFeederName(fh.getItemAt(i)));
			sb.append(' ');
		}
		// a leading plus sign is not shown
		if(sb.length() > 0 && sb.charAt(0) == '+')
			sb.deleteCharAt(0);
		return sb.toString();
	}

	/**
	 * Appends every selected feeder with the same sign, in selection order, which is also their
	 * order in the equation.
	 */
	private void addFeeder(char sign) {
		try {
	  int[] selectItems = availableList.getSelectedIndices();
	  	int len = selectItems.length;
	  	for(int i = 0; i < len; i++)
	  	fh.addItem(feederlist[selectItems[i]], sign);
	  	refreshList();
	  	} catch(Exception e) {
	  		e.printStackTrace();
	  		e = null;
	  	}
			eqnArea.setText(getEquation(fh));
	}

	private void addMinusBtn_actionPerformed() {
	
	addFeeder('-');
	}

	/**
	 * Fixed size pair (450, 350) handed to the dialog host.
	 */
	public MyPoint getPSize() {
		return new MyPoint(450, 350);
	}

}
