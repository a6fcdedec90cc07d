/*
 * Parses a record whose id, category and title are its first three comma-separated fields.
 * Servings lie between the first <p> and the first </I>. The text after that is split on <p>, and
 * the paragraphs alternate between an ingredient block and a step block. importRecipez takes
 * another path: it lowercases the input and describes title, ingredient and step sections for
 * SectionImport to assemble.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.mobi;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AbstractWebImport;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.PRecipeSection;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.RecipeSection;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.SectionImport;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;
import com.jalvenex.remy.util.CookingUnits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.measure.Measure;

import org.apache.log4j.Logger;

public class MobiRecipeImporterv1 extends AbstractWebImport {
	private static final Logger logger = Logger.getLogger(MobiRecipeImporterv1.class.getName());

	public MobiRecipeImporterv1() {
		super(new ArrayList<String>(), Arrays.asList(""));
	}

	@Override
	public Recipe importRecipe(final String contentsUpper, final String sourceUrl) {
		final String contents = contentsUpper;

		// The title ends at the next comma, so a title that contains a comma is cut short; fewer
		// than three parts throws ArrayIndexOutOfBoundsException.
		final String[] first = contents.split(",");
		final String id = first[0];
		final String category = first[1];
		final String title = first[2];

		final String SERVINGS_TOKEN = "servings";
		final String END_SERVINGS_TOKEN = "</I>";
		final int indexOfEndServ = contents.indexOf(END_SERVINGS_TOKEN, 0);
		// A record with no </I> aborts the import, and the exception message holds the whole
		// contents.
		if (indexOfEndServ < 0) {
			throw new RuntimeException("can't find servings " + contents);
		}
		final String servingsSection = contents.substring(contents.indexOf("<p>"), indexOfEndServ);

		// rest begins just after the closing </I>.
		final String rest = contents.substring(END_SERVINGS_TOKEN.length() + indexOfEndServ);

		final List<Ingredient> ingredients = new ArrayList<Ingredient>();
		final List<Step> steps = new ArrayList<Step>();
		final StringBuilder ingredientSection = new StringBuilder();

		logger.debug("id: " + id + ", category: " + category + " title: " + title);

		// paragraphs alternate between an ingredient block and a step block
		boolean ingredientsSection = true;
		final String[] ps = rest.split("<p>");
		for (String p : ps) {
			// Fragments under three characters are skipped and do not flip the ingredient/step
			// alternation.
			if (p.length() >= 3) {

				// Text before </B> is a bold heading and becomes a quantity of 1 in the COUNT
				// unit, added before the block's own lines; a heading at index 0 is ignored
				// because the test is > 0.
				final int firstPartIndex = p.indexOf("</B>");
				if (firstPartIndex > 0) {
					final String firstPart = p.substring(0, firstPartIndex);
					p = p.substring(firstPartIndex + "</B>".length());
					logger.debug("first part: " + firstPart);

					String cleanedFirstPart = WebImportUtil.cleanToken(firstPart);
					// Removes "B>" left over from the opening bold tag after cleanToken.
					cleanedFirstPart = cleanedFirstPart.replace("B>", "");
					final Ingredient spacerIngredient = new Ingredient(Measure.valueOf(1, CookingUnits.COUNT),
							cleanedFirstPart);
					ingredients.add(spacerIngredient);
				}

				if (ingredientsSection) {
					final String[] brs = p.split("<br>");
					final List<String> ingLines = new ArrayList<String>();
					for (String br : brs) {
						// Only a leading "about" is removed, so "about 2 cups" becomes " 2 cups".
						if (br.startsWith("about")) {
							br = br.replaceFirst("about", "");
						}
						ingLines.add(br);
					}

					final List<Ingredient> igFound = ConvertFromText.makeIngredients(ingLines);
					ingredients.addAll(igFound);
					ingredientsSection = false;
					logger.debug("ings added: " + igFound.size());
				} else {
					final List<Step> foundSteps = ConvertFromText
							.makeSteps(WebImportUtil.cleanToken(p));
					steps.addAll(foundSteps);
					ingredientsSection = true;
					logger.debug("steps added: " + foundSteps.size());
				}
			}
		}

		final Recipe madeRecipe = new Recipe(title, steps, ingredients);
		// Unlike MobiRecipeImporter, the source here is the given URL.
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, sourceUrl);
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, category);

		madeRecipe.getMetadata().addBoolean(RecipeMetadataSet.METADATA_TYPES.READ_ONLY, true);

		logger.debug("Extracted recipe: " + madeRecipe);
		return madeRecipe;
	}

	/**
	 * Works on a lowercased copy, and passes the base class's sentence-splitting flag to
	 * SectionImport.
	 */
	public Recipe importRecipez(final String contentsUpper, final String sourceUrl) {

		final String contents = contentsUpper.toLowerCase();

		final RecipeSection titleSection = new MobeTitleRecipeSection();

		final RecipeSection ingSection = new PRecipeSection("</B><p>", "<p>");
		final String ing = ingSection.getSectionText(contents);

		final String steps = contents.substring(contents.indexOf(ing) + ing.length());
		final RecipeSection stepSection = new PRecipeSection("<p>", "");

		return SectionImport.importRecipe(sourceUrl, contents, titleSection,
				ingSection, stepSection, super.isSplitSentences());
	}

	/**
	 * A non-static inner class describing the title as the text between <B> and </B>.
	 */
	class MobeTitleRecipeSection extends RecipeSection {

		public MobeTitleRecipeSection() {
			super("<B>", "</B>");
		}

	}

}
