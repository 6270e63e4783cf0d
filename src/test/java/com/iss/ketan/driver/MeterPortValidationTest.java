/*
 * Starts two MeterStandIn servers on loopback ports and stores ethernet converter profiles for
 * them in the database. It also writes meter and feeder hashtable files into the working folder
 * and lets MeterPortValidation poll through a proxy CurrentIfc. That proxy hands out the arrays
 * MeterData.getMeterData built, so the poller fills the same status and data arrays the test
 * reads. The second test drives MySerialPort against a local server socket. It checks which serial
 * event follows each write and that closing the port ends the socket's stream.
 */
package com.iss.ketan.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.kam.driver.inits.MeterData;
import com.iss.kam.util.ArrayFunctions;
import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.driver.ethernet2serial.MySerialPort;
import com.iss.ketan.driver.ethernet2serial.EthernetConfigs;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.SystemManager;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.comm.SerialPortEvent;

import org.junit.jupiter.api.Test;

import standin.MeterStandIn;

/** The poller reads a KM6300 and a PowerProXT stand-in through converter profiles on loopback. */
class MeterPortValidationTest
{
  @Test
  void pollsMetersOfTwoTypesAndMarksASilentMeter() throws Exception
  {
    MeterStandIn km = new MeterStandIn(0, 1, 0), pp = new MeterStandIn(0, 2, 0);
    for (int k = 0; k < 92; k++) km.setFloat(2 * k, k + 0.25f);      // KM6300: float k at register 2k
    pp.setInt(2999 + 2 * 3, 950);                                   // PowerProXT slot 3, PF * 1000
    pp.setInt(2999 + 2 * 4, 23050);                                 // slot 4, V * 100
    pp.setInt(2999 + 2 * 25, 1234500);                              // slot 25, Wh * 100
    km.start();
    pp.start();
    // If creating the table fails, the failure is taken to mean it already exists.
    DataManagerIfc dm = SystemManager.getInstance().getDataManager();
    try { dm.fireSelectSQL(new EthernetConfigs().getCreateTableSQL(), null); } catch (Exception tableExists) { }
    MeterStandIn[] meters = {km, pp};
    // Each profile is deleted by name before it is inserted, so reruns leave one row per name; its
    // port is the listening port of that MeterStandIn.
    for (int i = 0; i < 2; i++) {
      EthernetConfigs c = new EthernetConfigs();
      c.setName("IP_P5T_" + i);
      c.setDeleteMode();
      dm.fireUpdateDeleteSQLI(c);
      c = new EthernetConfigs();
      c.setName("IP_P5T_" + i);
      c.setUIName("P5T" + i);
      c.setIpAddress("127.0.0.1");
      c.setPortNumber(meters[i].getPort());
      c.setInsertMode();
      dm.makePersistantI(c);
    }
    Hashtable feeder = new Hashtable();
    // Meter 903 shares converter 0 with 901 but uses id 9, and the test expects the poller to mark
    // it down.
    String[][] mtd = {{"901", "9.2", "1", "IP_P5T_0"}, {"902", "5.11", "2", "IP_P5T_1"}, {"903", "9.2", "9", "IP_P5T_0"}};
    for (String[] m : mtd) {
      feeder.put(m[0], "Meter " + m[0]);
      Hashtable h = new Hashtable();
      h.put("metertype", m[1]);
      h.put("meterid", m[2]);
      h.put("port", m[3]);
      IO.writeHashtable(h, m[0] + ".mtd");
    }
    IO.writeHashtable(feeder, "feeder");
    double[] types = {9.2, 5.11};
    // Fixed slots of the vector hold the shared arrays: 2 the parameter indexes, 7 the status
    // flags and 11 the data. The test relies on the poller writing into these same arrays.
    Vector v = MeterData.getMeterData(new int[][] {{0}, {1}}, new int[] {5, 5}, types);
    int[][] pindex = (int[][]) v.get(2);
    boolean[] status = (boolean[]) v.get(7);
    double[][] data = (double[][]) v.get(11);
    // Meter 903 starts marked up, so the test can see the poller clear it.
    status[2] = true;
    Map<String, Object> live = new HashMap<>();
    String[] getters = {"getPindex", "getFeederList", "getMetertype", "getMeterstatus", "getMultipliers", "getData", "getMeterids"};
    int[] at = {2, 4, 6, 7, 10, 11, 14};
    // The proxy answers each method by name from live, and any method missing from the map returns
    // null.
    for (int i = 0; i < at.length; i++) live.put(getters[i], v.get(at[i]));
    live.put("getInstrumentsSupported", types);
    CurrentIfc current = (CurrentIfc) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {CurrentIfc.class},
        (proxy, method, args) -> live.get(method.getName()));
    try {
      MeterPortValidation.startPolling(current);
      // Waits at most 200 × 100 ms, that is 20 s, until 901 and 902 are up and 903 is down.
      for (int i = 0; i < 200 && !(status[0] && status[1] && !status[2]); i++) Thread.sleep(100);
    } finally {
      MeterPortValidation.stopPolling();
      km.close();
      pp.close();
      for (String[] m : mtd) new File(m[0] + ".mtd").delete();
      new File("feeder").delete();
    }
    assertTrue(status[0] && status[1]);
    assertFalse(status[2]);
    // Register 2k holds k + 0.25, so each KM6300 value must be its index from readCommData plus
    // 0.25; the slot for parameter 35 read register 66, giving 33.25.
    int[] kmIndex = ((int[][]) MeterData.readCommData(types).get(0))[0];
    for (int k = 0; k < data[0].length; k++) assertEquals(kmIndex[k] + 0.25, data[0][k]);
    assertEquals(33.25, data[0][ArrayFunctions.indexOf(pindex[0], 35)]);
    // The PowerProXT integers are scaled back: 23050 / 100 = 230.5 V for parameter 0, 950 / 1000 =
    // 0.95 PF for parameter 15, and 1234500 / 100 = 12345 Wh for parameter 35.
    assertEquals(230.5, data[1][ArrayFunctions.indexOf(pindex[1], 0)]);
    assertEquals(0.95, data[1][ArrayFunctions.indexOf(pindex[1], 15)]);
    assertEquals(12345.0, data[1][ArrayFunctions.indexOf(pindex[1], 35)]);
  }

  @Test
  void ethernetPortReportsEachWriteAndItsAnswerAndClosesItsSocket() throws Exception
  {
    // The server socket takes the converter's part, on a free port the system picks.
    try (ServerSocket server = new ServerSocket(0)) {
      MySerialPort port = new MySerialPort("127.0.0.1", server.getLocalPort());
      Socket converter = server.accept();
      converter.setSoTimeout(2000);
      BlockingQueue<Integer> events = new LinkedBlockingQueue<>();
      // Events are queued so that each one can be checked in order; the 300 ms sleep keeps the
      // listener busy after each event.
      port.addEventListener(e -> {
        events.add(e.getEventType());
        try { Thread.sleep(300); } catch (InterruptedException stop) { }  // RTS turnaround
      });
      port.enableReceiveTimeout(2000);
      port.notifyOnDataAvailable(true);   // only the answer is asked for
      port.getOutputStream().write(new byte[] {1, 3});
      // The converter answers with the single byte 7.
      converter.getOutputStream().write(7);
      assertEquals(SerialPortEvent.DATA_AVAILABLE, events.poll(2, TimeUnit.SECONDS));
      assertEquals(7, port.getInputStream().read());

      // Now only the end of each write is reported, not incoming data.
      port.notifyOnDataAvailable(false);
      port.notifyOnOutputEmpty(true);
      port.getOutputStream().write(new byte[] {1, 3});
      assertEquals(SerialPortEvent.OUTPUT_BUFFER_EMPTY, events.poll(2, TimeUnit.SECONDS));
      // The listener is still sleeping after the first event, and this write must still get its
      // own event.
      port.getOutputStream().write(new byte[] {1, 4});   // while the first event is dispatched
      assertEquals(SerialPortEvent.OUTPUT_BUFFER_EMPTY, events.poll(2, TimeUnit.SECONDS));

      port.close();
      // Three writes of two bytes each give 6 bytes, and readAllBytes returns only when close ends
      // the stream.
      assertEquals(6, converter.getInputStream().readAllBytes().length);   // then end of stream
    }
  }
}
