/*
 * Converts amounts between doubles and fraction text, in both directions: English or Spanish
 * fraction words, or digit fractions such as "3/4". Static maps keyed by rounded decimals drive
 * the output side. Reverse maps are built from them in later static blocks, which Java runs in
 * textual order, so each forward map is already filled when it is read. The private getFraction
 * rounds the amount to four places, splits off the whole part and looks up the rest, falling back
 * to the plain number when no key matches. Unknown fraction text throws
 * CantUnderstandIngredientAmountException.
 */
package com.jalvenex.remy.understander;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.util.CantUnderstandIngredientAmountException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public class DecimalToFractionStringMaker {
    private static final Logger logger = Logger.getLogger(DecimalToFractionStringMaker.class.getName());

    /**
     * The US locale gives a "." separator that Double.valueOf can parse back. Grouping is off so
     * 1234.5 is not written as "1,234.5". Four fraction digits keep sixteenths such as 0.0625
     * whole and turn 0.33333 into "0.3333".
     */
    private static final NumberFormat format= DecimalFormat.getInstance(new Locale("en", "US"));

    /**
     * These settings are applied once at class load, before any getFraction call can use the
     * shared format.
     */
    static
    {
        format.setMaximumFractionDigits(4);
        format.setGroupingUsed(false);
    }

    /**
     * Lookups use exact Double equality on the rounded decimal part, so 0.33 and 0.3333 both read
     * as "one-third", 0.3 also reads as "one-third", and 0.35 matches nothing.
     */
    public static final Map<Double,String>decimals= new HashMap<Double,String>();
    static
    {
        decimals.put(0.3,"one-third");
        decimals.put(0.33,"one-third");
        decimals.put(0.333,"one-third");
        decimals.put(0.3333,"one-third");

        decimals.put(0.6,"two-thirds");
        decimals.put(0.66,"two-thirds");
        decimals.put(0.666,"two-thirds");
        decimals.put(0.6666,"two-thirds");
        decimals.put(0.6667,"two-thirds");

        decimals.put(0.125,"one-eighth");
        decimals.put(0.375,"three-eighths");
        decimals.put(0.625,"five-eighths");
        decimals.put(0.875,"seven-eighths");
        decimals.put(0.5,"one-half");

        decimals.put(0.25,"one-fourth");
        decimals.put(0.75,"three-fourths");

        decimals.put(0.2,"one-fifth");
        decimals.put(0.4,"two-fifths");
        decimals.put(0.8,"four-fifths");
                
        decimals.put(0.0625,"one-sixteenth");
        decimals.put(0.1875,"three-sixteenths");
        decimals.put(0.3125,"five-sixteenths");
        decimals.put(0.4375,"seven-sixteenths");
        decimals.put(0.5625,"nine-sixteenths");
        decimals.put(0.6875,"eleven-sixteenths");
        decimals.put(0.8125,"thirteen-sixteenths");
        decimals.put(0.9375,"fifteen-sixteenths");
    }

    public static final Map<String,Double>noDashToNumberLookup= new HashMap<String,Double>();
    static
    {
        for(Map.Entry<Double,String>entry:decimals.entrySet())
        {
            // Dashes are stripped, so "one-half" becomes the key "onehalf". Several decimals share
            // one word, so the thirds are set to their exact values after this loop.
            noDashToNumberLookup.put(entry.getValue().replaceAll("-",""),entry.getKey());
        }
        // Overwrites whichever third the loop stored last, so "onethird" gives 1.0/3 rather than
        // 0.3 or 0.3333.
        noDashToNumberLookup.put("onethird",1.0/3);
        noDashToNumberLookup.put("twothirds",2.0/3);
    }

    public static final Map<Double,String>decimalsSpanish= new HashMap<Double,String>();
    static
    {
        decimalsSpanish.put(0.3,"una tercera parte");
        decimalsSpanish.put(0.33,"una tercera parte");
        decimalsSpanish.put(0.333,"una tercera parte");
        decimalsSpanish.put(0.3333,"una tercera parte");

        decimalsSpanish.put(0.6,"dos terceras partes");
        decimalsSpanish.put(0.66,"dos terceras partes");
        decimalsSpanish.put(0.666,"dos terceras partes");
        decimalsSpanish.put(0.6666,"dos terceras partes");
        decimalsSpanish.put(0.6667,"dos terceras partes");

        decimalsSpanish.put(0.125,"un octavo parte");
        decimalsSpanish.put(0.375,"tres octavo parte");
        decimalsSpanish.put(0.625,"cinco octavo parte");
        decimalsSpanish.put(0.875,"siete octavo parte");
        decimalsSpanish.put(0.5,"un medio");

        decimalsSpanish.put(0.25,"una cuarta parte");
        decimalsSpanish.put(0.75,"tres cuarta parte");

        decimalsSpanish.put(0.2,"un quintas partes");
        decimalsSpanish.put(0.4,"dos quintas partes");
        decimalsSpanish.put(0.8,"quatro quintas partes");
                
        decimalsSpanish.put(0.0625,"una dieciseisava parte");
        decimalsSpanish.put(0.1875,"tres dieciseisava parte");
        decimalsSpanish.put(0.3125,"cinco dieciseisava parte");
        decimalsSpanish.put(0.4375,"siete dieciseisava parte");
        decimalsSpanish.put(0.5625,"nueve dieciseisava parte");
        decimalsSpanish.put(0.6875,"once dieciseisava parte");
        decimalsSpanish.put(0.8125,"trece dieciseisava parte");
        decimalsSpanish.put(0.9375,"quince dieciseisava parte");
    }

     /**
      * Keyed by each Spanish phrase with any dashes removed; spaces stay, so "un medio" maps to
      * 0.5.
      */
     public static final Map<String,Double>noDashToNumberLookupSpanish= new HashMap<String,Double>();
    static
    {
        for(Map.Entry<Double,String>entry:decimalsSpanish.entrySet())
        {
            // Thirds are not reset after this loop, so each third phrase keeps whichever of its
            // decimals the HashMap iteration visits last.
            noDashToNumberLookupSpanish.put(entry.getValue().replaceAll("-",""),entry.getKey());
        }
    }

    //todo make this language specific
    //todo move this class to amount package (change to double to amount)
    public static final  Map<Double,String>decimalNumbers= new HashMap<Double,String>();
    /**
     * Digit fractions written by getFractionNumber, which passes " " as the separator, so 2.5
     * becomes "2 1/2".
     */
    static
    {
        decimalNumbers.put(0.3,"1/3");
        decimalNumbers.put(0.33,"1/3");
        decimalNumbers.put(0.333,"1/3");
        decimalNumbers.put(0.3333,"1/3");

        decimalNumbers.put(0.6,"2/3");
        decimalNumbers.put(0.66,"2/3");
        decimalNumbers.put(0.666,"2/3");
        decimalNumbers.put(0.6666,"2/3");
        decimalNumbers.put(0.6667,"2/3");

        decimalNumbers.put(0.125,"1/8");
        decimalNumbers.put(0.375,"3/8");
        decimalNumbers.put(0.625,"5/8");
        decimalNumbers.put(0.875,"7/8");

        decimalNumbers.put(0.25,"1/4");
        decimalNumbers.put(0.75,"3/4");

        decimalNumbers.put(0.5,"1/2");
        decimalNumbers.put(0.5,"1/2");

        decimalNumbers.put(0.2,"1/5");
        decimalNumbers.put(0.4,"2/5");
        decimalNumbers.put(0.8,"4/5");

        decimalNumbers.put(0.0625,"1/16");
        decimalNumbers.put(0.1875,"3/16");
        decimalNumbers.put(0.3125,"5/16");
        decimalNumbers.put(0.4375,"7/16");
        decimalNumbers.put(0.5625,"9/16");
        decimalNumbers.put(0.6875,"11/16");
        decimalNumbers.put(0.8125,"13/16");
        decimalNumbers.put(0.9375,"15/16");
    }

    public static final Map<String,Double>noDashFractionToNumberLookup= new HashMap<String,Double>();
    static
    {
        for(Map.Entry<Double,String>entry:decimalNumbers.entrySet())
        {
            // "1/3" and "2/3" have several decimals, so they are set to their exact values
            // after this loop.
            noDashFractionToNumberLookup.put(entry.getValue(),entry.getKey());
        }
        noDashFractionToNumberLookup.put("1/3",1.0/3);
        noDashFractionToNumberLookup.put("2/3",2.0/3);
    }

    /**
     * takes onehalf and returns 0.5
     * @param nodashFractionWord fraction word without dashes
     * @return the decimal value
     */
   public static double getDecimalValue(String nodashFractionWord)
   {
       // Exact, case-sensitive match on the lowercase keys built above, so "OneHalf" is not found
       // and throws.
       Double number=noDashToNumberLookup.get(nodashFractionWord);

       if(number== null)
       {
           throw new CantUnderstandIngredientAmountException("this is not a valud no dash fraction string "+nodashFractionWord);
       }

       return number;
   }

    /**
     * takes 3/4 and returns 0.75
     * @param fractionWord fraction written with digits
     * @return the decimal value
     */
   public static double getDecimalValueForFraction(String fractionWord)
   {
       // For example "1/3" gives exactly 1.0/3 and "3/4" gives 0.75; "6/8" is not a key and
       // throws.
       Double number=noDashFractionToNumberLookup.get(fractionWord);

       if(number== null)
       {
           throw new CantUnderstandIngredientAmountException("this is not a valud fraction string "+fractionWord);
       }

       return number;
   }

    public static boolean isFraction(String fractionWord)
    {
        // Same lookup as getDecimalValueForFraction, without throwing, so callers can test first.
        Double number=noDashFractionToNumberLookup.get(fractionWord);
        return number !=null;

    }

   public static String getFraction(double amount,LanguageKey language)
   {
       Map<Double,String>decimalsLang;

       String connector="";
       // Any language other than English or Spanish throws before a connector is chosen; a null
       // language throws NullPointerException at the switch.
       switch(language)
       {

           case English: decimalsLang=decimals;
               break;
           case  Spanish: decimalsLang=decimalsSpanish;
                break;
           default :
               throw new RuntimeException("implement this!! for your language: "+language);
       }

       // English puts " and " between the whole number and the fraction word, Spanish " y ".
       if(language.equals(LanguageKey.English))
       {
           connector=" and ";
       }
       else
       {
           connector=" y ";
       }
     return getFraction(amount,decimalsLang,connector);

   }

    //todo make amount interface with this
   public static String getFractionNumber(double amount)
   {
       // Negative amounts give an empty string here; zero passes on and yields "0.0".
       if(amount < 0)
       {
           return "";
       }

       //fractions always english
       return  getFraction(amount,decimalNumbers," ");

   }



    private static String getFraction(double amount,Map<Double,String>numLookup,String betweenNumAndDecimal)
    {

        double amountF =0;

        try
        {
            // Rounds to four fraction digits and parses back, e.g. 1.33333 becomes 1.3333; if the
            // text does not parse, amountF stays 0 and the result is "0.0".
            amountF=Double.valueOf(format.format(amount));
        }catch (NumberFormatException nfe)
        {
            logger.warn("cannot format: "+amount+" using 0",nfe);
        }

        // The cast truncates toward zero, so -1.5 gives -1.
        int intPart=(int)amountF;

        double decimalPart=(amountF-(int)amountF);
        // Subtracting the whole part can leave a value slightly off 0.3333 in binary, so it is
        // rounded again to land exactly on a map key.
        decimalPart=Double.valueOf(format.format(decimalPart));

        String fraction;

        //it contains an int
        if(intPart > 0 )
        {
            // For example 2.5 in English gives "2" then "2 and one-half".
            fraction=String.valueOf(intPart);
            String fractionPart=numLookup.get(decimalPart);

            // no known fraction for the decimal part, so fall back to the plain number
            if(fractionPart==null)
            {
                // For example 2.35 has no key for 0.35, so the whole amount is returned as "2.35".
                fraction=String.valueOf(amountF);
            }else
            {
                fraction=fraction+betweenNumAndDecimal+fractionPart;
            }


            //its all a decimal
        }else  if(decimalPart > 0) {

            // For example 0.75 in English gives "three-fourths" with no whole part.
            fraction = numLookup.get(decimalPart);

            if (fraction == null) {
                // For example 0.1 has no key and comes back as "0.1".
                fraction = String.valueOf(amountF);
            }

        } else
        {
            // Reached for zero and for negative amounts, whose parts are not above 0: 0 gives
            // "0.0" and -1.5 gives "-1.5".
            fraction=String.valueOf(amountF);
        }

        return fraction;
    }



}
