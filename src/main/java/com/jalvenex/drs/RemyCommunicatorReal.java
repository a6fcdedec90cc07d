/*
 * Wraps a text-to-speech speaker, a per-recipe dialog and a transcript so that each system
 * utterance goes through sayIt, which records it, notifies an optional listener and then speaks
 * it. User input arrives either as manual actions (next, repeat, previous, possibly triggered by a
 * clap) or as lists of recognised speech. Each input is logged to the transcript with a short
 * origin code before the dialog picks the reply. The dialog and its domain model exist only after
 * startRecipe, so that call must come before any manual action or non-empty speech input.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.speaker.TextSpeakerAndroid;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DontUnderstand;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.dialogmanager.HenriDialog;
import com.jalvenex.remy.dialogmanager.dialoghelpers.TranscriptTracker;

import java.util.List;

public class RemyCommunicatorReal {
	private static final String D_LOG = "remyCom";
	private TextSpeaker output;
	private HenriDialog dialog;
	private RecipeDomainModel model;
	private ExecuteWhenFlowDone whenDoneIniting;
	/**
	 * Built with the same speaker and language as output, so acknowledgements and regular replies
	 * use one voice.
	 */
	private Acknowledger ack;
	private TranscriptTracker transcript;
	private static final String SYSTEM = "henri";
	private static final String USER = "user";

	/**
	 * Origin codes stored with user entries (clap, speech, manual button); MANUAL_RESPONSE tags
	 * the system replies to manual actions.
	 */
	private static final String CLAPPED_INPUT = "c";
	private static final String SPOKEN_INPUT = "s";
	private static final String MANUAL_INPUT = "m";
	private static final String MANUAL_RESPONSE = "mr";
	/**
	 * Optional; while it is null, nobody is told before speech starts.
	 */
	private AboutToSayListener sayListener = null;

	public RemyCommunicatorReal(Activity currentActivity,
			ExecuteWhenFlowDone whenDoneIniting, boolean checkForLanguageData,
			String language) {
		Log.d(D_LOG, "creating remy with language: " + language);

		this.whenDoneIniting = whenDoneIniting;
		this.output = new TextSpeakerAndroid(currentActivity,
				checkForLanguageData, language);
		this.ack = new Acknowledger(output, language);
		this.transcript = new TranscriptTracker(100);
	}

	public void registerSayListener(AboutToSayListener sayListener) {
		this.sayListener = sayListener;
	}

	public void sayOk(TextDoneSpeakingListener whenDone) {
		// Uses the literal tag "cl" rather than one of the constants, so this reply is told apart
		// in the transcript from the "c" tag given to certain dialog replies.
		sayIt("ok", "cl", whenDone);
	}

	public void acknowledge(TextDoneSpeakingListener whenDone) {
		ack.acknowledge(whenDone);
	}

	public void sayManualAction(ManualActions action) {
		this.sayManualAction(action, false);
	}

	public void sayManualAction(ManualActions action,
			boolean originatedFromClap) {
		this.sayManualAction(action, originatedFromClap, null);

	}

	/**
	 * Records the user action under a fixed word, then speaks the dialog's answer tagged "mr".
	 * Example: sayManualAction(NEXT, true, l) adds (user, "next", "c") and speaks
	 * dialog.sayNext(). Any action other than NEXT, REPEAT or PREVIOUS does nothing and leaves
	 * whenDoneSaying uncalled. A null action throws from equals.
	 */
	public void sayManualAction(ManualActions action,
			boolean originatedFromClap, TextDoneSpeakingListener whenDoneSaying) {
		Log.d(D_LOG, "saying manual action: " + action + " with listener: "
				+ (whenDoneSaying == null ? "null" : whenDoneSaying.getClass().getName()));
		String orignation = manualOriginationString(originatedFromClap);
		if (action.equals(ManualActions.NEXT)) {
			transcript.add(USER, "next", orignation);
			sayNext(whenDoneSaying);
		} else if (action.equals(ManualActions.REPEAT)) {
			transcript.add(USER, "current", orignation);
			sayCurrent(whenDoneSaying);
		} else if (action.equals(ManualActions.PREVIOUS)) {
			transcript.add(USER, "previous", orignation);
			sayPrevious(whenDoneSaying);
		}

	}

	private void sayNext(TextDoneSpeakingListener whenDoneSaying) {
		String whatToSay = dialog.sayNext();
		sayIt(whatToSay, MANUAL_RESPONSE, whenDoneSaying);
	}

	private void sayPrevious(TextDoneSpeakingListener whenDoneSaying) {
		String whatToSay = dialog.sayPrevious();
		sayIt(whatToSay, MANUAL_RESPONSE, whenDoneSaying);
	}

	private void sayCurrent(TextDoneSpeakingListener whenDoneSaying) {
		String whatToSay = dialog.sayRepeat();
		sayIt(whatToSay, MANUAL_RESPONSE, whenDoneSaying);
	}

	private String manualOriginationString(boolean originatedFromClap) {
		return originatedFromClap ? CLAPPED_INPUT : MANUAL_INPUT;
	}

	public void done() {
		output.done();
	}

	public String getTranscript() {
		return transcript.toString(ProductionConstant.getCurrentVersion());
	}

	public boolean hasTranscript() {

		return transcript.hasUtterances();

	}

	/**
	 * The transcript entry and the listener callback happen before the text is handed to the
	 * speaker. A listener therefore sees the text first, and the transcript keeps system lines in
	 * call order.
	 */
	public void sayIt(String whatToSay, String howSaid,
			TextDoneSpeakingListener whenDoneSaying) {
		transcript.add(SYSTEM, whatToSay, howSaid);
		if (sayListener != null) {
			sayListener.aboutToSay(whatToSay);
		}
		output.say(whatToSay, whenDoneSaying);
	}

	/**
	 * An empty hypothesis list returns DONT_UNDERSTAND at once: nothing is logged, nothing is
	 * spoken and whenDoneSaying is never passed on, so the caller must handle that case itself.
	 * Otherwise only the first hypothesis goes into the transcript, while the whole list goes to
	 * the dialog. The reply is tagged "u" when uncertain, else "c".
	 */
	public SystemUtterance say(List<String> whatWasHeard, boolean wait,
			TextDoneSpeakingListener whenDoneSaying) {
		SystemUtterance sysUtterance;
		if (whatWasHeard.size() == 0) {
			sysUtterance = DontUnderstand.DONT_UNDERSTAND;
		} else {
			transcript.add("user", whatWasHeard.get(0), SPOKEN_INPUT);
			sysUtterance = dialog
					.getUtteranceToSayNext(new WhatWasSaidLiterally(whatWasHeard));
			String whatToSay = sysUtterance.getWhatToSay();
			Log.d(D_LOG, "heard a " + sysUtterance);
			if (sysUtterance.isUncertain()) {
				Log.d(D_LOG, "system was uncertain");
			}
			sayIt(whatToSay, uncertainString(sysUtterance.isUncertain()),
					whenDoneSaying);

		}
		return sysUtterance;
	}

	public RecipeDomainModel getModel() {

		return model;
	}

	/**
	 * Replaces the dialog and model wholesale, so progress in a previous recipe is dropped, while
	 * the transcript carries on across recipes.
	 */
	public void startRecipe(Recipe runThis) {
		Log.d("recipe", "running this recipe: " + runThis.getName());
		this.dialog = new HenriDialog(runThis);
		this.model = dialog.getDomainModel();
	}

	private String uncertainString(boolean uncertain) {
		return uncertain ? "u" : "c";
	}

	/**
	 * SayNothing and DontUnderstand are the only reply types counted as not understood; any other
	 * utterance counts as understood.
	 */
	public boolean isUnderstood(SystemUtterance utterance) {
		return !(utterance instanceof SayNothing)
				&& !(utterance instanceof DontUnderstand);
	}

	public boolean isUncertain(SystemUtterance utterance) {
		return utterance.isUncertain();
	}

	public TextSpeaker getTextSpeaker() {
		return output;
	}

	public HenriDialog getDialog() {

		return dialog;
	}

}
