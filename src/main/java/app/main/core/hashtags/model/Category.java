/*
 * Plain holder for a category id and the name shown in its row.
 */
package app.main.core.hashtags.model;

/** A row of the categorie table. */
public class Category {

    public int id;
    public String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
