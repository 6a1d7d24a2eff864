// Stand-in for the Facebook SDK's ProfilePictureView (com.facebook:facebook-login), not loaded here: keeps the profile
// id and shows a blank picture, since no Facebook graph is reachable.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {

    private String profileId;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

}
