/*
 * Swing panel for entering a duration as hours, minutes and seconds, each a text field with up and
 * down buttons, held as a total in seconds within [minValue, maxValue]. Every button press and
 * every focus loss on a field runs checkLimit. It carries overflow between the fields, clamps the
 * total through setDuration (which calls checkLimit again) and sets which arrow buttons can be
 * pressed. It then queues a change event when the total differs from the last one reported.
 * setOptions decides which units count toward the total by showing or hiding each unit's panel;
 * the constructor shows hours and minutes and hides seconds.
 */
package com.iss.ketan.gui;

import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.PropertyListenerHolder;
import com.iss.ketan.util.WholeNumberDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public final class HHMMTxt extends JPanel implements ConstHolder{
	/**
	 * Holds the registered listeners; firePropertychanged1 delivers the change events through it.
	 */
	private final PropertyListenerHolder pch = new PropertyListenerHolder();
	private final JPanel jPanel5 = new JPanel();
	private final JPanel jPanel4 = new JPanel();
	private final JPanel jPanel6 = new JPanel();
	private final WholeNumberDocument hh =new WholeNumberDocument();
	private final WholeNumberDocument mm = new WholeNumberDocument();
	private final WholeNumberDocument ss=new WholeNumberDocument();
	private final JTextField mmtxt = new JTextField(mm,"0",0);
	private final JTextField hhtxt = new JTextField(hh,"0",0);
	private final JTextField ssTxt = new JTextField(ss,"0",0);
	private final JButton mmup = new JButton();
	private final JButton mmdown = new JButton();
	private final JButton hhdown = new JButton();
	private final JButton hhup = new JButton();
	private final JButton ssdownBtn=new JButton();
	private final JButton ssupBtn=new JButton();
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final GridBagLayout gridBagLayout2 = new GridBagLayout();
	private final GridBagLayout gridBagLayout5 = new GridBagLayout();
	private final GridBagLayout gridBagLayout3=new GridBagLayout();
	private final ImageIcon downImg =new ImageIcon(getClass().getResource("down3.png"));
	private final ImageIcon upImg = new ImageIcon(getClass().getResource("up3.png"));
	private final JLabel jLabel1 = new JLabel();
	private final JLabel jLabel2 = new JLabel();
	private final JLabel jLabel3=new JLabel();
	private final JLabel jLabel4=new JLabel();
	private final JLabel jLabel5=new JLabel();
	/**
	 * Last total reported to listeners; -1 means none yet, which makes the first checkLimit fire
	 * an event whatever the value.
	 */
	private int oldValue=-1;
	/**
	 * Bounds in seconds on the total; the defaults are 600 (10 minutes) and 86400 (24 hours).
	 */
	private int minValue=600;
	private int maxValue=86400;
	/**
	 * Set by setEnabled; checkLimit re-enables every button at its start, so it reads this flag at
	 * the end to disable them again.
	 */
	private boolean isEnabled=true;

	public HHMMTxt() {
		this(600,86400);	
	}
	/**
	 * jbInit runs before checkLimit so the listeners and the starting text are in place.
	 * checkLimit runs while all three panels are still visible and sends the first event;
	 * setOptions then hides the seconds panel without rechecking.
	 */
	public HHMMTxt(int minValue,int maxValue){
		this.minValue=minValue;
		this.maxValue=maxValue;
		try {
			jbInit();
			checkLimit();
		} catch (Exception e) {
			e.printStackTrace();
		}	
        setOptions(true,true,false);
		
	}
	private void jbInit() throws Exception
	{
        this.setLayout(gridBagLayout1);
        jPanel4.setLayout(gridBagLayout2);
        // Each arrow button steps its own field by one, and checkLimit then carries or clamps the
        // result, e.g. minutes up from 59 gives 60, which becomes one more hour.
        mmup.setMargin(buttonInsets);
        mmup.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                e = null;
                increaseValue(mmtxt);
            }
        });
        mmdown.setMargin(buttonInsets);
        mmdown.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                e = null;
                decreaseValue(mmtxt);
            }
        });
        mmup.setIcon(upImg);
        mmdown.setIcon(downImg);
        jPanel5.setLayout(gridBagLayout5);
        hhdown.setMargin(buttonInsets);
        hhdown.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                e = null;
                decreaseValue(hhtxt);
            }
        });
        hhdown.setIcon(downImg);
        hhup.setMargin(buttonInsets);
        hhup.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                e = null;
                increaseValue(hhtxt);
            }
        });
        hhup.setIcon(upImg);
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel1.setText("HH");
        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel2.setText("MM");
        // One shared listener, so leaving any field normalises and clamps whatever was typed into
        // it.
        FocusAdapter focusAdapter =new FocusAdapter(){
            public void focusLost(FocusEvent e){
                e = null;
                checkLimit();
            }   
        };    
        hhtxt.addFocusListener(focusAdapter);
        mmtxt.addFocusListener(focusAdapter);
        ssTxt.addFocusListener(focusAdapter);
        Dimension dd=new Dimension(18,21);
        mmtxt.setMinimumSize(dd);
        // With hours and seconds at 0, this gives a starting total of 600 seconds, the default
        // minimum.
        mmtxt.setText("10");
        hhtxt.setMinimumSize(dd);
        hhtxt.setPreferredSize(dd);
        jLabel5.setText("SS");
        jPanel6.setLayout(gridBagLayout3);
        ssdownBtn.setMargin(buttonInsets);
        ssdownBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                e=null;
                decreaseValue(ssTxt);
            }
        });
        ssdownBtn.setIcon(downImg);
        ssupBtn.setMargin(buttonInsets);
        ssupBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                e=null;
                increaseValue(ssTxt);
            }
        });
        ssupBtn.setIcon(upImg);
        ssTxt.setMinimumSize(dd);
        // Outer grid: row 0 holds the HH, MM and SS titles at columns 0, 2 and 4, and row 1 holds
        // the hours, minutes and seconds panels under them; the textless jLabel3 and jLabel4 fill
        // columns 1 and 3 across both rows.
        this.add(jPanel4, new GridBagConstraints(2, 1, 1, 1, 0.45, 0.7
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Inside each unit panel the field spans two rows, with the up button above the down
        // button to its right.
        jPanel4.add(mmtxt, new GridBagConstraints(0, 1, 1, 2, 0.9, 0.9
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 33));
        jPanel4.add(mmup, new GridBagConstraints(1, 1, 1, 1, 0.004, 0.5
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel4.add(mmdown, new GridBagConstraints(1, 2, 1, 1, 0.004, 0.5
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel5, new GridBagConstraints(0, 1, 1, 1, 0.45, 0.45
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel5.add(hhtxt, new GridBagConstraints(0, 0, 1, 2, 0.9, 0.9
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 33));
        jPanel5.add(hhup, new GridBagConstraints(1, 0, 1, 1, 0.004, 0.1
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel5.add(hhdown, new GridBagConstraints(1, 1, 1, 1, 0.004, 0.1
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.45, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.45, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel3, new GridBagConstraints(1, 0, 1, 2, 0.15, 0.1
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel4, new GridBagConstraints(3, 0, 1, 2, 0.15, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel5, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel6, new GridBagConstraints(4, 1, 1, 1, 0.45, 0.45
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(ssTxt, new GridBagConstraints(0, 1, 1, 2, 0.9, 0.9
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 33));
        jPanel6.add(ssupBtn, new GridBagConstraints(1, 1, 1, 1, 0.004, 0.5,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(ssdownBtn, new GridBagConstraints(1, 2, 1, 1, 0.004, 0.5,
                        GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   }
	
	/**
	 * A field that does not parse is reset to 0 instead of stepped; either way checkLimit then
	 * normalises the whole value.
	 */
	private void increaseValue(JTextField jt){
		try{
			int newValue=Integer.parseInt(jt.getText());
            newValue++;
            jt.setText(Integer.toString(newValue));
		}catch(Exception ex){
			jt.setText("0");
		}
        checkLimit();
	}
	/**
	 * Going below zero is left to checkLimit, which borrows from the next larger field.
	 */
	private void decreaseValue(JTextField jt){
		try{
			int newValue=Integer.parseInt(jt.getText());
			newValue--;
            jt.setText(Integer.toString(newValue));
		}catch(Exception ex){
			jt.setText("0");
		}
        checkLimit();
	}
	/**
	 * Re-enables every button, normalises the fields, clamps the total to [minValue, maxValue],
	 * and fires a change event when the total moved. Any parse failure inside the try restores
	 * the last reported duration.
	 */
	final void checkLimit() {
		mmup.setEnabled(true);
		mmdown.setEnabled(true);
		hhdown.setEnabled(true);
		hhup.setEnabled(true);
        ssupBtn.setEnabled(true);
        ssdownBtn.setEnabled(true);
        // Total before normalising, used for the upper bound; it includes the Integer.MAX_VALUE
        // that getDuration returns for a field that does not parse.
        int duro=getDuration();
		try {
            int hh=0;
            int mm=0;
            int ss=0;
            // Fields are parsed according to their own visibility, and setOptions hides only their
            // panels, so each field is read here.
            if(hhtxt.isVisible())
                hh = Integer.parseInt(hhtxt.getText());
			if(mmtxt.isVisible())
			     mm = Integer.parseInt(mmtxt.getText());
            if(ssTxt.isVisible())
                ss=Integer.parseInt(ssTxt.getText());
            // carry overflow and underflow between the seconds, minutes and hours fields
            if(ss>59){
            	// E.g. 75 seconds adds 1 to the minutes and leaves 15.
            	mm+=ss/60;
            	ss=ss%60;
            }
            // Minutes carry into hours only while the hours panel is visible; otherwise they stay
            // above 59, matching how setDuration splits a total.
            if (mm > 59 && jPanel5.isVisible()) {
				hh+=mm/60;
				mm=mm%60;
			}
            // Borrow one from the next field, e.g. 1:00:-1 becomes 0:59:59.
            if(ss<0){
                ss=59;
                mm--;
            }
			if (mm < 0) {
				mm = 59;
				hh--;
			}
            if(ss<0){
                ss=0;
            }
			if (mm < 0) {
				mm = 0;
			}
			// Hours have no larger field to borrow from, so a negative count is clamped to zero.
			if (hh < 0) {
				hh = 0;
			}
			hhtxt.setText(Integer.toString(hh));
			mmtxt.setText(Integer.toString(mm));
            ssTxt.setText(Integer.toString(ss));
            // Total after carrying, used for the lower bound.
            int duro1=getDuration();
            // setDuration calls checkLimit again, so the inner call shows the clamped value,
            // updates oldValue and fires the event; the outer call then finds no change to report.
            if(duro>maxValue){
                this.setDuration(maxValue);
            }else if(duro1<minValue){
                this.setDuration(minValue);
            }

            // Button states use the totals from before clamping: at or above the maximum only the
            // down buttons work, and at or below the minimum only the up buttons work.
            if(duro>=maxValue){
				mmup.setEnabled(false);
				hhup.setEnabled(false);
                ssupBtn.setEnabled(false);
				mmdown.setEnabled(true);
				hhdown.setEnabled(true);
                ssdownBtn.setEnabled(true);
            }else if(duro1<=minValue){
				mmup.setEnabled(true);
				hhup.setEnabled(true);
                ssupBtn.setEnabled(true);

				mmdown.setEnabled(false);
				hhdown.setEnabled(false);
                ssdownBtn.setEnabled(false);
			}	
		} catch (Exception e) {
			// A parse failure restores the last reported total, and setDuration reruns the whole
			// check on it.
			this.setDuration(oldValue);
		}
		int newValue=getDuration();
		// On the first call oldValue is set before firing, so the first event carries equal old
		// and new values; later events carry the previous total as the old value.
		if(oldValue==-1){
			oldValue=getDuration();
			firePropertychanged1();
		}else if(oldValue!=newValue){
			firePropertychanged1();
			oldValue=newValue;
		}
        // Runs last because every earlier branch may have re-enabled buttons.
        if(!this.isEnabled){
            mmup.setEnabled(false);
            mmdown.setEnabled(false);
            hhdown.setEnabled(false);
            hhup.setEnabled(false);
            ssupBtn.setEnabled(false);
            ssdownBtn.setEnabled(false);
        }
	}
		
	/**
	 * Only fields on visible panels count, e.g. 1:02:05 gives (1*60+2)*60+5 = 3725, and with hours
	 * hidden the total is minutes*60+seconds. A negative total gives 0. A field that does not
	 * parse gives Integer.MAX_VALUE, which checkLimit treats as above the maximum.
	 */
	public int getDuration(){
		try {
            int hh=0;
            int mm=0;
            int ss=0;
            if(jPanel5.isVisible())
                hh=Integer.parseInt(hhtxt.getText());
            if(jPanel4.isVisible())
                mm=Integer.parseInt(mmtxt.getText());
            if(jPanel6.isVisible())
                ss=Integer.parseInt(ssTxt.getText());
            int result = (((hh * 60)+mm)*60)+ss;
            return result >= 0? result: 0;
		} catch (Exception e) {
			Exception e1 = null;
			return Integer.MAX_VALUE;
		}
	}
    /**
     * Joins the visible units as zero-padded groups separated by colons, e.g. hours 1 and minutes
     * 5 with seconds hidden give 01:05; values of 100 or more are printed in full. Returns ERROR
     * when a field does not parse.
     */
    public String getDurationInHHMMSS(){
        try {
            StringBuffer sb = new StringBuffer();
            int hh=0;
            int mm=0;
            int ss=0;
            if(hhtxt.isVisible())
                hh=Integer.parseInt(hhtxt.getText());
            if(mmtxt.isVisible())
                mm=Integer.parseInt(mmtxt.getText());
            if(ssTxt.isVisible())
                ss=Integer.parseInt(ssTxt.getText());
            if(jPanel5.isVisible()){
                if(hh<10){
                    sb.append(0);
                }
                sb.append(hh);
                if(jPanel4.isVisible())
                    sb.append(':');
            }
            if(jPanel4.isVisible()){
                if(mm<10){
                    sb.append(0);
                }
                sb.append(mm);
                if(jPanel6.isVisible()){
                    sb.append(':');
                }
            }
            if(jPanel6.isVisible()){
                if(ss<10){
                    sb.append(0);
                }
                sb.append(ss);
            }
            return sb.toString();
        } catch (Exception e) {
            Exception e1 = null;
            return "ERROR";
        }
    }   
	/**
	 * Splits a total into fields. For example, 3725 gives mm=62 and ss=5, then hh=1 and mm=2, so
	 * the fields read 1:02:05. When the hours panel is hidden, the hours share stays in the minutes.
	 */
	public void setDuration(int seconds){
		try{
            int mm = seconds / 60;
            int ss = seconds % 60;
            int hh = 0;
            if(jPanel5.isVisible()){
                hh = mm/60;
                mm = mm % 60;
            }
            hhtxt.setText(Integer.toString(hh));
            mmtxt.setText(Integer.toString(mm));
            ssTxt.setText(Integer.toString(ss));
            // Rechecks the new fields, so a total outside the bounds is clamped again and a change
            // is reported.
            checkLimit();
		}catch(Exception e){
			Exception e1=null;
		}	
	}

	/**
	 * The event is delivered later on the event thread. The old and new values are read when it
	 * is queued, not when it runs.
	 */
	protected void firePropertychanged1() {
		// oldValue is read now, so checkLimit can update it right after this call and the event
		// still carries the previous total.
		final Integer oldV=new Integer(oldValue);
		final Integer newV=new Integer(getDuration());
		final Runnable run=new Runnable(){
			public void run(){
				// Listeners added through addPropertyListener receive it under the name
				// Durationchanged.
				pch.firePropertychanged(HHMMTxt.this, "Durationchanged",oldV,
						newV);
			}
		};
		SwingUtilities.invokeLater(run);
	}	
	public final void addPropertyListener(PropertyChangeListener pce){
		pch.addPropertyListener(pce);
	}
	public final void removePropertyListener(PropertyChangeListener pce){
		pch.removePropertyListener(pce);
	}
	public void setTitleFont(Font f){
		jLabel1.setFont(f);
		jLabel2.setFont(f);
        jLabel5.setFont(f);
	}
	public void setTitleForeground(Color newColor){
		jLabel1.setForeground(newColor);
		jLabel2.setForeground(newColor);
        jLabel5.setForeground(newColor);
	}
	/**
	 * New bounds apply at once, so the shown total may be clamped and an event fired.
	 */
	public void setMinMax(int minSec,int maxSec){
		this.minValue=minSec;
		this.maxValue=maxSec;
		checkLimit();
	}
	/**
	 * Keeps the current maximum; setMax likewise keeps the current minimum.
	 */
	public void setMin(int minSec){
		setMinMax(minSec,this.maxValue);
	}
	public void setMax(int MaxSec){
		setMinMax(this.minValue,MaxSec);
	}
    /**
     * Applies the state to the child fields, buttons and titles. It also records the state so that
     * later checkLimit calls disable the buttons again after re-enabling them.
     */
    public void setEnabled(boolean en){
        isEnabled=en;
        jPanel5.setEnabled(en);
        jPanel4.setEnabled(en);
        mmtxt.setEnabled(en);
        hhtxt.setEnabled(en);
        ssTxt.setEnabled(en);
        mmup.setEnabled(en);
        mmdown.setEnabled(en);
        hhdown.setEnabled(en);
        hhup.setEnabled(en);
        ssdownBtn.setEnabled(en);
        ssupBtn.setEnabled(en);
        jLabel1.setEnabled(en);
        jLabel2.setEnabled(en);
        jLabel3.setEnabled(en);
        jLabel5.setEnabled(en);
    }
    /**
     * A hidden panel drops its unit from getDuration and getDurationInHHMMSS, and with hours
     * hidden setDuration keeps whole hours in the minutes field. No recheck runs here; the next
     * checkLimit applies the bounds to the new total.
     */
    public void setOptions(boolean shouldShowHH,boolean shouldShowMM,boolean shouldShowSS){
        jPanel5.setVisible(shouldShowHH);
        jLabel1.setVisible(shouldShowHH);
        jPanel4.setVisible(shouldShowMM);
        jLabel2.setVisible(shouldShowMM);
        jPanel6.setVisible(shouldShowSS);
        jLabel5.setVisible(shouldShowSS);
    }
    /**
     * Affects only the HH and MM titles; the SS title follows setOptions.
     */
    public void setTitlesVisible(boolean visble){
        jLabel1.setVisible(visble);
        jLabel2.setVisible(visble);
    }
}
