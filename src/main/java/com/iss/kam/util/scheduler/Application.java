/*
 * Defines a one-method contract for running a job with settings and a run time.
 */
package com.iss.kam.util.scheduler;

import java.util.Hashtable;

public interface Application{


/**
 * The raw Hashtable fixes no key or value types.
 */
public Object performJob(Hashtable application_settings,long run_time);

}
