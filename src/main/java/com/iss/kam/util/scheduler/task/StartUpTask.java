/*
 * A task flagged as a start-up task. Its scheduled time is always the current_time passed in, so
 * it is due at once.
 */
package com.iss.kam.util.scheduler.task;

import com.iss.kam.util.scheduler.Task;

public class StartUpTask extends Task {
	private static final long serialVersionUID = 987987979797986L;

	public StartUpTask(String taskName) {
		this.taskName = taskName;
	}

	public long getScheduledTime(long current_time) {
		return current_time;
	}

	public String getName() {
		return taskName;
	}

	public boolean isStartUpTask() {
		return true;
	}
}
