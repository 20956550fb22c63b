/*
 * Holds one category row's id and name, set at construction and read through getters. The id
 * selects the category's staff rows, and the name labels its drawer row and the screen's title.
 */
package model_p;

/**
 * One staff category: the id its staff are stored under and the name shown in the drawer and the
 * title.
 */
public class ModelCategory {
    String categoryId;
    String categoryName;

    public ModelCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
