/*
 * Tag click handler for the user video screen. A tag whose text begins with # opens the hashtag
 * screen with the full tag text, and every click is logged.
 */
package app.video.ui;

import android.content.Intent;
import android.util.Log;

import app.ui.tag.TagStyle;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Utils_KK.TagView;

public class UserVideoTagClickListener implements TagView.OnTagClickListener {

  public final UserVideoFragment fragment;

  public UserVideoTagClickListener(UserVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTagClick(TagStyle tagStyle, int position) {
    // Text without a leading # does nothing except produce the log line. The # is kept in the
    // extra, so "#dance" is sent exactly as "#dance".
    if (tagStyle.text.startsWith("#")) {
      String hashtag = tagStyle.text;
      Intent intent = new Intent(fragment.activity, Kamalapataye_HashClickActivity_KK.class);
      intent.putExtra("hashtag", hashtag);
      fragment.startActivity(intent);
    }
    Log.d("Constraints", "onTagClick: " + tagStyle.text);
  }
}
