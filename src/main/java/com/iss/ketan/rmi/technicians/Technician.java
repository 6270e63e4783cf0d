/*
 * Base class for technicians. Its processTask hands a ValetIfc to the valet's own execute method,
 * passing this technician. The class also builds the list of the three technicians the system
 * registers.
 */
package com.iss.ketan.rmi.technicians;

import com.iss.ketan.rmi.valets.ValetIfc;
import com.iss.ketan.util.SystemManager;

import java.io.Serializable;

/**
 * <P>Description: 
 * A technician is the slave that provides the service of 
 * processsing a valet.
 * </P>
 */

public abstract class Technician implements TechnicianIfc {
	/**
	 * A shared do-nothing instance returned by getTechnicianInstance; its processTask returns null
	 * for every task.
	 */
	static Technician tech = new Technician() {
		public Serializable processTask(Serializable task){return null;}
		public String getTechnicianName() {return null;}
		public boolean isAlive() {return true;}
		
	};
	public TechnicianIfc[] getRegisteredTechnicians() {
		// A new array is built on each call, holding a fresh file technician, the data technician
		// that SystemManager holds, and a fresh login/logout technician.
		TechnicianIfc[] result = new TechnicianIfc[3];
		result[0] = new FileTechnician(); result[1] = SystemManager.getInstance().getDataTechnician(); result[2] = new LoginLogOutTechnician();
		return result;
	}
	public static Technician getTechnicianInstance() {
		return tech;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#processTask(java.io.Serializable)
	 */
	public Serializable processTask(Serializable task) throws Exception {
		if(task != null && task instanceof ValetIfc) {
			ValetIfc valet = (ValetIfc)task;
			// The value the valet returns replaces the task; null and non-valet tasks come back
			// exactly as passed. FileTechnician and LoginLogOutTechnician override this method.
			task = valet.execute(this);
		}
		return task;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#getTechnicianName()
	 */
	public abstract String getTechnicianName();
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#isAlive()
	 */
	public abstract boolean isAlive();
}
