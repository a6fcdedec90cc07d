/*
 * Passes each phrase about to be spoken to the speech activity's GUI handler as a new Message with
 * what set to 350 and the text stored under the key "SAYING DATA".
 */
package com.jalvenex.drs.recipeview.activities;

import android.os.Message;
import android.util.Log;

import com.lanlaria.speech.SpeechGatheringActivity;
import com.jalvenex.drs.AboutToSayListener;

public class PostSaidToInfoBox implements AboutToSayListener {
	private static final String D_LOG = PostSaidToInfoBox.class.getName();
	private SpeechGatheringActivity act;

	public PostSaidToInfoBox(SpeechGatheringActivity act) {
		this.act = act;
	}

	@Override
	public void aboutToSay(String sayingThis) {
		sendUpdateTextMessage(sayingThis);
	}

	private void sendUpdateTextMessage(String saying) {
		Log.d(D_LOG, "sending saying message...");
		Message msg = new Message();
		msg.what = 350;
		msg.getData().putString("SAYING DATA", saying);
		act.myGUIUpdateHandler.sendMessage(msg);
	}

}
