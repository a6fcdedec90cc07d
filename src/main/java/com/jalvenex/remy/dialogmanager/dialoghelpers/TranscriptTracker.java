/*
 * Keeps a bounded rolling log of conversation lines and renders it as a text transcript. Each add
 * formats one line, appends it, then drops the oldest line once the size exceeds max. toString
 * prints a header with the start time, the current time and the elapsed seconds.
 */
package com.jalvenex.remy.dialogmanager.dialoghelpers;

import java.util.Date;
import java.util.LinkedList;

// converstation log
public class TranscriptTracker
{
  private LinkedList<String> utterances = new LinkedList<>();
  /**
   * Each add appends one line and removes at most one, so the size never exceeds max once it has
   * been reached.
   */
  private int max;
  private Date timeStart;
  
  
  public TranscriptTracker(int max)
  {
    this.max = max;
    timeStart = new Date();
  }
  
  public boolean hasUtterances()
  {
    return utterances.size() > 0;
  }
  

  public void add(String whoSaid, String whatSaid, String howSaidIt)
  {
    // For example, add("Henri", "stir", "calm") stores "Henri(calm): stir", with no space before
    // the parenthesis.
    utterances.addLast(whoSaid + inP(howSaidIt) + whatSaid);
    removeIfOverMax();
  }
  
  public void add(String whoSaid, String whatSaid, int uncertainty)
  {
    
    utterances.addLast(whoSaid + inP(String.valueOf(uncertainty)) + whatSaid);
    removeIfOverMax();
  }
  
  public void add(String whoSaid, String whatSaid)
  {
    
    utterances.addLast(whoSaid + ": " + whatSaid);
    removeIfOverMax();
  }
  
  private void removeIfOverMax()
  {
    if (utterances.size() > max)        
      utterances.removeFirst();
  }

  private String inP(String string)
  {
    return "("  + string + "): ";
  }

  @Override
  public String toString()
  {
    return toString("unknown version");
  }
  
  public String toString(String version)
  {
    Date now = new Date();
    // Milliseconds since construction; dividing by 1000 truncates, so 61999 ms prints as 61.
    long timeSpentCooking = now.getTime() - timeStart.getTime();
    
    StringBuffer sb = new StringBuffer();
    sb.append("**Converation Transcript with Henri**").append("\r\n");
    sb.append("Version " + version).append("\r\n");
    sb.append("Times: ").append(timeStart.toString()).append(" to ");
    sb.append(now.toString()).append(" [").append(timeSpentCooking/1000).append("]\r\n");
    for (String utter : utterances)
      sb.append(utter).append("\r\n");
    return sb.toString();
  }
  
}
