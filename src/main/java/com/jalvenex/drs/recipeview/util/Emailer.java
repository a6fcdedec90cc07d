package com.jalvenex.drs.recipeview.util;

import android.content.Context;
import android.content.Intent;

import com.jalvenex.drsapplib.R;

/**
 * Hands an e-mail to the user's mail app, which lets them check it and send it.
 */
public class Emailer {

	/**
	 * An e-mail to the developers (feedback, error and import reports), to R.string.feedback_email.
	 */
	public static void email(Context context, String subject, String body) {
		send(context, new String[] { context.getString(R.string.feedback_email) }, subject, body);
	}

	/**
	 * An e-mail with no recipient, for the user to address (sharing a recipe).
	 */
	public static void emailToNoOne(Context context, String subject, String body) {
		send(context, null, subject, body);
	}

	private static void send(Context context, String[] to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, to);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent, "Send e-mail"));
	}
}
