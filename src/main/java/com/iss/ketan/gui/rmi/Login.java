/*
 * Looks up a remote control-server object in an RMI registry, using the product id as the bind
 * name, and keeps the result for callers. login either stores the stub and returns true, or
 * reports the failure in a message dialog and returns false. getMainServer and
 * getCotrolServerInterface return the same stored stub, which stays null until a login succeeds.
 * main opens the connection dialog with a ConnectPnl directly.
 */
package com.iss.ketan.gui.rmi;

import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.rmi.RmiInterface;

import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.swing.JOptionPane;

public class Login {
    private int rmiPort, socketPort;
    private int modeForClient;
    private RmiInterface remote;
    private long sessionID = 0;
    public static final String sessionIDERR = "Session ID Mismatch";
    private final String productID;

    /**
     * @param productID - the bind name of the control server
     */
    public Login(String productID) {
        this.productID = productID;
    }

    /**
     *
     * @param ip - RMI server ip
     * @param rmiPortNo - port number for RMI
     * @return - if registration successsful
     */
    public boolean login(String ip, int rmiPortNo) {
        rmiPort = rmiPortNo;
        try {
            // getRegistry only builds a local reference without contacting the host, so network
            // failures such as a refused connection surface from the lookup below.
            Registry registry = LocateRegistry.getRegistry(ip, rmiPort);
            String bindName = getBindName(registry);
            System.out.println(" bindName " + bindName);
            // The cast requires the bound object to implement RmiInterface; any other object lands
            // in the generic Exception branch.
            remote = (RmiInterface) registry.lookup(bindName);
            System.out.println("sessionID from server " + sessionID);
            return true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Unable to Contact given Computer. Please check Name or IP entered.");
        } catch (java.rmi.UnknownHostException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Unable to Contact given Computer. Please check Name or IP entered.");
        } catch (NotBoundException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                "Server software is running.\nThe product id mismatch.\nOR\nServer failed to initialise it's services.");
        } catch (ConnectException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                "Server software is not running.\nFirst start the server software and then try again.");
        } catch (ConnectIOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                "Server could not be contacted.\n Make sure the IP address is correct and then try again.");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "An unknown error occured.");
            e.printStackTrace();
        }
        // Reached only after one of the catch branches has shown its dialog.
        return false;
    }

    private String getProductID() {
        return productID;
    }

    /**
     * @return Returns the remote.
     */
    public RmiInterface getMainServer() {
        return remote;
    }

    /**
     * @return Returns the modeForClient.
     */
    public int getMode() {
        return modeForClient;
    }

    /**
     * @return this.remote
     */
    public RmiInterface getCotrolServerInterface() {
        return remote;
    }

    /**
     * The registry argument is not consulted; the bind name is always the product id.
     */
    private String getBindName(Registry registry) throws Exception {
        return getProductID();
    }

    public static void main(String[] args) {
        // The first command-line argument, if any, becomes the product id; without one the id is
        // null.
        CustDialogAll.getInstance(null, new ConnectPnl(args.length > 0 ? args[0] : null)).init();
    }
}
