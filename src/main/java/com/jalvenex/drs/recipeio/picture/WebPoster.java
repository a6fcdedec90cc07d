/*
 * Declares the public class WebPoster, which has no fields or methods.
 */
package com.jalvenex.drs.recipeio.picture;

public class WebPoster {
}
