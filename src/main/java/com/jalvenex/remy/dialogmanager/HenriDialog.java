/*
 * Turns one user phrase into one system reply by running a fixed recognition program over a set of
 * recipe features that share a single domain model. The constructor builds the features and then
 * the program, three parallel arrays in which each entry holds a feature, the uncertainty level it
 * is asked to interpret at, and how many recognizer alternatives to try. getUtteranceToSayNext
 * walks the entries in order and stops at the first one that understands; only that feature then
 * responds. The step shortcuts bypass recognition and call the step feature directly.
 */
package com.jalvenex.remy.dialogmanager;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.jalvenex.remy.commonobjects.Feature;
import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DontUnderstand;
import com.jalvenex.remy.commonobjects.dialog.userutterance.CurrentStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.NextStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.PreviousStep;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.dialogmanager.dialoghelpers.WhatToSaySuggester;
import com.jalvenex.remy.taskmanager.control.CancelFeature;
import com.jalvenex.remy.taskmanager.control.GreetingsFeature;
import com.jalvenex.remy.taskmanager.ingredient.IngredientFeature;
import com.jalvenex.remy.taskmanager.query.QueryFeature;
import com.jalvenex.remy.taskmanager.step.StepFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class HenriDialog {
	private static final Logger logger = Logger.getLogger(HenriDialog.class.getName());
	
	/**
	 * Parallel to uncertaintyProgram and numToCheckProgram: index i across all three describes one
	 * recognition attempt, and a lower index has priority.
	 */
	private Feature[] featuresProgram;
	private int[] numToCheckProgram;
	private int [] uncertaintyProgram;
	private List<Feature> features = new ArrayList<Feature>();
	private WhatToSaySuggester suggester;
	
	private RecipeDomainModel domainModel;
	private StepFeature stepFeature;
	private QueryFeature queryFeatureIngredients;
	private QueryFeature queryFeatureSteps;
	private IngredientFeature ingredientFeature;
	private CancelFeature cancelFeature;
	private GreetingsFeature greetingsFeature;

	public HenriDialog(Recipe recipe) {
		// LanguageVocabulary.setLanguage is static, so building a dialog for a recipe in another
		// language switches the language for everything that reads it.
		String language = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.LANG);
		FeatureWordVocabulary featureWords = LanguageVocabulary.getFeatureWords(language);
		LanguageVocabulary.setLanguage(language);
		suggester = new WhatToSaySuggester(featureWords);
		// Every feature gets this same model instance, so state the step feature changes is seen
		// by the query and ingredient features.
		domainModel = new RecipeDomainModel(recipe);
		stepFeature = new StepFeature(domainModel,featureWords);
		// Two query features over one model: one limited to ingredients, the other to steps, so
		// each can hold its own place in the program.
		queryFeatureIngredients = new QueryFeature(domainModel);
		queryFeatureIngredients.setFindIngredientsOnly();
		queryFeatureSteps = new QueryFeature(domainModel);
		queryFeatureSteps.setFindStepsOnly();
		ingredientFeature = new IngredientFeature(domainModel,featureWords);
		cancelFeature = new CancelFeature(featureWords);
		greetingsFeature = new GreetingsFeature(featureWords);
		// Must come last because the program stores references to the feature fields, which are
		// still null before the lines above run.
		setOrderToRecognize();
	}
	public boolean addFeature(Feature feature) {
		return features.add(feature);
	}
	
	public RecipeDomainModel getDomainModel() {
		return domainModel;
	}
	public String sayPrevious() {
		UserUtterance utter = new PreviousStep(new WhatWasSaidLiterally("previous step"));
		return stepFeature.respond(utter).getWhatToSay();
	}
	public String sayNext() {
		UserUtterance utter = new NextStep(new WhatWasSaidLiterally("next step"));
		return stepFeature.respond(utter).getWhatToSay();
	}
	public String sayRepeat() {
		UserUtterance utter = new CurrentStep(new WhatWasSaidLiterally("current step"));
		return stepFeature.respond(utter).getWhatToSay();
	}
	/**
	 * Same as sayRepeat but keeps the whole utterance, so callers can read more than its text.
	 */
	public SystemUtterance sayRepeatUtterance() {
		UserUtterance utter = new CurrentStep(new WhatWasSaidLiterally("current step"));
		return stepFeature.respond(utter);
	}

	private void setOrderToRecognize() {
		// The size 12 must match the number of entries assigned below; adding an entry means
		// growing all three arrays.
		featuresProgram = new Feature[12];
		uncertaintyProgram = new int [12];
		numToCheckProgram = new int[12];
		// Entries that are not given a count below try only the top alternative.
		Arrays.fill(numToCheckProgram, 1);
		int i = 0;
		//CONFIDENT try until something understands the phrase
		featuresProgram[i] = cancelFeature;
		// uncertaintyProgram[i++] fills entry i and advances, so the following
		// numToCheckProgram[i-1] sets the count for that same entry; for example cancel is entry 0
		// and tries up to 3 alternatives.
		uncertaintyProgram[i++] = 0;	
		numToCheckProgram[i-1] = 3;
		featuresProgram[i] = greetingsFeature;
		uncertaintyProgram[i++] = 0;
		numToCheckProgram[i-1] = 2;
		featuresProgram[i] = ingredientFeature;
		uncertaintyProgram[i++] = 0;
		numToCheckProgram[i-1] = 5;
		featuresProgram[i] = stepFeature;
		uncertaintyProgram[i++] = 0;
		numToCheckProgram[i-1] = 5;
		featuresProgram[i] = queryFeatureIngredients;
		uncertaintyProgram[i++] = 0;
		numToCheckProgram[i-1] = 5;
		featuresProgram[i] = queryFeatureSteps;
		uncertaintyProgram[i++] = 0;
		numToCheckProgram[i-1] = 5;
		//UNCERTAIN(1) 
		featuresProgram[i] = stepFeature;
		uncertaintyProgram[i++] = 1;	
		featuresProgram[i] = queryFeatureIngredients;
		uncertaintyProgram[i++] = 1;
		//UNCERTAIN(2) 
		featuresProgram[i] = stepFeature;
		uncertaintyProgram[i++] = 2;	
		featuresProgram[i] = queryFeatureIngredients;
		uncertaintyProgram[i++] = 2;
		//UNCERTAIN(1) for the remaining features
		featuresProgram[i] = queryFeatureSteps;
		uncertaintyProgram[i++] = 1;
		featuresProgram[i] = ingredientFeature;
		uncertaintyProgram[i++] = 1;
	
	}
	public String getWhatToSayNext(WhatWasSaidLiterally wasSaid) {
		// Rebuilds the input from a one-element list holding only its text before running the
		// program.
		WhatWasSaidLiterally lit = new WhatWasSaidLiterally(Arrays.asList(new String[] {wasSaid.getText()}));
		return getUtteranceToSayNext(lit).getWhatToSay();
	}
	public SystemUtterance getUtteranceToSayNext(WhatWasSaidLiterally wasSaid) {
		SystemUtterance whatTheSystemWillSay = SayNothing.NOTHING;
		UserUtterance whatUserSaid = SayNothing.NOTHING;
		logger.debug("interpreting " + wasSaid);
		// Reset from the current entry at the start of each outer pass, so after the break it
		// holds the winning entry's level.
		int lastUncertainty = 0;
		Feature lastActiveFeature = null;
		for(int i=0; i<featuresProgram.length; i++) {
			lastUncertainty = uncertaintyProgram[i];
			boolean endLoop = false;
			// Tries at most min(numToCheckProgram[i], number of alternatives) alternatives; with
			// no alternatives nothing runs and the reply becomes DONT_UNDERSTAND.
			for(int j=0; j<numToCheckProgram[i] && j<wasSaid.getPossible().size(); j++) {
				WhatWasSaidLiterally possibleToCheck = wasSaid.getPossible().get(j);
				logger.debug("interpreting " + possibleToCheck + " num to check: " + numToCheckProgram[i]);
				whatUserSaid = interpret(possibleToCheck, featuresProgram[i],uncertaintyProgram[i]);
				// The first interpretation that is not SayNothing wins and both loops stop; for
				// example if the step feature at entry 3 understands the second alternative,
				// entries 4 to 11 are never tried.
				if(!(whatUserSaid instanceof SayNothing)) {
					logger.debug("successfully interpreted as " + whatUserSaid.getText());
					lastActiveFeature = featuresProgram[i];
					endLoop = true;
					break;
				}
			}
			if(endLoop) break;
		}
		if(lastActiveFeature != null) {
			whatTheSystemWillSay = lastActiveFeature.respond(whatUserSaid);
			// A match from a later entry with level 1 or 2 marks the reply uncertain even though
			// the feature produced it.
			if(lastUncertainty > 0) {
				whatTheSystemWillSay.setUncertain(true);
			}
			logger.debug("the system will respond with: " + whatTheSystemWillSay);
		} else {
			logger.debug("nothing to say");
		}
		// Covers both no match and a feature whose respond returned SayNothing, so callers never
		// get SayNothing back.
		if(whatTheSystemWillSay instanceof SayNothing) {
			logger.debug("was a say nothing, changing to don't understand");
			whatTheSystemWillSay = DontUnderstand.DONT_UNDERSTAND;
		}
		logger.debug("responding with: " + whatTheSystemWillSay);
		return whatTheSystemWillSay;
	}
	/**
	 * Passes the entry's uncertainty level through to the feature, which decides what that level
	 * allows.
	 */
	private UserUtterance interpret(WhatWasSaid wasSaid, Feature feature, int uncertainty) {
		logger.debug("Feature: " + feature.getName() + " uncertainty: " + uncertainty);
		UserUtterance userSaid = feature.interpret(wasSaid, uncertainty);
		return userSaid;
	}
	public WhatToSaySuggester getSuggester() {
		return suggester;
	}
	
}
