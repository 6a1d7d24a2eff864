// Stand-in for Google Mobile Ads' AdSize: the banner sizes the app asks for (the stand-in banner
// stays empty, so a size only names the request).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
