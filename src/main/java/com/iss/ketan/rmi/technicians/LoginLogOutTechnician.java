/*
 * Handles LoginLogoutValet tasks. For a login, it takes the IP, port and bind name that RMIUtils
 * resolves from the valet, looks up the host's RmiInterface in that host's RMI registry, and
 * stores it in the ControlServer's DLS map or client map under the host's ISS name.
 */
package com.iss.ketan.rmi.technicians;

import com.iss.ketan.rmi.ControlServer;
import com.iss.ketan.rmi.RMIInfoIfc;
import com.iss.ketan.rmi.RMIUtils;
import com.iss.ketan.rmi.RmiInterface;
import com.iss.ketan.rmi.valets.LoginLogoutValet;
import com.iss.ketan.rmi.valets.ValetConstantsIfc;
import com.iss.ketan.util.SystemManager;

import java.io.Serializable;
import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Map;
import java.util.TreeMap;

public class LoginLogOutTechnician extends Technician {
	protected final static SystemManager systemManager = SystemManager.getInstance(); 

	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#getTechnicianName()
	 */
	public String getTechnicianName() {
		return TechnicianIfc.LOGIN_LOGOUT_TECHNICIAN;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#processTask(java.io.Serializable)
	 */
	public Serializable processTask(Serializable task) {
		if (task instanceof LoginLogoutValet) {
			LoginLogoutValet llv = (LoginLogoutValet)task;
			RMIInfoIfc hostRmiInfo = RMIUtils.getInstance().getValetTargetRMIInfo(llv);
			ControlServer controlServer = systemManager.getControlServer();
			// Only the login mode touches the maps; a valet in any other mode just gets result 0.
			int mode = llv.getMode();
			int hostType = llv.getHostType();
			// mode 0 is a login: look up the host's remote object and register it
			if(mode == LoginLogoutValet.LOGIN_MODE) {
				RmiInterface remote = null;
				try {
					// Each lookup failure is printed and leaves remote null.
					Registry registry = LocateRegistry.getRegistry(hostRmiInfo.getIP()
							                                     , hostRmiInfo.getRMIPort());
					String bindName = hostRmiInfo.getBindName();
					System.out.println(" bindName " + bindName);
					remote = (RmiInterface)registry.lookup(bindName);
				} catch (AccessException e) {
					e.printStackTrace();
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (NotBoundException e) {
					e.printStackTrace();
				}
				if(remote == null) {
					// A failed lookup returns the valet without setting any result, while the
					// success path sets 0.
					return llv;
				}
				// host type 7 is a DLS server, everything else is a client
				if(hostType == ValetConstantsIfc.DLS_MODE) {
					TreeMap dls = controlServer.getDLS();
					// Entries are keyed by ISS name, so a second login under the same name
					// replaces the earlier remote in either map.
					dls.put(hostRmiInfo.getISSName(), remote);
				}else {
					Map clients = controlServer.getClients();
					clients.put(hostRmiInfo.getISSName(), remote);
				}
			}
			llv.setResult(new Integer(0));
			return llv;
		}
		// Tasks of any other type get null back, whereas FileTechnician returns such tasks
		// unchanged.
		return null;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.Technician#isAlive()
	 */
	public boolean isAlive() {
		return true;
	}
}
