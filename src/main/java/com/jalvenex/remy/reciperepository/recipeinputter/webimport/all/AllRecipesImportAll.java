/*
 * Finds allrecipes.com recipe detail links in page HTML and turns a link into a readable name.
 * getAllRecipeLinks runs two patterns in turn, personal recipes first and public recipes second.
 * Each matcher goes to gatherAllMatching, which adds to one LinkedHashSet, so a link found twice
 * is kept once, in first-seen order.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport.all;

import com.jalvenex.remy.reciperepository.RecipeRepository;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class AllRecipesImportAll {
    private static final Logger logger = Logger.getLogger(AllRecipesImportAll.class.getName());

    public static void importAll(Set<String> linksChosen, RecipeRepository repo, AlreadyHasRecipeCallback callback) {

    }

    /**
     * Takes the second-to-last path segment and turns hyphens into spaces. Example:
     * ".../Recipe/Easy-Chili/Detail.aspx" gives "Easy Chili". A link with two or fewer
     * slash-separated pieces gives "".
     */
    public static String getNameFromLink(String link) {
        String[] slashTokens = link.split("/");

        return ((slashTokens.length <= 2) ? "" : slashTokens[slashTokens.length - 2].replaceAll("-", " "));
    }

    public static Set<String> getAllRecipeLinks(String homePage) {
        Set<String> rLinks = new LinkedHashSet<String>();

        Pattern pattern = Pattern.compile("http://allrecipes.com/PersonalRecipe/.*?Detail\\.aspx");
        Matcher matches = pattern.matcher(homePage);

        gatherAllMatching(homePage, rLinks, matches);

        pattern = Pattern.compile("http://allrecipes.com/Recipe/.*?Detail\\.aspx");
        matches = pattern.matcher(homePage);

        gatherAllMatching(homePage, rLinks, matches);

        return rLinks;
    }

    private static void gatherAllMatching(String homePage, Set<String> rLinks, Matcher matches) {
        while (matches.find()) {
            // The lazy match stops at the first "Detail.aspx", so the next link on the same line is
            // found by the next find; a line with no "Detail.aspx" gives no match.
            String url = matches.group();
            logger.debug("found link: " + url + " " + rLinks.contains(url));
            rLinks.add(url);
        }
    }

}
