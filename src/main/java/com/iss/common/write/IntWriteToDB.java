package com.iss.common.write;

/***
 * Restarts the timer tobe write and store data in file
 */

public interface IntWriteToDB
{

  /**
   * In WriteToDB, time is in milliseconds and realigns the next write to that interval.
   */
  public void updateTimer( int time );
}
