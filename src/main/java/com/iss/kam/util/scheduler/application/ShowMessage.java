/*
 * Acts as a scheduler application. It reads the "contents" entry from the job data, prints it to
 * standard output, shows it in a modal Swing message dialog and returns "OK".
 */
package com.iss.kam.util.scheduler.application;

import com.iss.kam.util.scheduler.Application;

import java.util.Hashtable;

import javax.swing.JOptionPane;

public class ShowMessage implements Application {
    public Object performJob(Hashtable appData, long current_time) {
        String messe = (String) appData.get("contents");
        System.out.println(" messe " + messe);
        if (messe.indexOf("Once") > 0) {
            System.out.println(" " + messe);
        }
        JOptionPane.showMessageDialog(null, messe);
        return "OK";
    }
}
