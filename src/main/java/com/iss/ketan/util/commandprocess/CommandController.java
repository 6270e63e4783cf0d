/*
 * Loads a named task from application properties and runs it as one command plus an ordered list
 * of processes. initNewTask reads the command class, its config, the process count and each
 * process class, loads them, and sets the repeat interval. runTask gives the same command to each
 * process in turn, stops at the first process that returns false, and hides the dialog of a
 * dialog-backed command when the run ends. run() does the same as runTask.
 */
package com.iss.ketan.util.commandprocess;

import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.ThreadIfc;
import com.iss.ketan.util.UtilityManagerIfc;

import java.util.Vector;

import org.apache.log4j.Logger;

public class CommandController implements CommandControllerIfc,
    ThreadIfc, Runnable {

    private CommandIfc command;
    private Logger logger;
    private final Vector processes;
    /**
     * Long.MAX_VALUE means run once; any other value makes shouldRepeatTask return true.
     */
    private long sleepInterval = Long.MAX_VALUE;

    /**
     * An empty controller for SystemManager.getCommandController and the ThreadManager pool; its
     * task is loaded by initNewTask.
     */
    public CommandController() {
        logger = Logger.getLogger(CommandController.class);
        processes = new Vector();
    }

    /**
     *
     * @param taskName String
     */

    public CommandController(String taskName) {
        logger = Logger.getLogger(CommandController.class);
        processes = new Vector();
        initNewTask(taskName);
    }

    /**
     * Builds a controller from ready-made objects rather than properties: the given processes are
     * appended in order and the command is configured with commandconfig. The sleep interval stays
     * at Long.MAX_VALUE, so shouldRepeatTask returns false.
     */
    public CommandController(CommandIfc commd, String commandconfig,
                             Vector newprocess) {
        logger = Logger.getLogger(CommandController.class);
        processes = new Vector();
        setCommand(commd);
        this.getProcesses().addAll(newprocess);
        this.getCommand().
            configureTask(commandconfig);
    }

    /**
     *
     * @param taskName String
     * @return CommandControllerIfc
     */
    public CommandControllerIfc initNewTask(String taskName) {
        // Every key below is looked up under "application" plus productID and "command" plus
        // taskName; for example productID "2" and taskName "Bill" use "application2" and
        // "commandBill".
        UtilityManagerIfc utilityManager =
            SystemManager.getInstance().getUtilityManager();
        String productID = SystemManager.getInstance().getCurrent().getProductID();
        String commandClassName =
            utilityManager.readProperty("application" + productID, "command" +
                                        taskName, "commandClassName",
                                        null);
        String comandConfig =
            utilityManager.readProperty("application" + productID, "command" +
                                        taskName, "comandConfig",
                                        null);
        logger.info(" commandClassName " + commandClassName);
        int noOfCommandProcess =
            utilityManager.
            readPropertyInt("application" + productID, "command" +
                            taskName, "noOfCommandProcesses", -1);
        logger.info(" noOfCommandProcess " + noOfCommandProcess);
        // The count defaults to -1, so a task with no noOfCommandProcesses property, or with 0,
        // fails here before any class is loaded.
        if (noOfCommandProcess < 1) {
            throw new RuntimeException(
                "Number of Processes can not be less 1 Unable to start Command");
        }

        loadCommandAndProcessClassFromProperty(taskName, productID,
                                               commandClassName, comandConfig,
                                               noOfCommandProcess);
        // Milliseconds between runs in the ThreadManager pool; without it the task never runs there.
        setSleepInterval(Long.parseLong(utilityManager.readProperty("application" + productID,
                "command" + taskName, "sleepInterval", Long.toString(Long.MAX_VALUE))));
        // Returns null rather than this controller, so the result cannot be used to reach the
        // loaded task.
        return null;
    }

    void loadCommandAndProcessClassFromProperty(String taskName,
          String productID, String commandClassName, String comandConfig,
          int noOfCommandProcess) {
        UtilityManagerIfc utilityManager =
            SystemManager.getInstance().getUtilityManager();
        // A command that fails to load is logged and thrown as a RuntimeException, so the task
        // does not start.
        try {
            setCommand( (CommandIfc) utilityManager.loadClass(commandClassName));
            this.getCommand().
                configureTask(comandConfig);
            // Process keys are numbered from 0: a count of 3 reads processClassName0,
            // processClassName1 and processClassName2. A process class that fails to load is
            // logged and skipped, so fewer processes than the count can end up in the list.
            for (int j = 0; j < noOfCommandProcess; j++) {
                String processClassName =
                    utilityManager.
                    readProperty("application" + productID, "command" +
                                 taskName,
                                 "processClassName" + j, null);
                logger.info(" Process ClassName " + processClassName);
                try {
                    ProcessIfc process = (ProcessIfc) utilityManager.
                        loadClass(processClassName);
                    this.getProcesses().add(process);
                }
                catch (Exception e) {
                    logger.fatal("Error While creating Process Object", e);
                }
            }
        }
        catch (Throwable e) {
            logger.fatal("Error while configuring task", e);
            throw new RuntimeException("Error while configuring task", e);
        }
        logger.debug(" Ready To Start Process ");
    }

    /**
     *
     * @return boolean
     */

    public boolean cancelTask() {

        return false;
    }

    /**
     *
     * @return CommandIfc
     */
    public CommandIfc getCommandObj() {
        return getCommand();
    }

    /**
     *
     * @return Vector
     */
    public Vector getProcesses() {
        return processes;
    }

    /**
     *
     * @return boolean
     */
    public boolean pauseTask() {
        return false;
    }

    /**
     *
     * @return boolean
     */

    public boolean configureTask() {
        return false;
    }

    /**
     *
     * @return String
     */
    public String getName() {
        return null;
    }

    /**
     *
     * @return long
     */
    public long getSleepInterval() {
        return sleepInterval;
    }

    /**
     *
     * @return boolean
     */
    public boolean isStopped() {
        return false;
    }

    public void runTask() {
        CommandIfc command = this.getCommandObj();
        Vector processes = this.getProcesses();
        for (int i = 0; i < processes.size(); i++) {
            try {
                ProcessIfc process = (ProcessIfc) processes.elementAt(i);
                // Set just before processTask, so every process works on the same command object.
                process.setCommandObj(command);
                String processName = process.getClass().getName();
                logger.info(
                    "Started processing for  " + processName);
                boolean processed = process.processTask();
                logger.info(
                    "Finished processing for  " +
                    processName);
                // A false result ends the run: the remaining processes are skipped and a
                // dialog-backed command is hidden.
                if (!processed) {
                    logger.info(
                        "Error in process " + processName +
                        " so terminating");
                    try {
                        if (command != null &&
                            command instanceof AbstractCommandUI) {
                            ( (AbstractCommandUI) command).close();
                        }
                    }
                    catch (Exception e) {
                    }
                    break;
                }
            }
            catch (Exception e) {
                logger.fatal("Error Occurred While processing", e);
            }

        }
        // Runs whether the loop ended normally or by break, so a dialog-backed command is hidden
        // at the end of every run.
        try {
            if (command != null && command instanceof AbstractCommandUI) {
                ( (AbstractCommandUI) command).close();
            }
        }
        catch (Exception e) {
        }

    }

    /**
     *
     * @param i long
     */
    public void setSleepInterval(long i) {
        sleepInterval = i;
    }

    /**
     *
     * @return boolean
     */
    public boolean shouldRepeatTask() {
        // For example 60000 gives true, while the default Long.MAX_VALUE, also used when the
        // sleepInterval property is missing, gives false.
        return sleepInterval != Long.MAX_VALUE;
    }

    public void stop() {
    }

    public CommandIfc getCommand() {
        return command;
    }

    public void setCommand(CommandIfc command) {
        this.command = command;
    }

    /**
     * Runnable entry point, so the controller can be handed to a thread; it only calls runTask.
     */
    public void run() {
        runTask();
    }

}
