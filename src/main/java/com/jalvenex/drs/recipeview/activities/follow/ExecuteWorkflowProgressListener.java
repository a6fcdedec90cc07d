package com.jalvenex.drs.recipeview.activities.follow;

/**
 * The activity implements this, and calls may come off the UI thread.
 */
public interface ExecuteWorkflowProgressListener
{
	/**
	 * Do the right thing when a message was spoken (what to show to the user, etc)
	 */
	public void startedSpeaking();
	
	
	/**
	 * Do the right thing after the sentence was dicated.
	 */
	public void stoppedSpeaking();
}
