/*
 * Runs each pooled task on its own Java thread. That thread waits the task's sleep interval, runs
 * the task if it is not stopped, and goes round again while shouldRepeatTask is true. A map from
 * each Java thread to its task lets stop find the entry and drop it. Stopping only flags the task,
 * and its thread ends after its next wait.
 */
package com.iss.ketan.util;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ThreadManager implements ThreadManagerIfc {

    private final HashMap threads = new HashMap();

    Logger logger;

    private static final long serialVersionUID = 4120281689776312958L;

    static Class threadManagerClass;

    public ThreadManager() {
        Class c = threadManagerClass;
        if (c == null) {
            try {
                c = Class.forName("com.iss.ketan.util.ThreadManager");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            threadManagerClass = c;
        }
        logger = Logger.getLogger(c);
    }

    public ThreadIfc addToPool(ThreadIfc thread) {
        logger.debug("Adding new thread:" + thread.getName());
        // Called once, before the task's thread starts.
        thread.configureTask();
        Thread th = new Thread() {
            public synchronized void run() {
                while (true) {
                    long sleepInterval = thread.getSleepInterval();
                    try {
                        synchronized (thread) {
                            // Waits on the Java thread's own monitor, which the synchronized run
                            // holds; an interval of 0 waits until notified. The task's monitor is
                            // held through the wait and the run, so other code locking the task
                            // blocks meanwhile.
                            wait(sleepInterval); // sleep

                            if (!thread.isStopped()) {
                                thread.runTask();

                                // see whether we have to repeat this thread
                                if (thread.shouldRepeatTask()) {
                                    continue;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The loop then goes round again, so a task that keeps throwing keeps
                        // being retried.
                        logger.warn("Error occurred", e);
                        continue;
                    }
                    // Reached when the task is stopped or asks not to repeat; the task is removed
                    // and the thread ends.
                    ThreadManager.this.stop(thread);
                    return;
                }
            }
        };
        // Start and insertion happen under the manager's lock, which removeFromPool also takes, so
        // a task that ends at once cannot be removed before it is recorded.
        synchronized (this) {
            th.start();
            getThreads().put(th, thread);
        }
        return thread;
    }

    /**
     * Finds the task by a linear search of the values. Breaking right after remove avoids
     * advancing the iterator over a changed map, which would throw
     * ConcurrentModificationException.
     */
    private synchronized ThreadIfc removeFromPool(ThreadIfc thread) {
        HashMap threads = getThreads();
        if (threads.containsValue(thread)) {
            Iterator iterator = threads.keySet().iterator();
            Thread th;
            Object threadIfc;
            while (iterator.hasNext()) {
                th = (Thread) iterator.next();
                threadIfc = threads.get(th);
                if (thread.equals(threadIfc)) {
                    threads.remove(th);
                    break;
                }
            }
        }
        return thread;
    }

    /**
     * Flags the task only; its Java thread sees the flag after its current wait.
     */
    public void stop(ThreadIfc thread) {
        thread.stop();
        removeFromPool(thread);
    }

    public void stopAll() {
        throw new RuntimeException("Not yet Implemented");
    }

    public Object clone() {
        throw new RuntimeException("clone not supported");
    }

    private HashMap getThreads() {
        return threads;
    }

    /**
     * Starts two tasks with intervals of 60 and 30 seconds, since wait takes milliseconds.
     */
    public static void main(String[] args) {
        MyThread killServer = new MyThread("!!!!");
        killServer.setSleepInterval(60000);

        MyThread killServer1 = new MyThread("444");
        killServer1.setSleepInterval(30000);
        ThreadManager th = new ThreadManager();
        th.addToPool(killServer);
        th.addToPool(killServer1);
    }
}
