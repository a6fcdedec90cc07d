/*
 * Empty class with no fields or methods.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webpost;

public class DataPost {}
