/*
 * A list of timer definitions that can be looked up and removed by id. The list passed to the
 * constructor is the live backing list, and getDefs returns that same list, so edits from outside
 * show up in lookups. remove uses get, which means both follow the same first-match rule.
 */
package com.jalvenex.remy.commonobjects.recipe.timer;

import java.util.ArrayList;
import java.util.List;

public class TimersState {

    private List<TimerDefinition> defs;

    public TimersState() {
        this(new ArrayList<TimerDefinition>());
    }

    public TimersState(List<TimerDefinition> defs) {
        this.defs = defs;
    }

    public List<TimerDefinition> getDefs() {
        return defs;
    }

    public void clear() {
        this.defs.clear();
    }

    /**
     * If several definitions share an id, only the first one is removed; an unknown id changes
     * nothing.
     */
    public void remove(String id) {
        TimerDefinition found = get(id);
        if (found != null) {
            this.defs.remove(found);
        }
    }

    /**
     * Linear scan in list order that stops at the first match; returns null when no definition
     * matches.
     */
    public TimerDefinition get(String id) {
        TimerDefinition found = null;

        for(TimerDefinition def : defs) {
            if (def.getId().equals(id)) {
                found = def;
                break;
            }
        }

        return found;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        for(TimerDefinition def : getDefs()) {
            sb.append(def.toString()).append("\n");
        }

        return sb.toString();
    }
}
