/*
 * Speaks text for one recipe by playing audio already stored for that exact text, and falls back
 * to a TextSpeakerAndroid when none is stored or playback fails. Every say overload ends in
 * say(String, listener), which asks the LocalMediaStore for a path keyed by recipe and text. It
 * then either plays that file or hands the text and listener to the fallback. The listener is
 * called when playback completes, or else by the fallback.
 */
package com.jalvenex.drs.speaker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speechcommon.dialog.WhatToSay;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.media.LocalMediaStore;

import org.apache.log4j.Logger;

/**
 * <p>SavedTextSpeaker class.</p>
 *
 */
public class SavedTextSpeaker implements TextSpeaker {
	private LocalMediaStore media;
	private Recipe recipe;
	private Context context;
	private final static Logger logger = Logger.getLogger(SavedTextSpeaker.class.getName());
	private TextSpeakerAndroid fallBackTts;

	/**
	 * <p>Constructor for SavedTextSpeaker.</p>
	 *
	 * @param context a {@link android.content.Context} object.
	 * @param fallback a {@link com.jalvenex.drs.speaker.TextSpeakerAndroid} object.
	 * @param media a {@link com.jalvenex.remy.reciperepository.media.LocalMediaStore} object.
	 * @param recipe a {@link com.jalvenex.remy.commonobjects.recipe.Recipe} object.
	 */
	public SavedTextSpeaker(Context context, TextSpeakerAndroid fallback,
			LocalMediaStore media, Recipe recipe) {
		this.context = context;
		this.fallBackTts = fallback;
		this.media = media;
		this.recipe = recipe;
	}
	
	/** {@inheritDoc} */
	@Override
	public void done() {
		
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSpeaking() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say, TextDoneSpeakingListener listener) {
		//check if file has already been saved under given text
		String audioPath = media.getAudioPath(recipe, say.toString());
		// A null path means no audio was saved for this text, so the text is synthesized instead.
		if (audioPath == null){
			fallBackTts.say(say, listener);
		}else{
			playAudioNotifyWhenDone(audioPath, say, listener);
		}
	}

	private void playAudioNotifyWhenDone(String path,final String say, final TextDoneSpeakingListener listener) {
		Uri parsedPath = Uri.parse(path);
		
		try{
		    // MediaPlayer.create returns null when the file cannot be prepared; the next call then
		    // throws, and the catch below hands the text to the fallback.
		    MediaPlayer mp = MediaPlayer.create(context, parsedPath);
		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Nothing else keeps a reference to this player, so it is released here once
                    // playback ends.
                    mp.release();
                    listener.onDoneSpeaking();
                }
            });
		    mp.start();
		} catch (Exception e){
			logger.error("unable to play sound, using fallback", e);
			fallBackTts.say(say, listener);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say) {
		// A no-op listener lets the completion callback call onDoneSpeaking without a null check.
		say(say, new TextDoneSpeakingListener() {
			public void onDoneSpeaking(){}
		});
	}

	/** {@inheritDoc} */
	@Override
	public void say(WhatToSay say) {
		say(say.toString());
	}

}
