/*
 * Holds a single compile-time boolean constant, SPEECH, fixed at true.
 */
package com.lanlaria.speech.state;

public class SpeechProductionConstant {
	public static final boolean SPEECH = true;
}
