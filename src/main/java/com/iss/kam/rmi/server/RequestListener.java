/*
 * Handles a request routed by user level; its result is sent back.
 */
package com.iss.kam.rmi.server;

public interface RequestListener {
   public Object processInputData(Object data);
}
