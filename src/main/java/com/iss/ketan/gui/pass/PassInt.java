/*
 * Declares a single no-argument init hook for implementing classes.
 */
package com.iss.ketan.gui.pass;

public interface PassInt{
    public void init();
}
