package com.lanlaria.speechcommon.dialog.understander;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;

/**
 * Each implementation maps one WhatWasSaid to a single UserUtterance.
 */
public interface Understander {
  // All do the same job of taking what was said and processing it so the bot
  // knows what to do.

  // takes what was said and gives it meaning
  UserUtterance interpret(WhatWasSaid whatWasSaid);
}
