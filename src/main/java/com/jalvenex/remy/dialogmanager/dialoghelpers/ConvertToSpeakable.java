/*
 * Turns recipe text into wording a speech engine can read aloud. getFiltered splits the text into
 * tokens and turns each fraction token into its spoken form for the language. When a fraction
 * follows a whole number, it first inserts the vocabulary connector. Every other token goes
 * through convertAbrievation, which swaps a recognized cooking-unit abbreviation for the
 * language's unit wording, and the results are joined with single spaces.
 */
package com.jalvenex.remy.dialogmanager.dialoghelpers;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.understander.DecimalToFractionStringMaker;
import com.jalvenex.remy.util.CookingUnitLanguageMultiplexer;
import com.jalvenex.remy.util.CookingUnits;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.measure.unit.Unit;

public class ConvertToSpeakable
{

  public static String getFiltered(String filter, LanguageKey language)
  {
    // The delimiters are dropped, so "1.5" becomes the tokens "1" and "5", while "/" is kept and
    // "1/2" stays whole; empty input yields an empty string.
    StringTokenizer tok = new StringTokenizer(filter, " -.:_");
    List<String> tokens = new ArrayList<>();
    while (tok.hasMoreTokens()) tokens.add(tok.nextToken());
 
    StringBuffer replacedString = new StringBuffer();
    
    String previousWord = null;
    List<String> finalStrings = new ArrayList<>();
    for (String token : tokens)
    {
      String tokenFiltered = null;
      boolean isFrac = DecimalToFractionStringMaker.isFraction(token);
      if (isFrac)
      {
        boolean previousIsNum = false;
        // previousWord is the raw earlier token, so for "2 1/2" where "1/2" counts as a fraction,
        // "2" parses as an int and the connector lands between the two numbers.
        if (previousWord != null)
          try
          {
            Integer.parseInt(previousWord);
            previousIsNum = true;
          }
          catch(NumberFormatException e)
          {
            //okay
          }
        double decimal = 0.0;
        if (previousIsNum)
        {
          finalStrings.add(LanguageVocabulary.getConnector().trim());
          decimal = DecimalToFractionStringMaker.getDecimalValueForFraction(token);
        }
        else
        {
          decimal = DecimalToFractionStringMaker.getDecimalValueForFraction(token);
        }
        tokenFiltered = DecimalToFractionStringMaker.getFraction(decimal, language);
      }
      else
      {
        tokenFiltered = convertAbrievation(token, language);
      }

      finalStrings.add(tokenFiltered);
      previousWord = token;
    }

    for (String string : finalStrings)
        replacedString.append(string).append(" ");
 
    return replacedString.toString().trim();
  }


  private static String convertAbrievation(String token, LanguageKey language)
  {
    String tokenFiltered = token;
    // (?U) makes \W Unicode-aware, so accented letters survive while other punctuation becomes
    // spaces before the unit lookup; a token that matches no unit is returned in this cleaned
    // form.
    tokenFiltered= tokenFiltered.replaceAll("(?U)\\W", " ");
    Unit<?> unit = CookingUnits.cookingUnitFromString(tokenFiltered);  
    if (unit != null)
    {
      unit.toString();
      tokenFiltered = CookingUnitLanguageMultiplexer.format(unit, language);
    }
    return tokenFiltered;
 
  }

}
