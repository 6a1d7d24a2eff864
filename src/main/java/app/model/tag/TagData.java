package app.model.tag;

import java.io.Serializable;

/**
 * Serializable tag record; viewType starts at 1, prefix at empty, other fields null.
 */
public class TagData implements Serializable {

    public String label;
    public String key;
    public String type;
    public String url;
    public String description;
    public String[] aliases;
    public String icon;
    public String extra;
    public int viewType = 1;
    public String prefix = "";

    @Override
    public String toString() {
        return super.toString();
    }
}
