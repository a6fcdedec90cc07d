/*
 * Single-method callback that receives a piece of voice text.
 */
package com.jalvenex.drs;

public interface AboutToSayListener {

	void aboutToSay(String voiceText);
	
}
