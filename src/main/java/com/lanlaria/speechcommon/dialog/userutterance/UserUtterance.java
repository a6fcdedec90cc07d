/*
 * Text-bearing utterance that can be compared with another for meaning.
 */
package com.lanlaria.speechcommon.dialog.userutterance;

import com.lanlaria.speechcommon.text.objects.HasText;

public interface UserUtterance extends HasText {
  boolean sameMeaningAs(UserUtterance other);
}
