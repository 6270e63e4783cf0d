package com.iss.ketan.util;

import com.iss.kam.util.ArrayFunctions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Array, date, file and GUI helpers shared by the whole program. The array members work on any
 * array through java.lang.reflect.Array and return an array of the component type of the one given,
 * so callers can cast the result (String[], int[][], MeterListener[] ...).
 */
public final class KetanUtilities {

    private static final KetanUtilities INSTANCE = new KetanUtilities();

    private KetanUtilities() {
    }

    public static KetanUtilities getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- arrays

    /** First index of value, or -1. */
    public static int search(int[] array, int value) {
        return ArrayFunctions.indexOf(array, value);
    }

    public static int search(double[] array, double value) {
        return ArrayFunctions.indexOf(array, value);
    }

    /** First index of an element equal to value (equals, null matches null), or -1. */
    public static int search(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) return i;
        }
        return -1;
    }

    public static int[] addElementToInt(int[] array, int value) {
        return ArrayFunctions.appendIntArray(array, value);
    }

    public static double[] addElementToDouble(double[] array, double value) {
        return ArrayFunctions.appendDoubleArray(array, value);
    }

    public static char[] addElementToChar(char[] array, char value) {
        return (char[]) addArrayToArray(array, new char[] {value});
    }

    /** array must hold references (Object[], String[], int[][] ...); elem is appended. */
    public static Object addElementToArray(Object array, Object elem) {
        return ArrayFunctions.appendObjectArray((Object[]) array, elem);
    }

    /** a followed by b, in an array of a's component type. */
    public static Object addArrayToArray(Object a, Object b) {
        int la = Array.getLength(a), lb = Array.getLength(b);
        Object result = redimPreserveArray(a, la + lb);
        System.arraycopy(b, 0, result, la, lb);
        return result;
    }

    /** A copy without the element at index. */
    public static Object removeElementFromArray(Object array, int index) {
        int len = Array.getLength(array);
        Object result = redimPreserveArray(array, len - 1);
        System.arraycopy(array, index + 1, result, index, len - index - 1);
        return result;
    }

    /** A copy without the first element equal to element; the array itself when there is none. */
    public static Object removeElementFromArray(Object[] array, Object element) {
        int index = search(array, element);
        return index < 0 ? array : removeElementFromArray((Object) array, index);
    }

    /** A new array of newLen elements of the same type, holding the first elements of array. */
    public static Object redimPreserveArray(Object array, int newLen) {
        Object result = Array.newInstance(array.getClass().getComponentType(), newLen);
        System.arraycopy(array, 0, result, 0, Math.min(newLen, Array.getLength(array)));
        return result;
    }

    public static Object cloneArray(Object array) {
        return redimPreserveArray(array, Array.getLength(array));
    }

    /** Copies the first min(lengths) elements of src into dest, one by one. */
    public static void copyArray(Object src, Object dest) {
        int len = Math.min(Array.getLength(src), Array.getLength(dest));
        for (int i = 0; i < len; i++) Array.set(dest, i, Array.get(src, i));
    }

    /**
     * Shifts the elements by one in place and returns the same array. SwingConstants.LEFT (2)
     * moves them toward index 0, freeing the last slot; RIGHT (4) moves them toward the end,
     * freeing slot 0.
     */
    public static Object moveArrayElements(Object array, int direction) {
        int len = Array.getLength(array);
        if (len > 1) {
            if (direction == SwingConstants.LEFT) System.arraycopy(array, 1, array, 0, len - 1);
            else if (direction == SwingConstants.RIGHT) System.arraycopy(array, 0, array, 1, len - 1);
        }
        return array;
    }

    /** A copy without any element equal to value. */
    public static int[] filterIntArray(int[] array, int value) {
        return ArrayFunctions.filterUnwantedElements(array, value);
    }

    public static double[] filterDoubleArray(double[] array, double value) {
        double[] result = new double[0];
        for (int i = 0; i < array.length; i++) {
            if (array[i] != value) result = addElementToDouble(result, array[i]);
        }
        return result;
    }

    /** Keeps the first of each value, in order. */
    public static int[] removeDuplicatesFromIntArray(int[] array) {
        int[] result = new int[0];
        for (int i = 0; i < array.length; i++) {
            if (search(result, array[i]) < 0) result = addElementToInt(result, array[i]);
        }
        return result;
    }

    public static double[] removeDuplicatesFromDoubleArray(double[] array) {
        double[] result = new double[0];
        for (int i = 0; i < array.length; i++) {
            if (search(result, array[i]) < 0) result = addElementToDouble(result, array[i]);
        }
        return result;
    }

    /** target[i] becomes true for each i in indexes, every other entry false. */
    public static void setBooleanArray(boolean[] target, int[] indexes) {
        Arrays.fill(target, false);
        for (int i = 0; i < indexes.length; i++) target[indexes[i]] = true;
    }

    public static double max(double[] array) {
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < array.length; i++) max = Math.max(max, array[i]);
        return max;
    }

    public static double min(double[] array) {
        double min = Double.MAX_VALUE;
        for (int i = 0; i < array.length; i++) min = Math.min(min, array[i]);
        return min;
    }

    /**
     * scale is {min, max, range}: value*factor becomes the max (isMax) or the min, and the range
     * is recomputed.
     */
    public static void decideScale(double value, double[] scale, double factor, boolean isMax) {
        scale[isMax ? 1 : 0] = value * factor;
        scale[2] = scale[1] - scale[0];
    }

    /** Prints any array (nested ones too), or "null". */
    public static void printArray(Object array) {
        String s = Arrays.deepToString(new Object[] {array});
        System.out.println(s.substring(1, s.length() - 1));
    }

    /** One Vector per row. */
    public static Vector convertToVector(Object[][] rows) {
        Vector result = new Vector(rows.length);
        for (int i = 0; i < rows.length; i++) result.add(new Vector(Arrays.asList(rows[i])));
        return result;
    }

    // ---------------------------------------------------------------- dates

    /** "dd-MM-yyyy". */
    public static String getDateStr(Calendar c) {
        return DateValidation.getDateStr(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
    }

    /** "HH:mm:ss". */
    public static String getTimeStr(Calendar c) {
        return DateValidation.getTimeStr(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /** "dd-MM-yyyy HH:mm:ss". */
    public static String getDateTimeStr(Calendar c) {
        return getDateTimeStr(c, new StringBuffer());
    }

    /** Appends "dd-MM-yyyy HH:mm:ss" to sb and returns the whole of sb. */
    public static String getDateTimeStr(Calendar c, StringBuffer sb) {
        DateValidation.getDateStr(sb, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
        sb.append(' ');
        return DateValidation.getTimeStr(sb, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /** Sets c to the start of its day and returns it. */
    public static Calendar resetTimeTo0(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Parses the getDateStr ("dd-MM-yyyy") and getDateTimeStr ("dd-MM-yyyy HH:mm:ss") forms; any
     * other text throws IllegalArgumentException.
     */
    public static Calendar convertStringToDate(String str) {
        String s = str.trim();
        SimpleDateFormat f = new SimpleDateFormat(s.length() > 10 ? "dd-MM-yyyy HH:mm:ss" : "dd-MM-yyyy");
        f.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(s));
            return c;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("Not a date: " + str, e);
        }
    }

    /** "HH:mm" (or "HH:mm:ss") as that time today. */
    public static Calendar convertStringToTime(String str) {
        StringTokenizer st = new StringTokenizer(str.trim(), ":");
        int secs = Integer.parseInt(st.nextToken().trim()) * 3600 + Integer.parseInt(st.nextToken().trim()) * 60;
        if (st.hasMoreTokens()) secs += Integer.parseInt(st.nextToken().trim());
        return MyCalendar.setSecondsForDay(secs);
    }

    /** Seconds since midnight. */
    public static int getTodaysSec() {
        return MyCalendar.getSecondsForDay();
    }

    /** A new .xls file in folder "report" named after the current date and time. */
    public static File getFileByDate_Time() {
        return getFileByDate_Time("report");
    }

    /** A new .xls file in folder (created when missing) named after the current date and time. */
    public static File getFileByDate_Time(String folder) {
        new File(folder).mkdirs();
        return new File(folder, getDateTimeStr(Calendar.getInstance()).replace(':', '~') + ".xls");
    }

    // ---------------------------------------------------------------- files

    /** Copies src over dest, creating dest's folder; false (and the trace printed) on failure. */
    public static boolean copyFile(File src, File dest) {
        try {
            File parent = dest.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies a file, or a folder with everything in it. */
    public static boolean copyFileOrFolder(File src, File dest) {
        if (!src.isDirectory()) return copyFile(src, dest);
        dest.mkdirs();
        boolean ok = true;
        String[] names = src.list();
        for (int i = 0; names != null && i < names.length; i++) {
            ok &= copyFileOrFolder(new File(src, names[i]), new File(dest, names[i]));
        }
        return ok;
    }

    /** Appends line to file. */
    public static void writeLog(String line, String file) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** key<sep>value lines; a missing or unreadable file gives an empty table. */
    public static Hashtable txt2Hashtable(File file, String sep) {
        Hashtable ht = new Hashtable();
        String[] lines = INSTANCE.txt2StrArrInstance(file, sep);
        for (int i = 0; i < lines.length; i++) {
            int at = lines[i].indexOf(sep);
            ht.put(lines[i].substring(0, at), lines[i].substring(at + sep.length()));
        }
        return ht;
    }

    /** Writes each entry as a key<sep>value line, replacing the file. */
    public static void hashtable2Txt(Hashtable ht, File file, String sep) {
        String[] lines = new String[0];
        for (Enumeration en = ht.keys(); en.hasMoreElements();) {
            Object key = en.nextElement();
            lines = (String[]) addElementToArray(lines, key + sep + ht.get(key));
        }
        INSTANCE.txtArrToFile(lines, file);
    }

    /** The lines of file that contain filter (all lines for null); none when it cannot be read. */
    public String[] txt2StrArrInstance(File file, String filter) {
        Vector lines = new Vector();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null;) {
                if (filter == null || line.contains(filter)) lines.add(line);
            }
        } catch (IOException e) {
            System.out.println("KetanUtilities.txt2StrArrInstance() " + e);
        }
        return (String[]) lines.toArray(new String[0]);
    }

    /** Writes the lines to file, replacing it. */
    public void txtArrToFile(String[] lines, File file) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            for (int i = 0; i < lines.length; i++) out.println(lines[i]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- GUI and text

    /**
     * The nearest Frame or Dialog holding c (c itself when it is one); Swing's shared owner frame
     * when there is none, so never null.
     */
    public static Window getParent(Component c) {
        while (c != null && !(c instanceof Frame || c instanceof Dialog)) c = c.getParent();
        return c != null ? (Window) c : JOptionPane.getRootFrame();
    }

    /** "#rrggbb", or null for null. */
    public static String getHtmlColor(Color c) {
        return c == null ? null : String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    /** Names of the serial ports. */
    public static Vector getPorts() {
        Vector ports = new Vector();
        for (Enumeration en = CommPortIdentifier.getPortIdentifiers(); en.hasMoreElements();) {
            CommPortIdentifier portId = (CommPortIdentifier) en.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) ports.add(portId.getName());
        }
        return ports;
    }

    /** name@domain.tld; when it is not and showMsg is set, tells the user. */
    public static boolean validateEmailID(Component parent, String email, boolean showMsg) {
        boolean valid = email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");
        if (!valid && showMsg) JOptionPane.showMessageDialog(parent, "Please enter a valid e-mail ID.");
        return valid;
    }

    /**
     * Draws one line of text whose top is at y, in a font of fontSize points (0 keeps the current
     * font), centred on the imageable width or starting at x 0.
     */
    public static void printLineOfText(String text, Graphics2D g, PageFormat pf, int fontSize, int y, boolean centred) {
        if (text == null) return;
        if (fontSize > 0) g.setFont(g.getFont().deriveFont(Font.PLAIN, fontSize));
        int x = centred ? (int) (pf.getImageableWidth() - g.getFontMetrics().stringWidth(text)) / 2 : 0;
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
    }

    // ---------------------------------------------------------------- checks and collections

    /** false, after showing msg, when value is null or blank. */
    public boolean CheckForNull(String value, String msg) {
        if (value != null && value.trim().length() > 0) return true;
        JOptionPane.showMessageDialog(null, msg);
        return false;
    }

    /** true when every cell is null or blank. */
    public boolean checkForBlankVector(Vector row) {
        for (Iterator it = row.iterator(); it.hasNext();) {
            Object cell = it.next();
            if (cell != null && cell.toString().trim().length() > 0) return false;
        }
        return true;
    }

    /** The trimmed tokens of str between the delimiter characters. */
    public String[] converString2Array(String str, String delim) {
        StringTokenizer st = new StringTokenizer(str, delim);
        String[] result = new String[st.countTokens()];
        for (int i = 0; i < result.length; i++) result[i] = st.nextToken().trim();
        return result;
    }

    /** How many elements equal element. */
    public int countDuplicateElementsIncollection(Collection c, Object element) {
        int count = 0;
        for (Iterator it = c.iterator(); it.hasNext();) {
            Object o = it.next();
            if (element == null ? o == null : element.equals(o)) count++;
        }
        return count;
    }

    /** The keys whose value equals value. */
    public Vector getkeysForValue(Hashtable ht, Object value) {
        Vector keys = new Vector();
        for (Enumeration en = ht.keys(); en.hasMoreElements();) {
            Object key = en.nextElement();
            if (ht.get(key).equals(value)) keys.add(key);
        }
        return keys;
    }
}
