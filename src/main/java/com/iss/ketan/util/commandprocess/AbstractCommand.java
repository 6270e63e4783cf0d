/*
 * Base command that stores one data object, for input or result, and treats configuration as a
 * no-op for subclasses to override.
 */
package com.iss.ketan.util.commandprocess;

public abstract class AbstractCommand implements CommandIfc {

    private Object data;

    public AbstractCommand() {
    }

    public void configureTask(Object object) {
    }

    public Object getCommandData() {
        return data;
    }

    public void setCommandData(Object data) {
        this.data = data;

    }

}
