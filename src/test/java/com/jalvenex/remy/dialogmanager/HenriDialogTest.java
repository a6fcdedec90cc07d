/*
 * Exercises HenriDialog as the cooking screens do. Recognizer hypotheses go in as a
 * WhatWasSaidLiterally, getUtteranceToSayNext returns a SystemUtterance, and the dialog's
 * StepModel tracks the current step. Within each test one dialog is reused, so every reply depends
 * on the commands before it. The tests cover voice and button navigation, ingredient and step
 * questions, sound-alike matches flagged as uncertain, a recipe marked Spanish answered in
 * Spanish, and HenriDialogPerformanceTest run as its own program.
 */
package com.jalvenex.remy.dialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvenex.remy.commonobjects.dialog.systemutterance.DontUnderstand;
import com.jalvenex.remy.commonobjects.domainmodel.StepModel;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.HardcodedRecipeRepository;
import com.jalvenex.remy.util.CookingUnits;
import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.measure.Measure;

import org.junit.Test;

/**
 * The dialog engine as the cooking screens use it: recognizer hypotheses in, a reply out, the
 * current step moved.
 */
public class HenriDialogTest {

	/**
	 * Wraps the hypotheses, in the order given, as one recognizer result.
	 */
	private static SystemUtterance hear(HenriDialog dialog, String... hypotheses) {
		return dialog.getUtteranceToSayNext(new WhatWasSaidLiterally(Arrays.asList(hypotheses)));
	}

	private static String say(HenriDialog dialog, String... hypotheses) {
		return hear(dialog, hypotheses).getWhatToSay();
	}

	/**
	 * Replies go on with the full step text, so only their start is compared; the failure message
	 * is the whole reply.
	 */
	private static void assertStarts(String expectedStart, String actual) {
		assertTrue(actual, actual.startsWith(expectedStart));
	}

	@Test
	public void stepCommandsMoveTheCurrentStepAndReadIt() {
		Recipe recipe = HardcodedRecipeRepository.getGarlicLemon();
		HenriDialog dialog = new HenriDialog(recipe);
		// This model belongs to the dialog, so reading it after each command shows where that
		// command left the current step.
		StepModel steps = dialog.getDomainModel().getStepModel();

		// "previous" on the first step stays at index 0 and reads the first step.
		assertStarts("This is the first step: Flatten the chicken", say(dialog, "previous"));
		assertEquals(0, steps.getCurrentStepIndex());
		// the second hypothesis is understood when the first is not
		assertStarts("The next step is: Mix the flour and salt", say(dialog, "xylophone", "next step"));
		assertEquals(1, steps.getCurrentStepIndex());
		// Spoken step numbers start at 1 and indexes at 0, so "step 3" is index 2.
		assertStarts("Going to step 3: Heat the olive oil", say(dialog, "go to step 3"));
		assertStarts("The current step is step 3: Heat the olive oil", say(dialog, "repeat"));
		assertEquals(2, steps.getCurrentStepIndex());
		// At step index 2, flour reports as used and butter does not.
		assertTrue(steps.checkIfUsed(recipe.getIngredientWithName("flour")));
		assertFalse(steps.checkIfUsed(recipe.getIngredientWithName("butter")));
		assertStarts("Going to step 8: Sprinkle with parsley", say(dialog, "last step"));
		// "next" on the last step (8, index 7) leaves the index there and says the recipe is
		// finished.
		assertStarts("You finished the last step which is Sprinkle", say(dialog, "next"));
		assertEquals(7, steps.getCurrentStepIndex());
		assertStarts("The first step is: Flatten", say(dialog, "first step"));
		assertEquals(0, steps.getCurrentStepIndex());
		// A step past the end leaves the index at 0 and names the current step, numbered from 1.
		assertEquals("You are currently on step 1", say(dialog, "go to step 12"));

		// the buttons
		assertStarts("The next step is: Mix", dialog.sayNext());
		assertStarts("The previous step is: Flatten", dialog.sayPrevious());
		assertStarts("The current step is step 1: Flatten", dialog.sayRepeat());
		assertEquals(0, steps.getCurrentStepIndex());
	}

	@Test
	public void ingredientAndStepQuestionsAreAnswered() {
		HenriDialog dialog = new HenriDialog(HardcodedRecipeRepository.getGarlicLemon());

		// The count is spoken first, then every ingredient, with the amount in words.
		assertStarts("There are 9 ingredients. 4 boneless chicken breasts, one-fourth cup of flour, ",
				say(dialog, "ingredients"));
		assertEquals("one-fourth cup of flour", say(dialog, "how much flour"));
		// A timing question points to the step that holds the answer without changing the current
		// step.
		assertStarts("The answer is in: Step 4: Cook the chicken 5 minutes", say(dialog, "how long do I cook it"));
		assertEquals(0, dialog.getDomainModel().getStepModel().getCurrentStepIndex());

		// A fresh recipe is scaled because adjustBy changes the recipe it is called on: 1/4 cup ×
		// 3.5 = 7/8 cup.
		Recipe scaled = HardcodedRecipeRepository.getGarlicLemon();
		scaled.adjustBy(3.5);
		assertEquals("seven-eighths cup of flour", say(new HenriDialog(scaled), "how much flour"));
	}

	@Test
	public void greetingCancelNonsenseAndSoundAlikes() {
		HenriDialog dialog = new HenriDialog(HardcodedRecipeRepository.getGarlicLemon());

		assertEquals("Hello.", say(dialog, "hello"));
		assertEquals("Ok.", say(dialog, "thanks"));
		// An unknown phrase and an empty hypothesis list both give the shared DONT_UNDERSTAND
		// instance, so identity is checked.
		assertSame(DontUnderstand.DONT_UNDERSTAND, hear(dialog, "xylophone zebra"));
		assertSame(DontUnderstand.DONT_UNDERSTAND, dialog.getUtteranceToSayNext(
				new WhatWasSaidLiterally(Collections.<String>emptyList())));

		// "flower" matches flour by sound, so the answer comes back marked uncertain; the exact
		// word does not.
		SystemUtterance soundsLike = hear(dialog, "how much flower");
		assertEquals("one-fourth cup of flour", soundsLike.getWhatToSay());
		assertTrue(soundsLike.isUncertain());
		assertFalse(hear(dialog, "how much flour").isUncertain());
		// "nest" is taken as "next", also uncertain.
		SystemUtterance next = hear(dialog, "nest");
		assertTrue(next.isUncertain());
		assertStarts("The next step is: Mix", next.getWhatToSay());
	}

	@Test
	public void spanishRecipeIsUnderstoodAndAnsweredInSpanish() {
		Recipe recipe = new Recipe("Tortitas",
				Arrays.asList(new Step("Mezcle 2 tazas de harina con la sal."), new Step("Agregue los huevos y bata bien."),
						new Step("Cocine en la sartén por 3 minutos.")),
				Arrays.asList(new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "harina"),
						new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "sal"),
						new Ingredient(Measure.valueOf(3, CookingUnits.COUNT), "huevos")));
		// The LANG value "es" makes the dialog match Spanish commands and reply in Spanish.
		recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.LANG, "es");
		HenriDialog dialog = new HenriDialog(recipe);

		assertStarts("El próximo paso es: Agregue los huevos", say(dialog, "siguiente paso"));
		// The reply ends with the step text followed by a single space.
		assertEquals("Vamos al paso 3: Cocine en la sartén por 3 minutos. ", say(dialog, "vamos al paso 3"));
		assertStarts("El paso anterior es: Agregue", say(dialog, "anterior"));
		assertStarts("El primer paso es: Mezcle 2 taza de harina con la sal.", say(dialog, "primer paso"));
		// 1.5 cups is spoken as "1 y un medio tazas", and a teaspoon as "cdita".
		assertStarts("Hay 3 ingredientes. 1 y un medio tazas de harina, 1 cdita de sal", say(dialog, "ingredientes"));
		assertEquals("1 y un medio tazas de harina", say(dialog, "cuánta harina"));
		assertEquals("No entiendo, favor de preguntar de nuevo.", say(dialog, "xylophone zebra"));
	}

	@Test
	public void commandLineProgramRunsTheDialogAndPrintsEachRun() throws Exception {
		// Starts the running JVM's own java binary with the same classpath to run
		// HenriDialogPerformanceTest's main, and discards its error stream.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process program = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				HenriDialogPerformanceTest.class.getName()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(program.getInputStream(), StandardCharsets.UTF_8))) {
			assertEquals("running: 0", out.readLine());
			assertEquals("running: 1", out.readLine());
		} finally {
			// Kills the process instead of waiting for it to end, since only its first two lines
			// are checked; waitFor returns once it is gone.
			program.destroyForcibly().waitFor();
		}
	}
}
