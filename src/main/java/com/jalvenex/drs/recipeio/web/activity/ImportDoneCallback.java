/*
 * Single notification that an import flow has ended.
 */
package com.jalvenex.drs.recipeio.web.activity;

public interface ImportDoneCallback {
  void importDone();
}
