package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import ma.l_2;

import n9.c_2;

import app.content.PrimaryRegionServices;

/**
 * Home screen payload: a service plus the zones, held as categories. Every lookup below iterates
 * categories, so it must be non-null.
 */
public class HomeScreenResponse {

    private Service service;

    @c_2("zones")
    private List<CategoryEntity> categories;

    public List<CategoryEntity> getAllArticleCategories() {
        return l_2.N(getCategories())
                .B(CategoryEntity::isArticlesType)
                .n0()
                .k()
                .D()
                .c();
    }

    public List<Article> getAllArticles() {
        return l_2.N(getCategories())
                .F(category -> l_2.N(category.getArticles()))
                .n0()
                .k()
                .D()
                .c();
    }

    public List<Article> getBreakingNews() {
        // Only the first breaking-news category counts. With none, a new empty list is returned.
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

    public Service getService() {
        // With no service set, the preselected primary service is stored, so later calls return
        // that same object.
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
     * Replaces the articles of the first top-stories category. If none exists, a category titled
     * "TopStory" is appended, but only for a non-empty list, and categories must then accept add.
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
