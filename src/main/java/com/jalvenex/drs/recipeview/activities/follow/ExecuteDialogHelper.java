/*
 * Holds only a private log tag built from the class name, and no methods.
 */
package com.jalvenex.drs.recipeview.activities.follow;

public class ExecuteDialogHelper {

  private final static String D_LOG = ExecuteDialogHelper.class.getName();

}
