package com.jalvenex.drs.recipeview.activities.follow;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import root.gast.audio.util.AudioUtil;

/**
 * Base of the screens that speak and listen. On create it tells the subclass what the device
 * lacks for speech (a microphone, a recognizer to start, a recognizer to run directly) and starts
 * text-to-speech; once the engine is up, in the language of getTtsLocale(), it calls
 * onSuccessfulInit.
 */
public abstract class SpeechRecognizingAndSpeakingActivity extends FragmentActivity implements
								TextToSpeech.OnInitListener
{

	private static final String D_LOG = SpeechRecognizingAndSpeakingActivity.class.getName();

	private TextToSpeech tts;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		checkForSpeechRecognition();
		tts = new TextToSpeech(this, this);
	}

	/**
	 * Speech needs a microphone and a recognizer; the subclass hears of each that is missing before
	 * text-to-speech is up.
	 */
	private void checkForSpeechRecognition()
	{
		boolean hasMicrophone = AudioUtil.hasMicrophone(this);
		boolean hasRecognizerActivity = !getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
		if (!hasMicrophone || !hasRecognizerActivity)
		{
			speechNotAvailable();
		}
		if (!hasMicrophone || !SpeechRecognizer.isRecognitionAvailable(this))
		{
			directSpeechNotAvailable();
		}
	}

	/**
	 * The language set when text-to-speech starts; the device's language unless a subclass says
	 * otherwise.
	 */
	protected Locale getTtsLocale()
	{
		return Locale.getDefault();
	}

	@Override
	public void onInit(int status)
	{
		if (status == TextToSpeech.SUCCESS)
		{
			Locale locale = getTtsLocale();
			int languageResult = tts.setLanguage(locale);
			if (languageResult == TextToSpeech.LANG_MISSING_DATA
					|| languageResult == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				Log.w(D_LOG, "text to speech cannot speak " + locale + ": " + languageResult);
			}
			onSuccessfulInit(tts);
		}
		else
		{
			Log.e(D_LOG, "text to speech failed to start: " + status);
			tts.shutdown();
			tts = null;
		}
	}

	/**
	 * Text-to-speech is up and speaks the language of getTtsLocale() when it can.
	 */
	public void onSuccessfulInit(TextToSpeech tts)
	{
		Log.d(D_LOG, "text to speech started");
	}

	/**
	 * @return the engine, or null when it failed to start
	 */
	protected TextToSpeech getTts()
	{
		return tts;
	}

	@Override
	protected void onDestroy()
	{
		if (tts != null)
		{
			tts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * No recognizer can be started, or there is no microphone.
	 */
	protected abstract void speechNotAvailable();

	/**
	 * The recognizer cannot be run without its dialog (SpeechRecognizer), or there is no
	 * microphone.
	 */
	protected abstract void directSpeechNotAvailable();

	/**
	 * @param heard the recognizer's hypotheses, best first
	 * @param confidenceScores their scores, or null
	 */
	protected abstract void receiveWhatWasHeard(List<String> heard, float[] confidenceScores);
}
