package com.jalvenex.drs.speaker;

/**
 * <p>ISpeechAudioRetriever class.</p>
 *
 */
public class ISpeechAudioRetriever {
}
