package com.jalvenex.drs.recipeview.activities.follow;

import com.jalvenex.drs.ManualActions;

/**
 * Base workflow interface for executing a recipe
 * 
 *
 */
public interface ExecuteWorkflow
{
	
	/**
	 * Start the workflow
	 */
	public void start();
	
	/**
	 * Stop what is evaluating 
	 */
	public void stop();
	
	
	/**
	 * Stops this workflow and starts anotherWorkflow. The activity uses it to switch modes.
	 */
	public void stopThenStart(ExecuteWorkflow anotherWorkflow);
	
	
	/**
	 * Called by the navigation buttons and step taps with NEXT, PREVIOUS or REPEAT.
	 */
	public void stopThenSayThenRestart(ManualActions actionToPerform);
	
	
	/**
	 * Set to show instructions to the user based on the current workflow.
	 * @return the text message to be displayed to the user, if available
	 */
	public String getInstructions();
	
	/**
	 * Used only in log messages by the activity.
	 */
	public String getName();
	
	/**
	 * Should be displayed at the top as a heading
	 */
	public String getInstructionHeader();

}
