package com.iss.ketan.rmi.valets;

import com.iss.ketan.rmi.RMIInfoIfc;

/**
 * The valet to enable/disable clients.
 * 
 * 
 */
public class LoginLogoutValet extends AbstractValet implements
        ValetConstantsIfc {
    private static final long serialVersionUID = 1L;

    public static final int LOGIN_MODE = 0;

    public static final int LOGOUT_MODE = 1;

    /**
     * DLS_MODE (7) is only the initial value. The constructor always replaces it with its type
     * argument.
     */
    private int hostType = ValetConstantsIfc.DLS_MODE;

    /**
     * Holds LOGIN_MODE (0) or LOGOUT_MODE (1) as passed, though any int is accepted. It has no
     * setter, so it is fixed at construction.
     */
    final int isLoginMode;

    private RMIInfoIfc rmiInfoIfc;

    /**
     * Creates a new LoginLogoutValet object.
     * 
     * @param techName The name of the technician
     * @param mode The Login/Logout mode.
     * @param type The hostType(DLS hosting or not)
     */
    public LoginLogoutValet(String techName, int mode, int type) {
        super(techName);
        isLoginMode = mode;
        // Any int is stored. The javadoc of setHostType lists the expected values.
        setHostType(type);
    }

    /**
     * gets the name of the valet.
     * 
     * @return String
     */
    public String getValetName() {
        return LOGIN_LOGOUT_VALET;
    }

    /**
     * gets the login mode.
     * 
     * @return int
     */
    public int getMode() {
        return isLoginMode;
    }

    /**
     * Sets the hostType on server.
     * 
     * @param type Valid hosttypes are
     *        <ul>
     *        <li>ValetConstantsIfc.DLS_MODE</li>
     *        <li>ValetConstantsIfc.DLS_SERVER_MODE</li>
     *        <li>ValetConstantsIfc.CONTROL_SERVER_MODE</li>
     *        </ul>
     */
    public void setHostType(int type) {
        hostType = type;
    }

    /**
     * gets the host type of the server.
     * 
     * @return int
     */
    public int getHostType() {
        return hostType;
    }
}
