/*
 * Layout listener that draws the held TagView's tags once, using the view's initialized flag as a
 * guard.
 */
package app.ui.tag;

import android.view.ViewTreeObserver;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Utils_KK.TagView;

public class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final TagView tagView;

    public TagLayoutListener(TagView tagView) {
        this.tagView = tagView;
    }
    @Override
    public void onGlobalLayout() {
        // Draw the tags only once, on the first layout pass
        if (!tagView.initialized) {
            // The flag is set before drawTags runs, so a layout pass that the drawing itself
            // triggers sees true and skips the draw.
            tagView.initialized = true;
            tagView.drawTags();
        }
    }
}
