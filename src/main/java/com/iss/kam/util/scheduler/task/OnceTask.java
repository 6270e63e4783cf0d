/*
 * A one-shot task whose scheduled time is the fixed time_of_action, returned for any current_time,
 * even one already past it.
 */
package com.iss.kam.util.scheduler.task;

import com.iss.kam.util.scheduler.Task;

public class OnceTask extends Task {
	private long time_of_action;
	private static final long serialVersionUID = 987987979797985L;

	public OnceTask(long time_of_action, String taskName) {
		this.time_of_action = time_of_action;
		this.taskName = taskName;
	}

	public long getScheduledTime(long current_time) {
		return time_of_action;
	}

	public String getName() {
		return taskName;
	}

	public boolean isStartUpTask() {
		return false;
	}
}
