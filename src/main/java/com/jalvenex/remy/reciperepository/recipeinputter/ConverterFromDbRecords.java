/*
 * Declares a class with no fields or methods.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

public class ConverterFromDbRecords
{
}
