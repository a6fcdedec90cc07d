/*
 * Wraps the Android TextToSpeech engine as a TextSpeaker for one activity and language. The
 * constructor starts the engine and takes waitForInitLock, and onInit releases it when run on the
 * thread that took it, then sets the engine locale. Before speaking, say with a listener waits up
 * to 180 seconds on a held lock so it does not speak before init. handleOnActivityResult handles a
 * voice-data check: it rebuilds the engine when data is present and otherwise launches the
 * language-data download. done shuts the engine down.
 */
package com.jalvenex.drs.speaker;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speechcommon.dialog.WhatToSay;
import com.jalvenex.drs.LanguageChecker;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>TextSpeakerAndroid class.</p>
 *
 */
public class TextSpeakerAndroid implements TextSpeaker, TextToSpeech.OnInitListener {
	/**
	 * Request code that handleOnActivityResult matches before reading the voice-data check result;
	 * results with other codes are ignored.
	 */
	public static final int SPEECH_DATA_CHECK_CODE = 123555;
	private TextToSpeech tts;
	private static final String D_LOG = TextSpeakerAndroid.class.getName();
	private Activity activity;

	private ReentrantLock waitForInitLock = new ReentrantLock();
	private String lang;

	/**
	 * Android only reports completion for utterances that carry an utterance id, so say with a
	 * listener passes this map; one fixed id serves every utterance.
	 */
	private static HashMap<String, String> DUMMY_PARAMS;

	static {
		DUMMY_PARAMS = new HashMap<String, String>();
		DUMMY_PARAMS.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
				"theUtId");
	}
	/**
	 * <p>Constructor for TextSpeakerAndroid.</p>
	 *
	 * @param parentActivity a {@link android.app.Activity} object.
	 * @param checkForLanguageData a boolean.
	 * @param language a {@link java.lang.String} object.
	 */
	public TextSpeakerAndroid(Activity parentActivity,
			boolean checkForLanguageData, String language) {
		lang = language;
		activity = parentActivity;
		createTts(activity);
		Log.d(D_LOG, "LOCK: WAIT INIT ");
		waitForInitLock.lock();
	}

	// Implements TextToSpeech.OnInitListener.
	/**
	 * <p>onInit.</p>
	 *
	 * @param status a int.
	 */
	@Override
	public void onInit(int status) {
		Log.d(D_LOG, "speech initialized");

		// Only the first engine's init finds the lock still held; an engine made again later
		// finds it released.
		if (waitForInitLock.isHeldByCurrentThread()) {
			waitForInitLock.unlock();
		}

		Log.d(D_LOG, "set tts language to " + lang);
		// With no language given, the locale follows LanguageChecker for the activity. Otherwise
		// lang is a language code: "es" is mapped to es_US, while "fr", for example, becomes a
		// locale with no country.
		if (lang == null) {
			setLanguage(LanguageChecker.getCurrentLanguageLocale(activity));

		} else {
			Locale newLocale = new Locale(lang);
			if (lang.equals("es")) {
				newLocale = new Locale("es", "US");
			}
			setLanguage(newLocale);
		}
		Log.d(D_LOG, "UNLOCK: WAIT INIT ");
	}

	private void setLanguage(Locale loc) {
		tts.setLanguage(loc);
	}

	/**
	 * <p>handleOnActivityResult.</p>
	 *
	 * @param requestCode a int.
	 * @param resultCode a int.
	 * @param data a {@link android.content.Intent} object.
	 */
	public void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(D_LOG, "on activity result text: " + resultCode);
		if (requestCode == SPEECH_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				Log.d(D_LOG, "create tts" + resultCode);
				createTts(activity);
			} else {
				Log
						.d(D_LOG,
								"tts data not installed, launching language data downloader");
				RecipeActivityLauncher.languageDownloadLanguageData(activity);
			}
		}
	}

	private void createTts(Activity activity) {
		tts = new TextToSpeech(activity, this);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSpeaking() {
		return tts.isSpeaking();
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say) {
		// Null params carry no utterance id, so no completion listener fires for this text.
		tts.speak(say, TextToSpeech.QUEUE_FLUSH, null);
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say, TextDoneSpeakingListener whenTextDone) {
		
		// isLocked is true while onInit has not yet released the constructor's hold, so speech
		// waits until init finishes or the timeout runs out.
		if (waitForInitLock.isLocked()) {
			try {
				Log.d(D_LOG, "WAIT: WAIT INIT ");
				waitForInitLock.tryLock(180, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Log.e(D_LOG, "interruped");
			}
			waitForInitLock.unlock();
			Log.d(D_LOG, "UNLOCK: (after waiting) WAIT INIT ");
		}
		Log.d(D_LOG, "saying: "+whenTextDone);
		int didNotFail = tts
				.setOnUtteranceCompletedListener(new OnUtteranceCompleteAndroid(
						whenTextDone));
		if (didNotFail == -1) {
			Log.e(D_LOG, "failed to add utterance listener");
		}

		// QUEUE_FLUSH drops any utterance still queued or playing, so each call replaces the
		// previous one.
		tts.speak(say, TextToSpeech.QUEUE_FLUSH, DUMMY_PARAMS);
	}

	/** {@inheritDoc} */
	@Override
	public void say(WhatToSay say) {
		say(say.toString());
	}

	/** {@inheritDoc} */
	@Override
	public void done() {
		tts.shutdown();
	}
}
