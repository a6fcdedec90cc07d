/*
 * Delegates to StringResourceUtil to join a header string resource with the lines of a text-array
 * resource.
 */
package com.jalvenex.drs.recipeview.util;

import android.content.Context;

public class MessageHolder {
	private String message;
	
	public static String getMessage(Context finalContext, int id,
			int restOfLinesid){
		return StringResourceUtil.getMessage(finalContext, id, restOfLinesid);
	}
}
