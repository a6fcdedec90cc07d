package com.jalvenex.remy.reciperepository;

import java.util.UUID;

/**
 * For recipe repository unique ids
 */
public class GidGenerator
{
    //A GUID (globally unique identifier), also known as a UUID (universally unique identifier) 
    // is a 128-bit integer used to identify resources. The probability of two different resources 
    // getting the same identifier is so small as to be negligible.
    
    public static String  genGUID()
    {
        return UUID.randomUUID().toString();
        
    }
    
    public static String  gen14Digit()
    {
        // Keeps the first 14 hex characters once the dashes are removed. One of these is the fixed
        // UUID version digit, so only 52 bits vary, far fewer than in the full UUID.
        return genGUID().replace("-", "").substring(0, 14);
    }
    
}
