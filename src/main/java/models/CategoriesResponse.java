/*
 * Wrapper whose single list field stays null until assigned.
 */
package models;

import java.util.List;

import model.Category;

/**
 * The categories shown by OnlineActivity, as the server answers loadOnlineCategories.
 */
public class CategoriesResponse {
    public List<Category> categories;
}
