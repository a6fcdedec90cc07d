/*
 * Text of something said, with an attached string of tags.
 */
package com.lanlaria.speechcommon.dialog;

import com.lanlaria.speechcommon.text.objects.HasText;

public interface WhatWasSaid extends HasText {
	public String getTags();
}
