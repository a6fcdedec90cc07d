/*
 * Reads Android resources into plain strings: a boolean parsed from a string resource, and a
 * message made of a header resource followed by each line of a text-array resource. The shorter
 * getMessage overloads fill in defaults and end in the full one, so all message text is built in
 * one place.
 */
package com.jalvenex.drs.recipeview.util;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.Log;

public class StringResourceUtil {
	private static final String D_LOG = StringResourceUtil.class.getName();
	public static boolean getBoolean(Context context, int resourceId){
		String bool = context.getResources().getString(resourceId);
		// Boolean.parseBoolean gives true only for "true" in any letter case, and false for any
		// other text.
		return Boolean.parseBoolean(bool);
	}

	public static String getMessage(Context finalContext, int id,
			int restOfLinesid){
		return getMessage(finalContext, id, restOfLinesid, true);
	}

	public static String getMessage(Context finalContext, int id,
			int restOfLinesid, boolean includeNewlineAfterHeader){
		return getMessage(finalContext, id, restOfLinesid, includeNewlineAfterHeader, false, "");
	}

	public static String getMessage(Context finalContext, int id,
			int restOfLinesid, boolean includeNewlineAfterHeader, boolean formatted, String inbetweenHeaderAndText){
		CharSequence headerF = finalContext.getResources().getText(id);
		finalContext.getResources().getString(id);
		Spanned span = new SpannedString(headerF);
		String header = span.toString();

		Log.e(D_LOG, "header: "+header);
		// For header "Title", no in-between text and the newline flag set, the message starts
		// "Title\n\n", and each array line is then added with its own "\n".
		String message = header+"\n";
		if (includeNewlineAfterHeader){
			message = message +"\n";
		}
		if (inbetweenHeaderAndText.length()>0){
			message = message+inbetweenHeaderAndText;
			if (includeNewlineAfterHeader){
				message = message +"\n";
			}
		}
		CharSequence[] instructions = finalContext.getResources().getTextArray(restOfLinesid);
		for (CharSequence instruction : instructions){
			Spanned spannedInstruction = new SpannedString(instruction);
			String stringSpannedInstruction = spannedInstruction.toString();
			message = message +stringSpannedInstruction+"\n";
		}
		return message;
	}
}
