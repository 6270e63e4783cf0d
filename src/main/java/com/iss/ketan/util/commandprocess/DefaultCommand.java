/*
 * Plain command that holds one data object for input or result and ignores configuration.
 */
package com.iss.ketan.util.commandprocess;

public class DefaultCommand implements CommandIfc {
    private Object data;

    public DefaultCommand() {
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
