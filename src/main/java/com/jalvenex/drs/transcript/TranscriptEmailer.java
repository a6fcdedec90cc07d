/*
 * Assembles a feedback email from a transcript and a recipe, then passes it with a fixed subject
 * to Emailer for sending.
 */
package com.jalvenex.drs.transcript;

import android.app.Activity;

import com.jalvenex.drs.recipeview.util.Emailer;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

public class TranscriptEmailer {

    public static void emailTranscriptAndRecipe(Activity context, String transcript, Recipe recipe) {
        String transcriptDisclaimer = context.getResources().getString(R.string.SafeEmailDisclaimer);
        String transcriptAndRecipe = transcript;
        // The body runs disclaimer, transcript, then recipe text, with a single newline between
        // each part.
        transcriptAndRecipe = transcriptDisclaimer + "\n" + transcriptAndRecipe + "\n" + recipe.toStringOutput();

        String subject = "Digital Recipe Sidekick Feedback";

        Emailer.email(context, subject, transcriptAndRecipe);
    }

}
