/*
 * Starts a SockClient before its server listens, waits for it to connect, and checks question and
 * answer round trips through request listeners added under id 1 on both sides.
 */
package com.iss.kam.rmi.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.iss.kam.rmi.server.IPData;
import com.iss.kam.rmi.server.ServerProtocol;
import com.iss.kam.rmi.server.SockServer;

import java.net.ServerSocket;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class SockClientTest
{
  /**
   * userlevel is set to "1" in every message, and the given key and value are added to it.
   */
  static Hashtable<String, String> message(String key, String value)
  {
    Hashtable<String, String> ht = new Hashtable<>();
    ht.put("userlevel", "1");
    ht.put(key, value);
    return ht;
  }

  @Test
  void clientWaitingForTheServerGetsAnAnswerToEachQuestion() throws Exception
  {
    int port;
    // Takes a free port from the system and releases it for the server to bind.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    IPData.addAllowedIPs(new int[] {1, 5});
    ServerProtocol.addRequestListener(q -> message("answer", ((Hashtable) q).get("question") + "=42"), 1);
    ClientProtocol.addRequestListener(a -> ((Hashtable) a).get("answer"), 1);
    // The client is created while nothing listens on the port; the loop below waits up to 10
    // seconds for it to connect.
    SockClient client = new SockClient(1, "127.0.0.1", port, SockClient.CL_SOCKET_MODE_QA, null, null, true, 100);
    SockServer.SERVER_PORT = port;
    SockServer server = new SockServer();
    server.setDaemon(true);
    server.start();
    for (int i = 0; i < 100 && !client.isConnectionActive(); i++) Thread.sleep(100);
    // The server listener appends "=42" to the question, and the client listener returns the
    // answer field of the reply.
    assertEquals("kWh=42", client.sendRequest(message("question", "kWh")));
    assertEquals("kVAh=42", client.sendRequest(message("question", "kVAh")));
    Hashtable<String, Object> withPoint = new Hashtable<>(message("question", "kW"));
    withPoint.put("at", new java.awt.Point(1, 2));
    assertNull(client.sendRequest(withPoint)); // the server reads only java.lang and java.util classes
    client.close();
  }
}
