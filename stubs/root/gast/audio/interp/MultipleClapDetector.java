/*
 * Stand-in for root.gast.audio.interp.MultipleClapDetector, a class the project places in the
 * package of the book library gast-lib. Written for this project from its caller only
 * (MultipleClapDetectorTask); it holds just the members used there.
 */
package root.gast.audio.interp;

import root.gast.audio.record.AmplitudeClipListener;

/**
 * Counts claps in a row of clip peaks: a clip whose peak rises far enough above the last quiet
 * clip is one clap, and the first quiet clip after a clap ends the sequence. Quiet clips before
 * the first clap are waited through.
 */
public class MultipleClapDetector implements AmplitudeClipListener {

	/**
	 * How far a clap's peak must rise above the quiet level.
	 */
	private static final int CLAP_AMPLITUDE_DIFFERENCE = 10000;

	private int quietAmplitude = 0;
	private int numClapsHeard = 0;

	/**
	 * @return true when a sequence of claps has ended
	 */
	@Override
	public boolean heard(int maxAmplitude) {
		if (maxAmplitude - quietAmplitude >= CLAP_AMPLITUDE_DIFFERENCE) {
			numClapsHeard++;
			return false;
		}
		quietAmplitude = maxAmplitude;
		return numClapsHeard > 0;
	}

	/**
	 * @return the claps counted so far
	 */
	public int getNumClapsHeard() {
		return numClapsHeard;
	}
}
