/*
 * Adds a public text setter to ThingWithText, delegating to its modifyText method.
 */
package com.lanlaria.speechcommon.text.objects;

public abstract class SettableThingWithText extends ThingWithText {
  public SettableThingWithText(String text) {
    super(text);
  }

  public void setText(String text) {
    super.modifyText(text);
  }
}
