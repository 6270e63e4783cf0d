package com.iss.ketan.gui.schedular;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Timer;

public abstract class AbstractTimer implements TimerInterface,Serializable,
                                               ActionListener {

  private ReportInterface ri;

  private boolean hasMoreWait = false;

  /**
   * The timer is transient, so it is null after deserialisation until start() creates it.
   */
  private transient Timer timer;

  public void stop() {
    timer.stop();
  }

  public Object getID() {
    return ri.getID();
  }

  public void setReportInterface(ReportInterface ri) {
    this.ri = ri;
  }

  public ReportInterface getReportInterface() {
    return ri;
  }

  protected void start() {

    int delay = getNextDelay();
    if (timer == null) {
      timer = new Timer(delay, this);
    }

    else {
      timer.setInitialDelay(delay);
    }

    // A negative delay still creates or updates the timer, but it is not started.
    if (delay<0){

      // negative delay: nothing left to schedule
      return;
    }
    // The timer fires once. actionPerformed schedules each following run itself.
    timer.setRepeats(false);
    timer.restart();
  }

  protected final void hasMoreWait(boolean on) {
    hasMoreWait = on;

  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */

  public void actionPerformed(ActionEvent e) {
    timer.stop();
    System.out.println(" -----Action Performed--------");
    // On a pending extra wait, the report is not run. The timer waits again for the next delay,
    // which may ask for a further wait. A negative next delay leaves the timer stopped.
    if (hasMoreWait) {
      hasMoreWait = false;
      int nextDelay = getNextDelay();
      if (nextDelay >= 0) {
        timer.setInitialDelay(nextDelay);
        timer.restart();
      }
      return;
    }

    else {
      ri.start();
    }
    // Asks for the next delay until it is positive. It sleeps one second at the 100th try and
    // gives up after 151 tries, which leaves the timer stopped.
    int delay = getNextDelay();
    int counter = 0;
    do {
      if (delay > 0) {
        timer.setInitialDelay(delay);
        timer.restart();
        return;
      }
      delay = getNextDelay();
      counter++;
      boolean calBreak = counter>150 ;
       if(counter == 100 ){
              try{
                  Thread.sleep(1000);
              }catch(Exception ey){ey= null;}
          }
      if(calBreak)break;

    }
    while (true);
  }

  public abstract void setData(Object data) ;

  public abstract void reset() ;

  public abstract void init() ;

  public abstract int getNextDelay() ;
}
// end of abstract timer
