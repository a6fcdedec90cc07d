/*
 * Models one recipe ingredient as a measured amount (a number with a cooking unit), a name, an
 * optional upper bound for ranges and a position number, and renders it as text in several forms.
 * toFractionizedString builds a written form from DecimalToFractionStringMaker fractions, falling
 * back to a US number format. toReadableString spells the number out in a chosen language and uses
 * an IngredientVocabulary to pluralize the unit and supply the linking word. toString uses a
 * shared MeasureFormat. An upper bound is appended only when it differs from the -1 sentinel, and
 * setText keeps the parent's text and the ingredient name in step.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.lanlaria.speechcommon.text.objects.SettableThingWithText;
import com.jalvenex.remy.commonobjects.recipe.vocab.IngredientVocabulary;
import com.jalvenex.remy.commonobjects.recipe.vocab.IngredientVocabularyEnglish;
import com.jalvenex.remy.commonobjects.recipe.vocab.IngredientVocabularySpanish;
import com.jalvenex.remy.understander.DecimalToFractionStringMaker;
import com.jalvenex.remy.util.CookingUnitFormat;
import com.jalvenex.remy.util.CookingUnitLanguageMultiplexer;
import com.jalvenex.remy.util.CookingUnits;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.measure.Measure;
import javax.measure.MeasureFormat;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

public class Ingredient extends SettableThingWithText
{

    private static final String DEFAULT_UNIT_MODIFIER = "";
    /**
     * Non-null after construction, but setAmount accepts any value without checking.
     */
    private Measure<? extends Number, ? extends Quantity> amount;
    private String ingredient;

    /**
     * Shared by all instances; subclasses can supply a different formatter by overriding
     * getFormatter.
     */
    private static final MeasureFormat formatter = createFormatter();
    /**
     * A fixed US locale makes fallback numbers use '.' as the decimal separator, which
     * trimTrailingZero's ".0" check relies on.
     */
    private static final NumberFormat numberFormatter = DecimalFormat.getInstance(new Locale("en", "US"));
    private static final String DEFAULT_NEW_INGREDIENT_NAME = "new";
    /**
     * Sentinel matched exactly by hasUpperAmount, so an actual upper amount of -1 cannot be
     * represented.
     */
    private static final double UPPER_AMOUNT_NOT_SET = -1;
    private int ingredientNumber;
    private double upperAmount = UPPER_AMOUNT_NOT_SET;
    private String unitModifier = DEFAULT_UNIT_MODIFIER;
    private String meta = "";

    /**
     * Rejects a null amount with RecipeModelException; the name also becomes the parent's initial
     * text.
     */
    public <E> Ingredient(int ingredientNumber, Measure<? extends Number, ? extends Quantity> amt, String ingredientName)
    {
        super(ingredientName);
        if (amt == null) {
            throw new RecipeModelException("the amount is null");
        }
        amount = amt;
        ingredient = ingredientName;
        this.ingredientNumber = ingredientNumber;

        upperAmount = UPPER_AMOUNT_NOT_SET;
    }

    public Ingredient()
    {
        // Placeholder ingredient: number -1, one tablespoon, named "new".
        this(-1, Measure.valueOf(1, CookingUnits.TABLESPOON), DEFAULT_NEW_INGREDIENT_NAME);
    }

    /**
     * Copies the number, the amount (value converted to double, same unit) and the name;
     * upperAmount, unitModifier and meta revert to their defaults in the copy.
     */
    public Ingredient(final Ingredient otherIngredient) {
        this(otherIngredient.ingredientNumber,
                Measure.valueOf(otherIngredient.amount.getValue().doubleValue(), otherIngredient.amount.getUnit()),
                new String(otherIngredient.ingredient));

    }

    public <E> Ingredient(final Measure<? extends Number, ? extends Quantity> amount, final String ingredient)
    {
        this(-1, amount, ingredient);
    }

    public Measure<? extends Number, ? extends Quantity> getAmount()
    {
        return amount;
    }

    public void setAmount(final Measure<? extends Number, ? extends Quantity> amount)
    {
        this.amount = amount;
    }

    public String getIngredient()
    {
        return ingredient;
    }

    public void setIngredient(final String ingredient)
    {
        this.ingredient = ingredient;
    }

    public boolean isMetric()
    {
        return CookingUnits.isMetric(amount.getUnit());
    }

    @Override
    public void setText(String text) {
        // Updates both the parent's text and the name, so the two stay consistent.
        super.setText(text);
        setIngredient(text);
    }

    @Override
    public String getText() {
        return this.toString();
    }

    public int getIngredientNumber()
    {
        return ingredientNumber;
    }

    public void setIngredientNumber(final int ingredientNumber)
    {
        this.ingredientNumber = ingredientNumber;
    }

    public String toFractionizedStringDefault() {
        return toFractionizedString(LanguageKey.English);
    }

    /**
     * A zero amount or a label unit yields only the name; otherwise the result is amount, unit
     * word and name, and unit words "count", "other" and "none" are dropped, since those units
     * have no word to show.
     */
    public String toFractionizedString(LanguageKey lang) {
        String returnString;
        if(isUnspecified()) {
            returnString = ingredient;
        } else {
            String fractionAmount = getFractionAmountNoTrailingZero();
            String quantity = toQuantityTypeString(lang) + " ";

            if (quantity.equals("count ") || quantity.equals("other ") || quantity.equals("none ")) {
                quantity = "";
            }

            returnString = fractionAmount + " " + quantity + ingredient;
        }
        return returnString.trim();
    }

    private boolean isUnspecified() {
        // Zero amounts and label units both mean there is no amount worth printing.
        return getNumber() == 0.0 || isLabel();
    }

    public boolean isLabel() {
        final Unit<?> unit = getAmount().getUnit();
        return unit.equals(CookingUnits.LABEL);
    }

    /**
     * Each bound loses a trailing ".0" before they are joined with "-", so a fallback "2.0" and
     * "3.0" become "2-3".
     */
    public String getFractionAmountNoTrailingZero()
    {
        String fractionAmount = getFractionAmount();
        fractionAmount = trimTrailingZero(fractionAmount);

        if (hasUpperAmount()) {
            String upper = getFractionAmount(upperAmount);

            upper = trimTrailingZero(upper);
            fractionAmount = fractionAmount + "-" + upper;
        }
        return fractionAmount;
    }

    private String getFractionAmountNoTrailingZero(final String fractionAmount)
    {
        String fractionAmountToReturn = fractionAmount;

        fractionAmountToReturn = trimTrailingZero(fractionAmountToReturn);
        return fractionAmountToReturn;
    }

    public String getFractionAmount()
    {
        return getFractionAmount(getNumber());
    }

    /**
     * A null result means the maker has no fraction form for this value, so the plain decimal is
     * used instead.
     */
    private String getFractionAmount(final double amt)
    {
        String fractionAmount = DecimalToFractionStringMaker.getFractionNumber(amt);

        if (fractionAmount == null) {
            fractionAmount = numberFormatter.format(amt);
        }
        return fractionAmount;
    }

    private String getFractionAmountSpelledOut(final LanguageKey lang)
    {
        String fractionAmount = getFractionAmountSpelledOut(getNumber(), lang);

        // The spoken form joins a range with " to ", not the "-" used by the written forms.
        if (hasUpperAmount()) {
            String upperAmount = getFractionAmountSpelledOut(this.upperAmount, lang);
            fractionAmount = fractionAmount + " to " + upperAmount;
        }

        return fractionAmount;
    }

    private String getFractionAmountSpelledOut(double number, final LanguageKey lang) {
        String fractionAmount;
        // Negative numbers spell as an empty string instead of being passed to the fraction maker.
        if (number < 0) {
            fractionAmount = "";
        } else {
            fractionAmount = DecimalToFractionStringMaker.getFraction(number, lang);
            fractionAmount = trimTrailingZero(fractionAmount);

            if(fractionAmount == null) {

                fractionAmount = String.valueOf(getNumber());
            }
        }
        return fractionAmount;
    }

    /**
     * Removes only an exact ".0" suffix: "2.0" becomes "2", while "2.50" and "2" are unchanged.
     */
    private String trimTrailingZero(final String fractionAmount)
    {
        String trimmed = fractionAmount;
        if (fractionAmount.endsWith(".0")) {
            trimmed = fractionAmount.substring(0, fractionAmount.length() - 2);
        }
        return trimmed;
    }

    /**
     * English-only variant: plurals add "s", and " of " is hard-coded instead of coming from a
     * vocabulary.
     */
    public String toReadableStringOld(final LanguageKey lang)
    {
        final String fractionAmount = getFractionAmountSpelledOut(lang);
        String quantity = pluralize(fractionAmount, toQuantityTypeString(lang)) + " ";

        // Units that have no spoken word are dropped along with their "of".
        if (quantity.equals("count ") || quantity.equals("counts ") || quantity.contains("other") ||
                quantity.contains("none") || quantity.contains("nones")) {
            quantity = "";
        } else {
            quantity = quantity + "of ";
        }

        String read = fractionAmount + " " + quantity + ingredient;
        return read.trim();
    }

    public String toReadableStringDefault() {
        return toReadableString(LanguageKey.English);
    }

    public String toReadableString(final LanguageKey asLanguage)
    {
        String fractionAmount = getFractionAmountSpelledOut(asLanguage);
        final IngredientVocabulary vocab = getLanguage(asLanguage);
        String quantity = toQuantityTypeString(asLanguage);
        // The unit is pluralized before the zero-quantity check, so the vocabulary must recognize
        // plural forms as well.
        if (isPlural(fractionAmount)) {
            quantity = vocab.pluralize(quantity);
        }
        // Zero-quantity units are dropped entirely; all others are followed by the language's
        // connecting word.
        if(vocab.isZeroQuantity(quantity)) {
            quantity = "";
        } else {
            quantity = quantity + vocab.getOf();
        }

        String read = fractionAmount + " " + quantity + ingredient;
        return read.trim();
    }

    private IngredientVocabulary getLanguage(final LanguageKey language) {
        IngredientVocabulary vocab;
        // A null language and any language other than Spanish both use English.
        if(language == null) {
            vocab = IngredientVocabularyEnglish.getInstance();
        } else if(language == LanguageKey.Spanish) {
            vocab = IngredientVocabularySpanish.getInstance();
        } else {
            //don't know this language code-- just return the english version
            vocab = IngredientVocabularyEnglish.getInstance();
        }
        return vocab;
    }

    public boolean isZeroQuantity(final LanguageKey language) {
        return getLanguage(language).isZeroQuantity(toQuantityTypeString(language));
    }

    private String pluralize(final String fractionAmount, final String quantity)
    {
        String possiblyPlural = quantity;
        if (isPlural(fractionAmount)) {
            possiblyPlural = quantity + "s";
        }
        return possiblyPlural;
    }

    private boolean isPlural(final String fractionAmount)
    {
        // "1" is singular, and so is any amount whose first word contains "-", such as "1-2"; "2"
        // and "one" count as plural because only the exact string "1" is singular.
        return !fractionAmount.equals("1") && !fractionAmount.split(" ")[0].contains("-");
    }


    @Override
    public String toString()
    {
        // The amount text comes from MeasureFormat, so it differs from the fraction-based forms.
        return toStringAmount() + " " + this.ingredient;
    }

    public String toStringAmount()
    {
        String formattedAmount = format(amount);
        if (hasUpperAmount()) {
            // The upper bound is truncated to an int, so an upper amount of 2.7 prints as "-2".
            formattedAmount = formattedAmount + "-" + ((int) upperAmount);
        }
        return formattedAmount;

    }

    public String toQuantityTypeStringDefault() {
        return toQuantityTypeString(LanguageKey.English);
    }

    public String toQuantityTypeString(final LanguageKey lang)
    {
        // The unit name depends on the language; the checks for "count", "other" and "none"
        // elsewhere compare against its result.
        return CookingUnitLanguageMultiplexer.format(amount.getUnit(), lang);
    }

    public double getNumber()
    {
        return amount.getValue().doubleValue();
    }

    public void setNumber(double newNumber) {
        // Replaces only the value and keeps the current unit.
        this.amount = Measure.valueOf(newNumber, amount.getUnit());
    }

    public double getNumberF()
    {
        // Goes through float, so the returned double can lose precision, for example 0.1 becomes
        // 0.10000000149011612.
        return amount.getValue().floatValue();
    }

    public String getNumberString()
    {
        return amount.getValue().toString();
    }

    /**
     * Removes one leading zero: "0.5 cup" becomes ".5 cup" and "0.05 cup" becomes ".05 cup",
     * because after the first strip the text starts with '.', so the second check no longer
     * matches.
     */
    protected String format(final Measure<? extends Number, ? extends Quantity> amount)
    {
        String formatted = getFormatter().format(amount);
        if (formatted.startsWith("0.0")) {
            formatted = formatted.substring("0".length());
        }
        if (formatted.startsWith("0")) {
            formatted = formatted.substring("0".length());
        }
        return formatted;
    }

    protected MeasureFormat getFormatter()
    {
        return formatter;
    }

    private static MeasureFormat createFormatter()
    {
        // Uses the default-locale number format, unlike numberFormatter, which is fixed to US.
        return MeasureFormat.getInstance(NumberFormat.getNumberInstance(), CookingUnitFormat.DEFAULT);
    }

    public void setUpperAmount(final double upperAmount)
    {
        // Passing -1 clears the range, because -1 is the not-set sentinel.
        this.upperAmount = upperAmount;
    }

    private boolean hasUpperAmount()
    {
        return upperAmount != UPPER_AMOUNT_NOT_SET;
    }

    public double getUpperAmount()
    {
        return upperAmount;
    }

    public String getUnitModifier()
    {
        return unitModifier;
    }

    public void setUnitModifier(final String unitModifier)
    {
        this.unitModifier = unitModifier;
    }

    public void setMeta(final String meta) {
        this.meta = meta;
    }

    public String getMeta() {
        return this.meta;
    }
}
