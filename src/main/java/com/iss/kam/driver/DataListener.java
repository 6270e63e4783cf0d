/*
 * Callback for incoming byte data and two separate timeout notifications.
 */
package com.iss.kam.driver;

 public interface  DataListener{
    public void receiveData(byte[] data);
    public void dataTimeout();
    public void specialTimeout();
 }
