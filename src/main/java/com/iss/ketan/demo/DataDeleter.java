/*
 * A thread whose run passes the relative "data" directory to IO.deleteAll; the owner is only
 * stored.
 */
package com.iss.ketan.demo;

import com.iss.ketan.util.IO;

import java.io.File;

class DataDeleter extends Thread
{
    final TimeOut owner;
    DataDeleter(TimeOut out)
    {
        owner = out;
    }
    public void run()
    {
	IO.deleteAll(new File("data"));
    }
}
