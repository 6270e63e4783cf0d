/*
 * Callback that switches polling on or off for a meter index.
 */
package com.iss.kam.driver;

public interface ChangePollEventListener{
	public void updatePollStatus(int id,boolean status);
}
