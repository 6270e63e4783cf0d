package com.iss.ketan.rmi.technicians;

import java.io.Serializable;

/**
 * The contract for a technician: process a serializable task, report its name, and say whether it
 * is alive.
 */
public interface TechnicianIfc extends TechnicianConstantsIfc {
	public Serializable processTask(Serializable task) throws Exception;

	public String getTechnicianName();
	
	public boolean equals(Object obj);

	public boolean isAlive();
}
