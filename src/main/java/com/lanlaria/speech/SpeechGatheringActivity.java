package com.lanlaria.speech;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.lanlaria.speech.state.ExecuteState;
import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for cooking by voice. It listens for claps through a ClapperController, starts the
 * platform recognizer (RecognizerIntent) and hands its results on, and turns the messages that the
 * speakers and workflows post from other threads into calls on the UI thread.
 */
public abstract class SpeechGatheringActivity extends Activity {

	private static final String D_LOG = SpeechGatheringActivity.class.getName();

	/**
	 * Message "what" values and data keys posted to myGUIUpdateHandler (PostSaidToInfoBox,
	 * ExecuteControls).
	 */
	private static final int SAYING_MESSAGE = 350;
	private static final String SAYING_DATA = "SAYING DATA";
	private static final int WORKFLOW_DONE_MESSAGE = 9155;
	private static final String WORKFLOW_RESTART = "workflowRestart";
	private static final String WORKFLOW_RESTART_IF_NOT_MANUAL = "workflowRestartIfNotManual";
	private static final int ABOUT_TO_SPEAK_MESSAGE = 4154;

	/**
	 * Request code of the recognizer started by gatherSpeech.
	 */
	private static final int RECOGNIZE_SPEECH_REQUEST = 9331;

	/**
	 * Length of one clap listening window in ms.
	 */
	private static final long CLAP_SNIP_TIME = 1000;

	/**
	 * Shared by the UI, the workflows and the clap thread.
	 */
	protected ExecuteState executeState = new ExecuteState();

	private Clapper clapper;
	private ClapperController clapperController;
	private String recognitionPrompt;
	private String recognitionLanguage;

	/**
	 * Takes the messages posted from the speaking and clap threads and runs them on the UI thread.
	 */
	public Handler myGUIUpdateHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SAYING_MESSAGE) {
				afterSaying(msg.getData().getString(SAYING_DATA));
			} else if (msg.what == WORKFLOW_DONE_MESSAGE) {
				workflowDone(msg.getData().getBoolean(WORKFLOW_RESTART),
						msg.getData().getBoolean(WORKFLOW_RESTART_IF_NOT_MANUAL));
			} else if (msg.what == ABOUT_TO_SPEAK_MESSAGE) {
				aboutToSpeakSoDisableUi();
			} else {
				Log.d(D_LOG, "unknown message: " + msg.what);
			}
		}
	};

	public ExecuteState getExecuteState() {
		return executeState;
	}

	/**
	 * @return the controller of the last clap listening, or null before the first
	 */
	public ClapperController getClapperController() {
		return clapperController;
	}

	/**
	 * Listens for claps on a thread of its own: in clap mode it counts them, in speech mode it waits
	 * for one. The callback hears the result on that thread.
	 */
	public void gatherClapThenSpeechASynch(ClapsReceivedCallback callback, ClapAmplitudeDifference ampDiff) {
		// one recorder serves every round until cleanUpSound releases it
		if (clapper == null) {
			clapper = new Clapper(CLAP_SNIP_TIME, executeState, this);
		}
		clapper.setClapAmplitudeDifference(ampDiff);
		clapperController = new ClapperController(this, clapper, executeState, callback);
		clapperController.collectClaps();
	}

	/**
	 * The prompt the recognizer shows and the language it listens for (a recipe language such as
	 * "en" or "es"; null or "" leaves the device's language).
	 */
	public void setRecognitionSettings(String prompt, String lang) {
		this.recognitionPrompt = prompt;
		this.recognitionLanguage = lang;
	}

	/**
	 * Starts the recognizer; the answer comes back through onActivityResult. May be called from any
	 * thread.
	 */
	public void gatherSpeech() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startRecognizer();
			}
		});
	}

	private void startRecognizer() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		if (recognitionPrompt != null) {
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, recognitionPrompt);
		}
		if (recognitionLanguage != null && recognitionLanguage.length() > 0) {
			String voice = LanguageKey.match(recognitionLanguage).getVoiceName();
			if (voice.length() > 0) {
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, voice);
			}
		}
		try {
			startActivityForResult(intent, RECOGNIZE_SPEECH_REQUEST);
		} catch (ActivityNotFoundException e) {
			Log.e(D_LOG, "no speech recognizer on this device", e);
			afterHaltedExecutionBecauseOfError();
		}
	}

	/**
	 * Recognizer results go to receiveWhatWasHeard (an empty list when the user cancelled), its
	 * error codes to handleSpeechError.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RECOGNIZE_SPEECH_REQUEST) {
			if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
				List<String> heard = null;
				if (resultCode == RESULT_OK && data != null) {
					heard = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				}
				if (heard == null) {
					heard = new ArrayList<String>();
				}
				receiveWhatWasHeard(heard);
			} else {
				ResultCodeInterpreter.logCode(resultCode);
				handleSpeechError(resultCode);
			}
		}
	}

	/**
	 * Stops the clap listening and releases the recorder.
	 */
	public void cleanUpSound() {
		if (clapperController != null) {
			clapperController.pauseAndWaitForListeningForClapToStop();
		}
		if (clapper != null) {
			clapper.done();
			clapper = null;
		}
		updateSpeechStopped();
	}

	/**
	 * The text about to be spoken.
	 */
	public abstract void afterSaying(String saying);

	public abstract void workflowDone(boolean restartList, boolean restartIfNotManual);

	public abstract void aboutToSpeakSoDisableUi();

	public abstract void afterDoneSaying(boolean wasModified, boolean understood);

	/**
	 * @param whatWasHeard the recognizer's hypotheses, best first; empty when nothing was said
	 */
	public abstract void receiveWhatWasHeard(List<String> whatWasHeard);

	/**
	 * @param resultCode a RecognizerIntent.RESULT_* error code
	 */
	public abstract void handleSpeechError(int resultCode);

	public abstract void updateSpeechStopped();

	public abstract void afterDoneManual();

	/**
	 * Listening could not go on.
	 */
	public abstract void afterHaltedExecutionBecauseOfError();
}
