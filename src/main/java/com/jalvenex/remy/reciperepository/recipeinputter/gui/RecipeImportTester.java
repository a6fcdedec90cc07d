package com.jalvenex.remy.reciperepository.recipeinputter.gui;

/**
 * Run manually to test methods
 */
public class RecipeImportTester {

    /**
     * Entry point for manual runs; the body of go is empty, so running it does nothing.
     */
    public static void main(String[] args) {

        go();

    }

    private static void go() {
    }
}
