/*
 * Runs request and answer exchanges over one serial port using two worker threads and a one-shot
 * timeout timer. Callers store a request and notify the write thread, which drains stale input,
 * restarts the timer and sends. A request is either an eight-byte frame of six fields plus a
 * two-byte CRC (writeToPort) or raw bytes (writetoportSpecial). A serial event listener lowers RTS
 * once the output buffer empties and enables data events. When data arrives, it wakes the read
 * thread, which stops the timer, waits for the rest of the answer and, for frame requests, checks
 * the length, slave id, byte count, error codes and CRC before handing the bytes to the
 * DataListener. Failed checks and timer expiry share one attempt counter that chooses between
 * resending the same request and reporting dataTimeout.
 */
package com.iss.kam.driver;

import com.iss.ketan.gui.general.PortEventShower;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.CommPort;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * Acts as the timer's ActionListener, so actionPerformed runs when no data arrived before the
 * timeout.
 */
final public class PortCommunication implements ActionListener {
    /*
     * rts=true enable the rts mode disable if false
     * rtswait time to wait before rts is clear and reset;
     */
    private boolean rts = true;
    
    /**
     * Milliseconds paused after raising RTS before a frame is sent, and after the output buffer
     * empties before RTS is lowered; being static it is shared by every instance and set through
     * setRTSInts.
     */
    public static int rtswait = 10;

    /**
     * DataListener interface that will listen the received data and fire some
     * events
     */
    private DataListener dl;

    /**
     * crcrequest to hold crc request
     */
    private byte[] crcrequest = new byte[6];

    /**
     * crcanswer to hold crc answer
     */
    private byte[] crcanswer = new byte[2];

    /**
     * instance of CRC class to calculate the crc
     */
    private final CRC crc = new CRC();

    /**
     * timer that fires when no answer arrives within the timeout in
     * milliseconds
     */
    private Timer time;

    /**
     * request so that we can decide how many times a request can go again and
     * again
     */
    private int request = 0;

    /**
     * serial port used for the communication
     */
    private SerialPort sPort;

    private InputStream is;

    private OutputStream os;

    /**
     * Both threads are created here but started only at the end of the constructor; their run
     * methods hold the thread object's own monitor, so notify must be called while synchronized on
     * that thread object.
     */
    private WriteThread write = new WriteThread(this);

    private ReadThread read = new ReadThread(this);

    /**
     * Selects the path for both threads: 0 sends the eight-byte frame and checks the answer, 1
     * sends dataToWrite and passes the answer on unchecked; the read thread uses the value current
     * when data arrives, so it must not change between a request and its answer.
     */
    private int type;

    /**
     * Request fields are kept until the next writeToPort, so a resend after a failure reuses them
     * unchanged; each is cast to a byte when sent, keeping only its low eight bits.
     */
    private int slaveid;

    private int command;

    private int haddress;

    private int laddress;

    private int hbyte;

    private int lbyte;

    /**
     * Milliseconds the write thread sleeps before every send, resends included.
     */
    private long requestdelay;

    /*rs is varioble for check that thread run or no and m=max no of request*/
    private boolean rs = true;

    /**
     * Each failure increments request, and when the count passes maxrequest it resets and
     * dataTimeout fires; with 10, the first send is followed by at most 10 resends.
     */
    private int maxrequest = 10;

    /**
     * Cleared by the write thread just before its first wait.
     */
    public boolean firstwait = true;

    /**
     * Always true, so every frame built by writeToPort is shown and logged.
     */
    private final boolean DEBUG = true;

    //TIME TO RECEIVE ANSWER
    private int timeToReceiveDataOnPort;

    private int temp;

    /**
     * Overwritten by readRemainingData with drained bytes and replaced by each read, so its
     * contents only mean something right after a read.
     */
    private byte[] read_data;

    /**
     * Raw bytes for type 1 requests, written as they are with no CRC added.
     */
    private byte[] dataToWrite;

	/**
	 * Optional display for a trace of sent and received bytes; addText does nothing while this is
	 * null.
	 */
	private PortEventShower pes;
	int tabIndex;
	private static final Logger logger = Logger.getLogger(PortCommunication.class);

    /**
     * Constructs a new PortCommunication that has been initialized with the
     * specified sPort.
     * 
     * @param dl
     *            DataListener
     * @param sPort1
     *            SerialPort
     * @param maxrequest
     *            int
     * @param timeToReceiveDataOnPort
     *            int
     * @param timeOutDuration
     *            int
     */
    public PortCommunication(DataListener dl, SerialPort sPort1,
            int maxrequest, int timeToReceiveDataOnPort, int timeOutDuration) {
        this.dl = dl;
        this.timeToReceiveDataOnPort = timeToReceiveDataOnPort;
        this.maxrequest = maxrequest;
        sPort = sPort1;
        // One-shot timer: the write thread restarts it before each send, the read thread stops it
        // when data arrives, and if it fires first, actionPerformed counts a failed attempt.
        time = new Timer(timeOutDuration, this);
        time.setRepeats(false);
        try {
            // If any call in this block throws, the rest of the setup is skipped without notice
            // and the threads are still started.
            this.is = ((CommPort) sPort).getInputStream();
            ((CommPort) sPort).enableReceiveTimeout(timeOutDuration);
            this.os = ((CommPort) sPort).getOutputStream();
            // The write side enables output-empty events just before sending; when the buffer
            // empties, RTS is lowered after rtswait and data-available events are switched on; the
            // first data-available event then switches itself off and wakes the read thread.
            sPort.addEventListener(new SerialPortEventListener() {
                public void serialEvent(SerialPortEvent spe) {
                    if (spe.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
                        System.out.println("DA = "+System.currentTimeMillis());
                        try {
                            // Switched off so that later bytes of the same answer do not notify
                            // again while the read thread waits out timeToReceiveDataOnPort.
                            sPort.notifyOnDataAvailable(false);
                            synchronized (read) {
                                read.notify();
                            }
                        } catch (Exception ex) {
                            ex = null;
                        }
                    } else if (spe.getEventType() == SerialPortEvent.OUTPUT_BUFFER_EMPTY) {
                        System.out.println("OBE =");
                        sPort.notifyOnOutputEmpty(false);
                        try {
                            if (rts) {
                                Thread.sleep(PortCommunication.rtswait);
                                sPort.setRTS(false);
                            }
                            // Data events are enabled only once the request has left the buffer;
                            // the read path disables them again after each answer.
                            sPort.notifyOnDataAvailable(true);
                        } catch (Exception ex) {
                            ex = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e = null;
        }

        write.start();
        read.start();
        System.out.println(" end of contructor PortCommunication");
    }

    public void removeEventListeners() {
        sPort.removeEventListener();
    }

    /**
     * Installs the same listener as the constructor; javax.comm allows one listener per port, so
     * removeEventListeners must come first, otherwise addEventListener throws and the exception is
     * only printed.
     */
    public void setEventListeners() {
        try {
            sPort.addEventListener(new SerialPortEventListener() {
                public void serialEvent(SerialPortEvent spe) {
                    if (spe.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
                        System.out.println("DA = "+System.currentTimeMillis());
                        try {
                            sPort.notifyOnDataAvailable(false);
                            synchronized (read) {
                                read.notify();
                            }
                        } catch (Exception ex) {
                            ex = null;
                        }
                    } else if (spe.getEventType() == SerialPortEvent.OUTPUT_BUFFER_EMPTY) {
                        System.out.println("OBE");
                        sPort.notifyOnOutputEmpty(false);
                        try {
                            if (rts) {
                                Thread.sleep(PortCommunication.rtswait);
                                sPort.setRTS(false);
                            }
                            sPort.notifyOnDataAvailable(true);
                        } catch (Exception ex) {
                            ex = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
        }

    }

    /**
     * writeToPort method to write to port
     * 
     * @param slaveid
     *            int
     * @param command
     *            int
     * @param haddress
     *            int
     * @param laddress
     *            int
     * @param hbyte
     *            int
     * @param lbyte
     *            int
     * @param requestdelay
     *            long
     */
    public void writeToPort(int slaveid, int command, int haddress,
            int laddress, int hbyte, int lbyte, long requestdelay) {
        /*type is checked for 0 then write to port function to work*/
        this.slaveid = slaveid;
        this.command = command;
        this.haddress = haddress;
        this.laddress = laddress;
        this.hbyte = hbyte;
        this.lbyte = lbyte;
        this.requestdelay = requestdelay;
        this.type = 0;
        System.out.println("going to call internal writetoport"+System.currentTimeMillis());
        // The notify takes effect only while the write thread is blocked in wait; that thread then
        // sleeps requestdelay and sends the frame.
        synchronized (write) {
            write.notify();
        }
    }
    
    
    
    /**
     * writetoportSpecial to send the spcial data
     * 
     * @param dataToWrite
     *            byte[]
     */
    public final void writetoportSpecial(byte[] dataToWrite) {
        /*type is used for the special function executer*/
        this.dataToWrite = dataToWrite;
        // Type 1 also makes the read thread pass whatever arrives to the DataListener without any
        // checks.
        this.type = 1;
        System.out.println("call to write slaveid/ctpt from PC ");
        synchronized (write) {
            write.notify();
        }
    }

    /**
     * called by the timer when no answer arrived in time; wakes the write
     * thread to send the request again, or reports a timeout after too many
     * attempts
     * @param ae
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        // Runs on the Swing event thread, so the request counter is guarded by this object's
        // monitor, the same lock that writeAgain takes.
        time.stop();
        try {
            // Both event kinds are switched off so nothing from the abandoned exchange fires
            // before the resend enables them again.
            sPort.notifyOnOutputEmpty(false);
            sPort.notifyOnDataAvailable(false);
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
        }
        /*if time expires then retry the request or report the timeout*/
        boolean expired;
        synchronized (this) {
            request++;
            // With maxrequest 10, expiries 1 to 10 trigger a resend and the 11th reports
            // dataTimeout with the counter back at 0.
            expired = request > this.maxrequest;
            if (expired) {
                request = 0;
            }
        }
        if (expired) {
            dl.dataTimeout();
        } else {
            synchronized (write) {
                System.out.println("Going to notify for Time out event internal call"+System.currentTimeMillis());
                write.notify();
            }
        }
    }

    /**
     * Setting rs false and interrupting both threads ends their waits and loops; afterwards write
     * and read are null, so writeToPort or writetoportSpecial would throw a NullPointerException.
     */
    public final void removeListener() {
        ((CommPort) sPort).disableReceiveTimeout();
        sPort.removeEventListener();
        this.time.stop();
        this.time = null;
        this.os = null;
        this.is = null;
        this.rs = false;
        write.interrupt();
        read.interrupt();
        write = null;
        read = null;
    }
    
    /**
     * Sends the stored request each time it is notified, reusing the eight-byte array b for every
     * frame.
     */
    static class WriteThread extends Thread {
        private final byte[] b;

        final PortCommunication owner;

        /**
         * Creates WriteThread
         * @param communication
         *            PortCommunication
         */
        public WriteThread(PortCommunication communication) {
            this.owner = communication;
            this.b = new byte[8];
            this.setPriority(Thread.MIN_PRIORITY);
        }

        /**
         * run for give a delay and then run the code for the write to port and
         * insert in the stream so that it could be answered by the details code
         * from the program
         */
        public synchronized void run() {
            try {
                this.owner.firstwait = false;
                // Blocks until the first request is notified, before the send loop starts.
                wait();
            } catch (InterruptedException ex) {
            }

            while (this.owner.rs) {
                try {
                	System.out.println("time before request send "+(System.currentTimeMillis()));
                    // Spaces consecutive sends by requestdelay milliseconds; resends are delayed
                    // the same way.
                    Thread.sleep(owner.requestdelay);
                } catch (Exception e) {
                    e = null;
                }

                //for normal response
                this.owner.time.restart();
                // readRemainingData always returns true; it is called to drain and discard stale
                // input before the request goes out, so a late answer to an earlier request is not
                // read as this one's.
                if (this.owner.type == 0 && this.owner.readRemainingData()) {
                    writeToPort();
                }
                /*for special command to write to port*/
                else if (this.owner.type == 1 && this.owner.readRemainingData()) {
                    writetoportSpecial();
                    
                }
                try {
                    // After an interrupt the loop re-checks rs, which removeListener sets false
                    // before interrupting.
                    wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Bytes 0 to 5 are slaveid, command, haddress, laddress, hbyte and lbyte, and bytes 6 and
         * 7 are the CRC of those six; for slave 1, command 3, address 0/16 and count 0/10 the
         * frame is 1, 3, 0, 16, 0, 10 and two CRC bytes. The six bytes also stay in crcrequest for
         * the read thread.
         */
        private final void writeToPort() {
            System.out.println("sending reqeust to     "+"meterid======> " +owner.slaveid);
            owner.crcrequest = new byte[6];
            b[0] = (byte) owner.slaveid;
            owner.crcrequest[0] = b[0];
            b[1] = (byte) owner.command;
            owner.crcrequest[1] = b[1];
            b[2] = (byte) owner.haddress;
            owner.crcrequest[2] = b[2];
            b[3] = (byte) owner.laddress;
            owner.crcrequest[3] = b[3];
            b[4] = (byte) owner.hbyte;
            owner.crcrequest[4] = b[4];
            b[5] = (byte) owner.lbyte;
            owner.crcrequest[5] = b[5];
            owner.crcanswer = owner.crc.getCRC(owner.crcrequest);
            b[6] = owner.crcanswer[0];
            b[7] = owner.crcanswer[1];
          if(owner.DEBUG) { 
        	owner.addText("Sending Query---> ");
        	logger.debug("Sending Query to"+owner.sPort.getName()+"---> ");
        	StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
            	owner.addText(" - "+b[i]);
                sb.append("~"+b[i]);
            }
            owner.addText("\n");
        	logger.debug(sb);
        	
        	sb=null;
          }
            try {
                // RTS is raised before the write and lowered by the output-empty event; the
                // rtswait pause below runs even when RTS control is off.
                if (owner.rts) {
                    owner.sPort.setRTS(true);
                }
                Thread.sleep(owner.rtswait);
                // Enabled before writing so that the output-empty event, which lowers RTS and
                // enables data events, is not missed.
                owner.sPort.notifyOnOutputEmpty(true);
                owner.os.write(b, 0, b.length);
               
                System.out.println("time after request send "+(System.currentTimeMillis()));
            } catch (Exception ex) {
                ex = null;
            }
        }

        /**
         * Writes dataToWrite unchanged, with no CRC and no rtswait pause after raising RTS, then
         * echoes the bytes to standard output.
         */
        private final synchronized void writetoportSpecial() {
            int blen = owner.dataToWrite.length;
            owner.sPort.notifyOnOutputEmpty(true);
            if (owner.rts) {
                owner.sPort.setRTS(true);
            }
            try{
            owner.os.write(owner.dataToWrite);
            }catch(Exception e) {
                e=null;
            }
            for (int i = 0; i < blen; i++) {
                System.out.print("**" + owner.dataToWrite[i]);
            }
        }
        
        private final void setCounterValueAEKWH(){
            
        }
    }

    /*
     * read thread for read
     */
    static class ReadThread extends Thread {
        final PortCommunication owner;

        public ReadThread(PortCommunication communication) {
            this.owner = communication;
            this.setPriority(Thread.MIN_PRIORITY);
        }

        /**
         * Each pass waits for the data-available notify, stops the timer, then sleeps
         * timeToReceiveDataOnPort so the rest of the answer can arrive before reading.
         */
        public synchronized void run() {
            while (owner.rs) {
                try {
                    wait();
                    owner.time.stop();
                    Thread.sleep(owner.timeToReceiveDataOnPort);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // An interrupt from removeListener ends up here with rs false, so the loop exits
                // without reading.
                if (!owner.rs) {
                    break;
                }
                // The parser is chosen by the type of the most recent request.
                if (owner.type == 0) {
                    readFromPort();
                } else if (owner.type == 1) {
                    readSpecialFromPort();
                }
            }
        }

        /**
         * Reads exactly what is available after the wait and passes it on with no length, id or
         * CRC check; with nothing available an empty array is delivered.
         */
        private final void readSpecialFromPort() {
            int datalen = 0;
            try {
                datalen = owner.is.available();
            } catch (Exception e) {
                e.printStackTrace();
                e = null;
            }
            byte[] newData = new byte[datalen];

            int read = 0;
            try {
                owner.read_data = new byte[datalen];
                read = owner.is.read(owner.read_data);
                owner.addText("Receiving Data "+owner.sPort.getName()+"---> ");
                for (int i = 0; i < read; i++) {
                    owner.addText(Integer.toString(owner.read_data[i]));
                    System.out.print("="+owner.read_data[i]+"=");
                    owner.addText(" * ");
                }
                owner.addText("\n");
                newData = owner.read_data;
            } catch (Exception e) {
                e = null;
                System.out.println("reading error");
                // writeAgain always returns true, so after a read error the answer is dropped and
                // the special bytes are resent or a timeout is reported.
                if (owner.readRemainingData() && writeAgain()) {
                    return;
                }
            }
            owner.dl.receiveData(newData);
        }

        private final synchronized void readFromPort() {
            byte[] newData = null;
            int datalen = 0;
            // Expected length: a command 6 answer echoes the eight-byte request; any other answer
            // is 5 bytes plus two per unit of the count held in request bytes 4 and 5.
            if (owner.crcrequest[1] == 6) {
                datalen = owner.crcrequest.length+2;
            } else {
                // Java bytes are signed, so a negative value is lifted into the range 0 to 255:
                // -56 becomes 200.
                int a1=owner.crcrequest[4],a2=owner.crcrequest[5];
                if(owner.crcrequest[4]<0){
                    a1 = 256+owner.crcrequest[4];
                }
                if(owner.crcrequest[5]<0){
                    a2 = 256+owner.crcrequest[5];
                }
                // For hbyte 0 and lbyte 10: 0*512 + 20 + 5 = 25; for hbyte 1 and lbyte 0: 512 + 0
                // + 5 = 517.
                datalen = a1*256*2 + a2*2 + 5;
            }
            logger.debug(" data must read "+datalen);
            int read = 0;
            try {
            	System.out.println("starting read data "+(System.currentTimeMillis()));
            	try{
            		// The read thread already holds its own monitor, so this pauses up to 100 ms
            		// more before reading.
            		wait(100);
            	}catch(Exception e){}
                // The buffer is sized to the expected length, but a read bounded by the receive
                // timeout may return fewer bytes; the zero tail is still shown by the second
                // display loop, and the CRC check runs over the whole buffer, padding included.
                owner.read_data = new byte[datalen];
                read = owner.is.read(owner.read_data);
                owner.addText("Receiving Data ---> ");
                logger.debug("Receiving Data from "+owner.sPort.getName()+" --->");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < read; i++) {
                    sb.append("=" + owner.read_data[i] + "=");
                    owner.addText(" * ");
                    owner.addText(Integer.toString(owner.read_data[i]));
                }
                logger.debug(sb);
                for (int i =read; i < owner.read_data.length; i++) {
                    owner.addText(" * ");
                    owner.addText(Integer.toString(owner.read_data[i]));
                }
                owner.addText("\n");
                newData = owner.read_data;
            } catch (Exception e) {
            	logger.fatal("Error while getting data>",e);
                e.printStackTrace();
                e = null;
                logger.debug("reading error");
                // writeAgain always returns true, so any read error ends the method here with a
                // resend or a timeout.
                if (owner.readRemainingData() && writeAgain()) {
                    return;
                }
            }
            logger.debug("end of data ");
            // Both events stay off until the next send enables output-empty events again.
            owner.sPort.notifyOnOutputEmpty(false);
            owner.sPort.notifyOnDataAvailable(false);
        

            // An answer whose first byte is not the requested slave id gets a 3 second pause, a
            // drain of the input and a resend; a zero-filled buffer from an empty read also lands
            // here unless slaveid is 0.
            if (newData[0] != owner.crcrequest[0]) {
                logger.fatal("/////*****Query MeterID="+owner.crcrequest[0]+", Answer MeterID="+newData[0]+" mismatch****///");
                System.out.println("time "+(System.currentTimeMillis()));
                owner.time.stop();
                try{
                      Thread.sleep(3000);
                }catch(Exception ey){ey=null;}
                if (owner.readRemainingData()) {
                    writeAgain();
                }
                return;
            }

            // With fewer than four bytes read, every check is skipped and the request is resent.
            if (read >= 4) {
            	int temp_int = 0x00000000;
            	// The byte count at index 2, read unsigned, must equal datalen - 5; for the
            	// 25-byte example that is 20. A command 6 echo has no byte count.
            	temp_int = newData[2] & 0xFF;
              // A mismatch resends and returns, since writeAgain always returns true, so the
              // checks below run only when the count matches.
              if (owner.crcrequest[1] != 6 && temp_int != (datalen - 5)) {
                  if (writeAgain()) {
                      return;
                  }
              }

              // -125 and -122 are 3 and 6 with the top bit set (131 and 134 unsigned), the
              // function byte of an error answer to command 3 or 6.
              if (newData[1] == -128 + 3 || newData[1] == -128 + 6) {
                  logger.fatal("data error (131/134)");
                  if (owner.readRemainingData()) {
                      if (writeAgain()) {
                          return;
                      }
                  }
              }
              // errorCheck returns true when the CRC does not match.
              if (errorCheck(newData)) {
                  logger.debug("CRC error");
                  if (owner.readRemainingData()) {
                      if (writeAgain()) {
                          return;
                      }
                  }
             }
             else {
                 // Every one of the six request bytes must be echoed; a mismatch adds one to
                 // request here and writeAgain adds another, so each such failure counts twice
                 // toward maxrequest.
                 if (owner.crcrequest[1] == 6) {
                     int querylen = owner.crcrequest.length;
                     for (int i = 0; i < querylen; i++) {
                        if (newData[i] != owner.crcrequest[i]) {
                           synchronized (owner) {
                               owner.request = owner.request + 1;
                           }
                           System.out.println("06 command failure ");
                           if (owner.readRemainingData()) {
                              if (writeAgain()) {
                                 return;
                              }
                           }
                       }
                   }
                   // A good answer resets the attempt count, so maxrequest limits consecutive
                   // failures only.
                   synchronized (owner) {
                       owner.request = 0;
                   }

                   logger.debug("going to format data");

                   try { 
                       owner.dl.receiveData(newData);
                       return;
                   }
                   catch (Exception e) {
                	    logger.fatal("EE",e);
                	    return;
                   }
                }
                logger.debug("going to format data");
                synchronized (owner) {
                    owner.request = 0;
                }
                
                try {
                    owner.dl.receiveData(newData);
                } catch (Exception e) {
                	 logger.fatal("EE",e);
                }
            }
            } else {
            	logger.debug("going to write again data");
            		if (writeAgain()) {
    
                    return;
                }
            }
        }

        /**
         * Stops the timer so it cannot also count this attempt, then applies the same counter rule
         * as actionPerformed; the resend reuses the stored request, and the return value is always
         * true.
         */
        private boolean writeAgain() {
            owner.time.stop();
            owner.sPort.notifyOnOutputEmpty(false);
            owner.sPort.notifyOnDataAvailable(false);
            boolean expired;
            synchronized (owner) {
                owner.request = owner.request + 1;
                expired = owner.request > owner.maxrequest;
                if (expired) {
                    owner.request = 0;
                }
            }
            if (expired) {
                owner.dl.dataTimeout();
            } else {
                synchronized (owner.write) {
                    System.out.println("problem detected==> so write again"+(System.currentTimeMillis()));
                    owner.write.notify();
                }
            }
            return true;
        }

        /**
         * data for CRC Check in the data
         * 
         * @param data
         * @return true OR FALSE
         */
        private boolean errorCheck(byte[] data) {
            // Recomputes the CRC over all but the last two bytes and compares it with those two in
            // order; true means a mismatch, and an array shorter than two bytes throws inside and
            // also yields true. It overwrites crcanswer, which writeToPort fills again for each
            // send.
            try {
                byte[] crcrequest = new byte[data.length - 2];
                for (int i = 0; i < crcrequest.length; i++) {
                    crcrequest[i] = data[i];
                }
                owner.crcanswer = owner.crc.getCRC(crcrequest);
                if (owner.crcanswer[0] != data[data.length - 2]
                        || owner.crcanswer[1] != data[data.length - 1]) {
                    System.out.println(owner.crcanswer[0] + "==" + data[data.length - 2] + "&&"
                            + owner.crcanswer[1] + "==" + data[data.length - 1]);
                    return true;
                }
                return false;
            } catch (Exception e) {
                e = null;
                return true;
            }
        }
    }

    /**
     * sets the DataListener of this PortCommunication
     * 
     * @param dl
     *            DataListener
     */
    public void setDataListener(DataListener dl) {
        this.dl = dl;
    }

    /**
     * set DataLisner to null
     */
    public void removeDataListener() {
        this.dl = null;
    }

    /**
     * @param timeToReceiveDataOnPort the timeToReceiveDataOnPort to set
     */
    public void setTimeToReceiveDataOnPort(int timeToReceiveDataOnPort) {
        this.timeToReceiveDataOnPort = timeToReceiveDataOnPort;
    }

    /**
     * When false, RTS is never touched, though the rtswait pause before each frame send remains.
     */
    public void enableRTS(boolean rts) {
        this.rts = rts;
    }

    /**
     * Only element 1 is used, so the array needs at least two elements, and the value applies to
     * every instance.
     */
    public static void setRTSInts(int[] arr) {
        rtswait = arr[1];
    }
    
    /**
     * Discards any bytes waiting on the input into read_data and always returns true, so
     * conditions that call it depend only on its side effect of draining the input.
     */
    private final boolean readRemainingData() {
        try {
            int a = this.is.available();
            read_data = new byte[a];
            this.is.read(read_data);
        } catch (Exception e) {
            e.printStackTrace();
            e = null;
        }
        return true;
    }

	public void setPES(PortEventShower pes, int tabIndex) {
		this.pes=pes;
		this.tabIndex=tabIndex;
	}
	private void addText(String msg){
		if(pes==null)return;
		pes.appendText(msg, tabIndex);
	}
}
