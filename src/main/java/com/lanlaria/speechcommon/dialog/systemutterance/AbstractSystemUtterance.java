/*
 * Base SystemUtterance holding text to say and an uncertainty flag that can be changed after
 * construction.
 */
package com.lanlaria.speechcommon.dialog.systemutterance;

public class AbstractSystemUtterance implements SystemUtterance {

  private String whatToSay;

  /**
   * Starts false, so an utterance is certain until setUncertain(true) is called.
   */
  private boolean uncertain = false;

  public AbstractSystemUtterance() {

  }

  @Override
  public String getWhatToSay() {
    return whatToSay;
  }

  @Override
  public boolean isUncertain() {
    return uncertain;
  }

  @Override
  public void setUncertain(boolean uncertain) {
    this.uncertain = uncertain;
  }
}
