/*
 * Text the system will say, with an uncertainty flag that can be changed.
 */
package com.lanlaria.speechcommon.dialog.systemutterance;

public interface SystemUtterance {

  String getWhatToSay();

  boolean isUncertain();

  void setUncertain(boolean certain);
}
