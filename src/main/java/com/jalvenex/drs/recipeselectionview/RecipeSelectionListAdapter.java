/*
 * Builds the recipe selection list from a repository's id-to-metadata map, narrowed by a category
 * tag and by title keywords, then sorted and shown with a name and subtitle per row. The
 * constructor filters metas in place and hands the result to setMetaDataToUse. That method
 * rebuilds idMap, the reverse of metas, sorts a list and loads it through addMetadata into both
 * the ArrayAdapter and metaData. getView then reads metaData by position and tags each row with
 * the id from idMap. searchTitles can later repeat the sort-and-load path on a keyword-filtered
 * subset.
 */
package com.jalvenex.drs.recipeselectionview;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlaria.speechcommon.text.objects.Word;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.SearchTerms;
import com.jalvenex.remy.commonobjects.recipe.util.DescendingLongSorter;
import com.jalvenex.remy.commonobjects.recipe.util.MetadataSetSorter;
import com.jalvenex.remy.reciperepository.RecipeRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class RecipeSelectionListAdapter extends ArrayAdapter<RecipeMetadataSet>{
	
	/**
	 * Appended to every subtitle text set in renderItem.
	 */
	private static final String SPACE_SO_ITALICS_NOT_CROPPED = " ";
	private static final String D_LOG="RecipeSelectionListAdapter";
	
	private Activity context;
	/**
	 * Ordered list that getView indexes by position; it is the same list object that addMetadata
	 * loads into the adapter.
	 */
	private List<RecipeMetadataSet> metaData;
	
	/**
	 * Current id-keyed recipe set; setMetaDataToUse replaces it, so each later searchTitles call
	 * starts from the already narrowed set.
	 */
	private Map<Long,RecipeMetadataSet> metas;
	/**
	 * Reverse of metas, rebuilt whenever metas is replaced; lookups depend on RecipeMetadataSet's
	 * equals and hashCode.
	 */
	private Map<RecipeMetadataSet,Long> idMap;
	private boolean showTags;
	
	public RecipeSelectionListAdapter(Activity context,
			RecipeRepository repository,
			RecipeMetadataSet.METADATA_TYPES sortBy,
			String title,
			String categoryBy
			) {
		super(context, R.layout.recipelistlayout);
		// Boolean.parseBoolean gives true only for the text "true" in any case; any other resource
		// value hides tags.
		this.showTags=Boolean.parseBoolean(context.getResources().getString(R.string.showtagsinselection));
	
		this.context=context;
		//select based on category
		if(categoryBy==null){
			this.metas=repository.getAllMetadataSets();
		}
		else{
			// The repository result is checked again below, so only sets whose TAGS set holds
			// exactly categoryBy remain.
			this.metas=repository.getAllMetadataSetsWithCategory(categoryBy);
		}
		//filter based on category
		if(categoryBy!=null){
			Log.d(D_LOG,"filtering based on category");
			// Ids are gathered first and removed after the loop, since removing from the map while
			// iterating its entrySet would throw ConcurrentModificationException.
			List<Long> filterdMetas=new ArrayList<Long>();
			for(Entry<Long, RecipeMetadataSet> mData:this.metas.entrySet()){
				String name=mData.getValue().get(METADATA_TYPES.NAME);
				Set<String> categories=mData.getValue().getDelimetedSet(METADATA_TYPES.TAGS);
				if(categories.contains(categoryBy)){
					Log.d(D_LOG,"kept: "+name);
				}
				else{
					Log.d(D_LOG,"removed: "+name);
					filterdMetas.add(mData.getKey());
				}
			}
			for(Long toRemove:filterdMetas){
				Log.d(D_LOG,"removed: "+toRemove);
				this.metas.remove(toRemove);
			}
		}
		//filter based on search keyword
		if(title!=null){
			// A recipe is kept when any search word occurs in its lowercased, trimmed name.
			SearchTerms searchTerms=new SearchTerms(title);
			List<Long> filterdMetas=new ArrayList<Long>();
			for(Iterator<Entry<Long, RecipeMetadataSet>> iterator = this.metas.entrySet().iterator() ; iterator.hasNext(); ) {
				Entry<Long, RecipeMetadataSet> mData=iterator.next();
				String name=mData.getValue().get(METADATA_TYPES.NAME);
				if(TitleKeyWordSearcher.matchRecipeName(searchTerms, name)){
					Log.d(D_LOG,"kept: "+name);
				}
				else{
					Log.d(D_LOG,"removed: "+name);
					filterdMetas.add(mData.getKey());
				}
			}
			for(Iterator<Long> iterator = filterdMetas.iterator() ; iterator.hasNext(); ) {
				Long toRemove=iterator.next();
				Log.d(D_LOG,"removed: "+toRemove);
				this.metas.remove(toRemove);
			}
		}
		setMetaDataToUse(metas,sortBy);
	}



	private void setMetaDataToUse(Map<Long, RecipeMetadataSet> metasToInit,
			METADATA_TYPES sortBy) {
		this.metas=metasToInit;
		this.setIdMap(metas);
		List<RecipeMetadataSet> firstMetaData=new ArrayList<RecipeMetadataSet>();
		firstMetaData.addAll(metas.values());
		// DATE_CREATED is ordered by recipe id, largest first, not by a stored date value.
		if(sortBy.equals(METADATA_TYPES.DATE_CREATED)){
			setMetadataByIdSorter(firstMetaData);
		}
		else{
			setMetadataBySorter(firstMetaData,sortBy);
		}
	}



	/**
	 * Keeps entries whose lowercased name contains any search word (the name is not trimmed here),
	 * always sorts by NAME, and replaces metas; a search with no words empties the list.
	 */
	public void searchTitles(String titleSearch) {
		Log.d(D_LOG,"searching titles for: "+titleSearch);
		SearchTerms searchTerms=new SearchTerms(titleSearch);
		HashMap<Long,RecipeMetadataSet> newIdMap = new HashMap<Long, RecipeMetadataSet>();
		for(Entry<Long,RecipeMetadataSet> metaEntry:this.metas.entrySet()){
			String possibleTitle=metaEntry.getValue().get(METADATA_TYPES.NAME).toLowerCase();
			boolean match=false;
			for(Word word:searchTerms.getWords()){
				if(possibleTitle.contains(word.getWord())){
					Log.d(D_LOG,"matched: "+word.getWord());
					match=true;
					break;
				}
				else{
					Log.d(D_LOG,"didn't match: "+word.getWord());
				}
			}
			if(match){
				newIdMap.put(metaEntry.getKey(), metaEntry.getValue());
			}
		}
		this.setMetaDataToUse(newIdMap,METADATA_TYPES.NAME);
	}



	/**
	 * Maps each metadata set back to its id; two equal sets would collapse into one key, and the
	 * later id wins.
	 */
	private void setIdMap(Map<Long, RecipeMetadataSet> recipes) {
		this.idMap=new HashMap<RecipeMetadataSet, Long>();
		for(Entry<Long,RecipeMetadataSet> metaEntry:recipes.entrySet()){
			this.idMap.put(metaEntry.getValue(), metaEntry.getKey());
		}
	}
	
	/**
	 * The order comes from idMap's ids, not from the argument's order; for example, ids 3, 10 and
	 * 7 load as 10, 7, 3, each looked up in metas.
	 */
	public void setMetadataByIdSorter(List<RecipeMetadataSet> metadataThis){
		Log.d(D_LOG,"sorting the metadata list by id");
		List<Long> sortedIds=new ArrayList<Long>();
		Collection<Long> iCollect = idMap.values();
		sortedIds.addAll(iCollect);
		Collections.sort(sortedIds, new DescendingLongSorter());
		List<RecipeMetadataSet> metadataSorted=new ArrayList<RecipeMetadataSet>();
		Log.d(D_LOG,"adding sorted by id");
		for(Long orderedId:sortedIds){
			Log.d(D_LOG,"id added: "+orderedId);
			metadataSorted.add(this.metas.get(orderedId));
		}
		Log.d(D_LOG,"created adapter with "+metadataThis.size());
		this.addMetadata(metadataSorted);
	}
	
	/**
	 * Sorts the passed list in place with MetadataSetSorter on the given field before loading it.
	 */
	public void setMetadataBySorter(List<RecipeMetadataSet> metadataThis,RecipeMetadataSet.METADATA_TYPES sortBy){
		Log.d(D_LOG,"sorting the metadata list by "+sortBy.toString());
		MetadataSetSorter sorter = new MetadataSetSorter(sortBy);
		Collections.sort(metadataThis, sorter);
		Log.d(D_LOG,"created adapter with "+metadataThis.size());
		this.addMetadata(metadataThis);
	}

	/**
	 * Clearing first makes each load a full replacement; keeping the list as metaData ensures
	 * getView sees the same order as the adapter.
	 */
	private void addMetadata(List<RecipeMetadataSet> metadataThis) {
		this.clear();
		for(RecipeMetadataSet recipeMetadataSet:metadataThis){
			this.add(recipeMetadataSet);
			Log.d(D_LOG,"added: "+recipeMetadataSet);
		}
		this.metaData=metadataThis;
	}
	

	/**
	 * Returns null for a set that is not in the current idMap.
	 */
	public Long getIdFor(RecipeMetadataSet meta) {
		return this.idMap.get(meta);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    Log.d(D_LOG,"positioning: "+position);
	    LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and convertView is not used.
		View row = inflater.inflate(R.layout.recipelistlayout, null);

		RecipeMetadataSet item=getItemToDisplay(position);
		renderItem(item,row);

		return row;
	}
	

	public RecipeMetadataSet getItemToDisplay(int position) {
		return metaData.get(position);
	}

	private void renderItem(RecipeMetadataSet item,View row){
		TextView label=(TextView)row.findViewById(R.id.tv_recipeListText);
		TextView subTitle=(TextView)row.findViewById(R.id.tv_recipeListSubtitleText);
		label.setText(item.get(METADATA_TYPES.NAME));
		// A subtitle takes priority. Tags show only when there is no subtitle and showTags is
		// true; otherwise the subtitle view keeps the layout's text and gets no tag.
		if(item.has(METADATA_TYPES.SUB_TITLE)){
			subTitle.setText(item.get(METADATA_TYPES.SUB_TITLE)+SPACE_SO_ITALICS_NOT_CROPPED);
			subTitle.setTag(idMap.get(item));
		}
		else if(item.has(METADATA_TYPES.TAGS)&&showTags){
			subTitle.setText(item.get(METADATA_TYPES.TAGS)+SPACE_SO_ITALICS_NOT_CROPPED);
			subTitle.setTag(idMap.get(item));
		}
		Log.d(D_LOG," "+item.get(METADATA_TYPES.NAME)+" map: "+idMap.get(item));
		// The recipe id is set as the tag on the row and the label, as well as on the subtitle
		// when it was filled.
		row.setTag(idMap.get(item));
		label.setTag(idMap.get(item));
	}
}
