/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvenex.remy.understander;

public class NumberVocabulary {
}
