package com.lanlaria.speechcommon.dialog;

import com.lanlaria.speechcommon.text.objects.ThingWithText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the recognizer heard: one text, or its n-best hypotheses, top first. The text of this
 * object is the top hypothesis; each hypothesis is also available on its own through
 * getPossible().
 */
public class WhatWasSaidLiterally extends ThingWithText implements WhatWasSaidMultiple {

  private final List<WhatWasSaidLiterally> possible;

  /**
   * A single hypothesis: getPossible() holds this object alone.
   */
  public WhatWasSaidLiterally(String text) {
    super(text);
    possible = Collections.singletonList(this);
  }

  /**
   * The recognizer's hypotheses in its order, best first. An empty list has the text "" and no
   * possibilities.
   */
  public WhatWasSaidLiterally(List<String> nBest) {
    super(nBest.isEmpty() ? "" : nBest.get(0));
    possible = new ArrayList<WhatWasSaidLiterally>();
    for (String hypothesis : nBest) {
      possible.add(new WhatWasSaidLiterally(hypothesis));
    }
  }

  @Override
  public List<WhatWasSaidLiterally> getPossible() {
    return possible;
  }

  /**
   * Literal speech carries no tags.
   */
  @Override
  public String getTags() {
    return "";
  }

  @Override
  public String toString() {
    return possible.size() > 1 ? getText() + " " + possible.size() + " possibilities" : getText();
  }
}
