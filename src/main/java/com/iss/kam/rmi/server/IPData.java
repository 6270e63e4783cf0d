/*
 * Holds the server-wide admission state. allowedIPs pairs a user level with how many clients may
 * hold it, and connectedIPs lists each admitted address with its level as a string.
 * makeIPAuthorization admits handshakes into the list, isvalidClient checks against it, and
 * removeIP and downgradeAccessLevel drop or lower entries. All of it is static, so the constructor
 * replaces the limits for every caller.
 */
package com.iss.kam.rmi.server;

import com.iss.kam.util.ArrayFunctions;

public class IPData {
    private static int[][] allowedIPs=new int[0][2];
   private static String[][] connectedIPs=new String[0][0];

    public IPData (int[][] allowedIPs){IPData.allowedIPs=allowedIPs;}
    public static void addAllowedIPs(int[] newData){

        allowedIPs=(int[][])ArrayFunctions.appendObjectArray(allowedIPs,newData);
    }
    /**
     * Acts on the first entry for the address. A request equal to its level removes the entry when
     * that level is 1 or more, and a level-0 entry is stored as "-1" instead. A higher request
     * returns false, a lower one returns true with no change, and an unknown address returns
     * false.
     */
    public static boolean downgradeAccessLevel(String ip_address,int userlevel){
    	int connectedIPs_len=connectedIPs.length;
    	for(int i=0;i<connectedIPs_len;i++){
    		if(connectedIPs[i][0].equals(ip_address)){
    			int existing_userlevel_int=Integer.parseInt(connectedIPs[i][1]);
    			if(userlevel==existing_userlevel_int){
    				userlevel--;
    				if(userlevel>=0){
    					connectedIPs=(String[][])ArrayFunctions.removeElementAt(connectedIPs,i);
    					return true;
    				}

    			}else if(userlevel>existing_userlevel_int){
  					return false;
  				}else if(userlevel<existing_userlevel_int){
  					return true;
  				}
  				connectedIPs[i][1]=Integer.toString(userlevel);
  				return true;
    		}
    	}
    	return false;
    }
    public static boolean removeIP(String ip_address){
    	int connectedIPs_len=connectedIPs.length;
    	for(int i=0;i<connectedIPs_len;i++){
    		if(connectedIPs[i][0].equals(ip_address)){
    				connectedIPs=(String[][])ArrayFunctions.removeElementAt(connectedIPs,i);
    				return true;

    		}
    	}
    	return false;
    }

    /**
     * Returns 0 when admitted, 1 when the level is full and 2 when the level has no limit entry.
     * An address already holding the same or a higher level gets 0 at once, and one at a lower
     * level is upgraded in place.
     */
    public static int makeIPAuthorization(String new_ipaddress,String userlevel){
    	int allowedIPs_len=allowedIPs.length;
    	int userlevel_int=Integer.parseInt(userlevel);
       int max_allowed_users=-1;
        for(int i=0;i<allowedIPs_len;i++){
            if(userlevel_int==allowedIPs[i][0]){
                max_allowed_users=allowedIPs[i][1];
                break;
                }
            }
            if(max_allowed_users==-1){ // means no userlevel found in allowedIPs
                return 2;
            }
        int connectedIPs_len=connectedIPs.length;
        int temp_userlevel;
       int current_allowed_users=0;
       boolean isIPPresent=false;
       int ipindex=-1;

        for(int i=0;i<connectedIPs_len;i++){

        		temp_userlevel=Integer.parseInt(connectedIPs[i][1]);

               if((connectedIPs[i][0]).equals(new_ipaddress)){
                        isIPPresent=true;
                        ipindex=i;
                        if(temp_userlevel>=userlevel_int){ // means client(IP address) is already connected with same/more access
                            return 0;
                        }
                     }
                 if(temp_userlevel==userlevel_int) {
                    current_allowed_users++;
                    }

		}
		// Only entries at exactly the requested level count. With a limit of 2 and two other
		// addresses already at that level, a third address gets 1.
		if(max_allowed_users<=current_allowed_users){
                return 1;
           }else{
            if(isIPPresent){
                connectedIPs[ipindex][1]=userlevel;
            }else{
                connectedIPs=(String[][])ArrayFunctions.appendObjectArray(connectedIPs,new String[]{new_ipaddress,userlevel});
            }
            return 0;
        }

    }

/**
 * Passes any entry for the address at or above the asked level, so a client admitted at 2 is valid
 * for 0, 1 and 2.
 */
public static final boolean  isvalidClient(String ipaddress,int userlevel){
    int connectedIPs_len=connectedIPs.length;
   for(int i=0;i<connectedIPs_len;i++){

	if((connectedIPs[i][0].equals(ipaddress))&&userlevel<=Integer.parseInt(connectedIPs[i][1])){
	return true;
	}
	}
	return false;
}
public static final String[] getConnectedIPs(){
	int ip_len=connectedIPs.length;
	String[] ips=new String[ip_len];
	for(int i = 0; i < ip_len; i++)
           {
                ips[i]=connectedIPs[i][0];

            }
            return ips;
}
}
