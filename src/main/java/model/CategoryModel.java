/*
 * Wrapper with one list field, null until something assigns it.
 */
package model;

import java.util.List;

/**
 * The wallpapers of one category, as the server answers loadCategoryItems.
 */
public class CategoryModel {
    public List<Category> items;
}
