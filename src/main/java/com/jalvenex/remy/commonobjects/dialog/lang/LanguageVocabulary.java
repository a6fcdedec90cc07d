/*
 * Holds the current dialog language as static state shared by the whole process: a key, a
 * connective list, and a table mapping integer message IDs to reply phrases. The static
 * initializer selects English, and the setters later replace all three together. Callers read
 * phrases by ID through getLanguage. Feature words and acknowledgements are instead chosen on each
 * call from a language string.
 */
package com.jalvenex.remy.commonobjects.dialog.lang;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.util.HashMap;
import java.util.Map;

public class LanguageVocabulary {
	/**
	 * These message IDs are keys into the phrase table. They are declared out of order, but 0
	 * through 18 are each used exactly once.
	 */
	public static final int CURRENT_STEP_NUMBER=2;
	public static final int DESCRIBE_FIRST_STEP=4;

	public static final int DESCRIBE_CURRENT_STEP=3;
	public static final int DESCRIBE_NEXT_STEP=6;
	public static final int DESCRIBE_GOTO_STEP=5;
	public static final int DESCRIBE_PREVIOUS_STEP=7;
	public static final int STEP_QUESTION_ANSWER_PREFIX=11;
	public static final int DONT_UNDERSTAND=8;
	public static final int FINISHED_LAST_STEP=9;
	public static final int GREET=10;
	public static final int STEP_WORD=14;
	public static final int INGREDIENTS=16;
	public static final int NUMBER_OF_INGREDIENTS_PRE=12;
	public static final int NUMBER_OF_INGREDIENTS_POST=13;
	public static final int NO_MORE_PREVIOUS_STEPS=15;
	public static final int HOW_MUCH=17;
	public static final int HOW_MANY=18;
	
	public static final int CANCEL_CONFIRM=1;
	public static final int INGREDIENT_PREFIX=0;

	
	private static String[] connectives_ENG={" and "," also "," in addition "," plus "," furthermore "};
	private static String[] connectives_SP={" y "};
	
	private static String[] acknowledgements={"yes?","uh huh?","yes?","What?","yes?","Hello?"};
	private static String[] acknowledgements_sp={"si?","si?","bien?","si?","hola?"};

	
	/**
	 * Set together by setSpanish and setEnglish; connectives refers to one of the arrays above.
	 */
	private static String[] connectives;
	private static LanguageKey currentLanguage;
	private static Map<Integer,String> languageToLookupTable;
	static{
		setEnglish();
	}

	public static LanguageKey getCurrentLanguageKey(){
		return currentLanguage;
	}
	
	/**
	 * Returns a new vocabulary object chosen by its argument alone: null, or any value
	 * LanguageKey.match does not report as Spanish, gives English.
	 */
	public static FeatureWordVocabulary getFeatureWords(String dataLanguage){
		FeatureWordVocabulary toret;
		if(dataLanguage==null){
			toret=new FeatureWordVocabularyEnglish();
		}
		else{
			LanguageKey key = LanguageKey.match(dataLanguage);
			if(key.equals(LanguageKey.Spanish)){
				toret=new FeatureWordVocabularySpanish();
			}
			else{
				toret=new FeatureWordVocabularyEnglish();
			}
		}
		return toret;
	}
	/**
	 * Matching works by substring rather than through LanguageKey. For example, es-MX lowercases
	 * to es-mx, which contains es, so Spanish is selected; any other value containing those
	 * letters selects Spanish as well.
	 */
	public static void setLanguage(String value){
		if(value==null){
			setEnglish();
		}
		else if(value.toLowerCase().contains("es")){
			setSpanish();
		}
		else{
			setEnglish();
		}

	}

	public static void setSpanish(){
		connectives=connectives_SP;
		currentLanguage=LanguageKey.Spanish;
		Map<Integer, String> lang=new HashMap<Integer,String>();
		
		lang.put(INGREDIENT_PREFIX," Dice: ");
		lang.put(CANCEL_CONFIRM,"Ok.");
		lang.put(CURRENT_STEP_NUMBER, "Estas en el Paso ");
		lang.put(DESCRIBE_CURRENT_STEP,"Este paso es paso ");
		lang.put(DESCRIBE_FIRST_STEP,"El primer paso es: ");
		lang.put(DESCRIBE_GOTO_STEP,"Vamos al paso ");
		lang.put(DESCRIBE_NEXT_STEP, "El próximo paso es: ");
		lang.put(DESCRIBE_PREVIOUS_STEP,"El paso anterior es: ");
		lang.put(DONT_UNDERSTAND,"No entiendo, favor de preguntar de nuevo.");
		lang.put(FINISHED_LAST_STEP, "Ya terminaste el último paso: ");
		lang.put(GREET,"Hola.");
		lang.put(STEP_QUESTION_ANSWER_PREFIX,"La contestación es: ");
		lang.put(NUMBER_OF_INGREDIENTS_PRE,"Hay ");
		lang.put(NUMBER_OF_INGREDIENTS_POST," ingredientes. ");
		lang.put(STEP_WORD,"Paso ");
		lang.put(NO_MORE_PREVIOUS_STEPS,"Este es el primer paso: ");
		lang.put(INGREDIENTS,"Ingredientes");
		lang.put(HOW_MUCH,"Cuánto ");
		lang.put(HOW_MANY,"Cuántas ");
		// The table is built in a new map and assigned only at the end, replacing the previous one
		// in a single step.
		languageToLookupTable=lang;
		
	}
	public static void setEnglish(){
		connectives=connectives_ENG;
		currentLanguage=LanguageKey.English;
		Map<Integer, String> lang=new HashMap<Integer,String>();
		
		lang.put(INGREDIENT_PREFIX," It mentions: ");
		lang.put(CANCEL_CONFIRM,"Ok.");
		lang.put(CURRENT_STEP_NUMBER, "You are currently on step ");
		lang.put(DESCRIBE_CURRENT_STEP,"The current step is step ");
		lang.put(DESCRIBE_FIRST_STEP,"The first step is: ");
		lang.put(DESCRIBE_GOTO_STEP,"Going to step ");
		lang.put(DESCRIBE_NEXT_STEP, "The next step is: ");
		lang.put(DESCRIBE_PREVIOUS_STEP,"The previous step is: ");
		lang.put(DONT_UNDERSTAND,"I don't understand, please ask again.");
		lang.put(FINISHED_LAST_STEP, "You finished the last step which is ");
		lang.put(GREET,"Hello.");
		lang.put(STEP_QUESTION_ANSWER_PREFIX,"The answer is in: ");
		lang.put(NUMBER_OF_INGREDIENTS_PRE,"There are ");
		lang.put(NUMBER_OF_INGREDIENTS_POST," ingredients. ");
		lang.put(STEP_WORD,"Step ");
		lang.put(NO_MORE_PREVIOUS_STEPS,"This is the first step: ");
		lang.put(INGREDIENTS,"ingredients");
		lang.put(HOW_MUCH,"How much ");
		lang.put(HOW_MANY,"How many ");
		languageToLookupTable=lang;
	}
	
	/**
	 * Returns null for an ID missing from the current table; both tables fill every ID from 0 to
	 * 18.
	 */
	public static String getLanguage(int identifier){
		return languageToLookupTable.get(identifier);
	}
	
	public static String[] getConnectives(){
		return connectives;
	}
	/**
	 * Chooses from the given language string, not from the current language: Spanish
	 * acknowledgements if LanguageKey.match reports Spanish, otherwise English.
	 */
	public static String[] getAcknowledge(String language){
		String[] acks=acknowledgements;
		LanguageKey type = LanguageKey.match(language);
		if(type.equals(LanguageKey.Spanish)){
			acks=acknowledgements_sp;
		}
		return acks;
	}
	/**
	 * Both supported languages take the first connective of the current set, giving " and " or " y
	 * ". Any other key throws, although the setters only ever assign English or Spanish.
	 */
	public static String getConnector() {
		String s;
		switch(getCurrentLanguageKey()){
		case English:
			s=connectives[0];
			break;
		case Spanish:
			s=connectives[0];
			break;
		default:
			throw new RuntimeException("not implemented");
		}
		return s;
	}
}
