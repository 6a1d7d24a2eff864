/*
 * Static fields shared across the whole process; each stays null until some code assigns it.
 */
package app.promo.api;

import java.net.URL;

/** The TikTok profile that the TT screen looked up last. */
public class MediaInfo {

    public static URL mediaImage;

    public static String mediaUrl;

    public static String mediaId;

}
