/*
 * Writes Java statement text from recipe text. Each line becomes an addI call that builds an
 * Ingredient from valueOf with the first word and the uppercased second word, plus the rest of the
 * line as a quoted name. Each period-separated piece becomes an addS call.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import java.io.File;

public class ConvertFromTextToProgram
{
    public void findRecipeInText()
    {
    }

    public static String getFromFile(String file)
    {
        File iFile = new File(file);
        String fileContents = "";
        return RecipeIngredientRepoStatements(fileContents) + "\n" + RecipeStepRepoStatements(fileContents);
    }

    /**
     * Example: "2 cups flour" gives addI(is, new Ingredient(valueOf(2,CUPS),"flour")); followed by
     * a newline.
     */
    public static String RecipeIngredientRepoStatements(String inString)
    {
        String statem = "";
        String[] ing = inString.split("\n");
        for (int j = 0; j < ing.length; j++)
        {
            String[] ingParts = ing[j].split(" ");
            String first = "";
            String second = "";
            String rest = ing[j];
            if (ingParts.length >= 2)
            {

                first = ingParts[0];
                second = ingParts[1].toUpperCase();

                rest = "";
                for (int i = 2; i < ingParts.length; i++)
                {
                    rest += ingParts[i] + " ";
                }
                rest = rest.trim();
            }

            statem += "addI(is, new Ingredient(" + "valueOf(" + first + "," + second + ")," + "\"" + escapeQuotes(rest) + "\"" + "));"
                    + "\n";
        }
        return statem;
    }

    public static String RecipeStepRepoStatements(String inString)
    {
        String statem = "";

        String[] steps = inString.split("\\.");
        for (int j = 0; j < steps.length; j++)
        {
            // Each piece is trimmed and quoted; split drops trailing empty pieces, so a final
            // period adds no call.
            statem += "addS(ss, " + "\"" + escapeQuotes(steps[j].trim()) + "\"" + ");" + "\n";
        }

        return statem;
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the other order the backslash put in
     * front of each quote would itself be doubled. E.g. a"b becomes a\"b.
     */
    private static String escapeQuotes(String s)
    {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
