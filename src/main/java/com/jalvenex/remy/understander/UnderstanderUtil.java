/*
 * Reads integers out of space-separated text. Each reader is built on getNumber, which parses one
 * token with Integer.parseInt and turns a NumberFormatException into the checked
 * NoNumberFoundException. The other methods take the first parseable token, the last word, or the
 * last token, and throw when none parses.
 */
package com.jalvenex.remy.understander;

public class UnderstanderUtil {

    public static int getFirstNumberInText(final String text) throws NoNumberFoundException
    {
        String [] words=text.split(" ");

        for(String word:words)
        {
            try
            {
                // Returns at the first token that parses, so "set 5 then 10" gives 5; empty tokens
                // from double spaces just fail and are skipped.
                return  getNumber(word);
            }catch (NoNumberFoundException nfe)
            {
                //not found so do nothing
            }
        }
        throw new NoNumberFoundException("cannot find any numbers in: "+text);
    }

     public static int getLastNumberInTextMustBeLastWord(final String text) throws NoNumberFoundException
    {
        String [] words=text.split(" ");

         int numberFound=0;
        for(String word:words)
        {
            // Reset for every word, so only the last word's number survives: "page 3 now" throws,
            // and a last word of "0" also throws, since 0 counts as not found.
            numberFound=0;
            try
            {
                numberFound=getNumber(word);
            }catch (NoNumberFoundException nfe)
            {
                //not found so do nothing
            }
        }

        if(numberFound == 0)
        {
            throw new NoNumberFoundException("cannot find any numbers in: "+text);
        }

        return numberFound;
    }

    /**
     * gets thre nuber as an int from a string
     * for example: open page 23    --> would work
     *              open page thirty-two after saying open page --> wouldnt work
     */
    public static int getNumberAtEnd(final String text) throws NoNumberFoundException
    {
        if(text.length() == 0)
        {
            throw new NoNumberFoundException("text is empty");
        }

        final String [] tokens=text.split(" ");

        // split drops trailing empty strings, so "page 23 " still reads 23.
        final String lastToken=tokens[tokens.length-1];
        return getNumber(lastToken);
    }

      public static int getNumber(final String text) throws NoNumberFoundException
    {
        try
        {
            // Accepts a leading sign such as "-4", but not "4.5" or "thirty-two".
            return Integer.parseInt(text);
        } catch (NumberFormatException ne)
        {
            throw new NoNumberFoundException("could not parse number from: "+text,ne);
        }
    }
}
