/*
 * An ordered list of History records; the list passed in is held directly, and the live list is
 * returned to callers.
 */
package com.jalvenex.remy.commonobjects.recipe.timer;

import java.util.ArrayList;
import java.util.List;

public class HistoryState {

    private List<History> defs;

    public HistoryState() {
        this(new ArrayList<History>());
    }

    public HistoryState(List<History> defs) {
        this.defs = defs;
    }

    public List<History> getDefs() {
        return defs;
    }

    public void clear() {
        defs.clear();
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Each History string already ends in a newline, so the extra one leaves a blank line
        // between records.
        for(History def : getDefs()) {
            sb.append(def.toString()).append("\n");
        }

        return sb.toString();
    }
}
