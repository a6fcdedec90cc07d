package com.lanlaria.speechcommon.dialog;

import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.lanlaria.speechcommon.text.objects.ThingWithText;

/**
 * The marker for "nothing understood" (as a user utterance) and "nothing to reply" (as a system
 * utterance). It is one shared object, so it never takes the uncertain flag.
 */
public class SayNothing extends ThingWithText implements SystemUtterance, UserUtterance {

  public static final SayNothing NOTHING = new SayNothing();

  private SayNothing() {
    super("");
  }

  @Override
  public String getWhatToSay() {
    return "";
  }

  @Override
  public boolean isUncertain() {
    return false;
  }

  /**
   * Ignored: the shared marker must not carry a flag over to later replies.
   */
  @Override
  public void setUncertain(boolean uncertain) {
  }

  @Override
  public boolean sameMeaningAs(UserUtterance other) {
    return other instanceof SayNothing;
  }

  @Override
  public String toString() {
    return "nothing";
  }
}
