package com.iss.ketan.rmi.valets;

import com.iss.ketan.rmi.technicians.TechnicianIfc;

import java.io.File;

/**
 * The valet that fetches a file: the FileTechnician puts the bytes of the source file in the
 * result.
 */
public class FileValet extends AbstractValet {

    private static final long serialVersionUID = 1L;

    private File source;

    public FileValet() {
        super(TechnicianIfc.FILE_TECHNICIAN);
    }

    public String getValetName() {
        return FILE_VALET;
    }

    public File getSource() {
        return source;
    }

    public void setSource(File source) {
        this.source = source;
    }
}
