/*
 * Speakable text that passes the given phrase unchanged to ThingWithText's constructor.
 */
package com.lanlaria.speechcommon.dialog;

import com.lanlaria.speechcommon.text.objects.ThingWithText;

public class WhatToSayLiterally extends ThingWithText implements WhatToSay {
  public WhatToSayLiterally(String phrase) {
    super(phrase);
  }
}
