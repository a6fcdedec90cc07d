/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvenex.drs.recipeio.picture;

public class PaymentHandler {
}
