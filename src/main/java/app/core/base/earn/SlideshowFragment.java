/*
 * Reuses OrderFragment unchanged and only records, in the static attached flag, whether an
 * instance is attached to a context.
 */
package app.core.base.earn;

import android.content.Context;

import app.earn.OrderFragment;

/** The drawer's order screen (nav_slideshow). */
public class SlideshowFragment extends OrderFragment {

    public static boolean attached;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }
}
