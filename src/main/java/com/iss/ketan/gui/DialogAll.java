/*
 * Shows a PanelInt in a modal dialog with Ok, Cancel and Apply buttons along the bottom, and
 * reports a static int result once the dialog closes. The constructor builds the button strip and
 * places the panel in the centre through jbInit and recalculateSize. init then shows the dialog
 * and blocks until releaseMem hides and disposes it. Ok and the window close box both call
 * panel.apply() and close the dialog only when it returns true. Cancel and Escape close it without
 * calling apply.
 */
package com.iss.ketan.gui;

import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.MyPoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class DialogAll extends JDialog {
	private final JSeparator jSeparator1 = new JSeparator();
	private final JButton applybtn = new JButton();
	private final JButton cancelbtn = new JButton();
	private final JButton okbtn = new JButton();
	private PanelInt panel;
	/**
	 * Static, so every DialogAll instance shares one value; the constructor and each init call
	 * reset it to 0 before the dialog is shown.
	 */
	public static int ans=0;
	private Font tahoma=new Font("tahoma",Font.PLAIN, 12);
	private final JFrame frame;
	
	public DialogAll(JFrame frame, PanelInt panel){
		super(frame, panel.getTitle(), true);
		ans=0;

		this.panel = panel;
		this.frame = frame;
		
		// Closing from the title bar runs the Ok handler, so the window closes only if
		// panel.apply() returns true.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				okbtn_actionPerformed();
			}
		});
		try {
			jbInit();
		}catch(Exception e) {
			new BapExceptionGUI(frame,e,false);
		}
	}
	public int init() {
		return init(null);
	}
	/**
	 * used when panelInt is changed
	 * or it has changed some properties
	 *
	 */
	public int init(PanelInt panel) {
		getRootPane().setDefaultButton(okbtn);
		if (panel!=null) {
			this.panel=panel;
			setTitle(this.panel.getTitle());
			recalculateSize();
		}
		ans=0;
		// The dialog is modal, so this call blocks until releaseMem disposes it, and init then
		// returns ans as it stands.
		show();
		return ans;
	}
	private void recalculateSize() {
		// getPSize must not return null, since its fields are read directly. The extra 75 pixels
		// of height leave room for the separator and buttons, so a 300x200 panel gives a 300x275
		// dialog.
		MyPoint mp=panel.getPSize();
		setSize(mp.x,mp.y+75);
		setResizable(panel.shouldDialogResizable());
		setLocationRelativeTo(frame);
		getContentPane().add((JPanel) panel, BorderLayout.CENTER);
	}
	private void jbInit() throws Exception {
		BorderLayout borderLayout1 = new BorderLayout(5,5);
		this.getContentPane().setLayout(borderLayout1);
		
		Dimension d=new Dimension(60,27);
		
		okbtn.setDefaultCapable(true);
		
		
		// Escape closes the dialog the same way as Cancel, without calling apply.
		ActionListener a=new ActionListener(){
			public void actionPerformed(ActionEvent e){
				e=null;
				releaseMem();
			}
		};
		KeyStroke stroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
		getRootPane().registerKeyboardAction(a,stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		recalculateSize();
		applybtn.setMargin(new Insets(0,0,0,0));
		applybtn.setMnemonic('A');
		applybtn.setText("Apply");
		applybtn.setPreferredSize(d);
		applybtn.setMinimumSize(d);
		applybtn.setMaximumSize(d);
		applybtn.setFont(tahoma);
		applybtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e=null;applybtn_actionPerformed();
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
					e=null;cancelbtn_actionPerformed();
				}
			}
		);
		cancelbtn.setText("Cancel");
		cancelbtn.setMargin(new Insets(0,0,0,0));
		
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
		okbtn.setMargin(new Insets(0,0,0,0));
		okbtn.setMnemonic('O');
		JPanel jp=new JPanel();
		JPanel jp1=new JPanel();
		jp.setLayout(new BorderLayout(5,5));
		jp.add(jp1,BorderLayout.CENTER);
		jp1.setLayout(new FlowLayout(FlowLayout.TRAILING,10,5));
		jp1.add(okbtn, null);
		jp1.add(cancelbtn, null);
		jp1.add(applybtn, null);
		jp.add(jSeparator1,BorderLayout.NORTH);
		jp.add(jp1,BorderLayout.CENTER);
		getContentPane().add(jp,  BorderLayout.SOUTH);
	}
	final void okbtn_actionPerformed() {
		// If apply() returns false, the dialog stays open and modal.
		if (panel.apply() ) {
			releaseMem();
		}
	}
	private void cancelbtn_actionPerformed() {
		releaseMem();
	}
	private void applybtn_actionPerformed() {
		// The boolean result is ignored, so Apply never closes the dialog.
		panel.apply() ;
	}
	/**
	 * Hiding and disposing the dialog ends the blocking show() in init; the panel is released only
	 * after the dialog is gone.
	 */
	private void releaseMem() {
		setVisible(false);
		dispose();
		panel.releaseMem();
	}
}
