// Stand-in for AVLoadingIndicatorView (com.wang.avi), not served here: a plain progress bar.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only show exists here; the library also offers hide, smoothToShow, smoothToHide and
     * setIndicator.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }
}
