/*
 * Runs every minute in step with start_time. Before start_time it returns start_time; after that
 * it returns the next instant strictly after current_time that lies a whole number of minutes
 * after start_time.
 */
package com.iss.kam.util.scheduler.task;

import com.iss.kam.util.scheduler.Task;

public class MinuteTask extends Task {
	private static final long serialVersionUID = 9879879797979899L;
	private final long start_time;

	public MinuteTask(long start_time, String taskName) {
		this.taskName = taskName;
		this.start_time = start_time;
	}

	public String getName() {
		return taskName;
	}

	public boolean isStartUpTask() {
		return false;
	}

	public long getScheduledTime(long current_time) {
		if (start_time >= current_time)
			return start_time;
		else {
			// milliseconds already elapsed in the current minute since start_time
			long time = (current_time - start_time) % 60000L;
			return current_time + (60000L - time);
		}
	}
}
