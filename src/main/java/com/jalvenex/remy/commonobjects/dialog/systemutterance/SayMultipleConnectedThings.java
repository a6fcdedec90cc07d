package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

/**
 * Say multiple things: a composition of SystemUtterance
 */
public class SayMultipleConnectedThings extends SayMultipleThings {

    /** keep track of this to determine what type of responses are in this object */
    private int numTypesOfResponsesIn = 0;

    /** The generator for connectives	 */
    private ConnectiveGenerator generator;

    /**
     * Instantiate with no SystemUtterance - using the vocabulary's connectives
     */
    public SayMultipleConnectedThings() {
        getVocabulary();
        // Connectives come from the vocabulary, so rotation follows its order; it must hold at
        // least one entry.
        String[] connectives = LanguageVocabulary.getConnectives();
        generator = new ConnectiveGenerator(connectives);
    }

    /**
     * Instantiate with several utteranceToSay objects - using the vocabulary's connectives
     * @param utterances the utteranceToSay objects to say
     */
    public SayMultipleConnectedThings(SystemUtterance... utterances) {
        getVocabulary();
        String[] connectives = LanguageVocabulary.getConnectives();
        generator = new ConnectiveGenerator(connectives);
    }

    /**
     * get how many TYPES of responses are associated with this object
     * (not counting responses nested in sub objects)
     * @return how many TYPES of responses are associated with this object
     */
    public int getNumTypesOfResponsesIn() {
        return numTypesOfResponsesIn;
    }

    /**
     * add connective and then the utteranceToSay
     * @param utterance the utterance to add
     */
    public void addConnectiveAndUtterance(SystemUtterance utterance) {
        // No connective before the first utterance, so output never starts with one.
        if (utterancesToSay.size() > 0) {
            addConnective();
        }
        this.addUtterance(utterance);
    }

    /**
     * add comma connective and then the utterance to say
     * @param utterance the utterance to add
     * @see #addUtterance(SystemUtterance)
     */
    public void addCommaAndUtterance(SystemUtterance utterance) {
        // Commas go only between items; they do not advance the generator or change the type
        // count.
        if (utterancesToSay.size() > 0) {
            this.addUtterance(generator.getCommaConnective());
        }
        this.addUtterance(utterance);
    }

    /**
     * add just the next connective -- don't bother adding the utterance
     * @see #addConnectiveAndUtterance(SystemUtterance utterance)
     * @see #addCommaAndUtterance(SystemUtterance utterance)
     */
    public void addConnective() {
        // Only connectives added here are counted; commas and inserted connectives leave the count
        // unchanged.
        this.incrementResponseType();
        utterancesToSay.add(generator.nextConnective());

    }

    /**
     * Insert a connective before the last utteranceToSay
     */
    public void insertConnectiveBeforeLastUtterance() {
        // An empty list is left unchanged.
        if (utterancesToSay.size() > 0) {
            // Inserting at size()-1 shifts the last utterance right, so the connective lands
            // directly before it: [A, comma, B] becomes [A, comma, connective, B].
            utterancesToSay.add(utterancesToSay.size() - 1, generator.nextConnective());
        }
    }

    /**
     * remove last SystemUtterance in the list
     */
    public void removeLastUtteranceIfItIsAConnective() {
        // for now just remove the last utteranceToSay in the list,
        // whether or not it is a connective
        this.decrementResponseType();
        // The list must not be empty; the count is lowered before the removal.
        int lastIndex = utterancesToSay.size() - 1;
        utterancesToSay.remove(lastIndex);
    }

    /**
     * Increment the the numResponseTypes associated with this object
     */
    private void incrementResponseType() {
        numTypesOfResponsesIn++;
    }

    /**
     * Decrement the the numResponseTypes associated with this object
     */
    private void decrementResponseType() {
        numTypesOfResponsesIn--;
    }

    /**
     * get the utterance - respecting all connectives
     * @return the utterance with connectives
     * @see SystemUtterance#getWhatToSay()
     */
    @Override
    public String getWhatToSay() {
        StringBuffer sb = new StringBuffer();
        // Joining is left to the parent; connectives are already entries in the list, so no
        // separators are added here.
        sb.append(super.getWhatToSay());
        return sb.toString();
    }

}
