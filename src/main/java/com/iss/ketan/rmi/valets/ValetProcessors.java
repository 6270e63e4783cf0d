package com.iss.ketan.rmi.valets;

import com.iss.ketan.rmi.RMIInfoIfc;
import com.iss.ketan.rmi.RMIUtils;
import com.iss.ketan.rmi.RmiInterface;
import com.iss.ketan.rmi.technicians.Technician;
import com.iss.ketan.rmi.technicians.TechnicianIfc;
import com.iss.ketan.util.SystemManager;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Processes valets either by forwarding them to the target RMI system or by
 * handing them to the registered technician named by the valet.
 * 
 * 
 */
public class ValetProcessors implements ValetProcessorIfc {
    /**
     * Static, so the technician cache is shared by every ValetProcessors instance and lives for
     * the whole JVM.
     */
    private static final HashMap techMap = new HashMap();

    public ValetProcessors() {
    }

    /**
     * Valets whose target system is logged in go to that remote system. All others, such as a
     * valet for this host or a login to another host, go to the local technician named by the
     * valet.
     */
    public synchronized Serializable processValet(ValetIfc valet)
            throws Exception {
        SystemManager sm = SystemManager.getInstance();
        RMIInfoIfc valetRmiInfo = RMIUtils.getInstance()
                .getValetTargetRMIInfo(valet);
        RmiInterface rmiInterface = valetRmiInfo == null ? null
                : sm.getRMIInterface(valetRmiInfo.getISSName());
        if (rmiInterface != null) {
            return (Serializable) rmiInterface.getAnyThing(valet);
        } else {
            // getTechnician returns null for a name that is not registered.
            TechnicianIfc technician = getTechnician(valet.getTechnicianName());
            if (technician == null) {
                throw new Exception("No registered technician named "
                        + valet.getTechnicianName());
            }
            return technician.processTask(valet);
        }
    }

    private TechnicianIfc getTechnician(String techName) {
        HashMap techmap = getTechmap();
        // The cache is filled only while it is empty. Technicians registered after the first
        // lookup are not added. If two share a name, the later one replaces the earlier.
        if (techmap.size() == 0) {
            TechnicianIfc[] techs = getRegiteredTechnicians();
            for (int i = 0; i < techs.length; i++) {
                TechnicianIfc technicianIfc = techs[i];
                techmap.put(technicianIfc.getTechnicianName(), technicianIfc);
            }
        }
        return (TechnicianIfc) techmap.get(techName);
    }

    private TechnicianIfc[] getRegiteredTechnicians() {
        return Technician.getTechnicianInstance().getRegisteredTechnicians();
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
    public HashMap getTechmap() {
        return techMap;
    }
}
