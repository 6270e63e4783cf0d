/*
 * Swing panel that clears its background and lets the owning PrintPreview paint the current page
 * on it.
 */
package com.iss.ketan.adprint;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class PreviewPanel extends JPanel {
	final PrintPreview printPreview;
	PreviewPanel(PrintPreview printPreview) {
		this.printPreview=printPreview;
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		printPreview.drawPreview(g2);
	}
}
