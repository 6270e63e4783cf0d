// Stand-in for com.jeans.trayicon.WindowsTrayIcon of the Windows JNI tray-icon library (not
// served): hands the icon on to java.awt.SystemTray where SystemTray.isSupported(), else keeps
// state only. The program name and its message callback are kept for this JVM only, so another
// running instance is never seen.
package com.jeans.trayicon;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

public class WindowsTrayIcon {
    private static String appName;
    private static TrayIconCallback callback;
    /** null where the desktop has no system tray. */
    private final TrayIcon icon;
    private boolean visible;

    public WindowsTrayIcon(Image image, int w, int h) {
        icon = SystemTray.isSupported() ? new TrayIcon(image) : null;
        if (icon != null) icon.setImageAutoSize(true);
    }

    public static void initTrayIcon(String name) {
        appName = name;
    }

    public static boolean isRunning(String name) {
        return name.equals(appName);
    }

    /** Answers the callback of the named program, or -1 when it is not running. */
    public static int sendWindowsMessage(String name, int msg) {
        return isRunning(name) && callback != null ? callback.callback(msg) : -1;
    }

    public static void setWindowsMessageCallback(TrayIconCallback cb) {
        callback = cb;
    }

    /** The native library kept its message thread alive here; AWT keeps its own. */
    public static void keepAlive() {
    }

    public static void cleanUp() {
        if (!SystemTray.isSupported()) return;
        SystemTray tray = SystemTray.getSystemTray();
        for (TrayIcon t : tray.getTrayIcons()) tray.remove(t);
    }

    public void setImage(Image image, int w, int h) {
        if (icon != null) icon.setImage(image);
    }

    public void setToolTipText(String tip) {
        if (icon != null) icon.setToolTip(tip);
    }

    public void addActionListener(ActionListener l) {
        if (icon != null) icon.addActionListener(l);
    }

    public void addMouseListener(MouseListener l) {
        if (icon != null) icon.addMouseListener(l);
    }

    public void setVisible(boolean b) {
        if (b == visible) return;
        visible = b;
        if (icon == null) return;
        try {
            if (b) SystemTray.getSystemTray().add(icon);
            else SystemTray.getSystemTray().remove(icon);
        } catch (AWTException e) {
            visible = false;
        }
    }
}
