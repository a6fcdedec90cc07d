/*
 * Builds file paths under a root directory for a recipe's media. For audio, the file name is the
 * recipe's GLOBAL_ID metadata followed by a hash of the spoken text, so the same text for the same
 * recipe maps to the same path.
 */
package com.jalvenex.remy.reciperepository.media;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class LocalMediaStore
{
    private String root;
    
    public LocalMediaStore(String root)
    {
        this.root = root;
    }

    public String getAudioPath(Recipe forRecipe, String textToSay)
    {
        String md5;
        try
        {
            md5 = ComputeMD5.MD5(textToSay);
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            // If the MD5 digest cannot be computed, the decimal String.hashCode of the text is
            // used instead, which can be negative and is shorter than a digest.
            md5 = String.valueOf(textToSay.hashCode());
        }
        // No separator sits between the id and the hash; e.g. root "/m", id "42" and hash "ab12"
        // give "/m" + separator + "42ab12".
        String path = root + File.separator + forRecipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.GLOBAL_ID) + md5;
        return path;
    }
    
    public String getImage(Recipe forRecipe)
    {
        
        
        return "";
    }
    
    
}
