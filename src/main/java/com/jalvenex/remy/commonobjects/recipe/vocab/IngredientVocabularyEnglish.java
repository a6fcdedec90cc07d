/*
 * English ingredient vocabulary. It supplies " of " and " to " as connectors, builds plurals by
 * adding "s", recognizes the zero-quantity markers, and provides labels for the tags, servings and
 * time fields. One eagerly built instance is shared through getInstance. The constructor is
 * public, so further instances can be made, and each builds its own label set.
 */
package com.jalvenex.remy.commonobjects.recipe.vocab;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

public class IngredientVocabularyEnglish implements IngredientVocabulary {

    private static IngredientVocabularyEnglish INSTANCE = new IngredientVocabularyEnglish();

    public static IngredientVocabularyEnglish getInstance() {
        return INSTANCE;
    }

    private RecipeMetadataSet metaNames;

    public IngredientVocabularyEnglish() {
        init();
    }

    /**
     * Each label ends in a space so a value can be appended directly; for example, "Yield: "
     * followed by "4" gives "Yield: 4".
     */
    private void init() {
        metaNames = new RecipeMetadataSet();
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.TAGS, "Categories: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, "Yield: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.PREP_TIME, "Prep time: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.COOK_TIME, "Cook time: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.TOTAL_TIME, "Total time: ");
    }

    @Override
    public RecipeMetadataSet getMetaNames() { return this.metaNames; }

    @Override
    public String getOf() { return " of "; }
    @Override
    public String getTo() { return " to "; }
    @Override
    public void getDecimalToFraction() { }
    /**
     * Adds "s" unconditionally, for example "cup" becomes "cups".
     */
    @Override
    public String pluralize(String toPluralize) { return toPluralize+"s"; }
    /**
     * The count forms must match exactly, apart from surrounding spaces. The other markers match
     * anywhere in the text.
     */
    @Override
    public boolean isZeroQuantity(String quantity) {
        // Only the count checks trim the input: " counts " matches but "3 counts" does not, while
        // "none left" matches because the word can appear anywhere.
        return (quantity.trim().equals("count") ||
                quantity.trim().equals("counts") ||
                quantity.contains("other") ||
                quantity.contains("none") ||
                quantity.contains("nones"));
    }
}
