/*
 * Stand-in for root.gast.speech.SpeechRecognitionUtil of the book library gast-lib (no package
 * registry serves it). Written for this project from its caller only (DirectRecognitionWorkflow);
 * it holds just the members used there.
 */
package root.gast.speech;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * Runs the platform speech recognizer without its dialog.
 */
public class SpeechRecognitionUtil {

	/**
	 * Starts listening; the results and errors arrive at the listener.
	 *
	 * @param context the caller, whose package the recognizer is told
	 * @param recognizerIntent a RecognizerIntent.ACTION_RECOGNIZE_SPEECH intent with its extras
	 * @param listener receives the results
	 * @param recognizer the recognizer to run
	 */
	public static void recognizeSpeechDirectly(Context context, Intent recognizerIntent,
			RecognitionListener listener, SpeechRecognizer recognizer) {
		if (!recognizerIntent.hasExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE)) {
			recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
		}
		recognizer.setRecognitionListener(listener);
		recognizer.startListening(recognizerIntent);
	}

	/**
	 * @param errorCode a SpeechRecognizer.ERROR_* code
	 * @return a readable name of the error
	 */
	public static String diagnoseErrorCode(int errorCode) {
		switch (errorCode) {
		case SpeechRecognizer.ERROR_AUDIO:
			return "Audio recording error";
		case SpeechRecognizer.ERROR_CLIENT:
			return "Client side error";
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			return "Insufficient permissions";
		case SpeechRecognizer.ERROR_NETWORK:
			return "Network error";
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			return "Network timeout";
		case SpeechRecognizer.ERROR_NO_MATCH:
			return "No match";
		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			return "Recognizer busy";
		case SpeechRecognizer.ERROR_SERVER:
			return "Error from server";
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			return "No speech input";
		default:
			return "Unknown error " + errorCode;
		}
	}
}
