/*
 * Opens a socket to the server and sends a "knockknock" handshake carrying this host's address,
 * user level and mode. When the handshake is accepted, mode 0 starts a thread that feeds every
 * pushed object to ClientProtocol. Other modes leave the streams to sendRequest's blocking
 * question/answer calls. A refused handshake closes the streams. Either a refusal or an I/O
 * failure retries later when autoCreateNewThread is set, while an unknown host never retries.
 */
package com.iss.kam.rmi.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.Timer;

public class SockClient{
	private final ClientProtocol cp=new ClientProtocol();
	public int SERVER_PORT=9123;
	private final int userlevel;

	private final JFrame frame;
	private final ClientProtocol cl=new ClientProtocol();
	private Socket clientSocket;
	private boolean isActive=false;
	private final String IP;
	private ResetListener resetListener=null;
	public static final int CL_SOCKET_MODE_UDP=0;
	public static final int CL_SOCKET_MODE_QA=1;
	private final int mode;
	private boolean autoCreateNewThread=false;
	private int timeout_for_newThread=5000;

	public SockClient(int userlevel,String IP,int SERVER_PORT,int mode,ResetListener resetListener,JFrame frame,boolean autoCreateNewThread,int timeout_for_newThread){
		this.timeout_for_newThread=timeout_for_newThread;
		this.autoCreateNewThread=autoCreateNewThread;
		this.mode=mode;
		this.frame=frame;
		this.userlevel=userlevel;
		this.IP=IP;
		this.SERVER_PORT=SERVER_PORT;
		this.resetListener=resetListener;
		createNewThread();
	}
	private void createNewThread(){
		try{
			clientSocket = new Socket(IP, SERVER_PORT);
			// The output stream is built first because ObjectInputStream's constructor blocks
			// until it reads the peer's stream header. The server also opens its output first, so
			// neither side waits forever.
			oos=new ObjectOutputStream(clientSocket.getOutputStream());
			ois=new ObjectInputStream(clientSocket.getInputStream());
			if((requestConnection(mode)!=-1)&&(mode!=-1)){
				isActive=true;
				System.out.println("waiting to receive udp data");
				Thread th=new Thread(){
					public void run(){
						waitForUDPData();
					}
				};
				// in question/answer mode sendRequest reads the answers
				if(mode==CL_SOCKET_MODE_UDP) th.start();
				return;
			}
			close();
		}catch (UnknownHostException e) {
		    return;
		} catch (IOException e) {
		}
		// not connected: try again after timeout_for_newThread
		if(autoCreateNewThread){
			// One-shot retry on the Swing timer thread after timeout_for_newThread milliseconds.
			// Each failed attempt schedules another while the flag stays set.
			javax.swing.Timer timer=new javax.swing.Timer(timeout_for_newThread,new ActionListener(){
				public void actionPerformed(ActionEvent e){
					createNewThread();
				}
			});
			timer.start();
			timer.setRepeats(false);

		}

	}
	public void setAutoCreateNewThread(boolean b){
		autoCreateNewThread=b;
	}
	/**
	 * Writes one request and blocks for its single reply. Errors are printed and, like an answer
	 * with no listener for its level, give null.
	 */
	public Object sendRequest(Object o){
		Object response;
		try{
			oos.writeObject(o);
		    response = ois.readObject();
		    return cp.processAnswer(response);
		   }catch(Exception e){e.printStackTrace();}
		response=null;
		return null;
	}
	private ObjectOutputStream oos;
	private ObjectInputStream ois;
	/**
	 * Runs on the mode-0 reader thread until a null object arrives or reading fails. A
	 * SocketException also runs the reset callback and, when enabled, reconnects from this same
	 * thread.
	 */
	public final void waitForUDPData(){
		Object or;
		try{
			while((or=ois.readObject())!=null) cp.processAnswer(or);
			close();
		}
		catch(SocketException se){
				close();
			   if(resetListener!=null) resetListener.performResetAction();
			   if(autoCreateNewThread) createNewThread();
		}catch(Exception e){close();e.printStackTrace();}
		or=null;
	}
	public void setResetListener(ResetListener resetListener){
		this.resetListener=resetListener;
	}
	/**
	 * Returns -1 when there is no local address, no reply, or a code of 1 or 2. Any other code is
	 * returned as is, and createNewThread activates the connection on anything but -1.
	 */
	private final int requestConnection(int mode){
		String ipaddress;
		Exception ey;
		try{
			ipaddress=InetAddress.getLocalHost().getHostAddress();
		}catch(Exception ey1){ey=ey1;return -1;}
		Hashtable ht=new Hashtable();
		ht.put("knockknock",ipaddress);
		Hashtable hashdata=new Hashtable();
		hashdata.put("userlevel",Integer.toString(userlevel));
		hashdata.put("mode",Integer.toString(mode));
		ht.put("request_data",hashdata);

		Object response=null;
		Exception e2;
		try{
		 oos.writeObject(ht);
		 response=ois.readObject();

		}catch(Exception e){e2=null;e.printStackTrace();}
	    if(response!=null){
	    	ht=(Hashtable)response;
	    	// The server echoes the request table, adding the auth code under the address that was
	    	// sent as "knockknock".
	    	int authcode=Integer.parseInt(ht.get(ipaddress).toString());
	    	if(authcode==1){
	    	  return -1;
	    	}else if(authcode==2){
	    	 return -1;
	    	}else{
	    		return authcode;
	    	}

	    }else{
	        return -1;
	    }
	}

	public final void close(){
		Exception e2;
		try{
			oos.close();
			ois.close();
			clientSocket.close();
			isActive=false;
		}catch(Exception e){e2=null;e.printStackTrace();}
	}
	public final boolean isConnectionActive(){
		return isActive;
	}
	public final String getServerIP(){
		return IP;
	}
}
