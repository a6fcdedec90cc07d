/*
 * Builds two kinds of display text for a recipe line from its metadata. setAbout writes an author
 * or source attribution. set writes servings and time fields, labelled in the vocabulary for the
 * metadata's language and optionally led by the tags. Both build entries through the shared
 * appendType helpers, each as label, space, value and newline. They then cut the final newline and
 * replace the line's text.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.SettableThingWithText;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.vocab.IngredientVocabulary;
import com.jalvenex.remy.commonobjects.recipe.vocab.IngredientVocabularyFactory;
import com.jalvenex.remy.util.StringUtil;

public class RecipeInfoLine extends SettableThingWithText {

    /**
     * A single space put in front of each vocabulary label in set.
     */
    private static final String TAB = " ";
    /**
     * Ends every entry. Its length is cut from the end of the finished text, so only the last
     * entry loses it.
     */
    private static final String BETWEEN_DELIM = "\n";


    public RecipeInfoLine(String text) {
        super(text);
    }


    /**
     * Returns true when author or source metadata exists, and then always sets the text; it
     * returns false and leaves the text alone otherwise. The author comes first. A source that
     * extractMainUrlName turns into a non-empty name is shown with " From: ", otherwise the raw
     * source is shown with " By: ".
     */
    public boolean setAbout(RecipeMetadataSet meta) {
        boolean hasAuthorOrSource = meta.has(METADATA_TYPES.SOURCE) || meta.has(METADATA_TYPES.AUTHOR);

        if (hasAuthorOrSource) {
            StringBuilder sb = new StringBuilder();
            if (meta.has(METADATA_TYPES.AUTHOR)) {
                appendType(sb, meta, METADATA_TYPES.AUTHOR, " By: ");
            }
            if (meta.has(METADATA_TYPES.SOURCE)) {
                String metaSource = meta.get(METADATA_TYPES.SOURCE);
                String url = StringUtil.extractMainUrlName(metaSource);
                if (url == null || url.length() == 0) {
                    appendType(sb, meta, METADATA_TYPES.SOURCE, " By: ");
                } else {
                    appendType(sb, url, " From: ");
                }
            }

            if (hasAuthorOrSource) {
                String val = sb.toString();
                if (val.length() > 0) {
                    // Cuts the trailing newline of the last entry; entries before it keep their
                    // newlines as separators.
                    String finalString = val.substring(0, val.length() - BETWEEN_DELIM.length());
                    setText(finalString);
                }
            }

            return true;
        }

        return false;
    }


    /**
     * Appends tags only when showCategory is set, then servings, prep, cook and total time,
     * skipping any type the metadata lacks. If none are present, the existing text is left
     * unchanged.
     */
    public void set(RecipeMetadataSet meta, boolean showCategory) {
        IngredientVocabulary vocab = IngredientVocabularyFactory.get(meta.getLanguage());

        StringBuilder sb = new StringBuilder();

        if (showCategory) {
            appendType(sb, meta, METADATA_TYPES.TAGS, TAB + vocab.getMetaNames().get(METADATA_TYPES.TAGS));
        }

        appendType(sb, meta, METADATA_TYPES.SERVINGS, TAB + vocab.getMetaNames().get(METADATA_TYPES.SERVINGS));
        appendType(sb, meta, METADATA_TYPES.PREP_TIME, TAB + vocab.getMetaNames().get(METADATA_TYPES.PREP_TIME));
        appendType(sb, meta, METADATA_TYPES.COOK_TIME, TAB + vocab.getMetaNames().get(METADATA_TYPES.COOK_TIME));
        appendType(sb, meta, METADATA_TYPES.TOTAL_TIME, TAB + vocab.getMetaNames().get(METADATA_TYPES.TOTAL_TIME));

        String val = sb.toString();
        if (val.length() > 0) {
            String finalString = val.substring(0, val.length() - BETWEEN_DELIM.length());
            setText(finalString);
        }
    }

    /**
     * Writes nothing for an absent type, so no empty label appears.
     */
    private void appendType(StringBuilder sb, RecipeMetadataSet meta, METADATA_TYPES type, String name) {
        if (meta.has(type)) {
            String metaValue = meta.get(type);
            appendType(sb, metaValue, name);
        }
    }

    /**
     * Writes label, a space, the value, then the newline that set and setAbout later cut from the
     * end. The " By: " label plus this space puts two spaces before the value.
     */
    private void appendType(StringBuilder sb, String metaValue, String name) {
        sb.append(name).append(" ");
        sb.append(metaValue);
        sb.append(BETWEEN_DELIM);
    }

}
