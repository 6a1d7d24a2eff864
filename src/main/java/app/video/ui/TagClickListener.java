/*
 * Handles taps on tags shown by a TagView in a VideoFragment: a tag whose text starts with "#"
 * opens the hashtag activity with that text as the "hashtag" extra, and every tap is logged.
 */
package app.video.ui;

import android.content.Intent;
import android.util.Log;

import app.ui.tag.TagStyle;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Utils_KK.TagView;

public class TagClickListener implements TagView.OnTagClickListener {
    public final VideoFragment fragment;

    public TagClickListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // TagView.OnTagClickListener
    public void onTagClick(TagStyle tag, int position) {
        // Tags without a leading '#' only reach the log line below.
        if (tag.text.startsWith("#")) {
            VideoFragment videoFragment = this.fragment;
            String str = tag.text;
            if (videoFragment != null) {
                // The fragment's fallbackActivity is the intent's context, so it must be set
                // before any hashtag tap.
                Intent home = new Intent(videoFragment.fallbackActivity, Kamalapataye_HashClickActivity_KK.class);
                home.putExtra("hashtag", str);
                videoFragment.startActivity(home);
            } else {
                // Throwing null raises a NullPointerException when the listener was built with no
                // fragment.
                throw null;
            }
        }
        Log.d("Constraints", "onTagClick: " + tag.text);
    }
}
