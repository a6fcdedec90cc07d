package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.lanlaria.speechcommon.dialog.systemutterance.AbstractSystemUtterance;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

import org.apache.log4j.Logger;

/**
 * Common system utterance tasks for remy dialog
 */
public abstract class AbstractDrsSystemUtterance extends AbstractSystemUtterance {
    /** A simple log4j logger */
    private static final Logger logger = Logger.getLogger(AbstractDrsSystemUtterance.class.getName());

    /** The vocabulary from which we generate these responses */
    private static LanguageVocabulary vocabulary = new LanguageVocabulary();


    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        // Returns the parent's text unchanged; subclasses that generate their own text override
        // this method.
        String whatToSay = super.getWhatToSay();

        return whatToSay;
    }

    /**
     * Get the vocabulary used to generate responses
     * @return the vocabulary
     */
    public static LanguageVocabulary getVocabulary() {
        // The single static instance shared by every subclass; it is created once, when this class
        // is loaded.
        return vocabulary;
    }

    /**
     * get the word, phrase, etc corresponding to the key
     * @param key the key in the vocabulary
     * @return the word, phrase, etc corresponding to the key
     */
    public static String getWord(int key) {
        getVocabulary();
        // Keys are resolved through the static LanguageVocabulary.getLanguage; subclasses pass
        // fixed integer keys.
        return LanguageVocabulary.getLanguage(key);
    }

}
