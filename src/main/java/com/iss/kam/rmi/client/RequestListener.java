/*
 * Handles an answer routed by user level; its return reaches sendRequest's caller.
 */
package com.iss.kam.rmi.client;

public interface RequestListener {
	public Object processAnswerData(Object data);
}
