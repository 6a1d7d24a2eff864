/*
 * Robolectric tests for the short-video section: splash permissions, the home feed grid with
 * paging, refresh and likes, the player pager, hashtag and user search, profiles, download and
 * share to external storage, and staying in play across rotation, all against server.kk. The
 * helpers chain: homeFeed grants permissions, runs the splash and follows it to home; openPlayer
 * taps a feed row into the player; hashtagGrid follows a caption tag from the player. follow
 * consumes the last started intent and builds the activity it names, and layout forces a
 * fixed-size layout so view holders exist. Static fields such as videoList, recyclerPager, userId
 * and refreshPending carry state between screens.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_OfflineVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchUserActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SplshScreenActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_UserProfileActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_UserVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;

import java.io.File;
import java.time.Duration;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.video.ui.DownloadedFragment;
import app.video.ui.HomeFeedFragment;
import app.video.ui.ProfileFragment;
import app.video.ui.SearchFragment;
import app.video.ui.UserPostsFragment;
import app.video.ui.UserVideoFragment;
import app.video.ui.VideoFragment;
import app.video.ui.VideoPlayerFragment;
import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class KamalapatayeTest extends ServerTest {

    @Before
    public void setUp() {
        // Clears the server's recorded feed positions so each test's feed starts from its first
        // page.
        server.kk.feedPositions.clear();
    }

    @Test
    public void splashThatIsDeniedAPermissionClosesWithoutHome() throws Exception {
        // No permissions are granted here, so the splash asks for them.
        Kamalapataye_SplshScreenActivity_KK splash = Robolectric.buildActivity(Kamalapataye_SplshScreenActivity_KK.class).setup().get();
        // The first started activity is the permission dialog; taking it here leaves later checks
        // to see only what the splash starts after the results.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // storage granted, camera denied
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // With storage granted and camera denied, the splash must finish after its delay without
        // opening home.
        splash.onRequestPermissionsResult(1, asked, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // a dismissed dialog answers with no results
        Kamalapataye_SplshScreenActivity_KK dismissed = Robolectric.buildActivity(Kamalapataye_SplshScreenActivity_KK.class).setup().get();
        // Empty arrays are what a dismissed permission dialog delivers; the splash must still
        // finish.
        dismissed.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dismissed.isFinishing());
    }

    @Test
    public void homeOpenedOfflineTakesTheFeedsResult() throws Exception {
        // With the default network inactive, home shows its no-internet text.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(false);
        Kamalapataye_HomeActivity_KK home = Robolectric.buildActivity(Kamalapataye_HomeActivity_KK.class).setup().get();
        assertEquals(View.VISIBLE, home.noInternetText.getVisibility());
        // A RESULT_OK answer for request 2 must not hide that text while still offline.
        shadowOf(home).callOnActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, home.noInternetText.getVisibility());
    }

    /** Starts the screen of the intent the given activity started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The intent is removed by reading it, so each follow needs its own started activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static HomeFeedFragment homeFeed() throws Exception {
        // Both permissions are granted up front so the splash goes on to home without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Kamalapataye_SplshScreenActivity_KK splash = Robolectric.buildActivity(Kamalapataye_SplshScreenActivity_KK.class).setup().get();
        // Two seconds covers the splash delay before it starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Kamalapataye_HomeActivity_KK home = follow(splash, Kamalapataye_HomeActivity_KK.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The feed is home's first fragment; its adapter arrives asynchronously.
        HomeFeedFragment feed = (HomeFeedFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> feed.adapter != null);
        return feed;
    }

    static void layout(View view) {
        // A fixed 480x800 size lays out the rows; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeFeedLoadsRefreshesPagesAndLikes() throws Exception {
        HomeFeedFragment feed = homeFeed();
        RecyclerView grid = feed.recyclerView;
        // The first page has 6 videos.
        assertEquals(6, feed.adapter.getItemCount());
        layout(grid);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("@dance.mila", ((TextView) first.itemView.findViewById(R.id.name)).getText().toString());
        // like toggles locally: the button hides and the animation shows for this row only
        first.itemView.findViewById(R.id.like_btn).performClick();
        layout(grid);
        // The like hides only row 0's button; row 1 keeps its own.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_btn).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_btn).getVisibility());
        // scrolling to the end loads the next page into the same grid
        grid.scrollBy(0, 5000);
        waitFor(() -> feed.adapter.getItemCount() == 12);
        // pull-to-refresh after paging shows a fresh first page
        feed.onRefresh();
        waitFor(() -> feed.adapter.getItemCount() == 6);
        assertEquals("7200013", feed.adapter.feed.get(0).videoId);
    }

    @Test
    public void deviceIdIsStoredOnItsFirstDrawAndFitsALong() throws Exception {
        HomeFeedFragment feed = homeFeed();
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        for (int draw = 0; draw < 100; draw++) {
            // The stored id is removed before each of 100 calls, so every call must make a new
            // nonzero id and store its decimal string under devicid.
            prefs.edit().remove("devicid").commit();
            long id = feed.getDeviceId();
            assertTrue(id != 0);
            assertEquals(String.valueOf(id), prefs.getString("devicid", null));
        }
    }

    @Test
    public void pullToRefreshComesBackAtTheTopOfTheFeed() throws Exception {
        HomeFeedFragment feed = homeFeed();
        feed.recyclerView.scrollBy(0, 5000);
        waitFor(() -> feed.adapter.getItemCount() == 12);
        // Swipe refresh is off while scrolled down and on again once back at the top.
        assertTrue(!feed.swipeRefresh.isEnabled());
        feed.recyclerView.scrollBy(0, -100000);
        assertTrue(feed.swipeRefresh.isEnabled());
    }

    @Test
    public void feedRowLikeAndUnlikeTakeOneTapEach() throws Exception {
        RecyclerView grid = homeFeed().recyclerView;
        // two rows on screen: the recycled pool keeps every row's holder, so the first row gets its own back
        Runnable layOut = () -> {
            // At 300 pixels high, two rows fit on screen.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 300);
        };
        layOut.run();
        IntFunction<View> firstRow = id -> grid.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
        // like, unlike, like, unlike: each tap on what the row shows flips it
        for (int tap = 0; tap < 4; tap++) {
            // Even taps hit like_btn on an unliked row and hide it; odd taps hit icon_like on the
            // liked row and bring like_btn back.
            boolean liked = tap % 2 == 1;
            firstRow.apply(liked ? R.id.icon_like : R.id.like_btn).performClick();
            layOut.run();
            assertEquals(liked ? View.VISIBLE : View.GONE, firstRow.apply(R.id.like_btn).getVisibility());
        }
    }

    static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only added fragments count, since removed pager pages can linger in the manager's
            // list.
            if (type.isInstance(fragment) && fragment.isAdded() && positionOf(fragment) == position) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static int positionOf(Fragment fragment) {
        // Any fragment that is not a VideoFragment is cast to UserVideoFragment, so only these two
        // types may be passed.
        return fragment instanceof VideoFragment ? ((VideoFragment) fragment).position : ((UserVideoFragment) fragment).index;
    }

    static Kamalapataye_MainActivity_KK openPlayer(int row) throws Exception {
        HomeFeedFragment feed = homeFeed();
        layout(feed.recyclerView);
        // Tapping a row starts the player at that row.
        feed.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Kamalapataye_MainActivity_KK main = follow(feed.getActivity(), Kamalapataye_MainActivity_KK.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void playerOpensAtRowPlaysPausesAdvancesAndLoadsMore() throws Exception {
        Kamalapataye_MainActivity_KK main = openPlayer(2);
        VideoFragment video = page(main, VideoFragment.class, 2);
        assertNotNull(video);
        // Page 2 of the feed belongs to @bike.raj.
        assertEquals("@bike.raj", ((TextView) video.getView().findViewById(R.id.username)).getText().toString());
        assertTrue(video.player.isPlaying());
        // The first tap pauses: playWhenReady turns false and the play button shows; the second
        // tap below resumes.
        video.getView().findViewById(R.id.layout).performClick();
        assertEquals(false, video.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        video.getView().findViewById(R.id.layout).performClick();
        // the end of a video moves the pager on to the next one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(page(main, VideoFragment.class, 3));
        // reaching the last video loads the next page
        Kamalapataye_MainActivity_KK.recyclerPager.scrollToPosition(5);
        waitFor(() -> Kamalapataye_MainActivity_KK.videoList.size() == 12);
        // Home reloads the feed
        main.findViewById(R.id.home).performClick();
        // Home empties the list at once and then reloads the first page of 6.
        assertEquals(0, Kamalapataye_MainActivity_KK.videoList.size());
        waitFor(() -> Kamalapataye_MainActivity_KK.videoList.size() == 6);
    }

    @Test
    public void homeInThePlayersBarBringsTheVideosBackAfterSearch() {
        // Search shows the framlayout over the videos, and home hides it again.
        Kamalapataye_MainActivity_KK main = Robolectric.buildActivity(Kamalapataye_MainActivity_KK.class).setup().get();
        main.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.framlayout).getVisibility());
        main.findViewById(R.id.home).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.framlayout).getVisibility());
    }

    static void search(EditText field, String text) {
        field.setText(text);
        // IME_ACTION_SEARCH fires the field's editor-action listener, as the search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The row is scrolled into place and then laid out, so its holder exists.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hashtagSearchListsChallengesAndPagesTheirVideos() throws Exception {
        Kamalapataye_HomeActivity_KK home = (Kamalapataye_HomeActivity_KK) homeFeed().getActivity();
        home.findViewById(R.id.serachview).performClick();
        Kamalapataye_SearchActivity_KK search = follow(home, Kamalapataye_SearchActivity_KK.class);
        // Before any query, the search screen lists 12 entries.
        assertEquals(12, search.resultList.getAdapter().getItemCount());
        search(search.searchInput, "zzz");
        // An unmatched query empties the list and hides the loading view.
        waitFor(() -> search.resultList.getAdapter().getItemCount() == 0 && search.loadingView.getVisibility() == View.GONE);
        search(search.searchInput, "dance");
        waitFor(() -> search.resultList.getAdapter().getItemCount() == 2);
        TextView first = (TextView) row(search.resultList, 0).itemView;
        // Result rows are plain TextViews showing "#" and two spaces before the tag.
        assertEquals("#  dance", first.getText().toString());
        first.performClick();
        Kamalapataye_SearchdataActivity_KK grid = follow(search, Kamalapataye_SearchdataActivity_KK.class);
        assertEquals("#dance", grid.tagText.getText().toString());
        // The tag grid loads 20 videos, and scrolling to its end adds the last 2.
        waitFor(() -> grid.videoAdapter.getItemCount() == 20);
        row(grid.recyclerView, 0);
        grid.recyclerView.scrollBy(0, 100000);
        waitFor(() -> grid.videoAdapter.getItemCount() == 22);

        // the same search from the player's search tab
        Kamalapataye_MainActivity_KK main = Robolectric.buildActivity(Kamalapataye_MainActivity_KK.class).setup().get();
        main.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player's search tab puts a SearchFragment in framlayout, and its result starts a
        // screen with the video id in the id extra.
        SearchFragment fragment = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.framlayout);
        search(fragment.searchInput, "bike");
        waitFor(() -> fragment.list.getAdapter() != null && fragment.list.getAdapter().getItemCount() == 1);
        row(fragment.list, 0).itemView.performClick();
        assertEquals("7300003", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    /** Player at feed row 0 (#dance #fitness), caption tag "#dance" tapped: the hashtag grid, paged to its end. */
    static Kamalapataye_HashClickActivity_KK hashtagGrid() throws Exception {
        Kamalapataye_MainActivity_KK main = openPlayer(0);
        VideoFragment video = page(main, VideoFragment.class, 0);
        // Feed row 0's caption starts with the #dance tag view.
        TextView tag = (TextView) video.hashtagView.getChildAt(0);
        assertEquals("#dance", tag.getText().toString());
        tag.performClick();
        Kamalapataye_HashClickActivity_KK grid = follow(main, Kamalapataye_HashClickActivity_KK.class);
        // The grid first holds 20 items; scrolling to the end pages in 2 more, to 22.
        waitFor(() -> grid.albumAdapter.items.size() == 20);
        row(grid.albumRecycler, 0);
        grid.albumRecycler.scrollBy(0, 100000);
        waitFor(() -> grid.albumAdapter.items.size() == 22);
        return grid;
    }

    @Test
    public void captionHashtagOpensItsPagedGridAndPlayer() throws Exception {
        Kamalapataye_HashClickActivity_KK grid = hashtagGrid();
        assertEquals("#dance", grid.tag.getText().toString());
        // Row 4 opens the user video player at page 4.
        row(grid.albumRecycler, 4).itemView.performClick();
        Kamalapataye_UserVideoActivity_KK player = follow(grid, Kamalapataye_UserVideoActivity_KK.class);
        shadowOf(Looper.getMainLooper()).idle();
        UserVideoFragment video = page(player, UserVideoFragment.class, 4);
        assertEquals("Crew Mix 1", video.songNameView.getText().toString());
        assertTrue(video.player.isPlaying());
    }

    @Test
    public void searchUserShowsCountsPagesPostsAndHandlesNoPosts() throws Exception {
        Kamalapataye_HashClickActivity_KK grid = hashtagGrid();
        row(grid.albumRecycler, 4).itemView.performClick();
        Kamalapataye_UserVideoActivity_KK player = follow(grid, Kamalapataye_UserVideoActivity_KK.class);
        shadowOf(Looper.getMainLooper()).idle();
        page(player, UserVideoFragment.class, 4).getView().findViewById(R.id.user_profile).performClick();
        Kamalapataye_SearchUserActivity_KK user = follow(player, Kamalapataye_SearchUserActivity_KK.class);
        // The counts arrive asynchronously, so the test waits for the likes text.
        waitFor(() -> user.likesText.getText().length() > 0);
        assertEquals("1m", user.likesText.getText().toString());
        assertEquals("crew.nova", user.usernameText.getText().toString());
        UserPostsFragment posts = posts(user);
        waitFor(() -> posts.userPostsAdapter.items.size() == 20);
        // The posts live in a scroll view, which must be laid out before scrolling to its end
        // loads the last 2.
        layout(posts.scrollView);
        posts.scrollView.scrollTo(0, 100000);
        waitFor(() -> posts.userPostsAdapter.items.size() == 22);

        // The screen reads the static userId when built; user 7100005 has no posts.
        Kamalapataye_SearchUserActivity_KK.userId = "7100005";
        Kamalapataye_SearchUserActivity_KK quiet = Robolectric.buildActivity(Kamalapataye_SearchUserActivity_KK.class).setup().get();
        waitFor(() -> quiet.likesText.getText().length() > 0);
        UserPostsFragment none = posts(quiet);
        waitFor(() -> none.animationView.getVisibility() == View.GONE);
        assertEquals(0, none.userPostsAdapter.getItemCount());
        // With no posts, the loading animation ends, the list stays empty and the no-video text
        // shows.
        assertEquals(View.VISIBLE, none.noVideoText.getVisibility());
    }

    @Test
    public void searchedUsersProfileShowsTheirName() throws Exception {
        Kamalapataye_SearchUserActivity_KK.userId = "7100005";
        Kamalapataye_SearchUserActivity_KK user = Robolectric.buildActivity(Kamalapataye_SearchUserActivity_KK.class).setup().get();
        waitFor(() -> user.likesText.getText().length() > 0);
        assertEquals("Sam", user.userNameText.getText().toString());
    }

    static UserPostsFragment posts(androidx.fragment.app.FragmentActivity activity) throws Exception {
        // Waits until a posts fragment with a view and an adapter exists.
        waitFor(() -> page(activity, UserPostsFragment.class) != null && page(activity, UserPostsFragment.class).userPostsAdapter != null);
        return page(activity, UserPostsFragment.class);
    }

    static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type that has a view, with no position check.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void profileFromPlayerShowsCountsPostsFollowAndShare() throws Exception {
        Kamalapataye_MainActivity_KK main = openPlayer(0);
        page(main, VideoFragment.class, 0).getView().findViewById(R.id.user_profile).performClick();
        Kamalapataye_UserProfileActivity_KK profile = follow(main, Kamalapataye_UserProfileActivity_KK.class);
        // The username is shown at once; the counts arrive later.
        assertEquals("dance.mila", profile.usernameText.getText().toString());
        waitFor(() -> profile.likesText.getText().length() > 0);
        assertEquals("482k", profile.likesText.getText().toString());
        assertEquals("15.2k", profile.fansText.getText().toString());
        UserPostsFragment posts = posts(profile);
        waitFor(() -> posts.userPostsAdapter.items.size() == 5);
        // Each tap on follow flips the label between Following and Follow.
        profile.followButtonLayout.performClick();
        assertEquals("Following", profile.followButtonText.getText().toString());
        profile.followButtonLayout.performClick();
        assertEquals("Follow", profile.followButtonText.getText().toString());
        profile.moreButton.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the more dialog starts a chooser; its EXTRA_INTENT carries the share text
        // with the app's store link.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.elmeVio.iPlusLikezFollowz"));
    }

    @Test
    public void downloadWritesTheFileAndShareSendsIt() throws Exception {
        Kamalapataye_MainActivity_KK main = openPlayer(1);
        VideoFragment video = page(main, VideoFragment.class, 1);
        // The file is named after the video's sound title, in a folder on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Likes and Followers/original sound - Chef Tomo.mp4");
        // a video whose file is gone: nothing is written or listed
        server.kk.removedFiles.add("7200002");
        video.getView().findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!file.exists());
        assertEquals(View.GONE, video.progressBar.getVisibility());
        assertEquals(0, shadowOf(main.getContentResolver()).getInsertStatements().size());
        server.kk.removedFiles.clear();

        video.getView().findViewById(R.id.share).performClick();
        // Share downloads first, showing the progress bar.
        assertEquals(View.VISIBLE, video.progressBar.getVisibility());
        // The static refreshPending flag on home is set once the download is stored.
        waitFor(() -> Kamalapataye_HomeActivity_KK.refreshPending);
        assertEquals(stubserver.KkApi.VIDEO_BYTES, file.length());
        assertEquals(100, video.progressBar.getProgress());
        assertEquals(View.GONE, video.progressBar.getVisibility());
        // The MediaStore insert records the file's absolute path in _data.
        assertEquals(file.getAbsolutePath(), shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new android.content.IntentFilter(Intent.ACTION_SEND, "video/*").match(main.getContentResolver(), share, false, "share") > 0);
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void ownProfileListsSavedAndDownloadedVideosAndPlaysThemOffline() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Likes and Followers");
        folder.mkdirs();
        // One file in the folder gives the downloads tab one row.
        java.nio.file.Files.write(new File(folder, "Morning Beat.mp4").toPath(), new byte[64]);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // These preferences set the profile name to Kim, and the two-element welcome JSON gives
        // the saved tab 2 items.
        context.getSharedPreferences("welcome", 0).edit().putBoolean("IsFirstTimeLaunch", true).putString("name", "Kim").commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("welcome", "[{},{}]").commit();
        Kamalapataye_MainActivity_KK main = Robolectric.buildActivity(Kamalapataye_MainActivity_KK.class).setup().get();
        main.findViewById(R.id.profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.framlayout);
        assertEquals("Kim", profile.username.getText().toString());
        assertEquals(2, ((UserPostsFragment) profile.pagerAdapter.fragments.get(0)).feedAdapter.getItemCount());
        profile.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadedFragment downloaded = (DownloadedFragment) profile.pagerAdapter.fragments.get(1);
        assertEquals(1, downloaded.adapter.getItemCount());
        row(downloaded.recyclerView, 0).itemView.performClick();
        Kamalapataye_OfflineVideoActivity_KK offline = follow(main, Kamalapataye_OfflineVideoActivity_KK.class);
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerFragment player = page(offline, VideoPlayerFragment.class);
        // The offline player gets the file's path as its videoInfo value.
        assertEquals(new File(folder, "Morning Beat.mp4").getPath(), player.videoInfo.value);
        assertTrue(player.player.isPlaying());
    }

    /** Whether a page of the activity (a VideoPlayerFragment or VideoFragment) is playing. */
    static boolean playing(androidx.fragment.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Both fragment types keep their player in a field named player; other fragments are
            // skipped.
            com.google.android.exoplayer2.SimpleExoPlayer player = fragment instanceof VideoPlayerFragment ? ((VideoPlayerFragment) fragment).player
                    : fragment instanceof VideoFragment ? ((VideoFragment) fragment).player : null;
            if (player != null && player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadedVideosAreListedOnceAndPlayOnAfterPauseAndRotation() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Likes and Followers");
        folder.mkdirs();
        java.nio.file.Files.write(new File(folder, "Road Song.mp4").toPath(), new byte[64]);
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome", 0).edit().putBoolean("IsFirstTimeLaunch", true).commit();
        Kamalapataye_MainActivity_KK main = Robolectric.buildActivity(Kamalapataye_MainActivity_KK.class).setup().get();
        main.findViewById(R.id.profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.framlayout);
        profile.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadedFragment downloaded = (DownloadedFragment) profile.pagerAdapter.fragments.get(1);
        // its view made again, as on coming back from the back stack
        profile.getChildFragmentManager().beginTransaction().detach(downloaded).commitNow();
        profile.getChildFragmentManager().beginTransaction().attach(downloaded).commitNow();
        assertEquals(1, downloaded.adapter.getItemCount());
        row(downloaded.recyclerView, 0).itemView.performClick();
        ActivityController<Kamalapataye_OfflineVideoActivity_KK> offline = Robolectric.buildActivity(Kamalapataye_OfflineVideoActivity_KK.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(offline.get()));
        // another app in front, then back
        offline.pause().stop().restart().resume();
        assertTrue(playing(offline.get()));
        // rotation: the system makes the fragments again
        offline.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(offline.get()));
    }

    @Test
    public void userVideoDownloadsSlashTitlesShowsAFailureAndSurvivesRotation() throws Exception {
        Kamalapataye_HashClickActivity_KK grid = hashtagGrid();
        row(grid.albumRecycler, 1).itemView.performClick();
        ActivityController<Kamalapataye_UserVideoActivity_KK> player = Robolectric.buildActivity(Kamalapataye_UserVideoActivity_KK.class, shadowOf(grid).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UserVideoFragment video = page(player.get(), UserVideoFragment.class, 1);
        // The title holds a slash, which becomes an underscore in the file name below.
        assertEquals("Step/Up", video.video.type);
        File file = new File(Environment.getExternalStorageDirectory(), "Likes and Followers/Step_Up.mp4");
        video.downloadButton.performClick();
        waitFor(() -> video.progressBar.getVisibility() == View.GONE && video.downloadedFile != null);
        assertEquals(stubserver.KkApi.VIDEO_BYTES, file.length());
        // a share whose download fails after the link was resolved: the failure is shown and the earlier file is not sent
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        // AsyncTasks are held instead of run, so the video can be removed from the server after
        // share starts but before the task runs.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        video.shareButton.performClick();
        // The video id is the part of prefix after video_id=.
        server.kk.removedFiles.add(video.video.prefix.replaceAll(".*video_id=", ""));
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        server.kk.removedFiles.clear();
        assertEquals("Something went wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The failure shows a toast and nothing is shared, not even the file downloaded earlier.
        assertEquals(null, shadowOf(player.get()).getNextStartedActivity());
        // rotation: the system makes the fragments again
        player.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(player.get(), UserVideoFragment.class, 1).player.isPlaying());
    }

    @Test
    public void feedPlayerSurvivesRotation() throws Exception {
        HomeFeedFragment feed = homeFeed();
        layout(feed.recyclerView);
        feed.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<Kamalapataye_MainActivity_KK> main = Robolectric.buildActivity(Kamalapataye_MainActivity_KK.class, shadowOf(feed.getActivity()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // After rotation, some page of the player must be playing again.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(main.get()));
    }
}
