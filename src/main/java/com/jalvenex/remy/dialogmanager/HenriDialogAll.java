/*
 * Offers one phrase to every registered feature and builds a reply from all that understood it,
 * instead of stopping at the first. Each feature's interpretation is kept with its uncertainty
 * level, and the lowest level seen decides which features may respond. One match is answered
 * directly; several are joined with connectives into a single reply of at most three utterances.
 * The constructor registers a step feature and an unrestricted query feature over a shared domain
 * model.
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
import com.jalvenex.remy.commonobjects.dialog.systemutterance.SayMultipleConnectedThings;
import com.jalvenex.remy.commonobjects.dialog.userutterance.CurrentStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.NextStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.PreviousStep;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.taskmanager.query.QueryFeature;
import com.jalvenex.remy.taskmanager.step.StepFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@SuppressWarnings("unused")
public class HenriDialogAll {
	private static final Logger logger = Logger.getLogger(HenriDialogAll.class.getName());
	
	/**
	 * Every feature here is asked on each call, in list order; addFeature appends to it.
	 */
	private List<Feature> features = new ArrayList<Feature>();
	
	private RecipeDomainModel domainModel;
	private StepFeature stepFeature;

	public HenriDialogAll(Recipe recipe) {
		String language = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.LANG);
		FeatureWordVocabulary featureWords = LanguageVocabulary.getFeatureWords(language);
		domainModel = new RecipeDomainModel(recipe);
		stepFeature = new StepFeature(domainModel,featureWords);
		addFeature(stepFeature);
		addFeature(new QueryFeature(domainModel));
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

	public UserUtterance getWhatToSayNext(WhatWasSaid wasSaid) {
		return null;
	}
	
	public String getWhatToSayNextCallAll(WhatWasSaid wasSaid) {
		// 99 acts as a start value above any level a feature is expected to report, so the first
		// match always lowers it.
		int lowestUncertainty = 99;
		logger.debug("interpreting " + wasSaid);
		// Keyed by feature, so each feature contributes at most one interpretation.
		Map<Feature, UserUtterance> understood = new HashMap<Feature, UserUtterance>();
		Iterator<Feature> iterator = features.iterator();
		while(iterator.hasNext()) {
			Feature feature = iterator.next();
			UserUtterance utterance = feature.interpret(wasSaid);
			// Compares with equals against the shared SayNothing instance to find features that
			// did not understand.
			if(!utterance.equals(SayNothing.NOTHING)) {
				logger.debug("feature: " + feature.getName() + " can respond with " + utterance);
				if(utterance.getUncertaintyLevel() < lowestUncertainty) {
					lowestUncertainty = utterance.getUncertaintyLevel();
				}
				understood.put(feature, utterance);
			} else {
				logger.debug("feature: " + feature.getName() + " cannot respond");
			}
		}
		String whatToSay = "";
		if(understood.size() == 0) {
			logger.debug("only one thing understood");
			whatToSay = SayNothing.NOTHING.getWhatToSay();
		} else if (understood.size() > 1) {
			SayMultipleConnectedThings multi = new SayMultipleConnectedThings();
			// HashMap key order is unspecified, so when more than three tie, which ones are kept
			// is not fixed.
			iterator = understood.keySet().iterator();
			while(iterator.hasNext()) {
				Feature activeFeature = iterator.next();
				UserUtterance understoodUtter = understood.get(activeFeature);
				// Stops adding once the combined reply reports three utterances; later matches are
				// skipped without calling respond.
				if(multi.getNumUtterances()<3) {
					if(understoodUtter.getUncertaintyLevel()==lowestUncertainty) {
						SystemUtterance sysUtterance = activeFeature.respond(understood.get(activeFeature));
						logger.debug("the system will respond to: " + sysUtterance +" certainty: " + understoodUtter.getUncertaintyLevel() + " with: " + sysUtterance);
						// A connective goes before every utterance but the first, joining them
						// into one sentence.
						if(multi.getNumUtterances()>0) {
							logger.debug("added connective");
							multi.addConnective();
						}
						multi.addUtterance(sysUtterance);
					} else {
						logger.debug("ignored the utterance because was uncertain about it: " + understoodUtter + " certainty was: " + understoodUtter.getUncertaintyLevel() + " level was " + lowestUncertainty);
					}
				}
			}
			whatToSay = multi.getWhatToSay();
		} else {
			// A single match responds whatever its uncertainty level, since there is nothing to
			// compare it with.
			Feature activeFeature = understood.keySet().iterator().next();
			logger.debug(activeFeature.getName() + " will respond");
			SystemUtterance sysUtterance = activeFeature.respond(understood.get(activeFeature));
			logger.debug("the system will respond with: " + sysUtterance);
			whatToSay = sysUtterance.getWhatToSay();
		}
		logger.debug("responding with: " + whatToSay);
		return whatToSay;
	}
	
}
