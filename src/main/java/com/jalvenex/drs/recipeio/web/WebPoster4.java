/*
 * Declares the public class WebPoster4, which has no fields or methods.
 */
package com.jalvenex.drs.recipeio.web;

public class WebPoster4 {
}
