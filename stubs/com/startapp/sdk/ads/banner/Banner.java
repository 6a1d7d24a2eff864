// Stand-in for StartApp's Banner: no ad service here, so the banner view stays empty.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.RelativeLayout;

public class Banner extends RelativeLayout {

    public Banner(Context context) {
        super(context);
    }
}
