/*
 * Bundles the data for a category screen: either category-to-articles pairs, or live data plus
 * program, continue-watching and bookmark lists. Each constructor fills only its own subset and
 * leaves the rest null, and isEmpty treats each null part as empty.
 */
package org.pritetix.model.entity;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class CategoriesDataWrapper {

	private List<Pair<Category, List<Article>>> categoryList;
	private List<MediaProgressWrapper> continueWatching;
	private List<Bookmark> bookmarks;
	private LiveDataWrapper liveData;
	private List<Category> myPrograms;
	private List<Category> allPrograms;

	/**
	 * Holds a single pair; the articles list is kept by reference, not copied.
	 */
	public CategoriesDataWrapper(Category category, List<Article> articles) {
		categoryList = new ArrayList<>();
		categoryList.add(new Pair<>(category, articles));
	}

	public CategoriesDataWrapper(LiveDataWrapper liveData) {
		this.liveData = liveData;
	}

	public CategoriesDataWrapper(LiveDataWrapper liveData, List<Category> myPrograms, List<Category> allPrograms, List<MediaProgressWrapper> continueWatching, List<Bookmark> bookmarks) {
		this.liveData = liveData;
		this.myPrograms = myPrograms;
		this.allPrograms = allPrograms;
		this.continueWatching = continueWatching;
		this.bookmarks = bookmarks;
	}

	/**
	 * Copies the pair list and each article list, so adding or removing articles in the copy
	 * leaves the source alone. Categories, articles and live data stay shared. Program,
	 * continue-watching and bookmark lists are not carried over and stay null.
	 */
	public CategoriesDataWrapper(CategoriesDataWrapper categoriesDataPoperty) {
		categoryList = new ArrayList<>();

		for (Pair<Category, List<Article>> categoryListEntry : categoriesDataPoperty.getCategoryList()) {
			categoryList.add(new Pair<>(categoryListEntry.first, new ArrayList<>(categoryListEntry.second)));
		}
		liveData = categoriesDataPoperty.liveData;
	}

	public List<Category> getAllPrograms() {
		return allPrograms;
	}

	public List<Bookmark> getBookmarks() {
		return bookmarks;
	}

	public List<Pair<Category, List<Article>>> getCategoryList() {
		return categoryList;
	}

	public List<MediaProgressWrapper> getContinueWatching() {
		return continueWatching;
	}

	public LiveDataWrapper getLiveData() {
		return liveData;
	}

	public List<Category> getMyPrograms() {
		return myPrograms;
	}

	public boolean isEmpty() {
		// Counts as empty only when every part is null or empty. For category data only the first
		// pair's article list is checked, so a wrapper whose first category has no articles counts
		// as empty even if later ones do.
		return (getCategoryList() == null || getCategoryList().isEmpty() || getCategoryList().get(0).second == null || getCategoryList().get(0).second.isEmpty()) &&
				(getLiveData() == null || getLiveData().isEmpty()) &&
				(getAllPrograms() == null || getAllPrograms().isEmpty()) &&
				(getMyPrograms() == null || getMyPrograms().isEmpty()) &&
				(getContinueWatching() == null || getContinueWatching().isEmpty()) &&
				(getBookmarks() == null || getBookmarks().isEmpty());
	}
}
