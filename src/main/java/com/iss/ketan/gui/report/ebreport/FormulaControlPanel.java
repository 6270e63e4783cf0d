/*
 * Lists the formulas stored in one file as a serialized Vector of FormulaHolder objects, and lets
 * the user add, remove or configure them. Add and Configure open a FormulaEditor inside a
 * CustDialogAll dialog. Add passes index -1 for a new entry, and Configure passes the selected
 * row. Remove deletes the selected entry from the file directly. Each action ends with
 * refreshList, which re-reads the file, so the rows always follow the Vector's order and a row
 * index doubles as the Vector index. Registered listeners are told after every reload.
 */
package com.iss.ketan.gui.report.ebreport;

import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class FormulaControlPanel extends JPanel {

	 private Border border1;

	 private TitledBorder titledBorder1;

	 private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	 private final JPanel jPanel1 = new JPanel();

	 private final JScrollPane jScrollPane1 = new JScrollPane();

	 /**
	  * Package-visible so FormulaListClickListener can check for a selection; its rows are formula
	  * names in the file's order.
	  */
	 final JList formulaList = new JList();

	 private final GridBagLayout gridBagLayout2 = new GridBagLayout();

	 private final JLabel jLabel1 = new JLabel();

	 private final JPanel jPanel2 = new JPanel();

	 private final GridBagLayout gridBagLayout3 = new GridBagLayout();

	 private final JButton addBtn = new JButton();

	 private final JButton removeBtn = new JButton();

	 private final JButton configureBtn = new JButton();

	 private String titleName = "Input";

	 private String centerName = "Formula";
	 
	 /**
	  * Serialized Vector of FormulaHolder objects that both this panel and FormulaEditor read and
	  * write.
	  */
	 private File fileName = new File("inputeb.sets");

	/**
	 * Listeners added through addPropertyListener, grown one element at a time; while it is empty,
	 * nobody is notified.
	 */
	private PropertyChangeListener[] pcl = new PropertyChangeListener[0];

	/**
	 * Row reselected after each reload; it starts at 0 so the first formula is selected, and only
	 * Configure changes it.
	 */
	private int selectedIndex = 0;
	
	/**
	 * Meter numbers and their display names, passed unchanged to every FormulaEditor this panel
	 * opens.
	 */
	private final String[] feedernames;
	
	private final int[] feederlist;
	 
	public FormulaControlPanel(String titleName, File fileName, String centerName, int[] feederlist, String[] feedernames) {
		this.titleName = titleName;
		this.fileName = fileName;
		this.centerName = centerName;
		this.feedernames = feedernames;
		this.feederlist = feederlist;
		// A failure while building the UI is only printed, leaving a partly built panel.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		 this.setBorder(titledBorder1);
		 this.setLayout(gridBagLayout1);
		 border1 = BorderFactory.createEtchedBorder(Color.white,
				new Color(149, 142, 130));
		 titledBorder1 = new TitledBorder(border1, titleName);
		 this.setBorder(titledBorder1);
		 jPanel1.setLayout(gridBagLayout2);
		 formulaList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		 formulaList.setBackground(new Color(202, 218, 219));
		 formulaList.setSelectionBackground(new Color(192, 192, 192));
		formulaList.addMouseListener(
			new FormulaListClickListener(this) );
		
		 jLabel1.setText(centerName + ":");
		 jPanel2.setLayout(gridBagLayout3);
		 addBtn.setMnemonic('0');
		 addBtn.setText("Add");
		 addBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				e = null;
				addBtn_actionPerformed();
				
			}

		 });
		 removeBtn.setText("Remove");
		 removeBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					e = null;
					removeBtn_actionPerformed();				
					
				}

			 });
		 configureBtn.setText("Configure");
		 configureBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					e = null;
					configureBtn_actionPerformed();				
					
				}

			 });
		 
		 this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 10, 5, 10), 0, 0));
		 jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 0, 0, 0), 0, 0));
		 jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		 this.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 5), 0, 0));

		 jPanel2.add(addBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		 jPanel2.add(removeBtn, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 0), 0, 0));
		 jPanel2.add(configureBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 0), 0, 0));
		 jScrollPane1.getViewport().add(formulaList, null);
		formulaList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lsl) {
					lsl = null;
					boolean b = !formulaList.isSelectionEmpty();
					configureBtn.setEnabled(b);
					// the last remaining formula cannot be removed
					if(b)
						b = formulaList.getModel().getSize() > 1;
					removeBtn.setEnabled(b);
				}
		});
		 // Both buttons start disabled; the selection restored at the end of refreshList fires the
		 // listener above and re-enables them when the file holds formulas.
		 removeBtn.setEnabled(false);
		 configureBtn.setEnabled(false);
		 refreshList();
		}

	 
	/**
	 * Builds one event and hands it to each listener in registration order; unlike
	 * PropertyChangeSupport it does not drop events whose old and new values are equal, so the
	 * constant "1" values still get through.
	 */
	private void firePropertyChange1(String pname, Object oldValue, Object newValue) {

		int len = pcl.length;

		PropertyChangeEvent pce = new PropertyChangeEvent(this, pname,
				oldValue, newValue);

		for (int i = 0; i < len; i++) {
			pcl[i].propertyChange(pce);
		}
	}

	public void addPropertyListener(PropertyChangeListener pcl) {
		this.pcl = (PropertyChangeListener[]) KetanUtilities
				.addElementToArray(this.pcl, pcl);
	}

	  private final void addBtn_actionPerformed() {
		  
		  // Index -1 tells FormulaEditor to append a new FormulaHolder; the list is then reloaded
		  // from the file so a saved formula shows up.
		  CustDialogAll.getInstance(this, new FormulaEditor(-1, fileName, centerName, feederlist, feedernames)).init();
		  refreshList();
	  }
	  
	  private final void removeBtn_actionPerformed() {
		  // Stays false until the user answers Yes, so failures before that point (for example a
		  // null selected value) pass silently, and only a failed read, remove or write afterwards
		  // shows an error.
		  boolean confirmed = false;
		  try {
			String fname = formulaList.getSelectedValue().toString();
			int ans = JOptionPane.showConfirmDialog(this, "Do you really want to remove \"" + fname + "\" ?");
			if(ans != JOptionPane.YES_OPTION)
				    return ;
			confirmed = true;
			int index = formulaList.getSelectedIndex();
			// The selected row is used as the Vector index, which holds because refreshList builds
			// the rows from the same Vector in order. Example: rows A, B, C with B selected
			// removes element 1 and rewrites the file as A, C.
			Vector v = (Vector)IO.readObject(fileName);
			v.remove(index);
			IO.writeObject(v, fileName);
		} catch(Exception e) {
			if(confirmed)
				JOptionPane.showMessageDialog(this, "The formula could not be removed.", titleName, JOptionPane.ERROR_MESSAGE);
			e = null;
		}
		  refreshList();
	  }

	  final void configureBtn_actionPerformed() {
		  // Remembered so refreshList reselects the same row once the editor is closed.
		  selectedIndex = formulaList.getSelectedIndex();
		  CustDialogAll.getInstance(this, new FormulaEditor(selectedIndex, fileName, centerName, feederlist, feedernames)).init();
		  refreshList();
	  }
	  
	  private void refreshList() {
			try {
				// Each element is cast to FormulaHolder and shown by its name; a missing file, a
				// wrong type or any other failure leaves the list empty instead.
				Vector v = (Vector)IO.readObject(fileName);
				int len = v.size();
				String [] arr = new String[len];			
				for(int i = 0; i < len; i++) {
					arr[i] = ((FormulaHolder)v.elementAt(i)).getName();
					}
formulaList.setListData(arr);
				
			} catch (Exception e) {
				e = null;
String [] arr = new String[0];
formulaList.setListData(arr);
			}
			// notify listeners that the list was reloaded
			firePropertyChange1("1", "1", "1");
			try {
				// Reselects the remembered row; an exception raised for an index outside the new
				// list is caught and ignored.
				formulaList.setSelectedIndex(selectedIndex);
			} catch (Exception ey) {
				ey = null;
			}
			
	  }
}
