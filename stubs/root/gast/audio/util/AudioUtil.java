/*
 * Stand-in for root.gast.audio.util.AudioUtil of the book library gast-lib (no package registry
 * serves it). Written for this project from its callers only (ExecuteRecipeGastFragment,
 * SpeechRecognizingAndSpeakingActivity); it holds just the member they use.
 */
package root.gast.audio.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Audio hardware checks.
 */
public class AudioUtil {

	/**
	 * @return true when the device declares a microphone
	 */
	public static boolean hasMicrophone(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
	}
}
