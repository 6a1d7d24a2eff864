/*
 * Plain data record with public fields and no behaviour; every field starts at its Java default.
 */
package app.model;

/** A media link the user saved: post or profile, with its picture. */
public class OrderItem {
    public int id;
    public String title;
    public String link_id;
    public String url;
    public String img_url;
    public int mode;
}
