/*
 * Parses one tab-separated record into a Recipe, reading each field by its fixed position. The
 * ingredient field is cut on paragraph, break and bold tags: bold headings become label
 * ingredients and other lines go to ConvertFromText. Steps are parsed from the cleaned steps
 * field. The remaining fields become metadata, and the recipe is marked read-only.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.mobi;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AbstractWebImport;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;
import com.jalvenex.remy.util.CookingUnits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.measure.Measure;

import org.apache.log4j.Logger;

public class MobiRecipeImporter extends AbstractWebImport {
	private static final Logger logger = Logger.getLogger(MobiRecipeImporter.class.getName());

	public MobiRecipeImporter() {
		super(new ArrayList<String>(), Arrays.asList(""));
	}

	@Override
	public Recipe importRecipe(final String contentsUpper, final String sourceUrl) {
		final String contents = contentsUpper;

		// tab separated: id, category, title, graphics, notes, servings, ingredients, steps
		final String[] first = contents.split("\t");
		// String.split drops trailing empty strings, so a record with fewer than eight fields, or
		// with empty trailing fields, throws ArrayIndexOutOfBoundsException by first[7].
		final String id = first[0];
		final String category = first[1];
		String title = first[2];
		final String graphics = first[3];
		final String notesSection = first[4];
		final String servingsSection = first[5];
		String ingredientsSection = first[6];
		final String stepsSection = first[7];

		// cleanSection removes double quotes and every "p>" sequence, and leaves any "<" or "</"
		// that came before it.
		title = cleanSection(title);

		ingredientsSection = ingredientsSection.replaceAll("\"", "");

		final List<Ingredient> ingredients = new ArrayList<Ingredient>();
		final List<Step> steps = new ArrayList<Step>();
		final StringBuilder ingredientSection = new StringBuilder();

		logger.debug("id: " + id + ", category: " + category + " title: " + title);

		final List<String> paragraphs = new ArrayList<String>();
		// The split is case-sensitive, and pieces under three characters are skipped just below.
		final String[] ingSplit = ingredientsSection.split("</?p>|<BR>|<B>");
		for (final String ingLine : ingSplit) {
			if (ingLine.length() >= 3) {

				// Splitting on <B> removed the opening tag, so a bold heading shows up by its
				// leftover closing tag. It is stored as a quantity of 1 in the LABEL unit, with
				// the heading text as the name.
				if (ingLine.contains("B>")) { // spacer ingredient
					String cleanedFirstPart = WebImportUtil.cleanToken(ingLine);
					cleanedFirstPart = cleanedFirstPart.replace("<B>", "");
					final Ingredient spacerIngredient = new Ingredient(Measure.valueOf(1, CookingUnits.LABEL),
							cleanedFirstPart);
					ingredients.add(spacerIngredient);
				} else {
					String cleanedIngLine = WebImportUtil.cleanToken(ingLine);
					// Strips leftover angle brackets from tag fragments before the text reaches
					// the ingredient parser.
					cleanedIngLine = cleanedIngLine.replaceAll("<", "");
					cleanedIngLine = cleanedIngLine.replaceAll(">", "");
					final Ingredient igFound = ConvertFromText.makeIngredient(cleanedIngLine, true);

					// makeIngredient can return null for a line it cannot parse; such lines are
					// dropped.
					if (igFound != null) {
						ingredients.add(igFound);
					}
				}
			}
		}

		// The steps field is cleaned by cleanToken, then by cleanSection, before being split into
		// steps.
		final List<Step> foundSteps = ConvertFromText.makeSteps(cleanSection(
				WebImportUtil.cleanToken(stepsSection)));
		steps.addAll(foundSteps);
		logger.debug("steps added: " + foundSteps.size());

		final Recipe madeRecipe = new Recipe(title, steps, ingredients);
		// The source is a fixed string; the sourceUrl argument is not used in this method.
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, "Real Food for Real People");

		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, category);

		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, servingsSection);

		madeRecipe.getMetadata().addBoolean(RecipeMetadataSet.METADATA_TYPES.READ_ONLY, true);

		// The picture is stored only if the graphics field is longer than three characters, so
		// empty or very short values are skipped.
		if (graphics.length() > 3) {
			madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.PICTURE, graphics);
		}

		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, notesSection);

		logger.debug("Extracted recipe: " + madeRecipe);
		return madeRecipe;
	}

	private static String cleanSection(final String section) {
		return section.replaceAll("\"|p>", "");
	}

}
