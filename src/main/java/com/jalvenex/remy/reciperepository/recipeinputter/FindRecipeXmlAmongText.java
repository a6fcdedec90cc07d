/*
 * Cuts the first Recipe or RecipeList XML text out of surrounding text: it takes everything from
 * the first opening tag up to the first closing tag, then adds the closing tag back.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

public class FindRecipeXmlAmongText
{

    public FindRecipeXmlAmongText()
    {

    }

    public static String findXmlString(String inString)
    {
        int start = inString.indexOf("<Recipe");
        int end = inString.indexOf("</Recipe>");
        // Both tags must be present, with the opening one first; otherwise indexOf gives -1 or an
        // end before the start, and substring throws StringIndexOutOfBoundsException.
        String subStr = inString.substring(start, end);
        return subStr + "</Recipe>";
    }

    public static String findXmlStringList(String inString)
    {
        int start = inString.indexOf("<RecipeList");
        int end = inString.indexOf("</RecipeList>");
        String subStr = inString.substring(start, end);
        return subStr + "</RecipeList>";
    }

}
