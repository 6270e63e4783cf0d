package com.iss.kam.driver;

public class PollEvent {   
 static ChangePollEventListener pol1;
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public static void addPollEventListener(ChangePollEventListener pol){         
        pol1 = pol;
    }

    /**
     * 
     * @param index int index of the meter
     * @param newStatus New Status of The Index
     */
    public static void addPollEvent(int index,boolean newStatus){         
        pol1.updatePollStatus(index,newStatus);
    }
    
    
}
