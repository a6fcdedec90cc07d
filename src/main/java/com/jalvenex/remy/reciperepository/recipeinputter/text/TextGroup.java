/*
 * Wraps one blank-line-separated block of lines and classifies or converts it on demand. The list
 * passed in is kept as is, not copied. A single line counts as a title; ingredients and steps are
 * rebuilt from all the lines through ConvertFromText on each call, and the two string forms join
 * the lines.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.text;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;

import java.util.List;

public class TextGroup {
    private List<String> text;

    public TextGroup(List<String> text) {
        this.text = text;

    }

    public boolean isTitle() {
        return text.size() == 1;
    }

    public boolean isIngredients() {
        boolean found = false;
        if (isTitle()) {
            return false;
        }
       // Runs the full ingredient conversion on every call; the group counts as ingredients as
       // soon as at least one ingredient comes out.
       List<Ingredient> ings = getIngredients();
        int numIng = ings.size();

        if (numIng < 1) {
            found = false;
        } else {
            found = true;
        }
        return found;
    }

    public List<Ingredient> getIngredients() {
        List<Ingredient> ingredients = ConvertFromText.makeIngredients(this.text);
        return ingredients;
    }

    public boolean isSteps() {
        boolean found = false;
        if (isTitle()) {
            return false;
        }
        // containsIngredientWords is always true, so any group of two or more lines counts as
        // steps.
        boolean  moreThanOneLine = this.text.size() > 1;
        boolean containsIngredientWords = true;
        found = moreThanOneLine && containsIngredientWords;
        return found;
    }

    public List<Step> getStepsIn() {
        List<Step> steps = ConvertFromText.makeSteps(this.text, true);
        return steps;
    }

    public String getFirstLine() {
        // Needs at least one line; readGroups only builds groups that have one.
        return this.text.get(0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String line : this.text) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Lines from readAllLines already end in a newline, so each line here ends in two, leaving a
     * blank line between lines.
     */
    public String toStringExtraNewLines() {
        StringBuilder sb = new StringBuilder();
        for (String line : this.text) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }
}
