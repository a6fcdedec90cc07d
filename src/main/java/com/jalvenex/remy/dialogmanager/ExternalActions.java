/*
 * Lets dialog code ask its host to start a timer with a given value.
 */
package com.jalvenex.remy.dialogmanager;

public interface ExternalActions {

	public abstract void startTimer(long timerValue);

}
