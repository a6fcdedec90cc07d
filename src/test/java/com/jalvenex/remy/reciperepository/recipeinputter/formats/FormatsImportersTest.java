/*
 * Feeds each non-XML importer a small input, mostly built inline as text, and checks the recipes
 * it returns. text turns a string into a UTF-8 stream, and amount reads an ingredient's quantity
 * as a double. Each test stands alone: LivingCookbook reads a shipped file three ways, Meal-Master
 * and MacGourmet split multi-recipe text, and the two Mobi importers parse one record each.
 * Scanned pieces are stitched and exported, and the Word and ChefM text parsers read blank-line
 * groups.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.reciperepository.export.ExportAsEnum;
import com.jalvenex.remy.reciperepository.recipeinputter.mobi.MobiRecipeImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.mobi.MobiRecipeImporterv1;
import com.jalvenex.remy.reciperepository.recipeinputter.scanned.ScanExportCoordinator;
import com.jalvenex.remy.reciperepository.recipeinputter.scanned.TextStitcher;
import com.jalvenex.remy.reciperepository.recipeinputter.text.ChefMTextParser;
import com.jalvenex.remy.reciperepository.recipeinputter.text.WordDocTextParser;
import com.jalvenex.remy.util.CookingUnits;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * The other recipe formats, each turning a small input made here (or shipped) into recipes.
 */
public class FormatsImportersTest {

	private static InputStream text(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The amount's value is cast to Number, so an importer that stores another type fails here
	 * with a ClassCastException.
	 */
	private static double amount(Ingredient ingredient) {
		return ((Number) ingredient.getAmount().getValue()).doubleValue();
	}

	@Test
	public void livingCookbookDomReadsAllOneAndTheFirst() {
		// Each call below opens a new stream on the resource, since a read consumes it.
		LivingCookbookImporter importer = new LivingCookbookImporter();
		List<Recipe> all = importer.convertAll(getClass().getResourceAsStream("/formats/cookbook.fdx"));
		assertEquals(2, all.size());
		assertEquals("Ana", all.get(0).getMetadata().get(METADATA_TYPES.SOURCE));
		assertEquals("Green Salad",
				importer.convertOne(getClass().getResourceAsStream("/formats/cookbook.fdx"), "green salad").getName());
		// convertRecipe returns the first recipe in the file.
		Recipe first = importer.convertRecipe(getClass().getResourceAsStream("/formats/cookbook.fdx"));
		assertEquals("Tomato Soup", first.getName());
		assertEquals(CookingUnits.CUP, first.getIngredients().get(1).getAmount().getUnit());
		assertEquals("Simmer them in the water.", first.getSteps().get(1).getText());
	}

	@Test
	public void mealMasterFileGivesEachRecipe() {
		// Two records, each opened by a MMMMM----- header and closed by MMMMM. The first has
		// title, categories and yield lines; the second has no blank line after its title.
		String file = "MMMMM----- Recipe via Meal-Master (tm) v8.06\n \n"
				+ "      Title: Applesauce\n Categories: Fruits, Desserts\n      Yield: 4 servings\n \n"
				+ "     10    Cooking apples; diced\n    1/2 c  Water\n  1 1/2 tb Sugar\n"
				+ "           Cinnamon to taste\n           -or nutmeg\n \n"
				+ "  In a pot combine apples & water. Cover & cook until\n  very soft.\n \n"
				+ "  Add sugar and cook another 30 min.\n \nMMMMM\n\n"
				+ "MMMMM----- Recipe via Meal-Master (tm) v8.06\n      Title: Lemonade\n \n"
				+ "      2    Lemons\n      2 c  Water\n \n  Squeeze the lemons into the water.\nMMMMM\n";
		List<Recipe> recipes = new MealMasterImporter().convertAll(text(file));
		assertEquals(2, recipes.size());
		Recipe sauce = recipes.get(0);
		assertEquals("Applesauce", sauce.getName());
		assertEquals("Fruits, Desserts", sauce.getMetadata().get(METADATA_TYPES.TAGS));
		assertEquals("4 servings", sauce.getMetadata().get(METADATA_TYPES.SERVINGS));
		List<Ingredient> ings = sauce.getIngredients();
		// Four ingredients: the -or nutmeg line continues the cinnamon line instead of starting a
		// fifth.
		assertEquals(4, ings.size());
		assertEquals(10, amount(ings.get(0)), 0.001);
		assertEquals(CookingUnits.CUP, ings.get(1).getAmount().getUnit());
		// The mixed number 1 1/2 becomes 1 + 1/2 = 1.5, and tb is read as tablespoon.
		assertEquals(1.5, amount(ings.get(2)), 0.001);
		assertEquals(CookingUnits.TABLESPOON, ings.get(2).getAmount().getUnit());
		assertEquals("Cinnamon to taste or nutmeg", ings.get(3).getIngredient());
		// Three steps come from two paragraphs. The first paragraph's wrapped line is joined back,
		// and its two sentences become two steps; the second paragraph gives one.
		assertEquals(3, sauce.getSteps().size());
		assertEquals("In a pot combine apples & water.", sauce.getSteps().get(0).getText());
		assertEquals("Lemonade", recipes.get(1).getName());
		assertEquals(2, recipes.get(1).getIngredients().size());
	}

	@Test
	public void macGourmetTextSplitsAtTheRuleAndKeepsTheLastRecipe() {
		// A rule of equals signs starts each recipe. The last recipe ends at the end of the input
		// with no closing rule and must still be returned.
		String file = "===========\nPancakes\n\n1 cup flour\n1 cup milk\n\nMix them.\nFry them.\n"
				+ "===========\nToast\n\n2 slices bread\n1 tablespoon butter\n\nToast the bread.\n";
		List<Recipe> recipes = new MacGourmetImporter().convertAll(text(file));
		assertEquals(2, recipes.size());
		assertEquals("Pancakes", recipes.get(0).getName());
		assertEquals(2, recipes.get(0).getSteps().size());
		assertEquals("Toast", recipes.get(1).getName());
		assertEquals(CookingUnits.TABLESPOON, recipes.get(1).getIngredients().get(1).getAmount().getUnit());
	}

	@Test
	public void mobiRecordsOfBothFormsKeepTheirFirstAmount() {
		// Tab-separated fields: id, category, quoted title, picture, description, servings,
		// ingredients split by <BR>, and HTML method text.
		Recipe soup = new MobiRecipeImporter().importRecipe("7\tSoups\t\"Lentil Soup\"\tlentil.jpg\tA winter soup.\t6\t"
				+ "1 cup lentils<BR>4 cups water<BR><B>For serving</B><BR>2 lemons\t"
				+ "<p>Rinse the lentils. Simmer them in the water.</p>", "book");
		assertEquals("Lentil Soup", soup.getName());
		assertEquals("6", soup.getMetadata().get(METADATA_TYPES.SERVINGS));
		assertEquals("lentil.jpg", soup.getMetadata().get(METADATA_TYPES.PICTURE));
		assertEquals(4, soup.getIngredients().size());
		// The bold For serving line becomes a label, counted as the third of four ingredients.
		assertTrue(soup.getIngredients().get(2).isLabel());
		assertEquals(2, soup.getSteps().size());

		// The older form separates fields by commas and puts servings, ingredients and method in
		// <p> paragraphs.
		Recipe old = new MobiRecipeImporterv1().importRecipe("7,Soups,Lentil Soup,<p><I>Serves 6</I>"
				+ "<p>1 cup lentils<br>4 cups water<p>Rinse the lentils. Simmer them.", "http://book");
		assertEquals("Lentil Soup", old.getName());
		assertEquals(2, old.getIngredients().size());
		assertEquals(1, amount(old.getIngredients().get(0)), 0.001);
		assertEquals(CookingUnits.CUP, old.getIngredients().get(0).getAmount().getUnit());
		assertEquals(2, old.getSteps().size());
	}

	@Test
	public void mobiIngredientsInParagraphsStaySeparate() {
		// Ingredients in separate <p> paragraphs, with no <BR>, must still give two ingredients.
		Recipe cake = new MobiRecipeImporter().importRecipe("9\tCakes\t\"Sponge Cake\"\t\tLight.\t4\t"
				+ "<p>1 cup flour</p><p>2 eggs</p>\t<p>Whisk the eggs. Fold in the flour.</p>", "book");
		assertEquals(2, cake.getIngredients().size());
		assertEquals(CookingUnits.CUP, cake.getIngredients().get(0).getAmount().getUnit());
	}

	@Test
	public void scannedPiecesAreStitchedParsedAndExported() {
		TextStitcher stitcher = new TextStitcher();
		stitcher.addText("Lentil Soup\n\n1 cup lentils\n");
		stitcher.addText("4 cups water\n\nRinse the lentils.\nSimmer them.\n");
		// The stitched text is parsed as one recipe and exported as TEXT, with CRLF line ends.
		String exported = new ScanExportCoordinator().scanRecipe(stitcher.getResultText(), ExportAsEnum.TEXT);
		assertTrue(exported, exported.startsWith("Lentil Soup\r\n"));
		// The exported line reads 4 cup water, so the unit is written in the singular, and the
		// steps are numbered.
		assertTrue(exported, exported.contains("1 cup lentils\r\n4 cup water\r\n"));
		assertTrue(exported, exported.contains("2. Simmer them."));
	}

	@Test
	public void wordTextAndChefLayoutBecomeRecipes() {
		// Blank lines split the text into title, ingredients and steps, one item per line.
		Recipe toast = new WordDocTextParser().convertRecipe(
				text("Toast\n\n2 slices bread\n1 tablespoon butter\n\nToast the bread.\nSpread the butter.\n"));
		assertEquals("Toast", toast.getName());
		assertEquals(2, toast.getIngredients().size());
		assertEquals(2, toast.getSteps().size());

		// a one-character group (the servings) is a group of its own, not a blank line
		Recipe flan = new ChefMTextParser().convertRecipe(text("Flan de Coco\n\n1 taza de azúcar\n4 huevos\n\n"
				+ "Mezcle los huevos.\nHornee una hora.\n\n8\n\nUn postre clásico.\n\nPara fiestas\n"));
		assertEquals("Flan de Coco", flan.getName());
		assertEquals("8", flan.getMetadata().get(METADATA_TYPES.SERVINGS));
		// The notes keep their trailing blank line as two newlines.
		assertEquals("Un postre clásico.\n\n", flan.getMetadata().get(METADATA_TYPES.NOTES));
		assertEquals("Para fiestas", flan.getMetadata().get(METADATA_TYPES.SUB_TITLE));
		// Neither the source nor the read-only flag appears in the input, so the parser sets both
		// itself.
		assertEquals("Dana Cole", flan.getMetadata().get(METADATA_TYPES.SOURCE));
		assertTrue(flan.getMetadata().getBoolean(METADATA_TYPES.READ_ONLY));
	}
}
