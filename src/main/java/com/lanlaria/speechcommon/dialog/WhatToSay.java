/*
 * Marker type for text to be spoken, adding nothing to HasText.
 */
package com.lanlaria.speechcommon.dialog;

import com.lanlaria.speechcommon.text.objects.HasText;

public interface WhatToSay extends HasText {
	
}
