// Stand-in for com.jeans.trayicon.TrayIconCallback of the Windows JNI tray-icon library (not
// served): answers a message sent to this program's name through WindowsTrayIcon.
package com.jeans.trayicon;

public interface TrayIconCallback {
    int callback(int param);
}
