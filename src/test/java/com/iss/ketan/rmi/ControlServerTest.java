/*
 * Starts one ControlServer for the whole class on a free loopback port and logs in to it through
 * the SystemManager's RMI helper. The settings come from bundles placed straight in
 * UtilityManager's cache under the names the code reads them by, not from files. The tests send
 * valets through the server, and open the connect dialog against a port where no server listens.
 */
package com.iss.ketan.rmi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.iss.ketan.gui.ScreenTestSupport;
import com.iss.ketan.gui.rmi.ConnectPnl;
import com.iss.ketan.rmi.valets.FileValet;
import com.iss.ketan.rmi.valets.ValetIfc;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManager;

import java.io.File;
import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A control server and its client on loopback, the settings on a free port. */
public class ControlServerTest
{
  /** Read by CurrentUtilStable as the product's main class. */
  public static String product_id = "88889999";

  /**
   * The cache holds each bundle only through a SoftReference, which the collector may clear. This
   * list keeps each bundle strongly reachable for the whole run.
   */
  static final List<PropertyResourceBundle> SETTINGS = new ArrayList<>();
  static final SystemManager SM = SystemManager.getInstance();
  static int port;
  static RmiInterface server;

  @BeforeAll
  static void startServerAndConnect() throws Exception
  {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    SM.setCurrent(CurrentUtilStable.getInstance(ControlServerTest.class));
    String pid = SM.getCurrent().getProductID();
    // Opening port 0 picks a free port; it is read and closed again before the server uses it.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    setting("application" + pid, "RMISERVERPORT." + pid + "=" + port);
    setting("remote" + pid, "RMI.PortNumber=" + port + "\nRMI.ISSName=client1");
    // Maps the host name client1 to loopback for the server.
    setting("rmi" + pid, "client1.IP=127.0.0.1");
    new ControlServer(SM.getCurrent());
    RMIConnectHelperIfc helper = SM.getRMIConnectHelper();
    // The returned object is the server's remote interface that all tests call.
    server = (RmiInterface) helper.login(helper.prepareURL("127.0.0.1"));
  }

  static void setting(String file, String text) throws Exception
  {
    PropertyResourceBundle bundle = new PropertyResourceBundle(new StringReader(text));
    SETTINGS.add(bundle);
    UtilityManager.getInstance().getCacheKeys().put(file, new SoftReference(bundle));
  }

  @Test
  void fileValetFetchesTheFileFromTheServer(@TempDir Path dir) throws Exception
  {
    Path file = Files.write(dir.resolve("day.txt"), "kWh 42".getBytes());
    FileValet valet = (FileValet) SM.getValet("File.Valet");
    valet.setSource(file.toFile());
    valet.setTargetSystemName(RMIUtils.getInstance().getISSName());
    // The server reads the file named as the valet's source and returns the valet with the file's
    // bytes as its result.
    assertArrayEquals("kWh 42".getBytes(), (byte[]) ((ValetIfc) server.getAnyThing(valet)).getResult());
  }

  @Test
  void loginValetConnectsTheServerToAHostThatThenGetsItsValets() throws Exception
  {
    // Host is bound as client1 in the registry on the server's port, the one the remote settings
    // name.
    LocateRegistry.getRegistry("127.0.0.1", port).rebind("client1", new Host());
    ValetIfc login = SM.getValet("LoginLogoutValet");
    login.setTargetSystemName("client1");
    // A login result of 0 means the server connected to client1.
    assertEquals(0, ((ValetIfc) server.getAnyThing(login)).getResult());
    ValetIfc data = SM.getValet("DataValet");
    data.setTargetSystemName("client1");
    // The DataValet reaches Host.getAnyThing(Object), whose string comes back unchanged.
    assertEquals("client1 answers", server.getAnyThing(data));
  }

  @Test
  void connectDialogStaysOpenWhenNoServerAnswers() throws Exception
  {
    ConnectPnl connect = new ConnectPnl(SM.getCurrent().getProductID());
    // The port is closed at once, so nothing listens on it.
    try (ServerSocket s = new ServerSocket(0)) { connect.setRmiPortNo(s.getLocalPort()); }
    ((JTextField) ScreenTestSupport.field(connect, "serverIPTxt")).setText("127.0.0.1");
    // Deleted first, so the check below shows that apply wrote no file.
    new File("localcon1.sets").delete();
    try (AutoCloseable ok = ScreenTestSupport.answer(JOptionPane.OK_OPTION))
    {
      // Returning null keeps the dialog open.
      assertNull(connect.apply());
    }
    assertFalse(new File("localcon1.sets").exists());
  }

  /**
   * Only getAnyThing(Object) answers; the other two methods return null.
   */
  static class Host extends RmiServerAdapter
  {
    Host() throws Exception {}
    public Object getAnyThing(Object obj) { return "client1 answers"; }
    public Object getAnyThing(int code) { return null; }
    public Object getAnyThing(int code, Object obj) { return null; }
  }
}
