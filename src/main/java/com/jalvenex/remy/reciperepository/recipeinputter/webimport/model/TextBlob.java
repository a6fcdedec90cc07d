/*
 * Holds a block of page text and measures how much it looks like a recipe. The constructor splits
 * the text into trimmed, non-empty lines, and ConvertFromText turns those lines into ingredients
 * or steps on request. The word counters split the raw text on single spaces and test each word
 * against cooking units or a caller's word set. The ol/ul flags and the two distances are set by
 * callers and only stored and reported, never computed here.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport.model;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AnyPageDomExtractor;
import com.jalvenex.remy.util.CookingUnits;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.measure.unit.Unit;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TextBlob {

    private static final Logger logger = Logger.getLogger(TextBlob.class.getName());

    private String text;

    private boolean isOl;
    private boolean isUl;

    /**
     * Computed once in the constructor; text has no setter, so these lines always match it.
     */
    private List<String> liContents;

    private int distanceAfterStep;

    private int distanceAfterIng;

    public TextBlob(String text) {
        this.text = text;

        this.liContents = cleanedLiContents();
    }

    public int getDistanceAfterIng() {
        return distanceAfterIng;
    }

    public int getDistanceAfterStep() {
        return distanceAfterStep;
    }

    /**
     * Rebuilt from the lines on every call, with no caching.
     */
    public List<Ingredient> getIngredientsIn() {
        List<Ingredient> ingredients = ConvertFromText.makeIngredients(getLiContents());

        return ingredients;
    }

    public boolean isOl() {
        return isOl;
    }

    public boolean isUl() {
        return isUl;
    }

    public List<String> getLiContents() {
        return liContents;
    }

    /**
     * Example: "  1 cup flour\r\n\n 2 eggs " gives ["1 cup flour", "2 eggs"]; the blank line is
     * dropped and trim removes the "\r" left by splitting only on "\n".
     */
    private List<String> cleanedLiContents() {
        List<String> liContentsList = new ArrayList<String>();

        String[] splits = text.split("\n");

        for (String line : splits) {
            line = line.trim();
            if (line.length() > 0) {
                liContentsList.add(line);
            }
        }

        return liContentsList;
    }

    private List<String> cleanedLiContentsDom() {
        List<String> liContentsList = new ArrayList<String>();
        AnyPageDomExtractor myDom = new AnyPageDomExtractor();
        Document document;
        try {
            document = myDom.parserXML(text);
        } catch (Exception e) {
            logger.error("couldn't parse text: " + text);
            return liContentsList;
        }

        NodeList nodes = document.getElementsByTagName("li");

        for (int i = 0; i < nodes.getLength(); i++) {
            Node nodeForStep = nodes.item(i).getFirstChild().getFirstChild();
            Node nodeForIngredient = nodes.item(i).getFirstChild();

            if (nodeForStep == null) {
                logger.debug(nodes.item(i).getNodeName() + " " + nodeForIngredient.getNodeValue());
                liContentsList.add(nodeForIngredient.getNodeValue());
            } else {
                logger.debug(nodes.item(i).getNodeName() + " " + nodeForStep.getNodeValue());
                liContentsList.add(nodeForStep.getNodeValue());
            }
        }

        return liContentsList;
    }

    /**
     * Runs of spaces yield empty pieces, which badWord rejects. Words reach cookingUnitFromString
     * unchanged, so trailing punctuation such as "cup," stays attached.
     */
    public int numMeasureWordsIn() {
        int total = 0;
        String[] words = getText().split(" ");

        for (String word : words) {
            if (!badWord(word)) {
                Unit<?> unit = CookingUnits.cookingUnitFromString(word);
                if (unit != null) {
                    total++;
                }
            }
        }

        return total;

    }

    /**
     * Only the text's word is lowercased, so lookFor must hold lowercase entries. Example: "Add
     * Salt and pepper" with {"salt", "pepper"} gives 2.
     */
    public int numTheseWordsIn(Set<String> lookFor) {
        int total = 0;
        String[] words = getText().split(" ");

        for (String word : words) {
            if (!badWord(word) && lookFor.contains(word.toLowerCase())) {
                total++;
            }
        }

        return total;

    }

    /**
     * A word is rejected unless it starts with a word character, so "", "(1" and "-" are bad while
     * "1/2" is fine. Because "." does not match a newline, a piece that spans lines, such as
     * "flour\n2", is also rejected.
     */
    private boolean badWord(String word) {
        boolean badWord = false;
        if (word.equals(" ") || word.length() == 0) {
            badWord = true;
        }
        if (!word.matches("\\w.*")) {
            badWord = true;
        }
        return badWord;
    }

    /**
     * The denominator counts every split piece, including rejected ones. Example: "2 cups flour"
     * with "cups" recognised gives 1/3. Text of only spaces splits into an empty array, so the
     * result is 0.0/0.0, which is NaN.
     */
    public double numMeasureWordsInRatio() {
        int total = numMeasureWordsIn();
        int numWords = splitIntoWords().length;
        return ((double) total) / (double) numWords;
    }

    private String[] splitIntoWords() {

        return getText().split(" ");
    }

    public void setDistanceAfterIng(int distanceAfterIng) {
        this.distanceAfterIng = distanceAfterIng;
    }

    public void setDistanceAfterStep(int distanceAfterStep) {
        this.distanceAfterStep = distanceAfterStep;
    }

    public void setOl(boolean isOl) {
        this.isOl = isOl;
    }

    public void setUl(boolean isUl) {
        this.isUl = isUl;
    }

    public String getText() {
        return text;
    }

    /**
     * Recomputes the word counts and the full ingredient conversion on each call.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("isOl: ").append(isOl()).append(" ");
        sb.append("isUl: ").append(isUl()).append("\n");

        sb.append("numLis: ").append(getLiContents().size()).append("\n");

        sb.append("cook: ").append(this.numMeasureWordsIn());
        sb.append(" ratio: ").append(this.numMeasureWordsInRatio());
        sb.append(" numIng: ").append(this.getIngredientsIn().size()).append("\n");

        sb.append(this.toStringLiContents());

        return sb.toString();
    }

    public String toStringLiContents() {
        StringBuffer sb = new StringBuffer();

        for (String cont : this.getLiContents()) {
            sb.append(cont).append("\n");
        }

        return sb.toString();
    }

    /**
     * Built from the same lines as getIngredientsIn, so both views exist for any blob and the
     * caller chooses which one fits.
     */
    public List<Step> getStepsIn() {

        List<Step> steps = ConvertFromText.makeSteps(getLiContents(), true);

        return steps;
    }

}
