/*
 * Picks the shared vocabulary instance for a language key: Spanish for LanguageKey.Spanish, and
 * English for every other key.
 */
package com.jalvenex.remy.commonobjects.recipe.vocab;

import com.lanlaria.speechcommon.text.language.LanguageKey;

public class IngredientVocabularyFactory {

    public static IngredientVocabulary get(LanguageKey key) {
        IngredientVocabulary voc = IngredientVocabularyEnglish.getInstance();

        if(key.equals(LanguageKey.Spanish)) {
            voc = IngredientVocabularySpanish.getInstance();
        }

        return voc;
    }

}
