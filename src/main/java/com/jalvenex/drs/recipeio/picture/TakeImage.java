/*
 * Declares one static takeImage method that has no statements, so calling it has no effect.
 */
package com.jalvenex.drs.recipeio.picture;

public class TakeImage {

	public static void takeImage() {

	}
}
