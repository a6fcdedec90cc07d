package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;

import java.util.ArrayList;
import java.util.List;

/**
 * Say several system utterances one after the other
 */
public class SayMultipleThings extends AbstractDrsSystemUtterance {

    /** the utterances to say, in order */
    protected List<SystemUtterance> utterancesToSay = new ArrayList<SystemUtterance>();

    /**
     * add an utterance to say after those added so far
     * @param utterance the utterance to add
     */
    public void addUtterance(SystemUtterance utterance) {
        utterancesToSay.add(utterance);
    }

    /**
     * get how many utterances (connectives included) this says
     * @return how many utterances this says
     */
    public int getNumUtterances() {
        return utterancesToSay.size();
    }

    /**
     * get the utterances joined as they are: connectives and phrases carry their own spacing
     * @return all the utterances, in order
     */
    @Override
    public String getWhatToSay() {
        StringBuilder whatToSay = new StringBuilder();
        for (SystemUtterance utterance : utterancesToSay) {
            whatToSay.append(utterance.getWhatToSay());
        }
        return whatToSay.toString();
    }

}
