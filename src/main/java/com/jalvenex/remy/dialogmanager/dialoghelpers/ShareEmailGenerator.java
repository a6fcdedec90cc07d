/*
 * Builds the subject line and body for sharing a recipe by email; the subject is a fixed prefix
 * plus the recipe name when it is non-null, and the body is the recipe's readable title,
 * ingredients and steps.
 */
package com.jalvenex.remy.dialogmanager.dialoghelpers;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

public class ShareEmailGenerator
{

  public static String makeShareEmailSubjectLine(Recipe recipe)
  {
    StringBuffer name = new StringBuffer();
    name.append("Recipe from DRS: ");
    if (recipe.getName() != null)
        name.append(recipe.getName());
    return name.toString();
  }


  public static String makeShareEmailBody(Recipe recipe)
  {
    StringBuffer body = new StringBuffer();
    body.append(recipe.toStringReadableTitleIngSteps());
    return body.toString();
  }

}
