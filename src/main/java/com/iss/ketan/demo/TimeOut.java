/*
 * Limits a demo session. When a Swing Timer fires after the given delay, a borderless window
 * parented to the caller's window is filled in and shown, and a background thread then beeps
 * through a countdown and exits the JVM. Before the timer starts, an optional end date is checked
 * with validateDate, and the program exits at once if the current time falls outside the range.
 * When asked, a launch counter stored by IO under "count" in "con1" is advanced; the static
 * incrementCount works on that same counter.
 */
package com.iss.ketan.demo;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.MyCalendar;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public final class TimeOut extends JWindow implements Runnable
{
    private final JLabel jLabel1 = new JLabel();
    private final JButton jButton1 = new JButton();
    private final JLabel jLabel2 = new JLabel();
    private final JPanel jp = new JPanel();
    private final String product_name;
    private Timer timer;

    public TimeOut(int timeout,Window f, String product_name,boolean deleteData)
    {
		this(timeout,f,product_name,deleteData,null);
    }

    /**
     * Any Throwable thrown by init, including a dialog or timer failure, shows a message and then
     * ends the process with status 1.
     */
    public TimeOut(int timeout,Window f, String product_name,boolean deleteData,Calendar endDate)
    {
        super(f);
        this.product_name = product_name;
        try
        {
			init(timeout,f,product_name,deleteData,endDate);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
			JOptionPane.showMessageDialog(this,"Error while showing timeout window. System will exit " );
			System.exit(1);
        }
    }

	private void init(int timeout,Window f, String product_name,boolean deleteData,Calendar endDate)
	{

		if(endDate != null)
		{
			if(!validateDate(new MyCalendar(0L),endDate))
			{
				JOptionPane.showMessageDialog(f,"Demo Period Expired.");
				System.exit(0);
			}
		}
		System.out.println("Demo timeout "+timeout);
		// The delay is in milliseconds. The listener sizes the window to 310x100, matching the
		// panel bounds set in jbInit, before building and showing it.
		timer = new Timer(timeout,new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					setSize(310,100) ;
					setLocation(250,250) ;
					jbInit();
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
                }
            } );
            timer.start() ;
		if(deleteData)
            checkForDataDeletion();
	}
    public TimeOut(Window f, String product_name)
    {
        // 5*60*1000 is 300000 ms, so this form shows the expiry window after five minutes and
        // always advances the launch counter.
        this(5*60*1000,f,product_name,true);
    }

    /**
     * Every component uses absolute layout, so each one's bounds must stay inside the 310x100
     * window. The countdown thread starts only after the window is visible.
     */
    private void jbInit() throws Exception
    {
        jp.setOpaque(true);
        jp.setBackground(Color.cyan);
        jp.setBounds(0,0,310,100);
        jp.setBorder(BorderFactory.createLineBorder(Color.black));
        jp.setLayout(null);
        jLabel1.setText(product_name+" will exit in "+15+" secs.");
        jLabel1.setBounds(new Rectangle(0, 30, 310, 30));
        getContentPane().setLayout(null);
        jButton1.setText("Ok");
        jButton1.setBounds(new Rectangle(115, 65, 75, 25));
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jLabel2.setText("Demo Time Expired.");
        jLabel2.setBounds(new Rectangle(0, 5, 310, 30));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jp.add(jLabel1);
        jp.add(jLabel2);
        jp.add(jButton1);
        getContentPane().add(jp,null);
        setVisible(true);
        Thread th = new Thread(this);
        th.start();
    }

    void jButton1_actionPerformed(ActionEvent e)
    {
        System.exit(0);
    }

    public void run()
    {
        try
        {
            // Runs sixteen passes, labelled 15 down to 0, each after a 2000 ms sleep, so the exit
            // comes about 32 seconds after the window appears; an interrupt also leads straight to
            // exit.
            for(int count = 15;count>-1;count--)
            {
                Thread.sleep(2000);
                jLabel1.setText(product_name+" will exit in "+count+" secs.");
                Toolkit.getDefaultToolkit().beep();
            }
            System.exit(0);
        }
        catch(Exception ex)
        {
            System.exit(0);
        }
        System.exit(0);
    }

    private void checkForDataDeletion()
    {
        // Persistent launch counter; an unreadable counter is reset to 1
        try
        {
            int count = Integer.parseInt(IO.readAny("count" ,"con1").toString());
            count ++;
            IO.writeAny("count" , Integer.toString(count),"con1");
			// Example: a stored 5 becomes 6 here, a DataDeleter is constructed, and the counter
			// goes back to 1.
			if(count == 6)
			{
				new DataDeleter(this);
				IO.writeAny("count" , "1","con1");
			}
        }
        catch(Exception e)
        {
			IO.writeAny("count","1","con1");
        }
    }

	/**
	 * Both bounds are inclusive and are compared in milliseconds through MyCalendar.getLongTime.
	 */
	public static boolean validateDate(Calendar start, Calendar end)
	{
		 long now = new MyCalendar().getTimeInMillis() ;
		long startTime = MyCalendar.getLongTime(start);
		long endTime = MyCalendar.getLongTime(end);

		if( (now >= startTime) && (now <= endTime) )
		return true;
		else
				return false;
    }

	/**
	 * Returns true while the incremented count stays below maxCount. With maxCount 3, a stored 1
	 * becomes 2 and returns true, while a stored 2 becomes 3 and returns false. A negative
	 * maxCount resets the counter to 1 and returns true, and so does any read or parse failure.
	 */
	public static boolean incrementCount(int maxCount)
	{
		try
		{
			if(maxCount <0)
			{
				IO.writeAny("count","1","con1");
				return true;
			}
			int count = Integer.parseInt(IO.readAny("count" ,"con1").toString());
			count ++;
			IO.writeAny("count" , Integer.toString(count),"con1");
			if(count<maxCount)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			IO.writeAny("count","1","con1");
			return true;
		}
	}
}
