/*
 * Callback run after the client's push-mode reader hits a SocketException.
 */
package com.iss.kam.rmi.client;

public interface ResetListener {
	public void performResetAction();
}
