/*
 * Base process that keeps the command given by the controller; processTask and cancelTask return
 * false until a subclass overrides them.
 */
package com.iss.ketan.util.commandprocess;

public abstract class AbstractProcess implements ProcessIfc {

    private CommandIfc comand;

    protected AbstractProcess() {
    }

    public boolean cancelTask() {
        return false;
    }

    public boolean processTask() {
        return false;
    }

    public final void setCommandObj(CommandIfc com) {
        comand = com;

    }

    public CommandIfc getComand() {
        return comand;
    }
}
