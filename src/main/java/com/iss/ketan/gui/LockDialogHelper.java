/*
 * Builds a modal Yes/No/Demo prompt about locking the data, owned by a dialog or a frame. The Demo
 * button and a Shift+Alt key binding share one listener, which shows a demo-mode notice, hides the
 * dialog, sets the flag read by isDemoMode and starts a TimeOut with the stored timeout. The Yes
 * and No buttons and both labels are public final fields; this class attaches no listener to Yes
 * or No.
 */
package com.iss.ketan.gui;

import com.iss.ketan.demo.TimeOut;
import com.iss.ketan.util.KetanUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/*
 Option pane panel that is used to prompt user regarding locking or not the data
*/
@SuppressWarnings("serial")
public class LockDialogHelper extends JDialog {

    public final JButton yesbtn = new JButton("Yes");
    public final JButton demobtn =new JButton("Demo");
    public final JButton nobtn = new JButton("No");

    public final JLabel msglbn = new JLabel();
    public final JLabel infoLbn = new JLabel();

    private final Component parent;
	private final String product_name;

    /**
     * Starts false and becomes true once the demo action runs; nothing in this class sets it back.
     */
    private boolean isDemoMode = false;

	private final String product_id;

	private int timeoutForDemo;

	public static final LockDialogHelper getInstance(final Component parent,
		final String product_name, final String product_id, final int timeoutForDemo) {
		// The branch below tests the type of parent itself, then casts the resolved component c to
		// that type.
		final Component c = KetanUtilities.getParent(parent);

		if (parent instanceof Dialog) {
			return new LockDialogHelper((Dialog) c, product_name,
				product_id, timeoutForDemo);
		} else if (parent instanceof Frame) {
			return new LockDialogHelper((Frame) c, product_name,
				product_id, timeoutForDemo);
		} else {
			// Any other parent, null included, shows an "error" message and still returns a dialog
			// owned by a new Frame.
			JOptionPane.showMessageDialog(null, "error");
		}

		return new LockDialogHelper(new Frame(), product_name,
			product_id, timeoutForDemo);
	}

    protected LockDialogHelper(final Dialog parent, final String product_name, final String product_id, final int timeoutForDemo) {
        // The title is empty and the dialog is modal, so setVisible(true) blocks the caller until
        // the dialog is hidden.
        super(parent, "", true);
        this.parent = parent;
        this.product_name = product_name;
        this.product_id= product_id;
        this.timeoutForDemo=  timeoutForDemo;
        init();
    }

    protected LockDialogHelper(final Frame parent, final String product_name, final String product_id,final  int timeoutForDemo) {
        super(parent, "", true);
        this.parent = parent;
        this.product_name = product_name;
        this.product_id= product_id;
        this.timeoutForDemo= timeoutForDemo;
        init();
    }

    private void init() {

        // Closing from the window frame leaves the dialog open, so it is dismissed through its
        // buttons or key binding.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        final Container c = getContentPane();

        c.setLayout(new BorderLayout());
        yesbtn.setMnemonic('Y');
		demobtn.setMnemonic('D');
        nobtn.setMnemonic('N');

        final Dimension d = new Dimension(60, 30);

        // Only Yes and No get the 60x30 size; Demo keeps its default preferred size.
        yesbtn.setPreferredSize(d);
        nobtn.setPreferredSize(d);
        infoLbn.setVerticalAlignment(SwingConstants.TOP);
        msglbn.setVerticalAlignment(SwingConstants.TOP);

        final JPanel jp = new JPanel();
        final BoxLayout box = new BoxLayout(jp, BoxLayout.Y_AXIS);

        jp.setLayout(box);
        jp.add(Box.createVerticalStrut(5));
        jp.add(Box.createGlue());
        jp.add(infoLbn);
        jp.add(Box.createVerticalStrut(15));
        jp.add(msglbn);
        jp.add(Box.createVerticalStrut(20));
        jp.add(Box.createGlue());

        // One instance serves both the Demo button and the key binding below, so both paths behave
        // the same.
        ActionListener demo = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				e = null;
				JOptionPane.showMessageDialog(parent, "Please note that you are running this software in demo mode.");
				 // Hiding the dialog ends the modal wait of the code that showed it.
				 setVisible(false);
				 isDemoMode = true;
				 System.out.println(" timeoutForDemo "+timeoutForDemo);
				 new TimeOut(timeoutForDemo,KetanUtilities.getParent(parent), product_name,false);
			}
		} ;
		demobtn.addActionListener(demo);
        // Shift+Alt with the code from getKey fires the demo action whenever the dialog's window
        // has focus.
        final KeyStroke stroke = KeyStroke.getKeyStroke(getKey(),InputEvent.SHIFT_MASK | InputEvent.ALT_MASK);

        getRootPane().registerKeyboardAction(
                demo, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        final JPanel jp1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));

        jp1.add(yesbtn, null);
        jp1.add(nobtn, null);
        jp1.add(demobtn, null);
        c.add(Box.createHorizontalStrut(25), BorderLayout.WEST);
        c.add(Box.createHorizontalStrut(30), BorderLayout.EAST);
        c.add(jp, BorderLayout.CENTER);
        c.add(jp1, BorderLayout.SOUTH);

    }

	/**
	 * Key code of the demo shortcut, built by OR-ing 'D' with the remaining characters.
	 */
	public static final int getKey() {
		final char[] chars = {'E','M','O'};
		int key = KeyEvent.VK_D;
		// The loop starts at index 1, so only 'M' and 'O' are ORed in: 0x44 | 0x4D | 0x4F gives
		// 0x4F, the code of VK_O.
		for (int i = 1; i < chars.length; i++) {
			key = key | chars[i];
		}
		return key;
	}

	public boolean isDemoMode() {

		return isDemoMode;
	}



}
// End of LockDialogHelper.java
