package com.iss.ketan.rmi.valets;

/**
 * The default Data request provider.
 * 
 * 
 */
public class DataValet extends AbstractValet {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new DataValet object.
     */
    public DataValet() {
        // The technician name is passed up to AbstractValet's String constructor.
        super("REAL_TIME_DATA_TECHNICIAN");
    }

    /**
     * 8 is the value of CLIENT_MODE in ValetConstantsIfc.
     */
    private int mode = CLIENT_MODE;

    /**
     * Gets the name of the Valet.
     * 
     * @return String
     */
    public String getValetName() {
        return DATA_VALET;
    }

    /**
     * Gets the mode on server side.Can be DLS or RMI server(CLIENT)
     * 
     * @return int
     */
    public int getMode() {
        return mode;
    }

    /**
     * Sets the mode on server side.
     * 
     * @param mode
     */
    public void setMode(int mode) {
        // No range check: any int is stored.
        this.mode = mode;
    }
}
