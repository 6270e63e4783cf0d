/*
 * Routes each answer Hashtable to the listener registered for its "userlevel" value. Levels and
 * listeners live in static parallel arrays, so registrations are shared by every instance.
 */
package com.iss.kam.rmi.client;

import com.iss.kam.util.ArrayFunctions;

import java.util.Hashtable;

public class ClientProtocol {
	private static RequestListener[] rl=new RequestListener[0];
	private static int[] userlevels=new int[0];

	public Object processAnswer(Object readData){
		Hashtable requestedData=(Hashtable)readData;
		int requested_userlevel=Integer.parseInt(requestedData.get("userlevel").toString());
		int userlevels_len=userlevels.length;
		// The first index whose level matches wins, so a level registered twice only ever reaches
		// its earlier listener; no match gives null.
		for(int i=0;i<userlevels_len;i++){
			if(userlevels[i]==requested_userlevel){
				return rl[i].processAnswerData(requestedData);
			}
		}
		return null;
	}
	/**
	 * The level and the listener are appended together so that index i in both arrays keeps
	 * pairing them.
	 */
	public  static void addRequestListener(RequestListener rl1,int userlevel){
		userlevels=ArrayFunctions.appendIntArray(userlevels,userlevel);
		rl=(RequestListener[])ArrayFunctions.appendObjectArray(rl,rl1);
	}
}
