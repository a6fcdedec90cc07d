/*
 * Builds a categories line for a recipe from its metadata. set replaces the line's text with the
 * label "Categories", a space, and the TAGS value.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.SettableThingWithText;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;

public class RecipeCategoriesLine extends SettableThingWithText {

    public RecipeCategoriesLine(String text) {
        super(text);
    }

    public void set(RecipeMetadataSet meta) {
        StringBuilder sb = new StringBuilder();
        appendType(sb, meta, METADATA_TYPES.TAGS, "Categories");

        setText(sb.toString());
    }

    /**
     * The label and space are written even when the value is null, so missing tags still give
     * "Categories ".
     */
    private void appendType(StringBuilder sb, RecipeMetadataSet meta, METADATA_TYPES type, String name) {
        sb.append(name).append(" ");
        Object value = meta.get(type);
        if (value != null) {
            sb.append(value);
        }
    }


}
