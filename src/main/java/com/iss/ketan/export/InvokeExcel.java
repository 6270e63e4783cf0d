/*
 * Opens a document file in an external program, falling back from a system file opener through a
 * fixed Office path and a saved program path to a dialog that searches the drives for the
 * program's executable. The dialog starts a background thread that waits, then walks each root
 * depth first, showing each file it checks. The first file whose lowercased path contains the
 * program name is launched, and its path is saved for later runs. A volatile stop flag is shared
 * by the search thread, the Cancel and Locate buttons and window closing. releaseMem hides and
 * disposes the dialog and nulls its components.
 */
package com.iss.ketan.export;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public final class InvokeExcel extends FileFilter implements Runnable
{

    private JPanel jPanel1;

    private JDialog jd;

    private JButton cancelbtn;

    private JButton locatebtn;

    private JLabel jLabel1;

    private JLabel jLabel2;

    /**
     * The document to open; runExcel passes it in double quotes after the program path.
     */
    private String file_name;

    /**
     * Full path of the program found by the search or picked in the chooser; set before every
     * runExcel call.
     */
    private String excel_path = null;

    private Font tahoma;

    /**
     * Set by Cancel, Locate, window closing and a successful match, and read by the search thread
     * between files, hence volatile.
     */
    private volatile boolean to_terminate = false;

    /**
     * Lowercased program file name such as "excel.exe"; it is matched as a substring of lowercased
     * paths and shown in the label and chooser title.
     */
    private String exeToSearch;

    // Builds and shows the search dialog; the search itself runs on a separate thread.
    public void InvokeExcel() {
        jPanel1 = new JPanel();
        cancelbtn = new JButton();
        locatebtn = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        tahoma = new Font("Tahoma", Font.PLAIN, 12);
        jd = new JDialog();
        // A failure while building the dialog is swallowed, so if jbInit throws before th.start no
        // search runs.
        try {
            jbInit();
        } catch (Exception ignored) {
        }
    }

    private void jbInit() throws Exception {
        // With null layouts, every component is placed by the absolute bounds set below.
        jd.getContentPane().setLayout(null);
        jPanel1.setBounds(new Rectangle(8, 1, 388, 130));
        jPanel1.setLayout(null);
        // Closing goes through jd_windowClosing, so the stop flag is set before the dialog is
        // disposed.
        jd.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        jd.setResizable(false);
        jd.getContentPane().setBackground(new Color(204, 204, 204));
        jd.setTitle("Searching . . .");

        jd.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                jd_windowClosing(e);
            }
        });

        cancelbtn.setFont(tahoma);
        cancelbtn.setText("cancel");
        cancelbtn.setBounds(new Rectangle(296, 85, 81, 27));
        cancelbtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelbtn_actionPerformed(e);
            }
        });
        locatebtn.setFont(tahoma);
        locatebtn.setMnemonic('L');
        locatebtn.setText("Locate");
        locatebtn.setBounds(new Rectangle(185, 85, 81, 27));
        locatebtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                locatebtn_actionPerformed(e);
            }
        });
        jLabel1.setFont(tahoma);
        jLabel1.setForeground(Color.black);
        // exeToSearch must already be set, or the label reads "Searching For: null".
        jLabel1.setText("Searching For: " + exeToSearch);
        jLabel1.setBounds(new Rectangle(10, 8, 344, 29));
        jLabel2.setFont(tahoma);
        jLabel2.setForeground(Color.black);
        jLabel2.setBounds(new Rectangle(10, 40, 360, 24));
        jPanel1.add(cancelbtn, null);
        jPanel1.add(locatebtn, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabel2, null);
        // The search thread starts before the dialog is shown; run waits five seconds before
        // searching.
        Thread th = new Thread(this);
        th.start();
        jd.getContentPane().add(jPanel1, null);
        jd.setLocation(300, 300);
        jd.setSize(400, 150);
        jd.setVisible(true);
    }

    public InvokeExcel(File file_name) {
        // Passes the absolute path, so a relative File is resolved against the current directory
        // here.
        this(file_name.getAbsolutePath());
    }

    public InvokeExcel(String file_name) {
        // Defaults the program to "excel.exe".
        this("excel.exe", file_name);
    }

    /**
     * Launch attempts in order: the file opener (system property fileopener; FileOpener on
     * Windows, xdg-open elsewhere) given the file as its one argument, the fixed Office folder,
     * the path saved in othersettings.sets, then the search dialog. Each step runs only when exec
     * of the previous one throws; no step follows a file opener other than FileOpener.
     */
    public InvokeExcel(String exeName, String file_name) {
        // With no property set, a '\\' separator selects FileOpener; any other platform uses
        // xdg-open.
        String opener = System.getProperty("fileopener", File.separatorChar == '\\' ? "FileOpener" : "xdg-open");
        try {
            // The array form passes file_name as one argument even if it has spaces, whereas the
            // later attempts build one command string and wrap the name in double quotes.
            Runtime.getRuntime().exec(new String[] {opener, file_name});
        } catch (Exception e) {
            e.printStackTrace();
            // When any opener other than FileOpener fails, including xdg-open, only the stack
            // trace is printed.
            if (!opener.equals("FileOpener")) return;
            Exception ignored = null;
            // Set here because the fixed path, the saved-settings lookup and the search dialog all
            // use it.
            exeToSearch = exeName.toLowerCase();
            try {
                // For example, exeName "EXCEL.EXE" runs C:\Program Files\Microsoft
                // Office\Office\excel.exe "report.xls".
                Runtime.getRuntime().exec("C:\\Program Files\\Microsoft Office\\Office\\" + exeToSearch + " \"" + file_name + "\"");
            } catch (Exception ex) {
                try {
                    // runExcel saves this path after a successful launch, keyed by the lowercased
                    // program name.
                    String otherPath = (String) IO.readAny(exeToSearch, "othersettings.sets");
                    Runtime.getRuntime().exec(otherPath + " \"" + file_name + "\"");
                } catch (Exception e2) {
                    Exception ignored3 = null;
                    // runExcel reads this field, so it must be stored before the dialog and its
                    // search start.
                    this.file_name = file_name;
                    InvokeExcel();
                }
            }
        }
    }

    /**
     * Runs exeName directly with the quoted file name, with no opener, saved path or search; a
     * launch failure is ignored.
     */
    public InvokeExcel(String exeName, String file_name, boolean callDirectly) {
        exeToSearch = exeName.toLowerCase();
        try {
            Runtime.getRuntime().exec(exeName + " \"" + file_name + "\"");
        } catch (Exception e) {
        }
    }

    void cancelbtn_actionPerformed(ActionEvent e) {
        // The search thread stops at its next flag check, and the dialog is then disposed.
        to_terminate = true;
        releaseMem();
    }

    /**
     * Once the fields are nulled, later jLabel2.setText calls on the search thread throw
     * NullPointerException, which their surrounding catches absorb.
     */
    private final void releaseMem() {
        jd.setVisible(false);
        jd.dispose();
        jPanel1 = null;
        jd = null;
        cancelbtn = null;
        locatebtn = null;
        jLabel1 = null;
        jLabel2 = null;
        tahoma = null;
    }

    private final void startSearch() {
        File[] tempstr = getRoots();
        File[] file_names;
        File f;
        // If listFiles returns null for a root, file_names.length throws, and the outer catch
        // moves on to the next root.
        int len = tempstr.length;
        for (int x = 0; x < len; x++) {
            try {
                if (to_terminate)
                    return;
                f = tempstr[x];
                file_names = f.listFiles();
                for (int i = 0; i < file_names.length; i++) {
                    if (to_terminate)
                        return;
                    if (file_names[i].isDirectory()) {
                        // A match deeper down sets to_terminate, so the check at the top of this
                        // loop returns on the next pass.
                        getDirectoryContent(file_names[i]);
                    } else if (file_names[i].isFile()) {
                        try {
                            jLabel2.setText(file_names[i].toString());
                        } catch (Exception e) {
                            Exception ignored = null;
                        }
                        // The test is a substring match on the whole lowercased path, so with
                        // "excel.exe" the path C:\Office\EXCEL.EXE matches.
                        if ((file_names[i].getPath().toLowerCase().indexOf(exeToSearch)) != -1) {
                            excel_path = file_names[i].getPath();
                            to_terminate = true;
                            runExcel();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                Exception ignored = null;
            }
        }
        try {
            // Reached only after every root has been walked with no match and no stop.
            jLabel2.setText("Search failed.");
        } catch (Exception e) {
            Exception ignored = null;
        }
    }

    /**
     * Recursive depth-first walk of one directory. It returns true when it launches a match or
     * sees the stop flag inside its loop, and false otherwise.
     */
    private final boolean getDirectoryContent(File f) {
        if (to_terminate)
            return false;
        boolean is_completed = false;

        if (!f.isDirectory())
            return is_completed;
        File[] listing = f.listFiles();
        // unreadable directories yield no listing; skip them
        if (listing == null)
            return is_completed;
        for (int i = 0; i < listing.length; i++) {
            if (listing[i].isDirectory()) {
                if (to_terminate)
                    return true;

                getDirectoryContent(listing[i]);

            } else if (listing[i].isFile()) {
                try {
                    jLabel2.setText(listing[i].toString());
                } catch (Exception e) {
                    // If the dialog was released, setText throws; checking the flag here ends the
                    // walk instead of letting it continue.
                    if (to_terminate)
                        return true;
                    Exception ignored = null;
                }
                if (listing[i].getPath().toLowerCase().indexOf(exeToSearch) != -1) {
                    excel_path = listing[i].getPath();
                    to_terminate = true;
                    runExcel();
                    return true;
                }
            }
        }
        return is_completed;
    }

    private final void runExcel() {
        try {
            // The path is saved to othersettings.sets only when exec does not throw, but the
            // dialog is released either way.
            Runtime.getRuntime().exec(excel_path + " \"" + file_name + "\"");
            IO.writeAny(exeToSearch, excel_path, "othersettings.sets");
            releaseMem();
        } catch (Exception e) {
            Exception ignored = null;
            releaseMem();
        }
    }

    public void run() {
        try {
            // An interrupt only cuts the wait short; the search still runs.
            Thread.sleep(5000);
        } catch (Exception e) {
            Exception ignored = null;
        }
        startSearch();
    }

    final void locatebtn_actionPerformed(ActionEvent e) {
        // Stops the background search first, so it cannot launch a program while the chooser is
        // open.
        to_terminate = true;
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        jfc.setApproveButtonMnemonic('s');
        jfc.setDialogTitle("Locate " + exeToSearch);
        jfc.setApproveButtonToolTipText("Select File");
        // accept limits the chooser to directories, files with no extension and .exe files.
        jfc.setFileFilter(this);
        jfc.setMultiSelectionEnabled(false);
        jfc.showDialog(jd, "Select");
        File f = jfc.getSelectedFile();
        if (f != null) {
            // Only the file name is checked here, not the whole path as in the search.
            if (f.getName().toLowerCase().indexOf(exeToSearch) != -1) {
                this.excel_path = f.toString();
                this.runExcel();
            } else {
                // There is one retry; if the second choice is cancelled or still lacks the name,
                // nothing runs and the dialog stays open.
                JOptionPane.showMessageDialog(jd, "Please Select " + exeToSearch);
                if (jfc.showDialog(jd, "Select") == JFileChooser.APPROVE_OPTION && jfc.getSelectedFile() != null
                        && jfc.getSelectedFile().getName().toLowerCase().indexOf(exeToSearch) != -1) {
                    this.excel_path = jfc.getSelectedFile().toString();
                    this.runExcel();
                }
            }
        }
    }

    private String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            // For example, "excel.exe" gives "exe", while ".profile" (dot at index 0) and "name."
            // (dot last) both give null.
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase();
            }
        }
        return null;
    }

    public boolean accept(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                return true;
            }
            String extension = getExtension(f);
            // Files with no extension are also listed.
            if (extension == null)
                return true;
            if (extension.equals("exe")) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return "Application";
    }

    final void jd_windowClosing(WindowEvent e) {
        to_terminate = true;
        try {
            // This two-second sleep runs on the event dispatch thread before the dialog is
            // released.
            Thread.sleep(2000);
            releaseMem();
        } catch (Exception ex) {
            ex.printStackTrace();
            Exception ignored = null;
        }
    }

    // Puts the drive holding the user's home first and drops floppy drives.
    private File[] getRoots() {
        File[] tempstr = File.listRoots();
        try {
            Properties p = System.getProperties();
            // For example, user.home "C:\Users\me" gives "c:". A home value shorter than two
            // characters throws, and the roots are then returned as modified so far.
            String homeDrive = p.getProperty("user.home").substring(0, 2).toLowerCase();
            for (int i = 0; i < tempstr.length; i++) {
                String path = tempstr[i].getAbsolutePath().toLowerCase();
                if (path.startsWith(homeDrive)) {
                    // Swaps the matching root into index 0, moving the old first root to its
                    // place.
                    File f = tempstr[0];
                    tempstr[0] = tempstr[i];
                    tempstr[i] = f;
                } else if (path.startsWith("a") || path.startsWith("b")) {
                    tempstr = (File[]) KetanUtilities.removeElementFromArray(tempstr, i);
                    // Steps back so the element shifted into position i by the removal is also
                    // examined.
                    i--;
                }
            }
            KetanUtilities.printArray(tempstr);
            return tempstr;

        } catch (Exception e) {
            e.printStackTrace();
            Exception ignored = null;
        }
        return tempstr;
    }

}
