/*
 * Redirects System.out and System.err into two log files and rotates them. A Swing timer checks
 * every minute whether either file exceeds fileSize, and if so closes both streams, moves each
 * file over its backup and calls setStreams again to start fresh files. One backup generation is
 * kept per log.
 */
package com.iss.ketan.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.Timer;

public class ConsoleLog {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; once either log passes this, both logs are rotated
     * together.
     */
    private long fileSize = 5*1024*1024;
    private File forNormal;
    private File forError;
    private File bkForNormal;
    private File bkForError;
    private PrintStream outStream;
    private PrintStream errStream;
    /**
     * Created as a field initializer, so it already exists when the constructor calls setStreams,
     * which restarts it.
     */
    final Timer timer = new Timer(60000,new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            try {
                if(forNormal.length() > fileSize || forError.length() > fileSize) {
                    try {
                        outStream.close();
                    } catch(Exception ey) {}

                    try {
                        errStream.close();
                    } catch(Exception ey) {}

                    // Old backups are deleted first so renameTo can take their names.
                    bkForNormal.delete();
                    bkForError.delete();

                    forNormal.renameTo(bkForNormal);
                    forError.renameTo(bkForError);

                    forNormal.delete();
                    forError.delete();

                    setStreams(forNormal,forError,bkForNormal,bkForError);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    });

    /**
     *
     * @param forNormal File to store normal log
     * @param forError File to store error log
     * @param bkForNormal backup file for the normal log
     * @param bkForError backup file for the error log
     */

    public ConsoleLog(File forNormal,File forError,File bkForNormal,File bkForError) {
        setStreams(forNormal,forError,bkForNormal,bkForError);
    }

    public void setStreams(
            File forNormal
           ,File forError
           ,File bkForNormal,
            File bkForError
    ) {
        this.forNormal = forNormal;
        this.forError = forError;
        this.bkForNormal = bkForNormal;
        this.bkForError = bkForError;

        try {
            forNormal.createNewFile();
            // Autoflush is on, so each println reaches the file without an explicit flush; if this
            // step fails, System.out stays as it was while System.err can still be redirected.
            outStream = new PrintStream(new FileOutputStream(forNormal),true);
            System.setOut(outStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            forError.createNewFile();
            errStream = new PrintStream(new FileOutputStream(forError),true);
            System.setErr(errStream);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        timer.restart();
    }
}
