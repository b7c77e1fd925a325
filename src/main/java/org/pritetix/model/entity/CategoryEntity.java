/*
 * Gson-mapped category that holds its id, its title and its article list. The title also marks
 * special sections such as top stories or breaking news, and the type checks compare it against
 * those markers.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryEntity {

	static final String TYPE_BREAKING_NEWS = "BreakingNews";
	static final String TYPE_EDITORS_PICK = "Widget";
	static final String TYPE_MOST_POPULAR = "MostPopular";
	static final String TYPE_TOP_STORIES = "TopStory";

	private List<Article> articles;
	/**
	 * Gson reads the id from either JSON key.
	 */
	@SerializedName(value = "zoneid", alternate = "zone")
	private int categoryId;
	@SerializedName(value = "zoneTitle")
	private String categoryTitle;

	@Override
	public boolean equals(Object obj) {
		// Equality and hash use only the article lists, so two entities with different ids or
		// titles but equal articles compare equal.
		if (obj instanceof CategoryEntity) {
			CategoryEntity categoryEntity = (CategoryEntity) obj;

			return getArticles().equals(categoryEntity.getArticles());
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return getArticles().hashCode();
	}

	public List<Article> getArticles() {
		// A null list yields a fresh empty list that is not stored, so adding to it does not
		// change the entity; equals and hashCode still work before articles are set.
		return articles == null ? new ArrayList<>() : articles;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public boolean isArticlesType() {
		// True for a null title or for any title other than the four section markers; the
		// comparison is exact and case-sensitive.
		return getCategoryTitle() == null || !(getCategoryTitle().equals(TYPE_TOP_STORIES) || getCategoryTitle().equals(TYPE_BREAKING_NEWS) || getCategoryTitle().equals(TYPE_MOST_POPULAR) || getCategoryTitle().equals(TYPE_EDITORS_PICK));
	}

	public boolean isBreakingNewsType() {
		return getCategoryTitle() != null && getCategoryTitle().equals(TYPE_BREAKING_NEWS);
	}

	public boolean isEditorsPickType() {
		return getCategoryTitle() != null && getCategoryTitle().equals(TYPE_EDITORS_PICK);
	}

	public boolean isMostPopularType() {
		return getCategoryTitle() != null && getCategoryTitle().equals(TYPE_MOST_POPULAR);
	}

	public boolean isTopStoriesType() {
		return getCategoryTitle() != null && getCategoryTitle().equals(TYPE_TOP_STORIES);
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

}
