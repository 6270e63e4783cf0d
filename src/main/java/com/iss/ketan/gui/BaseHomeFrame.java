package com.iss.ketan.gui;

import com.iss.ketan.util.KetanUtilities;
import com.jeans.trayicon.WindowsTrayIcon;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/**
 * Class in  this file is ideal for creating main GUI of  when Every functionality 
 * of  are need to be represented in one place and is seperated into differennt body 
 * on same frame. User can group this functionality with help of toolbar. This class 
 * is best counterpart for  with only contains one toolbar
 * 
 */
public abstract class BaseHomeFrame extends AbstractButtonProvider {

	final protected JFrame frame;

	private final CardLayout cardLayout = new CardLayout();

	// this variables traks count of component but sends differnt result to
	// add(...this is differen method for diff layout)
	private int compoentCount = 0;

	final protected Class current;

	private final ToolbarInterface toolBar;

	private ActionListener allListener;

	final protected WindowsTrayIcon m_hIcon;

	/**
	 * This is static, so every instance shares one name. setFeederName writes it.
	 */
	public static String currentFeederName = "You need to set  currentFeederName";

	/**
	 * This button by default clicked when frame is made visible. This default
	 * button should set by addButton method
	 * 
	 * @see #setDefaultButton
	 */
	JButton defaultButton;

	protected boolean alarming = false;

	final protected boolean shouldShowTrayIcon;

	final protected Image[] img;

	/**
	 * Represents coponent that us part of default logic (as they are very
	 * significatn to caller class)
	 * 
	 * This logic was bult to give caller class acess to panel which can show
	 * default component. This, visually, is little more then shoing any
	 * other... a custom comparator can we used to extend for JButton and these
	 * can be set to defaultButton. But howver to remove api complexcity this
	 * mechanism can be used which might not be used again
	 */
	private int[] defaultCompID = new int[0];

	/**
	 * Constructor for JApplet this does not show tray/notification icon
	 * 
	 * @param noOfToolBars
	 * @param thisConstructorDoNotuseJFRame
	 * @param c
	 * @param shouldRollover
	 * @param panel
	 * @throws Exception
	 */
	public BaseHomeFrame(Class c, int noOfToolBars,
			boolean thisConstructorDoNotuseJFRame, boolean shouldRollover,
			JComponent panel) throws Exception {
		// In this form there is no frame, tray icon or images. The tool bar goes north of the
		// given panel and this panel goes in its centre.
		super(c, shouldRollover);
		shouldShowTrayIcon = false;
		frame = null;
		m_hIcon = null;
		img = null;

		this.current = c;
		toolBar = new MyToolBar(noOfToolBars, false);

		panel.setLayout(new BorderLayout(0,0));
		panel.add(toolBar.getComponent1(), BorderLayout.NORTH);
		panel.add(BaseHomeFrame.this, BorderLayout.CENTER);
		((ToolBarPanel)toolBar).setToolBarAlignment(ToolBarPanel.LEFT_ALIGNMENT);
		setLayout(cardLayout);
		// This is called from the constructor, so subclass fields are not yet initialised when
		// writeForLauncher runs.
		writeForLauncher();

	}

	
	/**
	 * @param c
	 *            calling class of Implementing class
	 * @param frame
	 *            JFrame to work in.
	 * @param toolBar
	 *            ToolbarInterface in which all bytton are to be added
	 * @param shouldRollover
	 *            Hover effect for button of button come form ToolBarButton
	 * @param shouldBasePanelInScrollPane
	 *            whether this panel is placed inside a scroll pane
	 * @param shouldShowTrayIcon
	 *            whether showTrayIcon should be shwon
	 * @throws Exception
	 */
	public BaseHomeFrame(Class c, JFrame frame, ToolbarInterface toolBar,
			boolean shouldRollover, boolean shouldBasePanelInScrollPane,
			boolean shouldShowTrayIcon) throws Exception {
		super(c, shouldRollover);
		this.frame = frame;

		this.current = c;
		this.toolBar = toolBar;
		this.shouldShowTrayIcon = shouldShowTrayIcon;

		// Closing the window does nothing unless a window listener handles it.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// Begin_ This part of code add component to given frame

		setLayout(cardLayout);

		Container ctr = frame.getContentPane();
		// An existing BorderLayout is kept. Any other layout is replaced so that the CENTER and
		// NORTH constraints below apply.
		if (!(ctr.getLayout() instanceof BorderLayout))
			ctr.setLayout(new BorderLayout(0,0));
		if (shouldBasePanelInScrollPane)
			ctr.add(new JScrollPane(BaseHomeFrame.this), BorderLayout.CENTER);
		else
			ctr.add(BaseHomeFrame.this, BorderLayout.CENTER);

		ctr.add(toolBar.getComponent1(), BorderLayout.NORTH);
		// End_ This part of code add component to given frame

		// Tray icon setup
		if (shouldShowTrayIcon) {
			// This reads the public static String[] field trayIcon of c. The argument to get is
			// ignored for a static field. Each entry is a resource path relative to c, and the
			// array needs at least one entry because img[0] becomes the 16x16 tray image.
			String[] str = (String[]) c.getField("trayIcon").get("trayIcon");

			int ilen = str.length;

			img = new Image[ilen];

			for (int i = 0; i < ilen; i++)
				img[i] = new ImageIcon(c.getResource(str[i])).getImage();

			m_hIcon = new WindowsTrayIcon(img[0], 16, 16);

			initTrayIcon();

		} else {
			m_hIcon = null;
			img = null;
		}

		writeForLauncher();
	}

	/**
	 * <h3>Add button to tool bar. listener to show panel is added automatically
	 * </h3>
	 * 
	 * ==warning== <font color="red">do not change scren after this call. See
	 * defaultButton</font>
	 * 
	 * @see #setDefaultButton
	 * @param toShow
	 *            component added to the card layout under this button's id;
	 *            it is not shown until the button is clicked
	 * 
	 * @param imgName
	 *            this should have same meming as in addbutton descrived earlier
	 * @param mnemonic
	 *            this should have same meming as in addbutton descrived earlier
	 * @param tooltip
	 *            this should have same meming as in addbutton descrived earlier
	 * @param d
	 *            this should have same meming as in addbutton descrived earlier
	 * 
	 * @param constraints
	 *            this should have same meming as in addbutton descrived earlier
	 * @return this should have same meming as in addbutton descrived earlier
	 */
	public final JButton addButton(Component toShow, String imgName,
			char mnemonic, String tooltip, Dimension d, int constraints) {
		// Without an image name the button has no icon.
		JButton bt = null;
		if (imgName != null)
			bt = addButton(imgName, mnemonic, tooltip, d, constraints);
		else
			bt = addButton(mnemonic, tooltip, d, constraints);
		return addButton(toShow, bt);

	}

	/**
	 * Same as the six argument version with tool bar 0.
	 */
	public final JButton addButton(Component toShow, String imgName,
			char mnemonic, String tooltip, Dimension d) {
		return addButton(toShow, imgName, mnemonic, tooltip, d, 0);
	}

	/**
	 * Adds the component to the card layout and wires the button to show it
	 * when clicked.
	 * 
	 * @param toShow
	 *            - component shown when the button is clicked
	 * @param bt
	 *            - button that shows the component
	 * @return bt
	 * 
	 */
	protected final JButton addButton(Component toShow, JButton bt) {
		// The card id is compoentCount, which add0 has already bumped when the button entered the
		// tool bar. Through the public addButton forms, the first button's card is therefore "1".
		final String compId = Integer.toString(compoentCount);
		add(toShow, compId);
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The clicked button becomes defaultButton, so the frame title follows the last
				// clicked button. Passing null keeps the feeder name and only refreshes the title.
				e = null;
				BaseHomeFrame.this.defaultButton = bt;
				setFeederName(null);
				BaseHomeFrame.this.cardLayout.show(BaseHomeFrame.this, compId);
			}
		});
		return bt;
	}

	/**
	 * <font color="red">must be called. Otherwise frame.show is not called
	 * (Some methods called via out this class end up calling frame.show())</font>
	 */
	public final void showFrame() {
		// setEndOf(-1) runs here and again on the event thread before the frame is shown.
		setEndOf(-1);

		Runnable r = new Runnable() {
			public void run() {
				frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
				setEndOf(-1);
				frame.setVisible(true);
				frame.setVisible(true);
				frame.setVisible(true);

				if (m_hIcon != null) {
					m_hIcon.setVisible(true);
					WindowsTrayIcon.keepAlive();
				}
				// Clicking the default button shows its card and sets the title.
				if (defaultButton != null) {
					defaultButton.doClick();
				}
			}
		};

		EventQueue.invokeLater(r);

		// This waits one second, then focuses the default button. Any exception, including a null
		// defaultButton, is ignored.
		Thread th = new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
					defaultButton.requestFocus();
				} catch (Exception ey) {
				}
			}
		};

		th.setPriority(Thread.MIN_PRIORITY);
		th.start();
	}

	/**
	 * Adds a component to the card layout that is not tied to a button; it
	 * can be shown later with showDefaultComponent
	 * 
	 * @see #showDefaultComponent
	 * @param toShow
	 */
	public final void addDefaultComponent(Component toShow) {

		// The default component increments the count and takes the new value as its id.
		compoentCount++;
		String compId = Integer.toString(compoentCount);
		defaultCompID = KetanUtilities.addElementToInt(defaultCompID, compoentCount);
		add(toShow, compId);

	}

	/**
	 * Shows a component added with addDefaultComponent. index is 0 for the
	 * 1st such component, 1 for the 2nd and so on. An invalid index only
	 * prints the error.
	 * 
	 * @param index
	 */
	public final void showDefaultComponent(int index) {

		try {
			// An out-of-range index throws here, and the exception is only printed.
			String compId = Integer.toString(defaultCompID[index]);

			this.cardLayout.show(BaseHomeFrame.this, compId);

		} catch (Exception e) {
			e.printStackTrace();

			e = null;

		}

	}

	/**
	 * Sets default button, which is clicked when the frame is shown.
	 * 
	 * @param defaultButton
	 * @see #currentFeederName
	 */
	public final void setDefaultButton(JButton defaultButton) {
		this.defaultButton = defaultButton;
	}

	/**
	 * Sets an action listener that is added to every button added to the
	 * tool bar afterwards.
	 * 
	 * @param listener
	 */
	public final void setAllActionListener(ActionListener listener) {
		// Only buttons added after this call get the listener.
		allListener = listener;
	}

	// Adds the component to the given tool bar
	public final void add0(Component c, int constraints) {
		// The count rises for every component, not only buttons.
		compoentCount++;
		if (allListener != null && c instanceof JButton)
			((JButton) c).addActionListener(allListener);

		toolBar.addC(c, constraints);
	}

	
	/**
	 * Nothing happens here. Components passed with a non-null Object constraint are neither placed
	 * nor counted.
	 */
	public final void add1(Component c, Object constraints, int toolBarNo) {
	}

	public static class MyToolBar extends ToolBarPanel implements
			ToolbarInterface {

		
		public void hideSeprator(int toolBarNO) {
			this.setSeparatorVisible(false, toolBarNO);
			
		}

		public MyToolBar(int noOfToolBars) {
			this(noOfToolBars, true);
		}
		
		public MyToolBar(int noOfToolBars, boolean autoHideFirstToolbar) {
			super(false, noOfToolBars);
			// toolBarNO is ignored; the no-argument makeFirstToolBar is always used.
			if (autoHideFirstToolbar)
				makeFirstToolBar(0);
		}

		public void makeFirstToolBar(int toolBarNO) {
			makeFirstToolBar();
		}

		public void addC(Component c, int toolBarNO) {
			// A 2-pixel strut precedes every component as spacing.
			super.addC(Box.createHorizontalStrut(2), toolBarNO); 
			super.addC(c, toolBarNO);
			
		}

		
		public Component getComponent1() {
			return this;
		}

	}

	public static interface ToolbarInterface {

		void addC(Component comp, int toolBarNO);

		/**
		 * Get component to represent in frame
		 * 
		 * @return
		 */
		Component getComponent1();
		
		
		public JSeparator addVerticalSeparator();
	}

	/**
	 * The title comes from the default button's "frameTitle" client property, and a missing
	 * property leaves the title unchanged. If it ends in '#', every '#' becomes a space and the
	 * feeder name is appended: "Feeder #" with "A1" gives "Feeder  A1". Any exception, such as a
	 * null button or frame, is ignored.
	 */
	public void setFeederName(String newName) {
		if (newName != null)
			currentFeederName = newName;

		try {
			String frameTitle = (String) defaultButton
			.getClientProperty("frameTitle");
		if(frameTitle!=null)
		if (frameTitle.endsWith("#")) {
			String title = frameTitle.replace('#', ' ') + currentFeederName;
			frame.setTitle(title);
		} else
			frame.setTitle(frameTitle);
		
		}
		catch (Exception e) {
			e=null;
		} 

		
		
	}

	public abstract void setEndOf(int endOf);

	/**
	 * This method should try to keep trayIcon
	 * 
	 * @throws Exception
	 * 
	 */
	protected abstract void initTrayIcon() throws Exception;

	/**
	 * this methid should Inject /initialize variable into launcher class that
	 * are declared in launcher class.
	 * 
	 */
	protected abstract void writeForLauncher();

}
