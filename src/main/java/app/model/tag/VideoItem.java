/*
 * Serializable record whose String fields mostly start empty rather than null, while coverUrl,
 * avatarUrl and videoUrl start null.
 */
package app.model.tag;

import java.io.Serializable;

/**
 * One video of a musical.ly listing, or one hashtag category / challenge row. viewType 1 is a video row.
 */
public class VideoItem implements Serializable {

    public String videoId = "";
    public String userId = "";
    /**
     * tags starts as an empty array, so it can be looped over without a null check.
     */
    public String[] tags = new String[0];
    public String coverUrl;
    public String avatarUrl;
    public String videoUrl;
    public String uniqueId = "";
    public String songName = "";
    public String signature = "";
    public String ownerNickname = "";
    public String id = "";
    public String hashtag = "";
    public String categoryName = "";
    public int viewType = 1;
}
