/*
 * Accept loop run as its own thread. Each accepted socket gets a SockServerThread, which is
 * appended to the static sst array and started under the class lock that removeServerThreadObject
 * also takes. sendUDPData pushes an object to the push-mode threads at a given level.
 * setListeningOFF clears listen and closes the socket so a blocked accept() fails out.
 */
package com.iss.kam.rmi.server;

import com.iss.kam.util.ArrayFunctions;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.swing.JOptionPane;

public class SockServer extends Thread {
	public static int SERVER_PORT=9123;
	protected static int no_of_server_threads=0;
	private static volatile SockServerThread[] sst=new SockServerThread[0];
	private static volatile boolean listen=true;
	private static volatile ServerSocket listeningSocket;
	public void run(){
   	ServerSocket serverSocket = null;
   	try{
   	serverSocket = new ServerSocket(SERVER_PORT);
   	listeningSocket = serverSocket;
   	}
   	catch(IOException e){
   	 JOptionPane.showMessageDialog(null,"Could not listen on port: "+SERVER_PORT);
   	 return;
   	}
		SockServerThread sst0;
		try{
 		  while (listen){

			sst0=new SockServerThread(serverSocket.accept(), no_of_server_threads );
			synchronized(SockServer.class){
			sst=(SockServerThread[])ArrayFunctions.appendObjectArray(sst,sst0);
			sst0.start();
			 no_of_server_threads++;
			}
  		}
			serverSocket.close();
			}
  		catch (IOException e){
  		  try{
  		    serverSocket.close();
  		  }
  		  catch (IOException e2){
  		  }
  		  return;
  		}
		}
	public static void setListeningOFF(){
		listen=false;
		ServerSocket s = listeningSocket;
		if(s != null){
			try{
				s.close();
			}
			catch(IOException e){
			}
		}
	}
	public static synchronized void removeServerThreadObject(SockServerThread objno){
		sst=(SockServerThread[])ArrayFunctions.removeElementAt(sst,Arrays.asList(sst).indexOf(objno));
		no_of_server_threads--;
	}
	public static final void sendUDPData(int userlevel,Object data){
		// Reads the field once, so the loop's bound and elements come from one array even if sst
		// is reassigned meanwhile.
		SockServerThread[] threads = sst;
		for(int i=0;i<threads.length;i++){
			if(threads[i].isWaitingForUDP(userlevel)){
				threads[i].setWritableData(data);
			}
		}
	}

}
