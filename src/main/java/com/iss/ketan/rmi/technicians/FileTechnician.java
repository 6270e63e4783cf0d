/*
 * Serves FileValet tasks by reading the valet's source file into a byte array and storing the
 * bytes as the valet's result. Any other task is returned untouched.
 */
package com.iss.ketan.rmi.technicians;

import com.iss.ketan.rmi.valets.FileValet;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public class FileTechnician extends Technician {
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#getTechnicianName()
	 */
	public String getTechnicianName() {
		return TechnicianIfc.FILE_TECHNICIAN;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.TechnicianIfc#processTask(java.io.Serializable)
	 */
	public Serializable processTask(Serializable task) {
		if (task instanceof FileValet) {
			FileValet fileValet = (FileValet)task;
			File source = fileValet.getSource();
			FileInputStream fin = null;
			try {
				// The array is sized by available() and filled with a single read call. If opening
				// or reading throws, the exception is dropped and setResult is never called.
				fin = new FileInputStream(source);
				int available = fin.available();
				byte[] bytes = new byte[available];
				fin.read(bytes);
				fileValet.setResult(bytes);
				fin.close();
			}catch(Exception ex) {}
			finally {
				// This close covers the case where an exception skipped the close in the try
				// block.
				if (fin != null) {
					try { fin.close(); } catch (Exception e) {}
				}
			}
		}
		return task;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.rmi.technicians.Technician#isAlive()
	 */
	public boolean isAlive() {
		return true;
	}
}
