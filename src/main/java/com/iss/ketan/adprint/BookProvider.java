package com.iss.ketan.adprint;

import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

/**
 * What PrintBase prints: the pages for a page format, an optional options panel shown above its
 * buttons (null for none), and a hook to drop cached pages.
 */
public interface BookProvider {
	Book getBook(PageFormat pf);

	JPanel getCustomPanel();

	void releaseMem();
}
