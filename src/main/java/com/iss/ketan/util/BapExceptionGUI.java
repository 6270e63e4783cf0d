/*
 * Shows a caught Throwable to the user and logs it: the constructor picks an owner window, creates
 * a BapExceptionDialog, sets its button and label text by the flag, then calls recordError, which
 * loads the stack trace into the dialog's text pane and appends it to error.txt, before showing
 * the dialog. The static recordError overloads can also be called on their own to log a throwable
 * without any dialog.
 */
package com.iss.ketan.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * This Util creates an instance of BapExceptionDialog, appends the
 * stackTrace to error.txt in the working directory and displays the
 * BapExceptionDialog with the stackTrace.
 */
public class BapExceptionGUI {
    /**
     * Values for the third constructor argument: true labels the button Continue, false labels it
     * Close and tells the user the application will close.
     */
    public static final boolean RECORD_ERROR = true;
    public static final boolean EXIT_PROGRAM = false;

    private Throwable exception;
    private BapExceptionDialog bed;

    public BapExceptionGUI(Throwable e) {
        this(null, e, EXIT_PROGRAM);
    }

    public BapExceptionGUI(Component parent, Throwable e) {
        this(parent, e, EXIT_PROGRAM);
    }

    public BapExceptionGUI(Component parent, Throwable e, boolean isRecordError) {
        if (parent != null) {
            if (parent instanceof Frame)
                bed = new BapExceptionDialog((Frame) parent);
            else if (parent instanceof Dialog)
                bed = new BapExceptionDialog((Dialog) parent);
        }

        // Reached when no parent was given or it is neither a Frame nor a Dialog; the owner is
        // then taken from KetanUtilities.getParent.
        if (bed == null) {
            parent = KetanUtilities.getParent(parent);
            if (parent instanceof Frame)
                bed = new BapExceptionDialog((Frame) parent);
            else if (parent instanceof Dialog)
                bed = new BapExceptionDialog((Dialog) parent);
        }

        if (isRecordError) {
            bed.closebtn.setText("Continue");

            bed.jLabel1.setText("<html><body><b>This application had generated errors. An error log had been created.<br>Click continue to proceed.</body></html>");
        } else {
            bed.closebtn.setText("Close");

            bed.jLabel1.setText("<html><body><b>This application had generated errors and <br> will have to close down.An error log had been created.</body></html>");
        }

        exception = e;
        try {
            recordError(exception, bed.textpane);
        } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, "Critical Error occured");
            System.exit(0);
        }
        bed.show();
    }

    public static void recordError(Throwable epp) {
        recordError(epp, null);
    }

    public static void recordError(Throwable exception, JTextPane textpane) {
        try // showing the stack trace and appending it to the error log
        {
            if (textpane != null) {
                // The trace reaches the text pane through a temporary file so that setPage can
                // load it by URL; the file is removed when the JVM exits.
                File f = File.createTempFile("iss", "txt");
                f.deleteOnExit();
                FileOutputStream os = new FileOutputStream(f);
                PrintStream ps = new PrintStream(os);
                exception.printStackTrace(ps);
                ps.close();
                textpane.setPage(f.toURL());
            }
            // Relative path, so error.txt lands in the working directory; createNewFile does
            // nothing if the file exists, and the stream opens in append mode so each trace is
            // added after the earlier ones.
            File f = new File("error.txt");
            f.createNewFile();
            FileOutputStream os = new FileOutputStream(f.getAbsolutePath(), true);
            PrintStream ps1 = new PrintStream(os);
            exception.printStackTrace(ps1);
            ps1.close();
        } catch (Exception ef) {
            ef.printStackTrace();
        }
    }

    private void releaseMem() {
        // added to ensure that memory is released for GC
        bed.setVisible(false);
        bed.dispose();
    }
}
