package com.iss.ketan.rmi.valets;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.rmi.technicians.TechnicianIfc;
import com.iss.ketan.util.SystemManager;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An abstract implementation.Default implementation is provided for Enabling the
 * queueing on client.
 * 
 * 
 */
public abstract class AbstractValet extends QueueValet implements ValetIfc,
        ValetConstantsIfc {
    /**
     * Kept here because this class is Serializable through ValetIfc.
     */
    private static final long serialVersionUID = 1L;

    private static final AtomicLong LAST_UNIQUE_NO = new AtomicLong();

    private static long nextUniqueNo() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_UNIQUE_NO.get();
            long next = Math.max(now, last + 1);
            if (LAST_UNIQUE_NO.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /**
     * Set only by the techName constructor. It stays 0 for valets built from a CurrentIfc, and
     * equals compares nothing else.
     */
    private long uniqueNo = 0;

    private Serializable result;

    private String targetSystemName;

    private String destinationUniqueName;

    private boolean isProcessOver;

    private final CurrentIfc current;

    /**
     * Creates a new AbstractValet object.
     * 
     * @param techName The name of {@link TechnicianIfc}
     */
    public AbstractValet(String techName) {
        // The field initializer runs first and leaves uniqueNo at 0, so this branch always runs.
        // The stamp is the current time in milliseconds, raised past the last stamp when needed.
        if (uniqueNo == 0L) {
            uniqueNo = nextUniqueNo();
        }
        // Taken from the SystemManager singleton when the valet is built.
        current = SystemManager.getInstance().getCurrent();
        destinationUniqueName = techName;
    }

    /**
     * Creates a new AbstractValet object.
     * 
     * @param current The current instance.
     */
    public AbstractValet(CurrentIfc current) {
        this.current = current;
    }

    /**
     * Implemented method
     */
    public String getTechnicianName() {
        return destinationUniqueName;
    }

    /**
     * Implemented method
     */
    public boolean isProcessingOver() {
        return isProcessOver;
    }

    /**
     * Gets the name of the target-System i.e. on the server side.
     */
    public final String getTargetSystemName() {
        return targetSystemName;
    }

    /**
     * {@inheritDoc}
     */
    public String getSourceUniqueName() {
        // The source name is the target system name.
        return getTargetSystemName();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isQueueingRequired() {
        // Queueing is off by default. A subclass turns it on by overriding this.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public int getQueueTimeOut() {
        return queueTimeOut;
    }

    /**
     * {@inheritDoc}
     */
    public int getQueueMaxProcesTime() {
        return queueMaxProcesTime;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isQueueProcesStarted() {
        return queueProcesStarted;
    }

    /**
     * Read by the queue getters above. Nothing in this class assigns them, so they hold 0 and
     * false.
     */
    private int queueTimeOut;

    private int queueMaxProcesTime;

    private boolean queueProcesStarted;

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        // Only uniqueNo counts here, so valets of different subclasses with the same stamp are
        // equal. Null and non-valets give false.
        boolean ans = false;
        try {
            if (obj instanceof AbstractValet) {
                AbstractValet abstractValet = (AbstractValet) obj;
                ans = abstractValet.getUniqueNo() == getUniqueNo();
            }
        } catch (Exception e) {
            // ignore this is an safe exception since the object is fully
            // formed.
        }
        return ans;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        long no = getUniqueNo();
        return (int) (no ^ (no >>> 32));
    }

    /**
     * gets the unique number of the valet.
     * 
     * @return long
     */
    public final long getUniqueNo() {
        return uniqueNo;
    }

    /**
     * gets the result. The result is set as soon the valet reaches the source.
     * 
     * @return Serializable
     */
    public final Serializable getResult() {
        return result;
    }

    /**
     * Sets the result.
     * 
     * @param res The result set by the server.
     */
    public final void setResult(Serializable res) {
        result = res;
    }

    /**
     * Sets the target system name of the valet.
     * 
     * @param type
     */
    public final void setTargetSystemName(String type) {
        targetSystemName = type;
    }

    public CurrentIfc getCurrent() {
        return current;
    }

    /**
     * The default does nothing and returns null. It does not call setResult.
     */
    public Serializable execute(TechnicianIfc tech) {
        return null;
    }

    /**
     * Gets the name of the valet.
     * 
     * @return String
     */
    public abstract String getValetName();
}
