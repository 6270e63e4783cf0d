/*
 * Opens the communication port for a meter driver, then hands control to subclasses through
 * abstract callbacks for status text, acknowledged messages, listener events and the thread body.
 * A caller invokes startOperation, which sleeps for a staggered delay and then chooses a path by
 * port name. Names starting with "com" open a local serial port through javax.comm and apply the
 * configured line settings. Any other name is looked up as a network configuration and opened as a
 * MySerialPort. On success both paths register the port with PortEvent under portIndex and send a
 * "start up over" message through fireListener.
 */
package com.iss.ketan.driver;

import com.iss.kam.driver.PortEvent;
import com.iss.ketan.driver.ethernet2serial.EthernetConfigs;
import com.iss.ketan.driver.ethernet2serial.MySerialPort;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.SystemManager;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import org.apache.log4j.Logger;

/**
 * This will do some validations on port before doing any other thing
 */
public abstract class SuperPortValidation implements TextListener,Runnable {

    protected boolean fileport = false;
    protected SerialPort sPort;// This can be generalized to CommPort
    /**
     * Set only by the local serial path, from whether the identifier is owned after open; the
     * network path returns true without setting it.
     */
    protected boolean portOpened = false;
    protected boolean commestd = false;
    /**
     * Built with this instance as its Runnable but not started here, so run executes only when a
     * caller starts th.
     */
    public Thread th = new Thread(this);

    protected final String commname;
    protected int baudrate;
    protected int databits;
    protected int parity;
    protected int stopbits;
    protected final int portIndex;

    private static final Logger logger = Logger.getLogger(SuperPortValidation.class);
    /**
     * Field initializers run during superclass construction, before the subclass's own fields are
     * assigned, so an override of getCurrent must not depend on subclass instance state.
     */
    private CurrentIfc current = getCurrent();

    public SuperPortValidation(String commname_,int baudrate_,int databits_, int parity_,int stopbits_,int portIndex_) {
        String log=new StringBuffer("Port Validation started for ")
            .append(commname_).append(" ")
            .append(baudrate_).append(":")
            .append(databits_).append(":")
            .append(parity_).append(":")
            .append(stopbits_).toString();
        logger.info(log);
        portIndex=portIndex_;
        commname = commname_;
        baudrate = baudrate_;
        databits = databits_;
        parity = parity_;
        stopbits = stopbits_;
        // The same ordering applies here: the subclass addListener runs before the subclass
        // constructor body.
        addListener();
    }
    //-------------------------------------------------------------------------------
    /** openPort: Opening the port
     * @param portId
     */
    protected final boolean openPort(EthernetConfigs portId){
        // Builds the port from the configuration's IP address and port number, registers it under
        // portIndex and reports completion. On any exception it shows an acknowledged error, still
        // fires the completion message and returns false.
        try {
        	logger.info(new StringBuffer("Opening Port ").append(portId).toString());
        	String ipAddress=portId.getIpAddress();
        	int portNumber=(int)portId.getPortNumber();
        	sPort= new MySerialPort(ipAddress,portNumber);
        	PortEvent.addPort(sPort,portIndex);
        	String msg=new StringBuffer("start up over ")
            .append(portId.getName()).toString();
        	logger.info(msg);
        	fireListener(msg);
        	return true;
        } catch (Exception e) {
        	logger.warn(
        	    new StringBuffer("Error in opening port>")
        	    .append(portId.getUIName()).toString(), e);
        	userMessageAndAck(new StringBuffer("Error in Opening Port ").append(portId.getUIName()).toString());
        	fireListener(new StringBuffer("start up over ").append(portId.getUIName()).toString());
        	portOpened = false;
        }
        return false;
    }
    public abstract void addListener();
    public abstract void fireListener(Object attachment);
    public abstract void userStatus(Object message);
    public abstract void userMessageAndAck(Object message);

    protected void startOperation(){
    	synchronized (this) {
    		try{
    			// Each call takes the next value from a shared counter, so instances started
    			// together wait 2 s, 3 s, 4 s and so on, which spreads their port openings apart.
    			long t=getDelayBetweenThreads();
    			logger.debug(new StringBuffer("Waiting for ")
    					.append(t).toString());
    			// Caps the wait at two minutes; e.g. a counter of 126 gives 126000 ms, trimmed to
    			// 120000 ms.
    			if(t > (2 * 60 * 1000)){
    				t = (2 * 60 * 1000);
    			}
    			// The sleep runs while holding this object's monitor, so other synchronized work
    			// on the same instance waits until the delay ends.
    			Thread.sleep(t);
    		}
    		catch(Exception e){
    			logger.fatal("", e);
    		}
    	}
    	logger.info(new StringBuffer("Port Validation is starting operation for ")
    	.append(commname).toString());
    	userStatus("Applying port settings");
    	CommPortIdentifier portIdf;
    	try{
    // The check ignores case, so "COM3" and "com3" both take the local serial path; every other
    // name is treated as a stored network port.
    if (!commname.toLowerCase().startsWith("com")){
EthernetConfigs portId=null;
try{
	portId=new EthernetConfigs();
	// Doubling single quotes lets the name sit inside the quoted SQL literal.
	String where = new StringBuffer("where NAME='").append(commname.replace("'", "''")).append("'").toString();
	portId.setSelectMode(null, where);
	portId.setName(commname);
	// Takes the first matching row. If the select throws, portId keeps the locally built object
	// that has only its name set, and openPort below is still attempted with it.
	portId = (EthernetConfigs) SystemManager.getInstance().getDataManager().fireSelectSQLI(portId)[0];
}
catch(Exception e){
	logger.warn("There was an execption in opening a port ", e);
}
openPort(portId);
    	}
    	else{
try {
	// An unknown port name makes the lookup throw, which lands in the catch below with a
	// user-facing message.
	portIdf=CommPortIdentifier.getPortIdentifier(commname);
	openPort(portIdf);
} catch (Exception e) {
	e.printStackTrace();
	logger.warn(new StringBuffer("There was an execption in opening a port ").append(commname).toString(), e);
	userMessageAndAck(
			new StringBuffer("Unable to communicate through ")
			.append(commname).append(" \nPlease Check Port Configured for the Communication").toString());
	fireListener(
			new StringBuffer("start up over ").append(commname).toString());
}
        }

    }
    	catch(Exception e){
    		logger.warn("There was an execption in opening a port ", e);
    	}
    }
    /**
     * Opens the port only if it is a serial port and is not already owned, giving the product name
     * as owner and waiting up to 3000 ms. The result comes from whether the identifier is owned
     * afterwards.
     */
    protected final boolean openPort(CommPortIdentifier portId){
        try {
        	if ((portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
        			&& (!portId.isCurrentlyOwned())) {
        		sPort= (SerialPort) portId.open(current.getProductName(), 3000);
        		portOpened = portId.isCurrentlyOwned();
        	String msg=new StringBuffer().append(sPort).append(" Port Opened Successfully").toString();
        		userStatus(msg);
        		logger.debug(msg);
        		userStatus(new StringBuffer("Applying Port Settings to ").append(sPort).toString());
        		try {
        			//convert the configured settings to the serial port constants
        			int[] settings=getPortSettings(databits,parity,stopbits);
        			databits=settings[0];
        			parity=settings[2];
        			stopbits=settings[1];
        			sPort.setSerialPortParams(baudrate, databits, stopbits,parity);
        		} catch (UnsupportedCommOperationException e) {
        			logger.warn("UnsupportedCommOperationException ", e);
        			commestd = false;
        		}
        		if(sPort!=null){
        			PortEvent.addPort(sPort,portIndex);
        		}
        		String msgg=new StringBuffer("start up over ").append(commname).toString();
        		fireListener(msgg);
        		logger.debug(msgg);
        	}
        	else {
        		userStatus(new StringBuffer("Failed to open port ").append(commname).toString());
        		logger.info(new StringBuffer("Failed to open port ").append(commname).toString());
        		String owner = portId.getCurrentOwner();
        		// This owner text is replaced with a generic label, so the user message names
        		// something meaningful.
        		if(owner.equals("Port currently not owned"))
        			owner = "Windows/Unknown Application";
        		userMessageAndAck(
        				new StringBuffer("Port \"").append(commname).append("\" is currently used by '")
        		.append(owner).append("' .\n Select another Port from Settings to communicate with meters.\n                                                       OR                          \n Stop '")
        		.append(owner).append("' to assign \"").append(commname).append("\" to '").append(current.getProductName())
        		.append("'").append("Port In Use Error").toString());
        		fireListener(
        				new StringBuffer("start up over ").append(commname).toString());
        		portOpened = false;
        		logger.info("Opening of port failed");
        	}
        } catch (PortInUseException e) {
        	logger.fatal("Error in opening port ", e);
        	e.printStackTrace();
        	userStatus(new StringBuffer("Failed to open port ").append(commname).toString());
        	String owner=portId.getCurrentOwner();
        	if(owner.equals("Port currently not owned"))
        		owner = "Windows/Unknown Application";
userMessageAndAck(
		new StringBuffer("Port \"").append(commname).append("\" is currently used by '")
		.append(owner).append("' .\n Select another Port from Settings to communicate with meters.\n                                                       OR                          \n Stop '")
		.append(owner).append("' to assign \"").append(commname).append("\" to '")
		.append(current.getProductName()).append("'").append("Port In Use Error").toString());
fireListener(new StringBuffer("start up over ").append(commname).toString());
portOpened = false;
}
catch (Exception e) {
logger.fatal("Error in opening port ", e);
e.printStackTrace();
userStatus(new StringBuffer("Error in opening port ").append(commname).toString());
userMessageAndAck(
		new StringBuffer("Error in Opening Port ").append(commname)
		.append("Communication Error Message").toString()
);
fireListener(new StringBuffer("start up over ").append(commname).toString());
portOpened = false;
}
return portOpened;
    }
/**
 * This maps the configured port settings to the serial port constants
 * @param databits
 * @param parity
 * @param stopbits
 * @return array of databits at 0, stopbits at 1 and parity at 2
 */
public final int[] getPortSettings(int databits,int parity,int stopbits){
	int[] settings=new int[3];
	switch (databits) {
    case 5:settings[0]=SerialPort.DATABITS_5;break;
    case 6:settings[0]=SerialPort.DATABITS_6;break;
    case 7:settings[0]=SerialPort.DATABITS_7;break;
    case 8:settings[0]=SerialPort.DATABITS_8;break;
    }
	switch (parity) {
    case 0:settings[2]=SerialPort.PARITY_NONE;break;
    case 1:settings[2]=SerialPort.PARITY_ODD;break;
    case 2:settings[2]=SerialPort.PARITY_EVEN;break;
    case 3:settings[2]=SerialPort.PARITY_MARK;break;
    case 4:settings[2]=SerialPort.PARITY_SPACE;break;
    }
	switch (stopbits) {
    case 0:settings[1]=SerialPort.STOPBITS_1;break;
    case 1:settings[1]=SerialPort.STOPBITS_2;break;
    case 2:settings[1]=SerialPort.STOPBITS_1_5;break;
    }
	return settings;
}

public abstract CurrentIfc getCurrent();
public abstract void textValueChanged(TextEvent e);
public abstract void run();
    
    /**
     * Shared by all instances and never reset, so delays keep growing over the process lifetime
     * until the cap in startOperation applies.
     */
    private static int threadCount=1;
    public long getDelayBetweenThreads(){
    	// Locking on the class makes the increment and read atomic across instances, so each
    	// caller gets a distinct delay.
    	synchronized (SuperPortValidation.class) {
    	++threadCount;
    	return (long)(threadCount*1000);
    	}
    }
}
