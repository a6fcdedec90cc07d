/*
 * Hands out short acknowledgement phrases in round-robin order, from a default list or from one
 * given at construction.
 */
package com.lanlaria.speechcommon.dialog.helpers;

public class AcknowledgeTracker {

  private String[] acknowledgements = { "yes?", "uh huh?", "yes?", "What?", "yes?", "Hello?" };

  private int ackNum = 0;

  public AcknowledgeTracker() {
  }

  /**
   * The array is stored as passed; if it is empty, acknowledge throws
   * ArrayIndexOutOfBoundsException.
   */
  public AcknowledgeTracker(String... acknowledgements) {
    this.acknowledgements = acknowledgements;
  }

  /**
   * Returns the next acknowledgement, cycling through the list on repeated calls.
   */
  public String acknowledge() {
    String ack = acknowledgements[ackNum];
    incrementAckNum();
    return ack;
  }

  /**
   * Wraps to the start: with six entries, index 5 advances to 0.
   */
  private void incrementAckNum() {
    ackNum++;
    if (ackNum >= acknowledgements.length) {
      ackNum = 0;
    }
  }
}
