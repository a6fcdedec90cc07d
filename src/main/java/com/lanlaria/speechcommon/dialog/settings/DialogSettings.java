/*
 * Supplies configured sets of cooking words and stop words for dialog handling.
 */
package com.lanlaria.speechcommon.dialog.settings;

import java.util.Set;

public interface DialogSettings {
  Set<String> getCookingWord();

  Set<String> getStopWords();
}
