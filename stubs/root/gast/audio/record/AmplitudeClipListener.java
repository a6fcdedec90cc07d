/*
 * Stand-in for root.gast.audio.record.AmplitudeClipListener of the book library gast-lib (no
 * package registry serves it): the listener type MaxAmplitudeRecorder takes, written for this
 * project from the callers of MaxAmplitudeRecorder and MultipleClapDetector.
 */
package root.gast.audio.record;

/**
 * Hears the peak amplitude of each recorded clip.
 */
public interface AmplitudeClipListener {

	/**
	 * @param maxAmplitude the clip's peak, 0 to 32767
	 * @return true when the listener has heard what it waits for, which ends the recording
	 */
	public boolean heard(int maxAmplitude);
}
