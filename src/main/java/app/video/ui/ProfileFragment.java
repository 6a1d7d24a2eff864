package app.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.tag.WelcomePrefs;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.material.tabs.TabLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    public WelcomePrefs session;

    public TextView username, bio;
    public TextView following, fans, likes;
    public TextView email;
    public ViewPager viewPager;
    public ImageView profileImage;

    public RelativeLayout profileLayout;
    public TextView loginButton;
    public static final String PREFS_APP = "welcome";
    public ImageView backButton;
    public ProfilePagerAdapter pagerAdapter;
    public ImageView moreButton;
    public LinearLayout followLayout;
    public LinearLayout followButton;
    public TextView followButtonText;
    public ProfilePictureView profilePicture;
    public TabLayout tabLayout;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.kamalapataye_profilefragment, container, false);

        loginButton = (TextView) rootView.findViewById (R.id.login);
        profileLayout = (RelativeLayout) rootView.findViewById (R.id.profile_layout);
        session = new WelcomePrefs (getActivity ());
        if (session.isFirstTimeLaunch ()) {
            profileLayout.setVisibility (View.VISIBLE);
            loginButton.setVisibility (View.GONE);
            profilePicture = rootView.findViewById (R.id.friendProfilePicture);
            new com.facebook.internal.CallbackManagerImpl ();
            new Kamalapataye_HomeActivity_KK ();
            followLayout = (LinearLayout) rootView.findViewById (R.id.follow_layout);
            followLayout.setVisibility (View.GONE);
            followButtonText = (TextView) rootView.findViewById (R.id.follow_btn_txt);
            followButtonText.setText ("Edit Profile");
            followButton = (LinearLayout) rootView.findViewById (R.id.follow_btn);
            backButton = (ImageView) rootView.findViewById (R.id.iv_backpress);
            backButton.setVisibility (View.GONE);

            following = (TextView) rootView.findViewById (R.id.following);
            fans = (TextView) rootView.findViewById (R.id.fans);
            likes = (TextView) rootView.findViewById (R.id.like);
            username = (TextView) rootView.findViewById (R.id.username);
            bio = (TextView) rootView.findViewById (R.id.bio);
            email = (TextView) rootView.findViewById (R.id.txt_user);

            profileImage = (ImageView) rootView.findViewById (R.id.user_profile);
            tabLayout = (TabLayout) rootView.findViewById (R.id.tabs);
            tabLayout.setVisibility (View.VISIBLE);
            viewPager = (ViewPager) rootView.findViewById (R.id.viewpager);
            moreButton = (ImageView) rootView.findViewById (R.id.more);
            moreButton.setVisibility (View.VISIBLE);
            moreButton.setOnClickListener (this);

            TabLayout.Tab tabOne = tabLayout.newTab ();
            tabOne.setIcon (R.drawable.kamalapataye_ic_menu);
            tabLayout.addTab (tabOne);
            tabOne = tabLayout.newTab ();
            tabOne.setIcon (R.drawable.kamalapataye_ic_like);
            tabLayout.addTab (tabOne);
            pagerAdapter = new ProfilePagerAdapter (getChildFragmentManager ());
            pagerAdapter.fragments.add (new UserPostsFragment ());
            pagerAdapter.fragments.add (new DownloadedFragment ());


            viewPager.setAdapter (pagerAdapter);
            viewPager.addOnPageChangeListener (new TabLayout.TabLayoutOnPageChangeListener (tabLayout));
            tabLayout.setOnTabSelectedListener (new TabLayout.ViewPagerOnTabSelectedListener (viewPager));
            PreferenceManager.getDefaultSharedPreferences (getActivity ());
            Log.d ("Constraints", "init: //");

            Log.d ("Constraints", "setupdata123: " + WelcomePrefs.getPic (getActivity ()));
            if (WelcomePrefs.getPic (getActivity ()).equalsIgnoreCase ("")) {
                profileImage.setImageResource (R.drawable.kamalapataye_ic_default);


            } else {
                boolean isSigned = getActivity ().getSharedPreferences (PREFS_APP, 0).getBoolean ("fb", false);
                if (isSigned) {
                    profilePicture.setVisibility (View.VISIBLE);
                    profileImage.setVisibility (View.GONE);
                    profilePicture.setProfileId (WelcomePrefs.getPic (getActivity ()));


                } else {
                    profilePicture.setVisibility (View.GONE);
                    profileImage.setVisibility (View.VISIBLE);
                    Glide.with (getActivity ()).load (WelcomePrefs.getPic (getActivity ())).into (profileImage);

                }
            }
            Log.d ("Constraints", "setupdata: " + WelcomePrefs.getPic (getActivity ()) + "//" + getActivity ().getSharedPreferences (PREFS_APP, 0).getBoolean ("fb", false));

            if (getActivity ().getSharedPreferences (PREFS_APP, 0).getString ("name", "") != "") {
                username.setText (getActivity ().getSharedPreferences (PREFS_APP, 0).getString ("name", ""));
            }
            if (getActivity ().getSharedPreferences (PREFS_APP, 0).getString ("email", "") != "") {
                email.setText (getActivity ().getSharedPreferences (PREFS_APP, 0).getString ("email", ""));
            }

            followButtonText.setOnClickListener (new OwnerClickListener (this));

        } else {
            profileLayout.setVisibility (View.GONE);
            loginButton.setVisibility (View.VISIBLE);

        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId ()) {


        }
    }

    @Override
    public void onResume() {
        super.onResume ();
    }


    @Override
    public void onStart() {
        super.onStart ();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint (isVisibleToUser);
    }

    public class ProfilePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<> ();

        public ProfilePagerAdapter(FragmentManager fm) {
            super (fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get (pos);
        }

        @Override
        public int getCount() {
            return fragments.size ();
        }
    }


}
