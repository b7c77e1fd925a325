/*
 * Models the home-screen response: a list of categories taken from the JSON key "zones", plus a
 * Service. The getters pick articles out of the categories by type. Breaking news and top stories
 * each come from the first matching category. Service falls back to the preselected primary
 * service the first time it is read. transformForCT puts a given top-story list into the existing
 * top-story category, or appends a new one.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import com.google.gson.annotations.SerializedName;

import app.content.PrimaryRegionServices;

public class HomeScreenResponse {

    private Service service;

    @SerializedName("zones")
    private List<CategoryEntity> categories;

    /**
     * Uses RxJava synchronously: toList gathers the article-type categories into a single list,
     * which is empty when none match. firstElement with blockingGet then returns that one list on
     * the calling thread.
     */
    public List<CategoryEntity> getAllArticleCategories() {
        return Observable.fromIterable(getCategories())
                .filter(CategoryEntity::isArticlesType)
                .toList()
                .toObservable()
                .firstElement()
                .blockingGet();
    }

    /**
     * flatMap joins the articles of every category in category order into one list. This runs as
     * the same blocking, single-list pipeline as above.
     */
    public List<Article> getAllArticles() {
        return Observable.fromIterable(getCategories())
                .flatMap(category -> Observable.fromIterable(category.getArticles()))
                .toList()
                .toObservable()
                .firstElement()
                .blockingGet();
    }

    /**
     * Only the first breaking-news category counts. When none exists, it returns a new empty list
     * rather than null.
     */
    public List<Article> getBreakingNews() {
        for (CategoryEntity category : getCategories()) {
            if (category.isBreakingNewsType()) {
                return category.getArticles();
            }
        }
        return new ArrayList<>();
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    /**
     * Sets the service lazily the first time it is read while null. After that call, the stored
     * value stays in place.
     */
    public Service getService() {
        if (service == null) {
            setService(PrimaryRegionServices.getPreselectedPrimary());
        }
        return service;
    }

    public List<Article> getTopStories() {
        for (CategoryEntity category : getCategories()) {
            if (category.isTopStoriesType()) {
                return category.getArticles();
            }
        }
        return new ArrayList<>();
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Replaces the articles of the first top-story category and stops there. If no such category
     * exists, it appends a new "TopStory" category only when topStories is non-empty. For example,
     * with no top-story category and an empty list, the categories are left unchanged.
     */
    public void transformForCT(List<Article> topStories) {
        boolean categoryExists = false;
        for (CategoryEntity category : getCategories()) {
            if (category.isTopStoriesType()) {
                category.setArticles(topStories);
                categoryExists = true;
                break;
            }
        }
        if (!categoryExists && !(topStories.isEmpty())) {
            CategoryEntity category = new CategoryEntity();
            category.setCategoryTitle("TopStory");
            category.setArticles(topStories);
            getCategories().add(category);
        }
    }

}
