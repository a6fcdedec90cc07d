/*
 * Composes and emails a report of a failed recipe import, joining a localized disclaimer, the
 * site, the current time and the error detail into one message body.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.content.Context;

import com.jalvenex.drs.recipeview.util.Emailer;
import com.jalvenex.drsapplib.R;

import java.util.Date;

public class EmailImportFailed {
  
  static void reportFailedImport(String site, Context context, String why){
    //get current date & time
    Date when= new Date();
 
    String transcriptDisclaimer = context.getResources().getString(R.string.SafeEmailWebErrorDisclaimer);
    String transcriptAndRecipe = "DRS failed to import a recipe from: \n" + site + " on " + when.toString();
    // The disclaimer comes first, then the site line, then the details, each block separated by a
    // blank line.
    transcriptAndRecipe = transcriptDisclaimer + "\n\n" + transcriptAndRecipe + "\n\n Details: \n" + why;
 
    String subject="Digital Recipe Sidekick Failed Import";
    Emailer.email(context, subject, transcriptAndRecipe);
  }

}
