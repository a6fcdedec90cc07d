/*
 * Picks a random thing for the user to try saying, with equal odds across the vocabulary's
 * prototypical command words and the ingredients of the current recipe step. The command list is
 * fetched once at construction, while the ingredients are read fresh on each call from the model's
 * current step.
 */
package com.jalvenex.remy.dialogmanager.dialoghelpers;

import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;

import java.util.List;
import java.util.Random;

public class WhatToSaySuggester
{
  private List<String> commandSuggestions;
  private Random random; 
  
  public WhatToSaySuggester(FeatureWordVocabulary vocab)
  {
    commandSuggestions = vocab.protoTypicalWords();
    random = new Random();
  } 
      
  public String getWhatToSaySuggestion(RecipeDomainModel model)
  {
    List<Ingredient> ingredients = model.getStepModel().getCurrentStep().getIngredients(); 
    String tryThis = null;
    int totalNumSelections = commandSuggestions.size() + ingredients.size();
    // Random.nextInt needs a positive bound, so if both lists are empty this throws
    // IllegalArgumentException. With 5 commands and 3 ingredients, selection is drawn from 0 to 7,
    // and 6 picks ingredient index 1.
    int selection = random.nextInt(totalNumSelections);
    if (selection < commandSuggestions.size())
    {
      tryThis = commandSuggestions.get(selection);
    }
    else
    {
      // selections past the command suggestions index into the ingredients
      Ingredient ing = ingredients.get(selection - commandSuggestions.size());
      // Zero-quantity ingredients get vocabulary entry 18 as a prefix and all others get entry 17,
      // each followed by the ingredient in fraction form.
      if (ing.isZeroQuantity(LanguageVocabulary.getCurrentLanguageKey()))
      {
        tryThis = LanguageVocabulary.getLanguage(18) + " " + ing.toFractionizedString(LanguageVocabulary.getCurrentLanguageKey());
      }
      else
      {
        tryThis=LanguageVocabulary.getLanguage(17)  + " "+ ing.toFractionizedString(LanguageVocabulary.getCurrentLanguageKey());
      }
    }
    return tryThis;
  }

  
  
}
