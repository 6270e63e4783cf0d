/*
 * Shows an interval as HH:MM:SS in a text field, with an up button stacked over a down button
 * beside it. Mouse and key listeners record the caret position in s. The button handlers and the
 * Up/Down arrow keys split the text on colons into tok, then step, wrap and zero-pad the hours,
 * minutes or seconds part that s points at. getInterval and setInterval convert between the text
 * and a count of seconds.
 */
package com.iss.ketan.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A special GUI used to get interval from user
 * in HOUR:MINUTE:SECOND format
 */

public final class IntervalTxt extends JPanel {
	/**
	 * Public, so callers can read or set the text directly, bypassing the stepping rules.
	 */
	public final JTextField interval = new JTextField();
	private final JPanel jPanel1 = new JPanel();
	private final JButton upBtn = new JButton();
	private final JButton downBtn = new JButton();
	private final ImageIcon downImg = new ImageIcon(getClass().getResource("down3.png"));
	private final ImageIcon upImg = new ImageIcon(getClass().getResource("up3.png"));
	private final String tok[] = new String[3];
	private StringTokenizer strtoken;
	// caret position: 0-2 hours, 3-5 minutes, 6-8 seconds
	int s;
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final GridLayout gridLayout1 = new GridLayout(2, 1);

	/**
	 * Constructs the panel
	 */
	public IntervalTxt() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Clearing the keymap removes its key bindings, so the value is meant to change through
		// the step handlers and setInterval rather than through typing.
		interval.setKeymap(null);
		// One second is the default, which matches the handlers' rule that the interval never
		// steps down to all zeros.
		interval.setText("00:00:01");
		interval.setKeymap(null);
		interval.addMouseListener( new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				s=interval.getCaretPosition();
			}
			public void mouseReleased(MouseEvent e) {
				s=interval.getCaretPosition();
			}

		});
		interval.addKeyListener( new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// The caret is read on both press and release so that s follows caret moves made
				// with the keyboard.
				s=interval.getCaretPosition();
			}
			public void keyReleased(KeyEvent e) {
				s=interval.getCaretPosition();
				// Up and Down are handled on release, after s has been refreshed, and reuse the
				// button handlers.
				if(e.getKeyCode()==KeyEvent.VK_UP)
				upBtn_actionPerformed(null);
				if(e.getKeyCode()==KeyEvent.VK_DOWN)
				downBtn_actionPerformed(null);

			}
		});
		this.setLayout(gridBagLayout1);
		upBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upBtn_actionPerformed(e);
			}
		});
		downBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downBtn_actionPerformed(e);
			}
		});
		downBtn.setIcon(downImg);
		upBtn.setIcon(upImg);
		jPanel1.setLayout(gridLayout1);

		upBtn.setMargin(new Insets(0, 0, 0, 0));
		downBtn.setMargin(new Insets(0, 0, 0, 0));

		this.add(interval,
				 new GridBagConstraints(0, 0, 1, 1, 0.9, 0.9,
										GridBagConstraints.CENTER,
										GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel1,
				 new GridBagConstraints(1, 0, 1, 1, 0.004, 0.004,
										GridBagConstraints.CENTER,
										GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(upBtn, null);
		jPanel1.add(downBtn, null);
	}

	private void interval_mousePressed(MouseEvent e) {
	}

	private void interval_mouseReleased(MouseEvent e) {
	}

	/**
	 * Steps up the part under the caret. Example: "00:00:59" with the caret at 7 gives seconds 60,
	 * which wraps to 0; hours and minutes are 0, so it becomes "00:00:01".
	 */
	final void upBtn_actionPerformed(ActionEvent e) {
		if(s<0){
			s=0;
		}
		String strinterval=interval.getText();
		int n=0;

		strtoken=new StringTokenizer(strinterval,":");
		while(strtoken.hasMoreElements()){
			tok[n]=strtoken.nextToken();
			n++;
		}

		if(s>=0&&s<3){
			int temp=Integer.parseInt(tok[0]);
			// The cap is checked after the increment, so 23 steps to 0.
			temp++;
			if(temp>23)
				temp=0;
			int mm=Integer.parseInt(tok[1]);
			int ss=Integer.parseInt(tok[2]);
			// Seconds are forced to 1 only when the whole interval would be zero.
			if(temp<1&&mm<1&&ss<1)
				tok[2]="1";
			tok[0]=Integer.toString(temp);
		}

		if(s>=3&&s<6){
			int temp=Integer.parseInt(tok[1]);
			temp++;
			if(temp>59)
				temp=0;
			int hh=Integer.parseInt(tok[0]);
			int ss=Integer.parseInt(tok[2]);
			// Example: "00:59:10" with the caret at 4 wraps minutes to 0. Hours are 0 and seconds
			// are at most 15, so the result is "00:00:01".
			if(temp<1&&hh<1&&ss<=15)
				tok[2]="1";
			tok[1]=Integer.toString(temp);
		}

		if(s>=6&&s<9){
			int temp=Integer.parseInt(tok[2]);
			int mm=Integer.parseInt(tok[1]);
			int hh=Integer.parseInt(tok[0]);
			temp++;
			if(temp>59)
				temp=0;

			if(temp<1&&hh<1&&mm<1)
				temp=1;
			tok[2]=Integer.toString(temp);
		}

		// Integer.toString drops leading zeros, so each part is padded back to two digits. This
		// keeps the caret ranges 0-2, 3-5 and 6-8 lined up with the parts.
		if(tok[0].length()<2)
			tok[0]="0"+tok[0];
		if(tok[1].length()<2)
			tok[1]="0"+tok[1];
		if(tok[2].length()<2)
			tok[2]="0"+tok[2];
		strinterval=tok[0]+":"+tok[1]+":"+tok[2];
		interval.setText(strinterval);

		// setText moves the caret, so it is restored to keep later clicks stepping the same part.
		interval.setCaretPosition(s);

	}

	/**
	 * Mirrors the up handler. Hours wrap from 0 to 23 and minutes and seconds from 0 to 59.
	 */
	final void downBtn_actionPerformed(ActionEvent e) {
		if(s<0){
			s=0;
		}
		String strinterval=interval.getText();
		int n=0;

		strtoken=new StringTokenizer(strinterval,":");
		while(strtoken.hasMoreElements()){
			tok[n]=strtoken.nextToken();
			n++;
		}

		if(s>=0&&s<3){
			int temp=Integer.parseInt(tok[0]);
			temp--;
			if(temp<0)
				temp=23;
			int mm=Integer.parseInt(tok[1]);
			int ss=Integer.parseInt(tok[2]);
			// Example: "01:00:10" with the caret at 1 gives hours 0, minutes 0 and seconds 10,
			// which is below 15, so the result is "00:00:01".
			if(temp<1&&mm<1&&ss<15)
				tok[2]="1";
			tok[0]=Integer.toString(temp);

		}

		if(s>=3&&s<6){
			int temp=Integer.parseInt(tok[1]);
			temp--;
			if(temp<0)
				temp=59;
			int ss=Integer.parseInt(tok[2]);
			int hh=Integer.parseInt(tok[0]);
			if(temp<1&&hh<1&&ss<1)
				tok[2]="1";
			tok[1]=Integer.toString(temp);
		}

		if(s>=6&&s<9){
			int temp=Integer.parseInt(tok[2]);
			temp--;
			if(temp<0)
				temp=59;
			int mm=Integer.parseInt(tok[1]);
			int hh=Integer.parseInt(tok[0]);

			// With hours and minutes at 0, seconds cannot fall below 1. For instance "00:00:01"
			// stays at "00:00:01".
			if(mm<1&&hh<1&&temp<=1)
				temp=1;

			tok[2]=Integer.toString(temp);
		}

		if(tok[0].length()<2)
			tok[0]="0"+tok[0];
		if(tok[1].length()<2)
			tok[1]="0"+tok[1];
		if(tok[2].length()<2)
			tok[2]="0"+tok[2];
		strinterval=tok[0]+":"+tok[1]+":"+tok[2];
		interval.setText(strinterval);
		interval.setCaretPosition(s);
	}
//to send an interval time in seconds.
    public int getInterval(){
		try {
			StringTokenizer stinterval=new StringTokenizer(this.interval.getText(),":");
			String reporttokeninterval[]=new String[3];
			for (int i=0;stinterval.hasMoreElements();i++){
				reporttokeninterval[i]=stinterval.nextToken();
			}
			// Example: "01:02:03" gives 3600 + 120 + 3 = 3723. Any parse failure returns 1.
			return Integer.parseInt(reporttokeninterval[0])*60*60+Integer.parseInt(reporttokeninterval[1])*60+Integer.parseInt(reporttokeninterval[2]);
		}
		catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Forwards the state to the field and both buttons so the whole control greys out together.
	 */
	public void setEnabled(boolean b) {
		interval.setEnabled(b);
		jPanel1.setEnabled(b);
		upBtn.setEnabled(b);
		downBtn.setEnabled(b);
		super.setEnabled(b);
	}

	/**
	 * Example: 3725 gives mm=62 and ss=5, then hh=1 and mm=2, so the text is "01:02:05". Hours are
	 * not capped, so 90000 gives "25:00:00".
	 */
	public void setInterval(int seconds) {
		int hh=0,mm=0,ss=0;
		mm=seconds/60;
		ss=seconds-(mm*60);
		hh=mm/60;
		mm=mm-(hh*60);
		StringBuffer sb=new StringBuffer(10);
		if(hh<10)
		sb.append('0');
		sb.append(hh);
		sb.append(':');
		if(mm<10)
		sb.append('0');
		sb.append(mm);
		sb.append(':');
		if(ss<10)
		sb.append('0');
		sb.append(ss);
		interval.setText(sb.toString());
	}
}
