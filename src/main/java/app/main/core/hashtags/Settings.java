/*
 * A single static flag, rtl, which starts false until set elsewhere.
 */
package app.main.core.hashtags;

/** Display settings of the hashtag screens. */
public class Settings {

    public static boolean rtl;

}
