// Stand-in for Facebook Audience Network's AdSize: the banner size the app asks for (the stand-in
// banner stays empty, so the size only names the request).
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
