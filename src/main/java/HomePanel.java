/*
 * Panel that, after its normal painting, draws two HI labels and two short horizontal lines, the
 * second with a 32-pixel-wide stroke.
 */
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class HomePanel extends JPanel{
	private final Home home;
	HomePanel(Home home){
		this.home=home;
	}
	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		super.paint(g);
		g2.drawString("HI",100,100);
		
		g2.drawLine(100,100,120,100);
		g2.setStroke(new BasicStroke(32f));
		g2.drawLine(150,100,170,100);
		g2.drawString("HI",50,50);
	}
}
