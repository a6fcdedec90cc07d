/*
 * Spanish ingredient vocabulary. It uses " de " and " a " as connectors, Spanish labels for tags,
 * servings and times, and the same zero-quantity markers as the English version. One eagerly built
 * instance is shared through getInstance. Plurals follow ending rules that are checked in a fixed
 * order, so a word that ends in a vowel never reaches the later branches.
 */
package com.jalvenex.remy.commonobjects.recipe.vocab;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

public class IngredientVocabularySpanish implements IngredientVocabulary {

    private static IngredientVocabularySpanish INSTANCE = new IngredientVocabularySpanish();

    public static IngredientVocabularySpanish getInstance() {
        return INSTANCE;
    }

    private RecipeMetadataSet metaNames;

    public IngredientVocabularySpanish() {
        init();
    }

    private void init() {
        metaNames = new RecipeMetadataSet();
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.TAGS, "Categorías: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, "Porciones: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.PREP_TIME, "Preparación: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.COOK_TIME, "Cocción: ");
        metaNames.add(RecipeMetadataSet.METADATA_TYPES.TOTAL_TIME, "Total: ");
    }

    @Override
    public RecipeMetadataSet getMetaNames() { return this.metaNames; }

    @Override
    public String getOf() { return " de "; }
    @Override
    public String getTo() { return " a "; }
    @Override
    public void getDecimalToFraction() { }
    /**
     * Rules in order: if VOWELS reports a vowel ending, add "s". A final "z" becomes "ces", so
     * "nuez" becomes "nueces". A final accented "ión" becomes "iones", so "porción" becomes
     * "porciones". Anything else gets "es", so "col" becomes "coles". An unaccented "ion" falls
     * through to the last rule.
     */
    @Override
    public String pluralize(String toPluralize) {
        String pluralized = null;
        boolean endsInVowel = AlphabetVocabulary.VOWELS.endsWith(toPluralize);
        if (endsInVowel) {
            pluralized = toPluralize + "s";
        } else if (toPluralize.endsWith("z")) {
            pluralized = toPluralize.substring(0,toPluralize.length()-1)+"ces";
        } else if (toPluralize.endsWith("ión")) {
            pluralized = toPluralize.substring(0,toPluralize.length()-3)+"iones";
        } else {
            pluralized = toPluralize + "es";
        }
        return pluralized;
    }
    @Override
    public boolean isZeroQuantity(String quantity) {
        // Same markers as English: "count" or "counts" must match exactly after trimming, while
        // "other" or "none" may appear anywhere in the text.
        return (quantity.trim().equals("count") ||
                quantity.trim().equals("counts") ||
                quantity.contains("other") ||
                quantity.contains("none") ||
                quantity.contains("nones"));
    }
}
