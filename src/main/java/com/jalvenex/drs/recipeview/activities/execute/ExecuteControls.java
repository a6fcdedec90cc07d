/*
 * Bundle handed to each workflow, giving it the shared execute state, the communicator and the
 * activity. It also turns workflow events into messages on the activity's GUI handler. Every
 * completion call goes through sendWorkFlowDone, which posts message code 9155 with two restart
 * flags, and disableUi posts code 4154. Because both are sent through the handler, the activity
 * reacts on the handler's thread rather than inside the workflow callback.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import android.os.Message;
import android.util.Log;

import com.lanlaria.speech.ClapAmplitudeDifference;
import com.lanlaria.speech.ClapsReceivedCallback;
import com.lanlaria.speech.state.ExecuteState;
import com.jalvenex.drs.RemyCommunicatorReal;
import com.jalvenex.drs.recipeview.activities.ExecuteRecipeActivity;

public class ExecuteControls {

	private static final String D_LOG = ExecuteControls.class.getName();

	private ExecuteState state;
	private RemyCommunicatorReal communicator;
	private ExecuteRecipeActivity activity;

	public ExecuteControls(ExecuteState state, RemyCommunicatorReal communicator, ExecuteRecipeActivity activity) {
		super();
		this.state = state;
		this.communicator = communicator;
		this.activity = activity;
	}

	public void startClapper(ClapsReceivedCallback callback, ClapAmplitudeDifference ampDiff) {
		activity.gatherClapThenSpeechASynch(callback, ampDiff);
	}

	public void gatherSpeech() {
		activity.gatherSpeech();
	}

	/**
	 * Does nothing when the activity has no clapper controller.
	 */
	public void stopClapper() {
		if (activity.getClapperController() != null) {
			activity.getClapperController().pauseAndWaitForListeningForClapToStop();
		}
	}
	
	public void disableUi() {
		sendAboutToSpeakSoDisableUi();
	}
	
	public void workflowDoneButDontRestart() {
		sendWorkFlowDone(false);
	}
	
	public void workflowDoneButRestartIfNotManual() {
		sendWorkFlowDone(false, true);
	}

	public void workflowDone() {
		sendWorkFlowDone(true);
	}
	
	/**
	 * This sends the same message as workflowDoneButDontRestart, and workflowCancelled sends the
	 * same message as workflowDone. The names differ but the flags do not.
	 */
	public void workflowCancelledPerminently() {
		sendWorkFlowDone(false);
	}

	public void workflowCancelled() {
		sendWorkFlowDone(true);
	}

	public ExecuteState getExecuteState() {
		return state;
	}

	public RemyCommunicatorReal getCommunicator() {
		return communicator;
	}

	public ExecuteRecipeActivity getActivity() {
		return activity;
	}

	/**
	 * Both flags travel in the message's data bundle, under the keys workflowRestart and
	 * workflowRestartIfNotManual, for the activity handler to read.
	 */
	protected void sendWorkFlowDone(boolean restart, boolean restartIfNotManual) {
		Log.d(D_LOG, "sendWorkFlowDone restart" + restart + " restartIfNotManual " + restartIfNotManual);
		Message message = new Message();
		message.what = 9155;
		message.getData().putBoolean("workflowRestart", restart);
		message.getData().putBoolean("workflowRestartIfNotManual", restartIfNotManual);
		activity.myGUIUpdateHandler.sendMessage(message);
	}

	protected void sendWorkFlowDone(boolean restart) {
		sendWorkFlowDone(restart, false);
	}

	/**
	 * The message carries no data; its code alone tells the handler what happened.
	 */
	protected void sendAboutToSpeakSoDisableUi() {
		Log.d(D_LOG, "sendAboutToSpeakSoDisableUi");
		Message message = new Message();
		message.what = 4154;
		activity.myGUIUpdateHandler.sendMessage(message);
	}

}
