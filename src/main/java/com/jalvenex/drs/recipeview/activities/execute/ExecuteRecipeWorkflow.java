/*
 * Contract for each execution mode: restart begins it, the getters supply instruction text, the
 * speech callbacks take recognition results, and interrupt stops it.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import java.util.List;

public interface ExecuteRecipeWorkflow {

	public void restart();

	public String getInstructions();

	public String getInstructionHeader();

	public void afterCollectedSpeech(boolean understood);

	public void receiveWhatWasSpoken(List<String> whatWasSaid);

	public void interrupt();

}
