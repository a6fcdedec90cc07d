package com.jalvenex.remy.commonobjects.recipe.timer;

/**
 * A named kitchen timer of a recipe. The name is its id.
 */
public class TimerDefinition {

    private String name;

    /**
     * Milliseconds.
     */
    private long length;

    public TimerDefinition(String name, long length) {
        this.name = name;
        this.length = length;
    }

    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public long getLength() {
        return length;
    }

    @Override
    public String toString() {
        return name + "=" + length;
    }
}
