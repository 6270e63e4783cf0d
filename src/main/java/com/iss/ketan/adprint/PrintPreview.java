/*
 * Modal preview window that shows one page of a Book at a time, scaled to fit its panel. The
 * PreviewPanel calls drawPreview on each repaint, which draws the page at currentPage. The
 * Previous and Next buttons move currentPage within the book and repaint. Print runs the listener
 * passed in by the caller and, like Close, disposes the window.
 */
package com.iss.ketan.adprint;

import com.iss.ketan.util.KetanUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public final class  PrintPreview extends JDialog
{

	private final JButton nextButton = new JButton("Next");
	private final JButton previousButton = new JButton("Previous");
	private final JButton closeButton = new JButton("Close");
	private final JButton printButton = new JButton("Print");
	/**
	 * Index into book, kept between 0 and getNumberOfPages() - 1 by flipPage.
	 */
	private int currentPage = 0;
	private final Book book;
	private final JPanel previewPanel = new PreviewPanel(this);

	public static PrintPreview getInstance(Component parent,ActionListener printActionListner, Book book,String src) {
		Component comp=KetanUtilities.getParent(parent);
		if(comp instanceof Dialog)
			return new PrintPreview((Dialog)comp,printActionListner,book,src);
		else
			return new PrintPreview((Frame)comp,printActionListner,book,src);
	}


	public PrintPreview(Frame frame,ActionListener printActionListner, Book book,String src)
	{
		super(frame, new StringBuffer("Print PreView for ").append(src).toString(), true);
		this.book = book;
		printButton.addActionListener(printActionListner);
		layoutUI();
	}
	public PrintPreview(Dialog frame,ActionListener printActionListner, Book book,String src)
	{
		super(frame, new StringBuffer("Print PreView for ").append(src).toString(), true);
		this.book = book;
		printButton.addActionListener(printActionListner);
		layoutUI();
	}

	private void layoutUI()
	{
		this.setBounds(175, 50, 500, 500);
		Container contentPane = getContentPane();
		contentPane.add(previewPanel, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();

		previousButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ae = null;
				flipPage(-1);
			}

		});
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ae = null;
				flipPage(1);
			}

		});
		ActionListener al = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				ae = null;
				releaseMem();
			}

		};

		// This listener is added after the caller's print listener, so Print both starts printing
		// and closes this preview.
		printButton.addActionListener(al);
		closeButton.addActionListener(al);
		buttonPanel.add(previousButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(printButton);
		buttonPanel.add(closeButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// show blocks until the modal preview is disposed, so the constructor and getInstance
		// return only then.
		this.show();
	}

	final void drawPreview(Graphics2D g2)
	{
		PageFormat pageFormat = book.getPageFormat(currentPage);

		// Determine size of page and preview panel
		double px = pageFormat.getWidth();
		double py = pageFormat.getHeight();
		// Subtracting one from the panel size keeps the right and bottom edges of the page outline
		// inside the panel.
		double sx = previewPanel.getWidth() - 1;
		double sy = previewPanel.getHeight() - 1;

		// Compute a scale and offset for showing the scaled page
		// inside the preview panel
		double scale;
		double xoff;
		double yoff;
		// Scales by whichever side limits the fit and centres along the other. Example: a 612x792
		// page in a 499x399 area has a ratio of 0.77, which is less than 1.25, so scale = 399/792
		// ≈ 0.504. The page is then about 308 wide, and xoff ≈ (499 - 308)/2 ≈ 95.
		if (px / py < sx / sy)
		{ // center horizontally
			scale = sy / py;
			xoff = 0.5 * (sx - scale * px);
			yoff = 0;
		}
		else
		{ // center vertically
			scale = sx / px;
			xoff = 0;
			yoff = 0.5 * (sy - scale * py);
		}

		// Translating and then scaling lets the Printable draw in page coordinates and land inside
		// the centred box.
		g2.translate((float) xoff, (float) yoff);
		g2.scale((float) scale, (float) scale);

		// Draw the page
		Rectangle2D page = new Rectangle2D.Double(0, 0, px, py);
		g2.setPaint(Color.white);
		g2.fill(page);
		g2.setPaint(Color.black);
		g2.draw(page);

		// Render the page contents; cross the page out if that fails
		Printable printable = book.getPrintable(currentPage);

		try
		{
			printable.print(g2, pageFormat, currentPage);
		}
		catch (PrinterException exception)
		{
			// Two diagonals mark a page whose Printable threw a PrinterException.
			g2.draw(new Line2D.Double(0, 0, px, py));
			g2.draw(new Line2D.Double(0, py, px, 0));
		}
	}

	private void flipPage(int by)
	{
		int newPage = currentPage + by;
		// Moves outside the book are ignored, so Previous on the first page and Next on the last
		// page do nothing.
		if (0 <= newPage && newPage < book.getNumberOfPages())
		{
			currentPage = newPage;
			repaint();
		}
	}

	private void releaseMem()
	{
		this.setVisible(false);
		this.dispose();
	}

}
