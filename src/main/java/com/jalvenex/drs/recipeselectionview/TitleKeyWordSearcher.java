/*
 * Static keyword matching for recipe names. A name matches when any word of the SearchTerms is a
 * substring of the name lowercased and trimmed. findMatchingTitles applies this to a collection
 * and keeps the matches in input order.
 */
package com.jalvenex.drs.recipeselectionview;

import android.util.Log;

import com.lanlaria.speechcommon.text.objects.Word;
import com.jalvenex.remy.commonobjects.recipe.SearchTerms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TitleKeyWordSearcher {

	private static final String D_LOG=TitleKeyWordSearcher.class.getName();
	
	public static List<String> findMatchingTitles(String toLookFor, Collection<String> lookIn){
		List<String> items=new ArrayList<String>();
		SearchTerms searchTerms=new SearchTerms(toLookFor);
		for(String possibleMatch:lookIn){
			Log.d(D_LOG,"found recipe: "+possibleMatch);
			if(matchRecipeName(searchTerms, possibleMatch)){
				items.add(possibleMatch);
			}
			else{
				Log.d(D_LOG,"didn't match");
			}
		}
		return items;
	}

	/**
	 * Only the name is lowercased; each word is used as SearchTerms returns it. Example: " Apple
	 * Pie " becomes "apple pie", which matches the word "pie" but not "pies". No words gives
	 * false.
	 */
	public static boolean matchRecipeName(SearchTerms searchTerms, String name) {
		String possibleTitle=name.toLowerCase().trim();
		boolean match=false;
		for(Word word:searchTerms.getWords()){
			if(possibleTitle.contains(word.getWord())){
				Log.d(D_LOG,"matched word: "+word.getWord());
				match=true;
				break;
			}
		}
		return match;
	}
	
}
