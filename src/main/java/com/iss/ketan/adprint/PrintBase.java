/*
 * Shows a small modal print dialog with Print, Page SetUp and Print Preview buttons, plus any
 * custom panel from the BookProvider. Each action asks the provider for a Book laid out with the
 * shared page format. Preview opens a PrintPreview that reuses this dialog's print listener.
 * Printing starts only after the system print dialog is confirmed, and then runs on a low-priority
 * PrintThread that closes this dialog and calls PrinterJob.print.
 */
package com.iss.ketan.adprint;

import com.iss.ketan.util.KetanUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public final class PrintBase extends JDialog
{

	private final JPanel buttonPanel = new JPanel();
	private final JButton printBtn = new JButton("Print");
	private final JButton printSetupBtn = new JButton("Page SetUp");
	private final JButton printPreViewBtn = new JButton("Print Preview");
	private final BookProvider bookProvider;
	private final PrinterJob printJob = PrinterJob.getPrinterJob();
	/**
	 * This is shared by all instances. A constructor stores its argument only while this is still
	 * null, so after the first dialog only printSetup_action changes it.
	 */
	private static PageFormat pageFormat;

	private final Border border1 =
		BorderFactory.createCompoundBorder(
			new EtchedBorder(
				EtchedBorder.RAISED,
				new Color(223, 223, 230),
				new Color(117, 171, 128)),
			BorderFactory.createEmptyBorder(4, 4, 4, 4));
	private final String printName;
	private final Component frame;

	/**
	 * Uses the Dialog constructor when KetanUtilities.getParent returns a Dialog, and casts
	 * anything else to Frame. A null format is replaced by a default PageFormat.
	 */
	public static PrintBase getInstance(Component parent, String printName, BookProvider bookProvider,PageFormat pageFormat) {
		Component comp=KetanUtilities.getParent(parent);
		if(comp instanceof Dialog)
			return new PrintBase((Dialog)comp,printName,bookProvider,pageFormat==null?new PageFormat():pageFormat);
		else
			return new PrintBase((Frame)comp,printName,bookProvider,pageFormat==null?new PageFormat():pageFormat);
	}

	public PrintBase(Frame frame, String printName, BookProvider bookProvider,PageFormat pageFormat)
	{
		super(frame, printName, true);
		this.frame=frame;
		this.printName = printName;
		this.bookProvider = bookProvider;
		if(PrintBase.pageFormat==null)PrintBase.pageFormat=pageFormat;		
		jbinit();
	}
	public PrintBase(Dialog frame, String printName, BookProvider bookProvider,PageFormat pageFormat)
	{
		super(frame, printName, true);
		this.frame=frame;
		this.printName = printName;
		if(PrintBase.pageFormat==null)PrintBase.pageFormat=pageFormat;
		this.bookProvider = bookProvider;
		jbinit();
	}

	private void jbinit()
	{

		// Without a name or a provider, the dialog is left empty, unsized and hidden, and the
		// constructor returns at once.
		if (printName == null || bookProvider == null)
		{
			return;
		}

		JPanel customPanel = bookProvider.getCustomPanel();

		((FlowLayout) buttonPanel.getLayout()).setHgap(10);

		buttonPanel.add(printBtn);
		buttonPanel.add(printSetupBtn);
		buttonPanel.add(printPreViewBtn);

		Container c = getContentPane();

		// The base 320x70 size fits the button row. A custom panel adds its preferred height and
		// widens the dialog if the panel is wider; for example, a 400x150 panel gives 400x220.
		int width=320;
		int height=70;

		if (customPanel != null)
		{
			c.add(customPanel, BorderLayout.CENTER);
			Dimension d=customPanel.getPreferredSize();
			height+=d.height;
			if(d.width>width)width=d.width;
			JPanel jp=new JPanel();
			jp.setLayout(new BorderLayout());
			jp.add(buttonPanel,BorderLayout.CENTER);
			jp.add(new JSeparator(JSeparator.HORIZONTAL),BorderLayout.NORTH);
			c.add(jp, BorderLayout.SOUTH);
		}
		else
		{
			c.add(buttonPanel, BorderLayout.SOUTH);
		}

		setSize(width, height);
		setLocationRelativeTo(frame);
		addAllAction();
	
		// The dialog is modal, so show blocks here until it is closed, and so does the constructor
		// or getInstance call that led here.
		this.show();
	}

	public PrintBase(JFrame frame, String printName, BookProvider bookProvider)
	{
		this(frame, printName, bookProvider,new PageFormat());
	}

	private void addAllAction()
	{

		ActionListener previewActionListener = new ActionListener()
		{

			public void actionPerformed(ActionEvent ae)
			{
				ae = null;
				preview_action();
			}

		};

		ActionListener printSetupListener = new ActionListener()
		{

			public void actionPerformed(ActionEvent ae)
			{
				ae = null;
				printSetup_action();
			}

		};

		printBtn.addActionListener(printActionListner);
		printPreViewBtn.addActionListener(previewActionListener);
		printSetupBtn.addActionListener(printSetupListener);

	}

	private final ActionListener printActionListner = new ActionListener()
	{

		public void actionPerformed(ActionEvent ae)
		{
			print_action();
		}

	};

	private void print_action()
	{

		printJob.setPageable(bookProvider.getBook(pageFormat));

		// printDialog returns false when the user cancels. In that case nothing is printed and
		// this dialog stays open.
		if (printJob.printDialog())
		{
			Thread th = new PrintThread(this);
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}

	}

	private void releaseMem()
	{
		this.setVisible(false);
		this.dispose();
	}

	/*
	#####################################################################
	#### This method is designed to be called by the PrintThread class
	*/
	final void startPrinting()
	{
		// Runs on the PrintThread. The print dialog is closed first, then a 50x50 window with the
		// animated printer icon stays up while printJob.print blocks. The finally block removes
		// that window whether printing succeeds or fails.
		releaseMem();
		JWindow jw = new JWindow(this);
		try
		{
			printJob.setJobName(this.printName);
			jw.setBounds(375, 275, 50, 50);

			JLabel jl = new JLabel();
			jl.setIconTextGap(0);
			jl.setIcon(new ImageIcon(getClass().getResource("aniprinter.gif")));
			jl.setBorder(border1);
			jw.getContentPane().add(jl);
			jw.setVisible(true);
			printJob.print();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			JOptionPane.showMessageDialog(this, exception);
			exception = null;
		}
		finally
		{
			jw.setVisible(false);
			jw.dispose();
		}
	}

	private void preview_action()
	{

		PrintPreview.getInstance(frame,printActionListner, bookProvider.getBook(pageFormat), this.printName);

	}

	private void printSetup_action()
	{
		// pageDialog returns the passed format unchanged when the user cancels, so cancelling
		// keeps the current setting.
		pageFormat = printJob.pageDialog(pageFormat);
	}
}
