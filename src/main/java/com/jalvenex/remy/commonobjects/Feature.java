/*
 * Contract for a dialog feature: it exposes a name and a word set, turns what was said into a user
 * utterance (optionally given a user utterance count), and produces a system reply to that
 * utterance.
 */
package com.jalvenex.remy.commonobjects;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;

import java.util.Set;

/**
 * Defines a feature in response to user utterances.
 */
public interface Feature {
	public String getName();
	public Set<String> getVocabulary();

	public UserUtterance interpret(WhatWasSaid wasSaid);

	public UserUtterance interpret(WhatWasSaid wasSaidIn, int userUtteranceCount);

	public SystemUtterance respond(UserUtterance userUtterance);

}
