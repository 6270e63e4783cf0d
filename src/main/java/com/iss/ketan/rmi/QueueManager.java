/*
 * A Vector-backed queue of serializable elements in which lookup and replacement go by equals, not
 * by identity. getQueueElements collects every match for a key, and getExtractedQueue copies those
 * matches into the queue manager held by SystemManager. setExtractedQueue writes processed copies
 * back over the originals they equal.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;

import java.io.Serializable;
import java.util.Vector;

public class QueueManager extends Vector implements QueueManagerIfc {

   private static final long serialVersionUID = 1L;


 public Serializable getQueueElement(int index) {
    return (Serializable)super.elementAt(index);
 }



 public int getQueueLength() {
   return super.size();
 }



 public Serializable reomveQueueElement(Serializable ans) {
  return null;
 }



 public void addQueueElement(Serializable element) {
   add(element);

 }



 /**
  * A null key gives null. Otherwise the matches are appended to SystemManager's queue manager, and
  * that manager is returned rather than a new queue.
  */
 public QueueManagerIfc getExtractedQueue(Serializable key) {
     if(key  == null) return null;
     QueueManagerIfc queueManager = SystemManager.getInstance().getQueueManager();
     Serializable  queueElement2 []=this.getQueueElements(key);
     if(queueElement2 == null)return null;
     int queueLength = queueElement2.length;
     for(int i =0; i < queueLength;i++){
        queueManager.addQueueElement(queueElement2[i]);
     }
     return queueManager;
  }



 public void setExtractedQueue(QueueManagerIfc queue) {
    int queueLength = queue.getQueueLength();
    for(int i =0; i < queueLength;i++){
         searchAndReplaceResult ( queue.getQueueElement(i));
    }
}



 /**
  * Only the first element equal to the processed result is replaced; a result with no equal
  * element is dropped.
  */
 private void searchAndReplaceResult(Serializable  processedResult) {
    int queueLength = this.getQueueLength();
    for(int i =0; i < queueLength;i++){
        Serializable queueElement =    getQueueElement(i);
        if(queueElement.equals(processedResult)){
          setQueueElement(processedResult,i);
          break;
        }
    }
 }



 public void setQueueElement(Serializable processedResult, int index) {
   setElementAt(processedResult, index);
 }



 /**
  * Scans in order and grows the result by one slot per match; no match gives an empty array, never
  * null.
  */
 public Serializable[] getQueueElements(Serializable key) {
    Serializable  result [] =new Serializable [0];
    int queueLength = this.getQueueLength();
    for(int i =0; i < queueLength;i++){
     Serializable queueElement =   this.getQueueElement(i);
     if(queueElement.equals(key)){
        result = (Serializable  [])KetanUtilities.addElementToArray(result,queueElement);
     }
    }
    return result;
 }
}
