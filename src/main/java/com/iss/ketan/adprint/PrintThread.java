/*
 * Thread that runs PrintBase.startPrinting off the calling thread.
 */
package com.iss.ketan.adprint;

class PrintThread extends Thread
{

	final PrintBase printBase;

	PrintThread(PrintBase printBase)
	{
		this.printBase = printBase;
	}

	public void run()
	{
		printBase.startPrinting();
	}
}
