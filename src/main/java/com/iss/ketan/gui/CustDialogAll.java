package com.iss.ketan.gui;

import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Modal dialog that shows a CustPanelInt above a bar of Ok, Cancel and Apply buttons. init()
 * blocks until the dialog is closed, then returns what the panel's apply() gave, or null if the
 * dialog was cancelled.
 */
public final class CustDialogAll extends JDialog {
	private final JSeparator jSeparator1 = new JSeparator();
	private final JButton applybtn = new JButton();
	private final JButton cancelbtn = new JButton();
	private final JButton okbtn = new JButton();
	private CustPanelInt panel;
	private final Font tahoma=ConstHolder.tahoma_0_12;
	private final Insets btnInsets=ConstHolder.buttonInsets;
	private final Window frame;
	private boolean isCalcelled=false;
	private Object[] obj;
	
	/**
	 * Used to make sure that dialog box parent function works fine
	 * sometimes frame is not direct parent of panel but dialog
	 * So, we have to make sure that dialog is made with 
	 * correct parent, may be dialog or frame
	 * @param parent frame or dialog, parent of panel
	 * @param panel panel to be shown
	 * @return dialog owned by the dialog or frame found for parent
	 */
	public static CustDialogAll getInstance(Component parent,CustPanelInt panel) {
		// If the resolved owner is not a Dialog, it is cast to Frame, so any other kind of
		// component throws ClassCastException.
		Component comp=KetanUtilities.getParent(parent);
		if (comp instanceof Dialog) {
			return new CustDialogAll((Dialog)comp,panel);
		} else {
			return new CustDialogAll((Frame)comp,panel);
		}
	}
	public CustDialogAll(Frame frame, CustPanelInt panel){
		super(frame, panel.getTitle(), true);
	
		this.panel = panel;
		this.frame = frame;
		
		// Closing the window goes through the Ok path. If apply() returns null, the dialog stays
		// open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				okbtn_actionPerformed();
			}
		});
		try {
			jbInit();
		}catch(Exception e) {
			new BapExceptionGUI(this,e,false);
		}
	}
	public CustDialogAll(Dialog frame, CustPanelInt panel){
		super(frame, panel.getTitle(), true);
	
		this.panel = panel;
		this.frame = frame;
		
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				okbtn_actionPerformed();
			}
		});
		try {
			jbInit();
		}catch(Exception e) {
			new BapExceptionGUI(this,e,false);
		}
	}
	public void setOkButtonText(String str,char mnemonic) {
		okbtn.setText(str);
		// All three buttons drop the fixed 60x27 size and margins so the new label is not clipped.
		okbtn.setPreferredSize(null);
		cancelbtn.setPreferredSize(null);
		applybtn.setPreferredSize(null);
		okbtn.setMargin(null);
		cancelbtn.setMargin(null);
		applybtn.setMargin(null);
		// Passing '~' keeps the current mnemonic.
		if (mnemonic != '~')
			okbtn.setMnemonic(mnemonic);
	}
	public void hideSeparator(boolean b) {
		jSeparator1.setVisible(b);
	}
	/**
	 * Shows the dialog with the current panel
	 * @return Object[] returned by the panel, or null if cancelled
	 */
	public Object[] init() {
		return init(null);
	}
	/**
	 * used when panelInt is changed
	 * or it has changed some properties
	 *
	 */
	public Object[] init(CustPanelInt panel) {
		// Reset so that a result from an earlier showing is not returned again.
		obj=null;
		getRootPane().setDefaultButton(okbtn);
		if (panel!=null) {
			getContentPane().remove((Component) this.panel);
			this.panel=panel;
			recalculateSize();
		}
		isCalcelled=false;
		// This is modal, so the call returns only after releaseMem() hides the dialog.
		show();
		if (isCalcelled) return null;
		return obj;
	}
	private void recalculateSize() {
		// BorderLayout.CENTER holds one component; init() removes the previous panel before a new
		// one is added.
		getContentPane().add((Component) panel, BorderLayout.CENTER);
		MyPoint mp=panel.getPSize();
		if (mp==null) {
			pack();
		} else {
			// Adds 75 pixels for the separator and button bar; a size of 400x300 gives 400x375.
			setSize(mp.x,mp.y+75);
		}
		setResizable(panel.shouldDialogResizable());
		setLocationRelativeTo(frame);
		
	}
	private void jbInit() throws Exception {
		BorderLayout borderLayout1 = new BorderLayout(5,5);
		this.getContentPane().setLayout(borderLayout1);
		okbtn.setDefaultCapable(true);
		
		ActionListener a=new ActionListener(){
			public void actionPerformed(ActionEvent e){
				e=null;
				try {
					// Type 2 has no Cancel button, so Escape does nothing. If getDialogType()
					// throws, Escape still cancels.
					if (panel.getDialogType()==CustPanelInt.OK_ONLY)
						return;
				}catch(Exception ey) {
					ey=null;
				}
				cancelbtn_actionPerformed();
			}
		};
		KeyStroke stroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
		getRootPane().registerKeyboardAction(a,stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		Dimension d=new Dimension(60,27);
		
		
		applybtn.setMargin(btnInsets);
		applybtn.setMnemonic('A');
		applybtn.setText("Apply");
		applybtn.setPreferredSize(d);
		applybtn.setMinimumSize(d);
		applybtn.setMaximumSize(d);
		applybtn.setFont(tahoma);
		applybtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e=null;
					applybtn_actionPerformed();
				}
			}
		);
		
		cancelbtn.setPreferredSize(d);
		cancelbtn.setMinimumSize(d);
		cancelbtn.setMaximumSize(d);
		cancelbtn.setFont(tahoma);
		cancelbtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e=null;
					cancelbtn_actionPerformed();
				}
			}
		);
		cancelbtn.setText("Cancel");
		cancelbtn.setMargin(btnInsets);
		
		okbtn.setPreferredSize(d);
		okbtn.setMinimumSize(d);
		okbtn.setMaximumSize(d);
		okbtn.setFont(tahoma);
		okbtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e=null;okbtn_actionPerformed();
				}
			}
		);
		okbtn.setText("Ok");
		okbtn.setMargin(btnInsets);
		okbtn.setMnemonic('O');
		JPanel jp=new JPanel();
		JPanel jp1=new JPanel();
		jp.setLayout(new BorderLayout(5,5));
		jp.add(jp1,BorderLayout.CENTER);
		FlowLayout jp1_flowLayout = new FlowLayout(FlowLayout.CENTER,10,10);
		jp1.setLayout(jp1_flowLayout);
		jp1.add(okbtn, null);
		// Type 2 shows only Ok. Type 1 adds Apply and moves the buttons to the right.
		if (panel.getDialogType()!=CustPanelInt.OK_ONLY)
			jp1.add(cancelbtn, null);
		if (panel.getDialogType()==CustPanelInt.OK_CANCEL_APPLY) {
			jp1_flowLayout.setAlignment(FlowLayout.RIGHT);
			jp1.add(applybtn, null);
		}
		jp.add(jSeparator1,BorderLayout.NORTH);
		jp.add(jp1,BorderLayout.CENTER);
		getContentPane().add(jp,  BorderLayout.SOUTH);
		
		// This runs from the constructor, so the first panel is already added and sized before
		// init().
		recalculateSize();
	}
	/**
	 * fired when Ok button is pressed
	 */
	final void okbtn_actionPerformed() {
		// A null result keeps the dialog open, and init() can only return a non-null result.
		obj=panel.apply();
		if (obj!=null) {
			releaseMem();
		}
	}
	/**
	 * fired when Cancel button is pressed
	 */
	private void cancelbtn_actionPerformed() {
		isCalcelled=true;
		panel.cancel();
		releaseMem();
	}
	/**
	 * fired when Apply button is pressed
	 */
	private void applybtn_actionPerformed() {
		// The result is discarded and the dialog stays open.
		panel.apply();
	}
	/**
	 * Called after apply and cancel to do some handling of 
	 * variables
	 */
	private void releaseMem() {
		// Hiding the dialog ends the blocking show() in init(). The panel's own cleanup runs after
		// dispose().
		setVisible(false);
		dispose();
		panel.releaseMem();
	}
}
