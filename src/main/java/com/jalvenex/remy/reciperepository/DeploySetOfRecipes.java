/*
 * Supplies a fixed set of recipes through the RecipeRepository interface, building every recipe in
 * code on each request instead of reading it from storage. Each builder fills an ingredient list
 * and a step list through addI and addS, wraps them in a Recipe, and records a source string in
 * the recipe's metadata with setSource. getRecipies calls thirteen builders in a fixed order and
 * then stamps each result with a GLOBAL_ID taken from its position in that order. visitRecipes
 * walks that freshly built list. The lookup, save and delete operations return fixed values or
 * only log, so nothing passed to them is kept or found later.
 */
package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.util.CookingUnits;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.measure.Measure;

import org.apache.log4j.Logger;

/**
 * Keeps no state besides two constants. Every recipe object is created on demand, so two calls to
 * getRecipies return separate but equal-looking object graphs, and changing one call's results
 * does not affect the next.
 */
public class DeploySetOfRecipes implements RecipeRepository {
    /**
     * Source value stored for the muffin, broccoli, zucchini bread and minestrone recipes. It is
     * static so the static builder getMinestr can use it as well as the instance builders.
     */
    private static final String DRS_SOURCE = "DRS";
    /**
     * A log4j logger named after this class; only hasRecipe(String) and deleteAllRecipes write to
     * it.
     */
    private static final Logger logger = Logger.getLogger(DeploySetOfRecipes.class.getName());

    /**
     * Builds a new list of thirteen recipes each time and assigns global ids by position. Because
     * the ids come from list order, inserting, removing or reordering a call below changes the id
     * of every recipe that follows it.
     */
    @Override
    public List<Recipe> getRecipies() {
        // A new list on every call, so callers may add to or remove from it without affecting
        // later calls.
        List<Recipe> recipes = new ArrayList<>();

        // The order of these calls fixes the global ids below, so getBlue always gets the first id
        // and getMinestr the last.
        recipes.add(getBlue());
        recipes.add(getChocolateCookie());
        recipes.add(getChocolateCookieMetric());
        recipes.add(getCake());
        recipes.add(getBroc());
        recipes.add(getGuac());
        recipes.add(getPancake());
        recipes.add(getChickenParm());
        recipes.add(getBananaBread());
        recipes.add(getEasyMeatloaf());
        recipes.add(getMeatBall());
        recipes.add(getZucciniBread());
        recipes.add(getMinestr());

        // The counter starts at 10 so that each numeric suffix has two digits while there are at
        // most ninety recipes.
        int i = 10;
        for (Recipe recipe : recipes) {
            // Post-increment uses the current value and then bumps it: the first recipe gets
            // "12340010", the second "12340011", and the thirteenth gets "12340022". A hundredth
            // recipe would get the longer "123400100". Global ids are only set here, so a recipe
            // taken straight from a builder has no GLOBAL_ID entry.
            setGlobalId(recipe, "123400" + i++);
        }

        // Each returned recipe holds both a SOURCE and a GLOBAL_ID entry, except the metric cookie
        // recipe, which gets only GLOBAL_ID.
        return recipes;

    }

    /**
     * Builds a recipe with eleven ingredients and ten steps. The ingredients are appended in call
     * order, and that order is the order the Recipe receives.
     */
    public Recipe getMeatBall() {
        List<Ingredient> is = new ArrayList<>();
        List<Step> ss = new ArrayList<>();

        // Measure.valueOf pairs a double amount with a CookingUnits unit, so each quantity keeps
        // its unit and a value such as .5 is stored as 0.5 pounds, not as a bare number.
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.POUND), "lean ground beef"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "grated parmesan cheese"));
        // Items that are counted rather than measured, such as eggs or a jar, use the COUNT unit
        // with a whole number.
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "jar marinara sauce"));
        addI(is, new Ingredient(Measure.valueOf(.25, CookingUnits.CUP), "chopped fresh parsley"));
        addI(is, new Ingredient(Measure.valueOf(.25, CookingUnits.CUP), "seasoned bread crumbs"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "garlic cloves, minced"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "dried basil"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "dried oregano"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "black pepper"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "salt"));

        // addS wraps each string in a Step, and steps keep the order of these calls, which is the
        // order the instructions are meant to be followed.
        addS(ss, "Grease baking sheet.");
        addS(ss, "Preheat oven to 350 degrees.");
        addS(ss, "Combine ground beef, parmesan cheese, eggs, parsley, bread crumbs, garlic, oregano, pepper and salt in large bowl and blend thoroughly.");
        addS(ss, "Using moistened hands, shape meat mixture into 1 and one half inch rounds and place on prepared baking sheet, spacing evenly.");
        addS(ss, "Bake meatballs until just firm to touch and cooked through, about 20 minutes.");
        addS(ss, "Bring marinara sauce to simmer in heavy large saucepan.");
        addS(ss, "Add meatballs to sauce and simmer about 15 minutes.");
        addS(ss, "Gently press center of bottoms of rolls to compact slightly.");
        addS(ss, "Spoon 5 or 6 meatballs into each roll. Spoon enough sauce over to coat.");
        addS(ss, "Place tops of rolls on and serve.");
        // makeRecipe takes the source first and then the name, the opposite order from how the
        // recipe is described elsewhere, and stores the source string as metadata.
        Recipe recipe = makeRecipe("", "Meatball Sandwich", is, ss);

        return recipe;
    }


    /**
     * Public builder that is not part of getRecipies, so its recipe is returned only by a direct
     * call and carries source metadata but no global id.
     */
    public Recipe getMeatBallSunDried() {
        List<Ingredient> is = new ArrayList<>();
        List<Step> ss = new ArrayList<>();

        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.TABLESPOON), "water"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "sundried tomatoes, finely chopped"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.POUND), "ground beef"));
        // A fractional COUNT such as 0.25 is allowed; the amount is a double, so counted items
        // need not be whole.
        addI(is, new Ingredient(Measure.valueOf(.25, CookingUnits.COUNT), "onion minced"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "bread crumbs"));
        addI(is, new Ingredient(Measure.valueOf(.25, CookingUnits.CUP), "half-and-half"));
        // PINCH is used for amounts given "to taste", with an amount of 1.
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.PINCH), "black pepper to taste"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.PINCH), "salt"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "olive oil"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "cold water"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "cornstarch"));

        addS(ss, "Combine the water and tomatoes in a small saucepan over medium heat; cook until the water is absorbed.");
        addS(ss, "Mix together the tomatoes, ground beef, onion, bread crumbs, half-and-half, salt, and pepper in a bowl");
        addS(ss, "Form the mixture into golf ball-sized spheres");
        addS(ss, "Heat the olive oil in a skillet over medium heat");
        addS(ss, "Cook the meatballs in the heated oil until no longer pink in the center, turning several times to maintain even coloring; remove and set aside, reserving drippings in the skillet");
        addS(ss, "Stir the water and cornstarch together to dissolve cornstarch, then mix into the drippings");
        addS(ss, "Replace skillet over medium heat, bring to a boil and stir until thickened; serve on side of meatballs");

        // The source here is a web address string, stored unchanged as the recipe's SOURCE
        // metadata.
        Recipe recipe = makeRecipe("http://allrecipes.com/Recipe-Tools/Print/Recipe.aspx?RecipeID=156144&servings=4",
                "Sun Dried Tomato meatballs", is, ss);

        return recipe;
    }

    /**
     * Static, unlike most builders, so it can be called without an instance. That works because
     * makeRecipe, addI, addS and DRS_SOURCE are all static too.
     */
    public static Recipe getMinestr() {
        List<Ingredient> is = new ArrayList<>();
        List<Step> ss = new ArrayList<>();

        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TABLESPOON), "olive oil"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "onion"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "zucchini"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "green beans"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "carrots"));
        // Ounces and cups both appear in this recipe, so code reading these ingredients must cope
        // with more than one unit inside a single recipe.
        addI(is, new Ingredient(Measure.valueOf(14.5, CookingUnits.OUNCE), "canned diced tomatoes"));
        addI(is, new Ingredient(Measure.valueOf(6, CookingUnits.CUP), "water"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "dried basil"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "dried oregano"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "dried thyme"));
        addI(is, new Ingredient(Measure.valueOf(8, CookingUnits.OUNCE), "whole wheat pasta"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "can of white or red kidney beans, undrained"));

        addS(ss, "Add olive oil to the bottom of a large pan.");
        addS(ss, "Chop the onion, zucchini, green beans and carrots and add to the pan.");
        addS(ss, "Cover and saute on low for 5 to 7 minutes, shaking the pan periodically.");
        addS(ss, "Add tomatoes, basil, oregano, thyme and water.");
        addS(ss, "Turn up the heat and keep the cover off until it starts to boil.");
        addS(ss, "Reduce the heat to low, cover the pot, and simmer on low for 30 minutes, stirring periodically.");
        addS(ss, "Add the pasta and the kidney beans");
        addS(ss, "Cook on high for 10 to 12 minutes.");

        // The last recipe in getRecipies, so it receives the highest global id, "12340022".
        Recipe recipe = makeRecipe(DRS_SOURCE, "Nell's Tasty Minestrone", is, ss);

        return recipe;
    }

    /**
     * Eleven ingredients and five steps. This recipe is built with makeRecipe and the shared
     * DRS_SOURCE constant.
     */
    public Recipe getZucciniBread() {
        List<Ingredient> is = new ArrayList<>();
        List<Step> ss = new ArrayList<>();

        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "applesauce"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "vegetable oil"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "sugar"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TEASPOON), "vanilla"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "grated zucchini"));
        addI(is, new Ingredient(Measure.valueOf(2.5, CookingUnits.CUP), "flour"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "cocoa"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1.5, CookingUnits.TEASPOON), "baking soda"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "cinnamon"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "milk"));

        addS(ss, "Preheat oven to 350 degrees.");
        addS(ss, "Combine the applesauce, vegetable oil, sugar and vanilla.");
        addS(ss, "Blend in the milk and dry ingredients: zucchini, flour, cocoa, salt, baking soda, and cinnamon.");
        addS(ss, "Pour evenly into two 5 by 9 inch loaf pans.");
        addS(ss, "Bake for 50 minutes.");

        // Uses the same source constant as the muffin, broccoli and minestrone recipes, so those
        // four share one SOURCE value.
        Recipe recipe = makeRecipe(DRS_SOURCE, "Yummy Zucchini Bread", is, ss);

        return recipe;
    }

    /**
     * Listed in getRecipies under the name "Meatloaf". getMeatloaf below builds a separate recipe
     * named "Meat Loaf", so the two names differ only by a space.
     */
    public Recipe getEasyMeatloaf() {
        List<Ingredient> is = new ArrayList<>();
        List<Step> ss = new ArrayList<>();

        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "packet dry onion soup"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.POUND), "ground beef"));
        addI(is, new Ingredient(Measure.valueOf(4, CookingUnits.COUNT), "slices of bread, cubed"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "water"));
        // Decimal amounts such as 0.33 are stored as typed in a double, so any arithmetic on them
        // starts from exactly that value.
        addI(is, new Ingredient(Measure.valueOf(.33, CookingUnits.CUP), "ketchup"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TABLESPOON), "Worcestershire sauce"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "green pepper, chopped"));

        addS(ss, "Preheat oven to 350 degrees.");
        addS(ss, "Combine onion soup mix, water, ketchup, eggs and Worcestershire sauce in large bowl.");
        addS(ss, "Add bread cubes.");
        addS(ss, "Let sit for 5 minutes until bread has absorbed some liquid and mix well.");
        addS(ss, "Add chopped peppers and ground beef.  Mix with fork.");
        addS(ss, "Put into 9 by 5 inch loaf pan.");
        addS(ss, "Spoon some additional ketchup over top of meatloaf and spread to cover.");
        addS(ss, "Bake uncovered 1 hour.");
        addS(ss, "Let stand 10 minutes before serving.");

        // The ingredient and step lists are handed to the Recipe through makeRecipe; the builder
        // keeps no reference to them after returning.
        Recipe recipe = makeRecipe("", "Meatloaf", is, ss);

        return recipe;
    }

    /**
     * Builds a fifteen-ingredient meat loaf that is not added in getRecipies, so it has no global
     * id and is reached only by calling this method.
     */
    public Recipe getMeatloaf() {
        List<Ingredient> is = new ArrayList<>();
        List<Step> ss = new ArrayList<>();

        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "chopped onion"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "celery rib,chopped fine"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TABLESPOON), "minced garlic"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "carrot, chopped fine"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "of finely chopped scallions"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "unsalted butter"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1.5, CookingUnits.TEASPOON), "freshly ground pepper"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TEASPOON), "Worscestershire sauce"));
        addI(is, new Ingredient(Measure.valueOf(.66, CookingUnits.CUP), "ketchup"));
        addI(is, new Ingredient(Measure.valueOf(1.5, CookingUnits.POUND), "ground beef"));
        // The ingredient name keeps its leading "of", since each name string is stored exactly as
        // written.
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.POUND), "of spicy ground sausage"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "fresh bread crumbs"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs, beaten slightly"));
        addI(is, new Ingredient(Measure.valueOf(.33, CookingUnits.CUP), "minced fresh parsley leaves"));


        addS(ss, "Place the onion, celery, carrot, garlic, and scallions in butter in a large skillet");
        addS(ss, "Cook over medium heat, stirring, for about 5 minutes");
        addS(ss, "Cover the skillet and stir occassionally until the carrots are tender, about 5 more minutes");
        addS(ss, "Stir in salt and pepper, Worcestershire sauce, and one third a cup of ketchup");
        addS(ss, "Cook for 1 more minute");
        addS(ss, "In a large bowl, combine the beef, sausage, eggs, vegetables, bread crumbs, and parsley");
        addS(ss, "Form into a loaf and put into a rectangular baking pan with 2-inch high sides");
        addS(ss, "Cover the loaf with remaining ketchup");
        addS(ss, "Bake the meatloaf in the oven for 1 hour");

        // The source recorded for this recipe is a web address string, passed to makeRecipe as its
        // first argument.
        Recipe recipe = makeRecipe("http://simplyrecipes.com/recipes/classic_meatloaf/", "Meat Loaf", is, ss);

        return recipe;
    }

    /**
     * Here the ingredient list is filled before the step list is created; the order of the two
     * lists' creation does not matter, only the order of the adds inside each.
     */
    public Recipe getBananaBread() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "ripe bananas"));
        addI(is, new Ingredient(Measure.valueOf(.33, CookingUnits.CUP), "melted butter"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "sugar"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "egg, beaten"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "vanilla"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "baking soda"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.PINCH), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "flour"));


        // Seven steps, appended in the order shown.
        List<Step> ss = new ArrayList<>();
        addS(ss, "Preheat the oven to 350 degrees.");
        addS(ss, "Mix butter into the mashed bananas in a large mixing bowl.");
        addS(ss, "Mix in the sugar, egg, and vanilla.");
        addS(ss, "Sprinkle the baking soda and salt over the mixture and mix.");
        addS(ss, "Add the flour last, mix.");
        addS(ss, "Pour mixture into a buttered 4 by 8 inch loaf pan.");
        addS(ss, "Bake for 60 minutes. Cool on a rack.");

        // makeRecipe creates the Recipe and sets its SOURCE in one call.
        Recipe recipe = makeRecipe("http://elise.com/recipes/archives/001465banana_bread.php", "Banana Bread", is, ss);

        return recipe;
    }


    /**
     * Builds a Recipe from the lists and records the source. Because the constructor takes steps
     * before ingredients while this helper takes ingredients first, it keeps the builders
     * consistent. Static so both static and instance builders can use it.
     */
    private static Recipe makeRecipe(String from, String name, List<Ingredient> is, List<Step> ss) {
        // The Recipe constructor's order is name, steps, ingredients. The lists have different
        // element types, so passing them in the wrong order fails at compile time instead of
        // silently mixing them up.
        Recipe recipe = new Recipe(name, ss, is);
        // The source can only be set after construction because it goes into the metadata set the
        // Recipe already owns.
        setSource(recipe, from);
        return recipe;
    }

    /**
     * Builds the recipe directly with the Recipe constructor and setSource, which has the same
     * effect as calling makeRecipe with DRS_SOURCE.
     */
    public Recipe getBroc() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.TABLESPOON), "extra-virgin olive oil"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "heads of broccoli, halved"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "water"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "garlic cloves, thinly sliced"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.PINCH), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.PINCH), "pepper"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "lemon juice"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "In a large skillet, heat 2 tablespoons of the olive oil.");
        addS(ss, "Add the broccoli, cut side down, cover and cook over moderate heat until richly browned on the bottom, about 8 minutes.");
        addS(ss, "Add the water, cover and cook until the broccoli is just tender and the water has evaporated, about 7 minutes");
        addS(ss, "Add the remaining 1 tablespoon of olive oil along with the garlic cloves and the crushed red pepper.");
        addS(ss, "Cook uncovered until the garlic is golden brown, about 3 minutes.");
        addS(ss, "Season the broccoli with salt and black pepper, drizzle with the lemon.");

        // Assigned to a local only so the following lines read as source and name; the value is
        // the shared source constant.
        String from = DRS_SOURCE;
        String name = "Carmelized Broccoli with Garlic";
        Recipe recipe = new Recipe(name, ss, is);
        setSource(recipe, from);
        return recipe;
    }

    /**
     * Eight ingredients and ten steps, with a web address string stored as the source.
     */
    public Recipe getChickenParm() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(6, CookingUnits.COUNT), "boneless chicken breasts"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "egg"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "milk"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.BUNCH), "seasoned bread crumbs"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.TABLESPOON), "olive oil"));
        addI(is, new Ingredient(Measure.valueOf(8, CookingUnits.COUNT), "slices mozzarella cheese"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "jar of spaghetti sauce"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "parmesan cheese"));


        List<Step> ss = new ArrayList<>();
        addS(ss, "Pound the chicken breasts to one half inch thickness.");
        addS(ss, "Whisk together the egg and milk.");
        addS(ss, "Dip each chicken breast in milk and egg mixture and then in bread crumbs.");
        addS(ss, "Heat olive oil in a large skillet over medium-high heat.");
        addS(ss, "Brown the chicken in the hot oil on both sides until golden, about 3 to 4 minutes on each side.");
        addS(ss, "Set chicken in a baking dish.");
        addS(ss, "Slice 8 pieces of mozzarella cheese and put two on each chicken breast.");
        addS(ss, "Pour spaghetti sauce over all.");
        addS(ss, "Sprinkle with Parmesan cheese and a little more mozzarella");
        addS(ss, "Bake at 350 degrees for about 25 to 30 minutes, or until bubbly.");

        // This string becomes the SOURCE metadata for the recipe, stored unchanged.
        String from = "http://southernfood.about.com/od/chickenbreastrecipes/r/bl80517l.htm";
        Recipe recipe = new Recipe("Chicken Parmesan", ss, is);
        setSource(recipe, from);
        return recipe;
    }

    /**
     * Not included in getRecipies, so it is returned only by a direct call and has SOURCE metadata
     * but no GLOBAL_ID.
     */
    public Recipe getCabbage() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.COUNT), "chopped cabbage"));
        // The can size is part of the name text, while the measure itself is one COUNT, so the
        // 14.5 ounces are never parsed as a quantity.
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "14.5 ounce can stewed tomatos"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "cloves of chopped garlic"));
        // QUART is used here; across the builders, volume ranges from TEASPOON up to QUART.
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.QUART), "water"));
        addI(is, new Ingredient(Measure.valueOf(4, CookingUnits.TEASPOON), "bouillon"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.TABLESPOON), "olive oil"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.COUNT), "chopped onion"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "pepper"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "add olive oil to a large pot, over medium flame.");
        addS(ss, "Saute the garlic and onion until onions are yellow, approx. 5 min.");
        addS(ss, "Now pour in the water, bouillon, salt, and pepper.");
        addS(ss, "Let this come to a boil and drop in the cabbage");
        addS(ss, "Cook this until the cabbage wilts, approx. 10 min.");
        addS(ss, "Then add tomatoes, letting flame rise around 10 to 15 min.");
        addS(ss, "Stir constantly until flavors melt together.");

        // The local named name actually holds the source string, which setSource stores as
        // metadata; the recipe's display name is the literal in the constructor call.
        String name = "grouprecipes.com";
        Recipe recipe = new Recipe("Cabbage Soup", ss, is);
        setSource(recipe, name);
        return recipe;
    }


    /**
     * Eight ingredients and six steps for the third recipe in getRecipies, so it gets global id
     * "12340013".
     */
    public Recipe getCake() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(.66, CookingUnits.CUP), "butter, softened"));
        addI(is, new Ingredient(Measure.valueOf(1.66, CookingUnits.CUP), "sugar"));
        addI(is, new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "eggs"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "flour"));
        addI(is, new Ingredient(Measure.valueOf(.66, CookingUnits.CUP), "cocoa"));
        addI(is, new Ingredient(Measure.valueOf(1.25, CookingUnits.TEASPOON), "baking soda"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "salt"));
        // Amounts such as 1.3 and 1.66 are used as given, with no rounding to common kitchen
        // fractions.
        addI(is, new Ingredient(Measure.valueOf(1.3, CookingUnits.CUP), "milk"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Preheat oven to 350 degrees.");
        addS(ss, "In a mixing bowl, cream together the butter and sugar until fluffy.");
        addS(ss, "Add the eggs, one at a time, beating well after each addition.");
        addS(ss, "Combine the flour, cocoa, baking soda, salt, and milk.");
        addS(ss, "Pour batter into a greased and floured 13 by 9 inch baking pan.");
        addS(ss, "Bake at 350 degrees for 35 to 40 minutes, or until cake tests done. Cool.");

        // A web address string recorded as this recipe's source.
        String from = "http://www.cdkitchen.com/recipes/recipetemplate.php?scale=10&mid=24824";

        Recipe recipe = new Recipe("Chocolate Cake", ss, is);
        setSource(recipe, from);
        return recipe;
    }

    /**
     * Seven ingredients and five steps; sixth in getRecipies, so its global id is "12340015".
     */
    public Recipe getPancake() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "flour"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TEASPOON), "baking powder"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TABLESPOON), "sugar"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "milk"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TEASPOON), "melted butter"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Preheat a skillet sprayed with nonstick cooking spray.");
        addS(ss, "Combine the flour, baking powder, sugar, and salt in a small bowl.");
        addS(ss, "In a large bowl, combine butter, milk, and eggs until mixed.");
        addS(ss, "Stir in dry ingredients until just moistened.");
        addS(ss, "Spoon the batter into the skillet. Flip when the tops are bubbly. Remove from skillet when the bottom is golden.");


        // Recorded as the SOURCE metadata once the recipe is built.
        String from = "http://www.cdkitchen.com/recipes/recs/254/Basic_Pancakes6080.shtml";

        Recipe recipe = new Recipe("Pancakes", ss, is);
        setSource(recipe, from);
        return recipe;
    }

    /**
     * Private, unlike the other builders, so the muffin recipe is reachable only through
     * getRecipies, where it comes first and gets global id "12340010".
     */
    private Recipe getBlue() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "flour"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "sugar"));
        // Writing 1.0 instead of 1 makes no difference here, since both become a double amount.
        addI(is, new Ingredient(Measure.valueOf(1.0, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(2.0, CookingUnits.TEASPOON), "baking powder"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "milk"));
        addI(is, new Ingredient(Measure.valueOf(.25, CookingUnits.CUP), "oil"));
        addI(is, new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "frozen blueberries"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Place muffin cups in a muffin pan.");
        addS(ss, "Preheat oven to 400.");
        addS(ss, "Combine flour, sugar, salt, and baking powder together in a mixing bowl.");
        addS(ss, "Add milk and oil.");
        addS(ss, "Mix the ingredients in the mixing bowl.");
        addS(ss, "Fold in blueberries.");
        addS(ss, "Pour into muffin cups.");
        addS(ss, "Bake for 25 to 30 minutes.");

        // The recipe is built inline and then tagged with the shared source constant.
        Recipe recipe = new Recipe("Blueberry Muffins", ss, is);
        setSource(recipe, DRS_SOURCE);
        return recipe;
    }

    /**
     * Eight ingredients, including fractional counts such as half a tomato, and seven steps.
     */
    public Recipe getGuac() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "avocados"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "red onion"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "chopped cilantro"));
        addI(is, new Ingredient(Measure.valueOf(1.0, CookingUnits.TABLESPOON), "lemon juice"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.PINCH), "black pepper"));
        // The two literals join into one ingredient name, so this is still a single ingredient.
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "minced serrano chiles," +
                " stems and seeds removed"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.COUNT), "chopped tomato"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Cut avocados in half. Remove seed.");
        addS(ss, "Scoop out avacado and put in a mixing bowl.");
        addS(ss, "Using a fork, mash the avocado.");
        addS(ss, "Add the chopped onion, cilantro, lemon, salt and pepper");
        addS(ss, "Mash some more.");
        addS(ss, "Add the chiles.");
        addS(ss, "Before serving, add the tomato and mix.");

        // The source recorded here is a plain site name rather than a full address.
        Recipe recipe = new Recipe("Guacamole", ss, is);
        setSource(recipe, "simplyrecipes.com");
        return recipe;
    }

    /**
     * Static, like getMinestr, so it depends only on the static helpers. It is not in getRecipies,
     * so the result has source metadata and no global id.
     */
    public static Recipe getCuminBiscuits() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "flour")));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "margarine"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "cumin seeds"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "milk"));
        addI(is, new Ingredient(Measure.valueOf(1.0, CookingUnits.TEASPOON), "apple cider vinegar"));
        addI(is, new Ingredient(Measure.valueOf(3.0, CookingUnits.TEASPOON), "baking powder"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Preheat oven to 450.");
        addS(ss, "Toast the cumin seeds for 2 minutes in a pan until they are aromatic.");
        addS(ss, "In a large bowl, mix the flour, baking powder, cumin, and salt.");
        addS(ss, "Add the margarine, milk, and vinegar.");
        addS(ss, "Split into 6 even amounts and place into lightly oiled muffin tins.");
        addS(ss, "Bake for 12 to 15 minutes in the oven.");

        Recipe recipe = new Recipe("Cumin Biscuits", ss, is);
        // Source strings are free text, so a description like this is stored the same way as a web
        // address.
        setSource(recipe, "Based on La Dulce Vegan by Sarah Kramer");
        return recipe;

    }

    /**
     * Adds the given string under the SOURCE metadata type. Static so static builders can call it;
     * the source string is passed through as given.
     */
    private static void setSource(Recipe recipe, String src) {
        // Metadata lives on the Recipe itself, so the source travels with the recipe object
        // wherever it is handed.
        recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, src);
    }

    /**
     * Mixes mass units (GRAM) with volume (TEASPOON) and counted items (COUNT) in one recipe. No
     * setSource call is made, so after getRecipies its metadata holds only the GLOBAL_ID
     * "12340012".
     */
    public Recipe getChocolateCookieMetric() {
        List<Ingredient> is = new ArrayList<>();
        // Weights are whole grams, stored as double amounts like every other measure.
        addI(is, new Ingredient(Measure.valueOf(226, CookingUnits.GRAM), "unsalted butter"));
        addI(is, new Ingredient(Measure.valueOf(200, CookingUnits.GRAM), "white sugar"));
        addI(is, new Ingredient(Measure.valueOf(215, CookingUnits.GRAM), "brown sugar"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs"));
        addI(is, new Ingredient(Measure.valueOf(2, CookingUnits.TEASPOON), "vanilla extract"));
        addI(is, new Ingredient(Measure.valueOf(420, CookingUnits.GRAM), "flour"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "baking soda"));
        addI(is, new Ingredient(Measure.valueOf(.25, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(270, CookingUnits.GRAM), "semisweet chocolate chips"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Prepare a greased cookie sheet.");
        addS(ss, "Preheat oven to 175 degrees C.");
        addS(ss, "In a bowl cream the butter with a mixer.");
        addS(ss, "Add the white sugar and brown sugar and mix.");
        addS(ss, "In a separate bowl, combine flour, baking soda, and salt.");
        // Concatenated at compile time into one step string, so this counts as one Step, not two.
        addS(ss, "Add the dry ingredients to the egg mixture and mix" +
                ", adding chocolate chips about half way through mixing.");
        addS(ss, "For each cookie, drop about 2 tablespoons of dough or 35 grams, onto cookie sheet.");
        addS(ss, "Bake for 12 to 14 minutes, or until golden brown around the edges.");
        addS(ss, "Cool completely on wire rack.");

        // Built with the constructor directly; its metadata gets no SOURCE entry here.
        Recipe recipe = new Recipe("Choc Chip Cookies Metric", ss, is);
        return recipe;
    }


    /**
     * Nine ingredients and nine steps; second in getRecipies, so it receives global id "12340011".
     */
    public Recipe getChocolateCookie() {
        List<Ingredient> is = new ArrayList<>();
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "white flour"));
        addI(is, new Ingredient(Measure.valueOf(1.0, CookingUnits.CUP), "sugar"));
        addI(is, new Ingredient(Measure.valueOf(1.0, CookingUnits.CUP), "chocolate chips"));
        addI(is, new Ingredient(Measure.valueOf(.75, CookingUnits.CUP), "unsweetened cocoa powder"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "baking soda"));
        addI(is, new Ingredient(Measure.valueOf(.125, CookingUnits.TEASPOON), "salt"));
        addI(is, new Ingredient(Measure.valueOf(1, CookingUnits.COUNT), "egg"));
        addI(is, new Ingredient(Measure.valueOf(1.0, CookingUnits.TEASPOON), "vanilla extract"));
        addI(is, new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "melted margarine"));

        List<Step> ss = new ArrayList<>();
        addS(ss, "Gather your ingredients and lightly grease a cookie sheet.");
        addS(ss, "Preheat oven to 350 degrees.");
        addS(ss, "Mix sugar, margarine, vanilla, and egg in a mixing bowl.");
        addS(ss, "Mix flour and cocoa powder in a smaller bowl");
        addS(ss, "Add baking soda and salt.");
        addS(ss, "Slowly pour dry ingredients into wet ingredients while stirring.");
        addS(ss, "Add chocolate chips and stir.");
        addS(ss, "Drop spoonfuls of the dough onto greased cookie sheet.");
        addS(ss, "Bake for 12 to 15 minutes each batch.");

        // The name passed here is what lookups by name would compare against if they were
        // implemented in this class.
        Recipe recipe = new Recipe("Chocolate Chip Cookies", ss, is);
        setSource(recipe, "Based on vegweb.com");
        return recipe;
    }

    /**
     * Adds the id under the GLOBAL_ID metadata type. It is called only from getRecipies, after
     * every recipe in the list has been built.
     */
    private void setGlobalId(Recipe recipe, String globalId) {
        recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.GLOBAL_ID, globalId);
    }

    /**
     * Because recipes are rebuilt from code on every getRecipies call, a recipe passed here still
     * shows up in the next list.
     */
    @Override
    public void deleteRecipe(Recipe recipe) {
        // do nothing in this implementation
    }

    /**
     * Returns null rather than an empty map, so a caller that iterates the result without checking
     * will throw a NullPointerException.
     */
    @Override
    public Map<Long, RecipeMetadataSet> getAllMetadataSets() {
        return null;
    }


    /**
     * Gives null for every id, including the global ids that getRecipies assigns.
     */
    @Override
    public Recipe getRecipe(long uniqueId) {
        return null;
    }

    /**
     * Gives null for every name, even one that getRecipies produces.
     */
    @Override
    public Recipe getRecipe(String name) {
        return null;
    }

    /**
     * The recipe is not kept, and the returned id is always 0, so a saved recipe never appears in
     * getRecipies or visitRecipes.
     */
    @Override
    public long saveRecipe(Recipe recipe) {
        return 0;
    }

    /**
     * Appends each given ingredient to the list in argument order; with no arguments the list is
     * unchanged, and an explicit null array throws when the loop starts. Protected static so
     * subclasses and the static builders can share it.
     */
    protected static void addI(List<Ingredient> iSoFar, Ingredient... ingToAdd) {
        // Elements are added one at a time, keeping the exact order of the arguments.
        for (Ingredient ingredient : ingToAdd) {
            iSoFar.add(ingredient);
        }
    }

    /**
     * Wraps each string in a new Step and appends it, so the list holds Steps in argument order.
     * An empty call adds nothing; a null array throws once the loop begins.
     */
    protected static void addS(List<Step> sSoFar, String... stepToAdd) {
        for (String step : stepToAdd) {
            // A fresh Step is created for every string, so the same text passed twice becomes two
            // separate steps.
            sSoFar.add(new Step(step));
        }
    }

    /**
     * Visits the thirteen recipes from getRecipies in its fixed order, muffins first and
     * minestrone last.
     */
    @Override
    public void visitRecipes(RecipeVisitor visitor) {
        // Each call rebuilds the whole list, so a visitor always receives new Recipe objects whose
        // global ids match those of earlier calls.
        for (Recipe recipe : getRecipies()) {
            visitor.visit(recipe);
        }
    }

    /**
     * Reports false for every recipe, whatever it contains.
     */
    @Override
    public boolean hasRecipe(Recipe recipe) {
        return false;
    }

    /**
     * Always reports false, even for the name of a recipe in getRecipies, and logs at error level
     * on every call.
     */
    @Override
    public boolean hasRecipe(String name) {
        // Logged at error level, so each call to this overload shows up in error logs.
        logger.error("did NOT check if have!!!");
        return false;
    }

    /**
     * Nothing is stored, so this only logs a warning; getRecipies still returns the same thirteen
     * recipes afterwards.
     */
    @Override
    public void deleteAllRecipes() {
        logger.warn("can't delete all in this");
    }

    /**
     * Returns null for any category, so callers must check for null before using the map.
     */
    @Override
    public Map<Long, RecipeMetadataSet> getAllMetadataSetsWithCategory(String category) {
        return null;
    }
}
