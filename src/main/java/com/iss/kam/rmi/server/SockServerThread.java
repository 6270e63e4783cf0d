/*
 * Serves one client connection. It reads a filtered handshake Hashtable, asks IPData for an auth
 * code and writes it back in the echoed table. An admitted mode-0 client is then parked while
 * SockServer.sendUDPData pushes objects through setWritableData, and a mode-1 client gets its
 * requests answered one by one through ServerProtocol. In every case close() releases the socket
 * and removes the thread from SockServer's list.
 */
package com.iss.kam.rmi.server;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class SockServerThread extends Thread {
	private final ServerProtocol sp=new ServerProtocol();
	private ObjectOutputStream oos;
  private ObjectInputStream ois;
  private final Socket clientSocket;
   private int userlevel=-1;
   private int authcode=-1;
   private final int thread_id;
   private int mode=-1;
	public SockServerThread(Socket clientSocket,int thread_id){
		this.clientSocket=clientSocket;
		this.thread_id=thread_id;
	}
	public synchronized void run(){
		Exception e2;
		try{
			oos=new ObjectOutputStream(clientSocket.getOutputStream());
			ois=new ObjectInputStream(clientSocket.getInputStream());
			// requests are Hashtables of plain values; any other class is refused before it is built
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*"));
			try{
			  Object inputData;
			  if((inputData=ois.readObject())!=null){
			   oos.writeObject(processInitInput(inputData));
			  	}
			  	// mode 0: push (UDP-like) data, mode 1: question/answer
			  	if((authcode==0)&&(mode==0)){
			  	 // The thread holds its own monitor here, and wait() releases it so
			  	 // setWritableData can push. Each push wakes the thread, but it leaves only once
			  	 // writeData fails and sets mode to -1.
			  	 while(mode==0)
                  wait();
                  return;
			  	}
			  	if(mode==1){
			  	 waitForRequest();
			  	}

				}catch(Exception e){e2=null;e.printStackTrace();}
				}catch(Exception e){e2=null;e.printStackTrace();

		  	}finally{close();}

				}
   private final void waitForRequest(){
   	Exception e2;
   	try{
   	  Object inputData;
   	  while((inputData=ois.readObject())!=null){
       oos.writeObject(sp.processInputData(inputData));
   	  }
   	}catch(Exception e){e2=null;e.printStackTrace();
   	}
   }
	public int getUserLevel(){
		return userlevel;
	}
	public final void setWritableData(Object data){
		synchronized(this){
			notify();
			writeData(data);
		}
	}
	/**
	 * True only for push-mode threads at exactly the given level.
	 */
	public boolean isWaitingForUDP(int userlevel){
		if((mode==0)&&(this.userlevel==userlevel)){
			return true;
		}
		return false;
	}
	/**
	 * A failed write marks the thread as no longer pushing and wakes run(), which then returns and
	 * closes the connection.
	 */
	public final void writeData(Object data){
		Exception ey;
		try{
		oos.writeObject(data);
		}catch(Exception ey1){ey=ey1;
			synchronized(this){
				mode=-1;
				notify();
			}
		}
	}

  public final void close(){
  	Exception e2;
  	try{
  		oos.close();
  		ois.close();
  		clientSocket.close();
  	}catch(Exception e){e2=null;e.printStackTrace();}
  	SockServer.removeServerThreadObject(this);
  }
  /**
   * Parses userlevel and mode from the nested "request_data" table into the fields run() branches
   * on. It then returns the same table with the auth code stored under the client-supplied
   * address, which is the key the client reads back.
   */
  private Object processInitInput(Object readData){
    	if(readData==null){return null;}
   	  Hashtable ht=(Hashtable)readData;
   	  Enumeration en=ht.keys();
   	  String ipaddress=ht.get("knockknock").toString();
   	  Hashtable inner_table=(Hashtable)ht.get("request_data");
   	  userlevel=Integer.parseInt(inner_table.get("userlevel").toString());
   	  mode=Integer.parseInt(inner_table.get("mode").toString());
   	  while(en.hasMoreElements()){
   	  	String s=en.nextElement().toString();
   	  	if(s.equals("knockknock")){
           authcode=IPData.makeIPAuthorization(ipaddress,Integer.toString(userlevel)); // 0 means connected,1 means max limit exceeded,2 means unspecified userlevel
           System.out.println("authcode="+authcode);
           ht.put(ipaddress,Integer.toString(authcode));
           return ht;
   	  	}
   	  }
   	  return null;
    }
}
