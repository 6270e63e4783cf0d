/*
 * Contract for a queue of serializable elements looked up by index or by an equal key, with
 * extraction and write-back of the matching elements.
 */
package com.iss.ketan.rmi;

import java.io.Serializable;

public interface QueueManagerIfc {

  public int getQueueLength();
  public void addQueueElement(Serializable element) ;
  public Serializable getQueueElement(int index) ;
  public Serializable [] getQueueElements(Serializable key);
  public Serializable reomveQueueElement(Serializable ans);
  public QueueManagerIfc getExtractedQueue(Serializable key);
  public void setExtractedQueue(QueueManagerIfc queue);
  public void setQueueElement(Serializable processedResult, int index);

}
