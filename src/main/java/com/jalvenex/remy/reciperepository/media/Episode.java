/*
 * Pairs a metadata string with a Date in two private fields, with no methods.
 */
package com.jalvenex.remy.reciperepository.media;

import java.util.Date;

public class Episode
{
    private String  metadata;
    private Date    when;
    
}
