/*
 * Plain holder for one hashtag set: its id, its title and the hashtag text shown under it.
 */
package app.main.core.hashtags.model;

/** A row of the tags table: a titled set of hashtags. */
public class Tag {

    public int id;
    public String title;
    public String tags;

    public Tag(int id, String title, String tags) {
        this.id = id;
        this.title = title;
        this.tags = tags;
    }

}
