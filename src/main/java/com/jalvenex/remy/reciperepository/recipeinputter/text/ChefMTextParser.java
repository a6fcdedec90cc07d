/*
 * Reads a fixed text layout in which the groups after the title, ingredients and steps hold, in
 * order, a servings line, notes and a subtitle. Only the metadata hook of RecipeGeneralTextParser
 * is overridden; it receives the groups from the fourth onward, and it also marks the recipe read
 * only and sets its source.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.text;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.List;

public class ChefMTextParser extends RecipeGeneralTextParser {

    @Override
    protected void setRecipeMetadataFromExtra(Recipe recipe, List<TextGroup> groups) {
        recipe.getMetadata().addBoolean(RecipeMetadataSet.METADATA_TYPES.READ_ONLY, true);
        recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, "Dana Cole");

        //servings line
        int nextGroup = 0;
        // Each slot is tied to a position: a group whose first line starts with the marker prefix
        // is skipped but still uses up its slot, so with groups [marker, notes, sub] no servings
        // are set, notes come from group 1 and the subtitle from group 2.
        if (groups.size() > 0) {
            if (!groups.get(nextGroup).getFirstLine().startsWith("naa")) {
                String servingsLine = groups.get(nextGroup).getFirstLine();
                servingsLine = removeEndOfLines(servingsLine);
                recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, servingsLine);
            }
            nextGroup++;
        }

        //description/notes
        if (groups.size() > nextGroup) {
            if (!groups.get(nextGroup).getFirstLine().startsWith("naa")) {
                // Notes keep every line of the group, and since each line already ends in a
                // newline, toStringExtraNewLines leaves a blank line between them.
                recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, groups.get(nextGroup).toStringExtraNewLines());
            }
            nextGroup++;
        }
        //subtitle
        if (groups.size() > nextGroup) {
            if (!groups.get(nextGroup).getFirstLine().startsWith("naa")) {
                String subtitleLine = removeEndOfLines(groups.get(nextGroup).getFirstLine());
                subtitleLine = removeEndOfLines(subtitleLine);
                recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SUB_TITLE, subtitleLine);
            }
        }
    }


}
