/*
 * Turns free recipe text into Ingredient and Step objects. Ingredient text is lowercased, split
 * into words and filtered, then walked with a single Iterator. A one-element list, lastString,
 * carries the word already read that may open the next ingredient, and each ingredient is read as
 * amount, optional unit, then name. Steps come from splitting text on dots and newlines and
 * dropping short pieces and pieces that RecipeWordDetector.isSteps flags. A parse failure mostly
 * falls back to an empty or zero amount with a COUNT or NONE unit rather than aborting.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.RecipeWordDetector;
import com.jalvenex.remy.util.CantUnderstandIngredientAmountException;
import com.jalvenex.remy.util.CookingStringInterpreter;
import com.jalvenex.remy.util.CookingUnitFormat;
import com.jalvenex.remy.util.CookingUnits;
import com.jalvenex.remy.util.VariableCookingAmount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.measure.Measure;
import javax.measure.unit.Unit;

import org.apache.log4j.Logger;

public class ConvertFromText
{

    private static final Logger logger = Logger.getLogger(ConvertFromText.class.getName());

    public ConvertFromText()
    {
    }

    /**
     * The same whole string feeds both the ingredient parser and the step parser.
     */
    public static Recipe RecipeRepoStatements(String inString)
    {

        List<Ingredient> ingList = makeIngredients(inString);
        List<Step> steps = makeSteps(inString);
        // add to a recipe
        Recipe recipe = new Recipe("new recipe", steps, ingList);
        logger.debug("created recipe: " + recipe);
        return recipe;
    }

    /**
     * Reads many ingredients from one run of words. At least one word must survive filtering, or
     * the first next() throws NoSuchElementException. An ingredient is read only while words
     * remain after the word that opens it, so text made of a single amount gives an empty list.
     */
    public static List<Ingredient> makeIngredients(String inString)
    {

        logger.debug("making ingredients from: " + inString);
        List<Ingredient> ingList = new ArrayList<Ingredient>();

        List<String> filteredWordList = filterIngredientList(inString);
        // step through the filtered list and get the info
        Iterator<String> iterator = filteredWordList.iterator();

        // lastString acts as a shared holder: getRestUntilDigit leaves the last word it read here,
        // normally the amount that opens the next ingredient, so the next loop pass starts from it
        // without reading a fresh word.
        String first = iterator.next();
        ArrayList<String> lastString = new ArrayList<String>(0);
        lastString.add(first);
        // loop as long as there are more words
        while (iterator.hasNext())
        {
            // start with the first of the next ingredient
            String amountText = lastString.get(0);
            // the first must be digit, if not skip to the next one
            boolean firstDigit = firstDigit(amountText);
            if (!firstDigit)
            {
                // Words before any amount are dropped one at a time; e.g. "salt 2 eggs" drops
                // "salt" and resumes at "2".
                lastString.set(0, iterator.next());
                continue;
            }

            // get the next and see of it has a digit
            String second = iterator.next();
            // if so this is part of the fraction
            while (isFractionDigit(second))
            {
                // append and check next
                amountText += " " + second;
                // e.g. "1 1/2 cups" gathers the amount "1 1/2" and leaves second as "cups"; if the
                // text ends right after fraction words, this next() throws NoSuchElementException.
                second = iterator.next();
                logger.debug(second);
            }

            // This 0.0 stays when the amount cannot be parsed, so the ingredient is still added,
            // with a zero quantity.
            VariableCookingAmount amt = new VariableCookingAmount(0.0);
            try
            {
                // parse the fraction
                amt = parseQuantity(amountText);
            }
            catch (CantUnderstandIngredientAmountException ex)
            {

                logger.debug("error " + ex.getMessage());
            }
            catch (RecipeConversionException ex)
            {

                logger.debug("error " + ex.getMessage());
            }
            String ingredient;
            Unit<?> unit = null;
            try
            {
                // get the unit
                unit = parseUnit(second);
                // A word that is not a unit becomes the first word of the name, counted with
                // COUNT.
                if (unit == null)
                {
                    logger.debug("no unit specified: " + second);
                    unit = CookingUnits.COUNT;
                    ingredient = getRestUntilDigit(lastString, second, iterator);
                }
                else
                {
                    // get the next word and start creating the ingredient
                    // until
                    // the next number
                    if (iterator.hasNext())
                    {
                        // After a unit the name starts at the next word; if the unit is the last
                        // word, the unit word itself becomes the name.
                        second = iterator.next();
                        ingredient = getRestUntilDigit(lastString, second, iterator);
                    }
                    else
                    {
                        ingredient = getRestUntilDigit(lastString, second, iterator);
                    }

                }
            }
            catch (CantUnderstandIngredientAmountException e)
            {
                // we were wrong, that is a unit
                String nextWord = iterator.next();
                // The word whose unit lookup failed is left out, and the name starts at the word
                // after it.
                ingredient = getRestUntilDigit(lastString, nextWord, iterator);
            }
            // getRestUntilDigit stops when the words run out without appending the last one it
            // read, so it is added here; e.g. "... 1 egg white" at the end of the text gives
            // "egg", then "white" is appended. When the holder holds an amount, it opens the next
            // ingredient instead.
            if (!(firstDigit(lastString.get(0))))
            {
                ingredient += " " + lastString.get(0);
            }
            logger.debug("last: " + lastString.get(0));

            // An upper amount from the parse is not part of the Measure, so it is set on the
            // ingredient after construction.
            Ingredient ingredientAdd = new Ingredient(1, Measure.valueOf(amt.getAmount(), unit), ingredient);
            if (amt.hasUpperAmount())
            {
                logger.debug("added amount: " + amt.getOptionalUpperAmount());
                ingredientAdd.setUpperAmount(amt.getOptionalUpperAmount());
            }

            logger.debug("created ingredient: " + ingredientAdd);

            ingList.add(ingredientAdd);
        }

        return ingList;
    }

    /**
     * Splits lowercased text on single spaces and newlines; the -1 limit keeps trailing empty
     * pieces, which are then dropped with every other empty word. Every word returned is
     * non-empty, which firstDigit's charAt(0) relies on.
     */
    private static List<String> filterIngredientList(String inString)
    {
        // we can't do these when converting by lines because that will feed in
        // whole lines with numbers in them
        String[] lowerCaseWords = inString.toLowerCase().split(" |\n", -1);
        List<String> filteredWordList = new ArrayList<String>();
        for (int i = 0; i < lowerCaseWords.length; i++)
        {
            String replace = cleanString(lowerCaseWords[i], false);
            if (!(RecipeWordDetector.isIngredient(replace)))
            {
                if(replace.length() > 0)
                {
                    filteredWordList.add(replace);
                }
            }
        }
        return filteredWordList;
    }

    /**
     * Removes the first word from the list and returns it when RecipeWordDetector treats it as a
     * pre-modifier, or returns "" otherwise. Because it changes the list, it must run before any
     * iterator over that list exists.
     */
    private static String filterPreModifier(List<String> words)
    {

        String modifiers = "";
        if (words.size() > 0)
        {
            String firstWord = words.get(0);
            if (RecipeWordDetector.isPreModifier(firstWord))
            {
                modifiers = firstWord;
                words.remove(0);
            }
        }
        return modifiers;

    }

    /**
     * Parses each line on its own with whole-line names, skipping lines of two characters or fewer
     * and lines RecipeWordDetector.isIngredient flags. Any exception, such as
     * NoSuchElementException from a line that runs out of words, is logged and only that line is
     * lost.
     */
    public static List<Ingredient> makeIngredients(List<String> ingInput)
    {

        List<Ingredient> ings = new ArrayList<Ingredient>();
        for (String ing : ingInput)
        {
            if (ing.length() > 2)
            {
                if (!(RecipeWordDetector.isIngredient(ing)))
                {
                    try
                    {
                        ings.add(makeIngredient(ing, true));
                    }
                    catch (Exception e)
                    {

                        logger.error("failed to interpret ingredient from: " + ing + e.getMessage());
                    }
                }

            }
        }
        return ings;
    }

    /**
     * Parses one line shaped as an optional amount (with fraction words), an optional unit, and a
     * name. The flag decides whether the name takes every remaining word or stops at the next word
     * that starts with an amount.
     */
    public static Ingredient makeIngredient(String inString,
            boolean includeWholeLineAsIngredientEvenIfItHasNumbers)
    {
        String s = inString.trim();
        logger.debug("make ingredient out of: " + s);
        List<String> filteredWordList = filterIngredientList(s);
        // remove the pre modifiers from the words and add back in later
        String modifier = filterPreModifier(filteredWordList);

        // The iterator is made only after filterPreModifier has removed its word; removing from an
        // ArrayList under a live iterator would make next() throw ConcurrentModificationException.
        // An empty word list makes the next() below throw NoSuchElementException.
        Iterator<String> iterator = filteredWordList.iterator();

        String first = iterator.next();
        ArrayList<String> lastString = new ArrayList<String>(0);
        lastString.add(first);

        // start with the first of the next ingredient
        String amountText = lastString.get(0);
        // check whether the first word is an amount
        boolean firstDigit = firstDigit(amountText);
        Ingredient ing;
        VariableCookingAmount amt = new VariableCookingAmount();

        if (firstDigit)
        {
            logger.debug("first is a digit " + amountText);
            // get the next and see of it has a digit
            String second = iterator.next();
            // if so this is part of the fraction
            while (isFractionDigit(second))
            {
                // append and check next
                amountText += " " + second;
                second = iterator.next();
                logger.debug(second);
            }
            
            try
            {
                // parse the fraction
                amountText = amountText.trim();
                // Strips non-digits, e.g. "3x" becomes "3", unless the amount has "-", "." or "/"
                // or ends in a fraction character, because \D would delete those too; "1 ½" would
                // shrink to "1".
                if(!(amountText.contains("-")) && !(amountText.contains(".")) && !(amountText.contains("/")) && !(ConvertFromText.isFractionCharacter(amountText.substring(amountText.lastIndexOf(" ") + 1))))
                {
                    amountText = amountText.replaceAll("\\D", "");    
                }
                
                
                // On success, second is tried as the unit.
                amt = parseQuantity(amountText);
                logger.debug("amount: " + amt + ":");
                ing = buildUnitFromIngredient(includeWholeLineAsIngredientEvenIfItHasNumbers, iterator, lastString,
                        second, amt, modifier, true);

            }
            catch (CantUnderstandIngredientAmountException ex)
            {
                logger.debug("errora " + ex.getMessage());
                // On failure, the amount words and the next word become the start of the name,
                // unit lookup is skipped, and amt keeps its empty default, so the unit becomes
                // NONE or COUNT depending on hasAmount.
                amountText = amountText + " " + second;
                ing = buildUnitFromIngredient(includeWholeLineAsIngredientEvenIfItHasNumbers, iterator, lastString,
                        amountText, amt, modifier, false);

            }
            catch (RecipeConversionException ex)
            {

                logger.debug("errorb " + ex.getMessage());
                amountText = amountText + " " + second;
                ing = buildUnitFromIngredient(includeWholeLineAsIngredientEvenIfItHasNumbers, iterator, lastString,
                        amountText, amt, modifier, false);
            }
        }
        else
        {
            logger.debug("no first digit");
            // With no leading amount, the first word itself is tried as a unit and otherwise
            // starts the name.
            ing = buildUnitFromIngredient(includeWholeLineAsIngredientEvenIfItHasNumbers, iterator, lastString,
                    amountText, amt, modifier, true);
        }

        return ing;

    }

    /**
     * Finishes an ingredient from the word in second. If parseUnit is false or no unit is found,
     * the unit is COUNT when an amount was read and NONE when none was; otherwise the name starts
     * after the unit word.
     */
    private static Ingredient buildUnitFromIngredient(
            boolean includeWholeLineAsIngredientEvenIfItHasNumbers, Iterator<String> iterator, 
            ArrayList<String> lastString, String second, VariableCookingAmount amt, String modifier, boolean parseUnit)
    {
        logger.debug("build unit and ing with: " + second + " amt so far " + amt);
        String ingredient;
        Unit<?> unit = null;
        try
        {
            // get the unit

            if (parseUnit)
            {
                unit = parseUnit(second);
            }
            if (unit == null)
            {
                logger.debug("no unit specified: " + second);

                boolean thereIsAnAmount = amt.hasAmount();
                if (thereIsAnAmount)
                {
                    unit = CookingUnits.COUNT;
                }
                else
                {
                    // there is no amount, so no unit has been specified
                    unit = CookingUnits.NONE;
                }

                if (includeWholeLineAsIngredientEvenIfItHasNumbers)
                {
                    // Takes every remaining word, numbers included.
                    ingredient = getRest(iterator, lastString, second);

                }
                else
                {
                    ingredient = getRestUntilDigit(lastString, second, iterator);
                }
            }
            else
            {
                logger.debug("got unit: " + CookingUnitFormat.format(unit));

                // No hasNext check here: a line that ends in its unit word throws
                // NoSuchElementException, which makeIngredients(List) logs before skipping the
                // line.
                String s = iterator.next();
                if (includeWholeLineAsIngredientEvenIfItHasNumbers)
                {
                    ingredient = getRest(iterator, lastString, s);

                }
                else
                {
                    ingredient = getRestUntilDigit(lastString, s, iterator);
                    
                }
            }
        }
        catch (CantUnderstandIngredientAmountException e)
        {
            // we were wrong, that is a unit
            String nextWord = iterator.next();
            // This path always stops at the next amount word, whatever the whole-line flag says.
            ingredient = getRestUntilDigit(lastString, nextWord, iterator);
        }

        if (modifier.length() > 0)
        {
            // A stripped modifier word W gives "(W) " followed by the name.
            ingredient = "(" + modifier + ") " + ingredient;
        }

        Ingredient ingredientAdd = new Ingredient(1, Measure.valueOf(amt.getAmount(), unit), ingredient);
        if (amt.hasUpperAmount())
        {
            logger.debug("added amount: " + amt.getOptionalUpperAmount());
            ingredientAdd.setUpperAmount(amt.getOptionalUpperAmount());
        }

        logger.debug("created ingredient: " + ingredientAdd);
        return ingredientAdd;
    }

    /**
     * Joins second and all remaining words with single spaces. Each word it takes sets the holder
     * to "1", which firstDigit reads as an amount.
     */
    private static String getRest(Iterator<String> iterator, ArrayList<String> lastString, String second)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(second).append(" ");
        while (iterator.hasNext())
        {
            // keep going util end
            String nextString = iterator.next();
            sb.append(nextString).append(" ");
            lastString.set(0, "1");
        }
        String ingredient = sb.toString().trim();
        return ingredient;
    }

    public static List<Step> makeSteps(String inString)
    {
        return makeSteps(inString, true);
    }

    public static List<Step> makeSteps(String[] sentences)
    {
        return makeSteps(Arrays.asList(sentences));
    }

    /**
     * With splitting on, each entry is cut at dots and newlines before filtering; with it off,
     * entries pass through whole.
     */
    public static List<Step> makeSteps(List<String> sentences, boolean splitSentences)
    {
        List<String> splitSentencesList = new ArrayList<String>();
        for (String s : sentences)
        {
            if (!splitSentences)
            {
                splitSentencesList.add(s);
                continue;
            }
            String[] sentencesMaybe = s.split("\\.|\\n");
            splitSentencesList.addAll(Arrays.asList(sentencesMaybe));
        }

        
        return makeSteps(splitSentencesList);
    }

    /**
     * Keeps cleaned sentences longer than two characters that RecipeWordDetector.isSteps does not
     * flag, and ends each with a period unless it already ends in ".", "!" or "?".
     */
    public static List<Step> makeSteps(List<String> sentences)
    {

        List<Step> steps = new ArrayList<Step>();
        for (String s : sentences)
        {
            String sentence = cleanString(s, false);
            logger.debug("parsing: " + sentence);
            if (sentence.length() > 2 && !(RecipeWordDetector.isSteps(sentence)))
            {
                // Splitting on dots removes them, so they are put back here; e.g. "Mix well. Bake"
                // gives "Mix well." and "Bake.".
                if (!(sentence.endsWith(".")) && !(sentence.endsWith("!")) && !(sentence.endsWith("?")))
                {
                    sentence = sentence + ".";
                }
                Step step = new Step(sentence.trim());
                steps.add(step);
                logger.debug("created step: " + step);
            }

        }
        return steps;
    }

    public static List<Step> makeSteps(String inString, boolean splitSentences)
    {
        logger.debug("making steps from: " + inString);
        String cleaned = cleanString(inString, false);
        String[] sentencesMaybe;
        if (splitSentences)
        {
            // String.split drops trailing empty pieces, and empty or very short pieces in the
            // middle fail the length check in makeSteps(List).
            sentencesMaybe = cleaned.split("\\.|\\n");
        }
        else
        {
            // The uncleaned input is passed here, but makeSteps(List) cleans each sentence anyway.
            sentencesMaybe = new String[]
            { inString };
        }
        return makeSteps(sentencesMaybe);
    }

    private static Unit<?> parseUnit(String sec)
    {
        Unit<?> unit = AmountStringInterpreter.convertUnit(sec);
        return unit;
    }

    /**
     * Parses an amount string, reporting failure as an unchecked RecipeConversionException whose
     * message includes the text and its length.
     */
    public static VariableCookingAmount parseQuantity(String amtString)
    {
        try
        {
            return CookingStringInterpreter.convertStringTwo(amtString);
        }
        catch (CantUnderstandIngredientAmountException e)
        {
            throw new RecipeConversionException("can't understand amount: " 
                    + amtString + " length: " + amtString.length());
        }

    }

    /**
     * The word must be non-empty, because charAt(0) throws on "". It counts as an amount when it
     * starts with a decimal digit or is a fraction character as a whole.
     */
    private static boolean firstDigit(String first)
    {
        boolean firstDigit = Character.isDigit(first.charAt(0));
        if(!firstDigit)
        {
            firstDigit = isFractionCharacter(first);
        }
        
        return firstDigit;
    }

    /**
     * Any positive value from CookingStringInterpreter counts as a fraction character.
     */
    public static boolean isFractionCharacter(String word)
    { 
        double digit = CookingStringInterpreter.isFractionCharacter(word);
        return digit > 0;
    }

    private static boolean isFractionDigit(String first)
    {
        // "1/2" and "½" qualify and "2" does not, so only slashed words and fraction characters
        // extend an amount.
        return (firstDigit(first) && first.contains("/")) || isFractionCharacter(first);
    }

    /**
     * Builds a name from start and the words after it, up to a word that starts with an amount.
     * Every word read is stored in lastString[0], so an amount word that ends the name is left
     * there for the caller. If the words run out, the last one read is stored but not appended.
     */
    private static String getRestUntilDigit(List<String> lastString, String start, Iterator<String> iter)
    {
        // get the rest of the ingredient words here until hit a new amount
        StringBuffer sb = new StringBuffer();
        String s;
        
        sb.append(start).append(" ");
        if (!(iter.hasNext()))
        {
            // last element
            s = sb.toString().trim();
        }
        else
        {

            String nextString = iter.next();
            lastString.set(0, nextString);

            while (!(firstDigit(nextString)) && iter.hasNext())
            {
                sb.append(nextString).append(" ");
                nextString = iter.next();
                lastString.set(0, nextString);
            }
            s = sb.toString().trim();
        }
        return s;
    }

    /**
     * Removes every "+" and, when removeDot is set, every ".".
     */
    private static String cleanString(String inString, boolean removeDot)
    {
        String replace = inString;
        replace = replace.replaceAll("\\+", "");
        if(removeDot)
        {
            replace = replace.replaceAll("\\.", "");    
        }
        
        return replace;
    }
}
