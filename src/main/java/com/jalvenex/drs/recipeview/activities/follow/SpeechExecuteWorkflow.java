/*
 * Adds to the workflow contract a callback that receives the recognized phrases as a list.
 */
package com.jalvenex.drs.recipeview.activities.follow;

import java.util.List;

public interface SpeechExecuteWorkflow extends ExecuteWorkflow
{
	public void whatWasSaid(List<String> heard);

}
