/*
 * Turns ViewPager into a vertical pager. Touch coordinates are mirrored across the diagonal before
 * ViewPager sees them, and SlideFadeTransformer moves each page so that horizontal paging appears
 * as vertical sliding.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_View_KK;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Kamalapataye_VerticalViewPager_KK extends ViewPager {

	public Kamalapataye_VerticalViewPager_KK(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new SlideFadeTransformer());
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	public class SlideFadeTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			if (position < -1) {
				view.setAlpha(0);
			} else if (position <= 1) {
				view.setAlpha(1);
				// For a visible page at position 0.5 in a 1080x1920 view, translationX -540
				// cancels ViewPager's sideways offset and translationY 960 moves the page down
				// half a screen. Pages outside [-1, 1] are hidden with alpha 0.
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(position * view.getHeight());
			} else {
				view.setAlpha(0);
			}
		}
	}

	// Swaps x and y so vertical drags are handled as horizontal ones by ViewPager.
	public final MotionEvent swapXY(MotionEvent mEvent) {
		float width = getWidth();
		float height = getHeight();
		// Coordinates are scaled, not just swapped. In a 1080x1920 view, (270, 1440) becomes (810,
		// 480), and a second call restores (270, 1440).
		float newX = (mEvent.getY() / height) * width;
		float newY = (mEvent.getX() / width) * height;
		mEvent.setLocation(newX, newY);
		return mEvent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		MotionEvent intercept = swapXY(event);
		boolean intercepted = super.onInterceptTouchEvent(intercept);
		swapXY(intercept);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(swapXY(event));
	}
}
