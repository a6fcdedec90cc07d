package com.jalvenex.drs.recipeview.activities.follow;

/**
 * Adds stepChanged to the same speaking callbacks used by ExecuteWorkflowProgressListener.
 */
public interface RecipeStepChangedListener
{

	
	/**
	 * when a text to speech was started
	 */
	public void startedSpeaking();
	
	/**
	 * after the text to speech was stopped
	 */
	public void stoppedSpeaking();
	
	/**
	 * When the step changed the and new text wasn't finished being spoken.
	 */
	public void stepChanged();
	
}
