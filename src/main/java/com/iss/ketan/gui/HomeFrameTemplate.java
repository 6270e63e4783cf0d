package com.iss.ketan.gui;

import com.iss.kam.driver.PortCommunication;
import com.iss.ketan.gui.pass.Password;
import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.gui.report.ReportManager;
import com.iss.ketan.gui.sets.RTSPanel;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.update.FileDownLoad;
import com.jeans.trayicon.TrayIconCallback;
import com.jeans.trayicon.WindowsTrayIcon;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The Template class to create specific GUI's for
 * a product. A conventional flow and base implementations
 * are provided and the development is faster and easier.
 * Some methods are defined as final. So subclass is not
 * able to over write them. Developer may access protected
 * methods and modify it for his need.
 * <p>
 * Sequence of calling the functions is very important. Effects
 * may lead unpredictable results. The flow of this class should
 * be for a good gui:
 * <BR>a) <code>setHelpListener()</code>
 * </BR>
 * <BR>b) <code>setUpdateListener()</code>
 * <BR>c) <code>setCloseListener(actionlistener)</code>
 * <BR>d) <code>initTrayIcon()</code>
 *
 * <BR>e1) <code>setAlarm(seconds)</code>
 * <BR>e2) <code>resetAlarm()</code>
 *
 * </p>
 */

public class HomeFrameTemplate extends BaseHomeFrame {

	private static final long serialVersionUID = -6858490575246941096L;
	private ReportManager rm[];
	private boolean[] isRMAdded;
	private volatile Thread blinkThread;

	public HomeFrameTemplate(Class current, int noOfToolBars)	throws Exception {
		super(current, new JFrame(), new BaseHomeFrame.MyToolBar(noOfToolBars),
			  true, false, true);
		initCustReports();
	}

	/**
	 *
	 * @param current Class
	 * @param noOfToolBars int
	 * @param shouldShowTrayIcon boolean
	 * @throws Exception
	 */
	public HomeFrameTemplate(Class current, int noOfToolBars, boolean shouldShowTrayIcon) throws Exception {
		super(current, new JFrame(), new BaseHomeFrame.MyToolBar(noOfToolBars),
			  true, false, shouldShowTrayIcon);
		initCustReports();
	}

	/**
	 *
	 * @param current Class
	 * @param frame JFrame
	 * @param noOfToolBars int
	 * @param shouldRollover boolean
	 * @param shouldBasePanelInScrollPane boolean
	 * @param shouldShowTrayIcon boolean
	 * @throws Exception
	 */
	public HomeFrameTemplate(Class current, JFrame frame, int noOfToolBars, boolean shouldRollover, boolean shouldBasePanelInScrollPane,
				 boolean shouldShowTrayIcon) throws Exception {
		super(current, frame, new BaseHomeFrame.MyToolBar(noOfToolBars), shouldRollover,
			  shouldBasePanelInScrollPane, shouldShowTrayIcon);
		initCustReports();
	}

	public HomeFrameTemplate(Class current, int noOfToolBars, boolean thisConstructorDoNotuseJFRame, boolean shouldRollover, JComponent panel) throws
		Exception {
		super(current, noOfToolBars, thisConstructorDoNotuseJFRame, shouldRollover, panel);
		initCustReports();
	}

	/**
	 * This method is used to check for existance of App.
	 * @param app_name
	 * The unique id of your application
	 * @param productName
	 * The name of your Product to be displayed
	 * @param parent
	 * The parent to display dialog
	 * @return boolean
	 * true for the dup-instance to be allowed and vice-versa
	 */
	public static final boolean checkForExistance(String app_name, String productName, final JFrame parent) {
		// The running instance, if any, is sent message 3 before the check is made.
		WindowsTrayIcon.sendWindowsMessage(app_name, 3);
		if (WindowsTrayIcon.isRunning(app_name)) {
			int ans = JOptionPane.showConfirmDialog(parent,
					productName + " Already Running!\n Do you want start new instance?",
					"Instance", JOptionPane.YES_NO_OPTION);
			if (ans == JOptionPane.YES_OPTION) {
				// On YES the running instance is sent -2000. Where it registered the callback
				// below, that makes it clean up its tray icon and exit.
				ans = WindowsTrayIcon.sendWindowsMessage(app_name, -2000);
			}
			else {
				// Declining exits this process, so the method only returns when no instance is
				// running or the user chose to start another. It therefore always returns true.
				System.exit(0);
			}
		}

		WindowsTrayIcon.initTrayIcon(app_name);
		WindowsTrayIcon.setWindowsMessageCallback(new TrayIconCallback() {
			public int callback(int param) {
				// A -2000 message from another launch ends this process. Any other message brings
				// the parent frame into view and is answered with -2000.
				if (param == -2000) {
					WindowsTrayIcon.cleanUp();
					System.exit(0);
				}
				try {
					parent.setVisible(true);
					parent.setVisible(true);
					parent.setVisible(true);
				}
				catch (Exception ex) {
					Exception e = null;

				}
				return -2000;
			}
		});

		return true;
	}

	public final void setHelpListener(ActionListener helpListener) {
		// F1 with no modifiers fires helpListener while any component in the frame's window has
		// focus.
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		frame.getRootPane().registerKeyboardAction(helpListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public final void setUpdateListener(final String product_id, final String exe_name, final int estimatedSize) {

		ActionListener updateListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				e = null;
				new FileDownLoad(frame, product_id, exe_name, estimatedSize);
			}
		};

		// Alt+Shift+U opens a new FileDownLoad for this product on every press.
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_U,
			KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK);
		frame.getRootPane().registerKeyboardAction(updateListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

	}

	public final void setCloseListener(final ActionListener closeListener) {

		frame.addWindowListener(new WindowAdapter() {
			// Closing is cancelled only when the property passwordRequiredAtExit (file "bootstrap"
			// plus product id, section "common") is true and the password dialog's init() returns
			// false. Any exception here is swallowed and closing goes ahead.
			public void windowClosing(WindowEvent we) {
				try {
					SystemManager instance = SystemManager.getInstance();
					CurrentIfc currentIfc = instance.getCurrent();
					final boolean readPropertyBoolean = instance.getUtilityManager().readPropertyBoolean( "bootstrap" + currentIfc.getProductID() , "common", "passwordRequiredAtExit", false);
					if(readPropertyBoolean) {
						final Password p = new Password(frame);
						p.setLogoutMode();
						final boolean init = p.init();
						if(!init)return;

					}
				} catch(Exception e) {

				}
				we =null;
				// closeListener always receives a null event, so it must not read from it.
				closeListener.actionPerformed(null);
			}
		});

	}

	public JFrame getJFrame() {
		return frame;
	}

	public final void enableRTSByUser() {
		// Alt+Shift+R shows the RTS dialog. The chosen values go to PortCommunication and are
		// copied into the array held by the public field rtsint of current.
		ActionListener rtsListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				e = null;
				try {
					CustDialogAll cda = new CustDialogAll(frame,
						new RTSPanel());
					int[] rtsInts = (int[]) cda.init()[0];
					final String justStr = "rtsint";
					PortCommunication.setRTSInts(rtsInts);
					if (rtsInts != null) {
						KetanUtilities.copyArray(rtsInts, current.getField(justStr).
												 get(justStr));
					}
				}
				catch (Exception ex) {
					Exception e1 = null;
				}
			}
		};

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_R,
			KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK);
		frame.getRootPane().registerKeyboardAction(rtsListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

	}

	public final void setAlarm(final int img_swap_time) {
		// With a tray icon and a blink thread already running, further calls are ignored, so only
		// one thread swaps the icon.
		if(alarming && shouldShowTrayIcon) return;
		alarming = true;
		Thread th = new Thread() {
			public void run() {
				int i = 0;
				final int ilen = img.length;
				while (alarming && blinkThread == this) {
					try {
						m_hIcon.setImage(img[i], 16, 16);
						Thread.sleep(img_swap_time);
					}
					catch (Exception e) {
						e.printStackTrace();
						Exception ete = null;
					}
					// Frames run 0..len-1 once, then loop over 1..len-1. With 3 images the order
					// is 0,1,2,1,2,...
					if (++i >= ilen) {
						i = (ilen > 1) ? 1 : 0;
					}
				}

				try {
					// After resetAlarm() the loop ends once the current sleep finishes, and the
					// icon goes back to img[0].
					if (blinkThread == this) {
						m_hIcon.setImage(img[0], 16, 16);
					}
				}
				catch (Exception ey) {
					Exception e = null;
				}
			}
		};
		th.setPriority(Thread.MIN_PRIORITY);
		blinkThread = th;
		th.start();
	}

	public final void resetAlarm() {
		alarming = false;
	}

	/**
	 * Replaces settings\launcher.txt with a single "product_name,product_id" line read from public
	 * fields of current. Any failure is ignored.
	 */
	protected void writeForLauncher() {
		try {
			final String product_id = (String)current.getField("product_id").get("product_id");
			final String product_name = (String)current.getField("product_name").get("product_name");
			final File f = new File("settings");
			f.mkdir();
			new File("settings\\launcher.txt").delete();
			KetanUtilities.writeLog(product_name+","+product_id, "settings\\launcher.txt");
		}
		catch (Exception ex) {
		}
	}

	public final JPanel getBasePanel() {
		return this;
	}

	protected final void initTrayIcon() throws Exception {
		// Clicking or activating the tray icon restores the frame and brings it to the front.
		// Minimising hides it (see below), so the tray icon is then the way back.
		m_hIcon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				frame.setVisible(true);
				frame.setVisible(true);
				frame.setVisible(true);

				frame.setState(JFrame.NORMAL);
				frame.toFront();

			}
		});
		m_hIcon.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				frame.setVisible(true);
				frame.setVisible(true);
				frame.setVisible(true);

				frame.setState(JFrame.NORMAL);
				frame.toFront();

			}
		});
		final String ss = "product_name";
		m_hIcon.setToolTipText((String)current.getField(ss).get(ss));
		final Runtime r = Runtime.getRuntime();

		// Removes the tray icon on every JVM exit, including System.exit.
		r.addShutdownHook(new Thread() {
			public void run() {
				WindowsTrayIcon.cleanUp();
			}
		});
		WindowsTrayIcon.keepAlive();

		frame.addWindowListener(new WindowAdapter() {
			public void windowIconified(WindowEvent we) {
				we = null;
				frame.setVisible(false);
			}
		});
	}

	/**
	 * Method to set the option to make
	 * report button appear. Call this method
	 * at last from your initRSFrame/initUI method.
	 * You must override this method for your purpose
	 * @param option
	 * Valid values are: ReportManager.XX_REPORTS
	 * or ReportManager.NONE_REPORTS,
	 * Use <code> getReportType() </code> and
	 * send its value and check against the constants.
	 */
	public void setEndOf(int option) {
		// Nothing is added until initCustReports or manualAddinitCustReports has filled rm.
		if(rm == null) return;
		KetanUtilities.printArray(isRMAdded);
		final int len = rm.length;
		for(int i=0; i<len; i++) {
			try {
				// isRMAdded stops a report's button from being added twice across calls. An option
				// of -1 adds every GUI-based report whatever its type.
				if(rm[i].isGUIBased() && !isRMAdded[i]) {
					if(rm[i].getReportType() == option) {
						final JButton jb = rm[i].getJButton();
						final Component c = rm[i].getDisplayableComponent();
						add0(jb, 0);
						addButton(c, jb);
						isRMAdded[i] = true;
					} else if(option == -1){
						final JButton jb = rm[i].getJButton();
						final Component c = rm[i].getDisplayableComponent();
						add0(jb, 0);
						addButton(c, jb);
						isRMAdded[i] = true;
					}
				}
			} catch(Exception e) {
				// A failing report is printed and skipped, and the loop goes on to the next one.
				e.printStackTrace();
				Exception ee = null;
			}
		}

	}

	/**
	 * Appends addRm to rm and grows isRMAdded by the same number of false entries, so both arrays
	 * stay aligned by index for setEndOf.
	 */
	public void manualAddinitCustReports(ReportManager[] addRm) {
		try {
			if(rm==null)
			rm = new ReportManager[0];
			if(isRMAdded==null)
			isRMAdded = new boolean[addRm.length];
			else
			isRMAdded = (boolean[])KetanUtilities.addArrayToArray(isRMAdded, new boolean[addRm.length]);
			rm = (ReportManager[])KetanUtilities.addArrayToArray(rm, addRm);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void initCustReports() {
		try {
			final CurrentIfc c = CurrentUtilStable.getInstance(current);
			// If loading fails, rm stays null and setEndOf does nothing until reports are added
			// manually.
			rm = AbstractReportManager.initAllReports(c);
			final int len = rm.length;
			isRMAdded = new boolean[len];
			for(int i=0; i<len; i++) {
				isRMAdded[i] = false;
			}
		} catch(Exception ey) {
			Exception e = null;
		}
	}
}
