/*
 * Loads the diskid32 native library once at class initialisation and exits with a reinstall
 * message if that fails. Joins the two trimmed 1024-character halves of the buffer the native call
 * fills into one id string.
 */
import javax.swing.JOptionPane;

public final class DiskID {
  static {
    try {
      System.loadLibrary("diskid32");
    }
    catch(Throwable e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null,"Some Important files are missing or corrupted.\n Please Reinstall Software again.");
      System.exit(0);
    }
  }

  public native char[] getHardDriveComputerID(char[] pcid);
  public String getID() {
     char nmid[]  = new char[2048];
     char cid[]  = getHardDriveComputerID(nmid);
     StringBuffer sb = new StringBuffer();
     sb.append(new String(cid, 0, 1024).trim());
     sb.append(new String(cid, 1024, 1024).trim());
     return new String(sb);

  }
}
