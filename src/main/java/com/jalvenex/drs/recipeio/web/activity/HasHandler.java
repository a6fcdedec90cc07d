/*
 * Contract for objects that expose a Handler to which result messages can be posted.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.os.Handler;

public interface HasHandler {
  Handler getHandler();
}
