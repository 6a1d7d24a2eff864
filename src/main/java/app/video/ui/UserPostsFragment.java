/*
 * Shows a user's video posts in a three-column grid, or a locally saved list when no user id is
 * given. onCreateView picks the mode: with no userId it fills a DownloadAdapter from the JSON list
 * saved in default shared preferences under "welcome"; otherwise it sets up a VideoGridAdapter and
 * calls fetchPosts. fetchPosts sends an asynchronous GET, and PostsResponseHandler parses the
 * JSON, turns each aweme_list entry into a TagData, hands the page to the adapter and stores the
 * next max_cursor. The handler also installs the span lookup and the endless scroll listener,
 * which calls fetchPosts again.
 */
package app.video.ui;

import app.ui.tag.FormatUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.adapter.DownloadAdapter;
import app.video.adapter.VideoGridAdapter;
import app.model.tag.Placeholder;
import app.model.tag.TagData;

import com.airbnb.lottie.LottieAnimationView;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPostsFragment extends Fragment {
    public String responseBody;
    /**
     * Paging cursor sent as max_cursor; starts at "0" and is replaced by each response that
     * carries a max_cursor value.
     */
    public String maxCursor;
    public GridLayoutManager layoutManager;
    public Gson gson;
    public Type listType;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public LottieAnimationView animationView;
    public VideoGridAdapter userPostsAdapter;
    /**
     * Guard read by EndlessScrollListener, which clears it before fetching; the response handler
     * sets it true again only when the new maxCursor is not "0".
     */
    public boolean hasMore;
    /**
     * List restored by loadCachedPosts; stays the empty constructor list when nothing is saved.
     */
    public ArrayList<Placeholder> cachedPosts;
    public DownloadAdapter feedAdapter;
    /**
     * Posts parsed from the latest response; the handler replaces this list on each page rather
     * than adding to it, and EndlessScrollListener edits its last entry.
     */
    public ArrayList<TagData> posts;
    public TagData currentPost;
    /**
     * Null selects the saved-list mode in onCreateView; otherwise this is the id whose posts are
     * fetched.
     */
    public String userId;
    public TextView noVideoText;

    /**
     * No-argument form leaves userId null, so onCreateView shows the saved list.
     */
    public UserPostsFragment() {
        this.maxCursor = "0";
        this.gson = new Gson();
        this.listType = new TypeToken<ArrayList<Placeholder>>() {
        }.getType();
        this.hasMore = true;
        this.cachedPosts = new ArrayList<>();
        this.posts = new ArrayList<>();
    }

    public UserPostsFragment(String userId) {
        this.maxCursor = "0";
        this.gson = new Gson();
        this.listType = new TypeToken<ArrayList<Placeholder>>() {
        }.getType();
        this.hasMore = true;
        this.cachedPosts = new ArrayList<>();
        this.posts = new ArrayList<>();
        this.userId = userId;
    }


    /**
     * Returns cachedPosts, replaced by the Gson-parsed list when the "welcome" preference holds a
     * non-empty string. With nothing saved, the empty list from the constructor comes back.
     * getActivity() is used, so the fragment must be attached.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Placeholder> loadCachedPosts() {
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("welcome", "").equals("")) {
            String json = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("welcome", "");
            Object result = null;
            // Parse the saved list leniently and make sure the whole document was read
            if (json != null) {
                result = this.gson.fromJson(json, this.listType);
            }
            cachedPosts = (ArrayList<Placeholder>) result;
        }

        new StringBuilder("getArrayList: ").append(cachedPosts.size());
        return cachedPosts;

    }

    /**
     * Builds the URL from a fixed endpoint passed through FormatUtils, then the cursor max and the
     * user id uid, asking for 20 posts. It returns at once; the reply arrives later in
     * PostsResponseHandler.
     */
    public void fetchPosts(String uid, String max) {
        String url = FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/aweme/post/?max_cursor=") + max + "&user_id=" + uid + "&count=20&retry_type=no_retry&app_language=en&language=en&region=US&sys_region=US&carrier_region=IN&carrier_region_v2=404&build_number=9.9.0&timezone_offset=19800&timezone_name=Asia%2FCalcutta&is_my_cn=0&pass-region=1&pass-route=1&device_id=YOUR_DEVICE_ID&ac=wifi&channel=googleplay&aid=1233&app_name=musical_ly&version_code=990&version_name=9.9.0&device_platform=android&ab_version=9.9.0&ssmix=a&device_type=1201&device_brand=OPPO&os_api=22&os_version=5.1&manifest_version_code=2019011531&resolution=480*854&dpi=240&update_version_code=2019011531";
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Accept-Encoding", "gzip");
        client.addHeader("sdk-version", "1");
        client.addHeader("X-SS-TC", "0");
        client.addHeader("User-Agent", "com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        // 60 * 1000 milliseconds, i.e. a 60 second timeout.
        client.setTimeout(60 * 1000);
        client.get(url, new PostsResponseHandler());
        Log.d("ContentValues", "Kamalapataye_intializeAdData: https://api2-16-h2.musical.ly/aweme/v1/aweme/post/?max_cursor=" + max + "&user_id=" + uid + "&count=20&retry_type=no_retry&app_language=en&language=en&region=US&sys_region=US&carrier_region=IN&carrier_region_v2=404&build_number=9.9.0&timezone_offset=19800&timezone_name=Asia%2FCalcutta&is_my_cn=0&pass-region=1&pass-route=1&device_id=YOUR_DEVICE_ID&ac=wifi&channel=googleplay&aid=1233&app_name=musical_ly&version_code=990&version_name=9.9.0&device_platform=android&ab_version=9.9.0&ssmix=a&device_type=1201&device_brand=OPPO&os_api=22&os_version=5.1&manifest_version_code=2019011531&resolution=480*854&dpi=240&update_version_code=2019011531");
        // Shown after the request is queued; onFailure hides it, and so does a successful parse
        // that reaches aweme_list.
        animationView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the grid for every request code other than 2.
        if (requestCode != 2) {
            userPostsAdapter.notifyDataSetChanged();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the 3-column grid. loadCachedPosts runs in both modes because the DownloadAdapter is
     * always created, but it becomes the RecyclerView's adapter only when userId is null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kamalapataye_downloadedfragment, container, false);

        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        noVideoText = (TextView) view.findViewById(R.id.no_video);
        animationView = (LottieAnimationView) view.findViewById(R.id.icon_like);
        recyclerView = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        feedAdapter = new DownloadAdapter(getActivity(), this, loadCachedPosts(), true);
        if (this.userId == null) {
            // Here the "no video" text depends only on the saved list; in fetch mode the response
            // handler decides it.
            if (cachedPosts.size() == 0) {
                noVideoText.setVisibility(View.VISIBLE);
            } else {
                noVideoText.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(feedAdapter);

        } else {
            userPostsAdapter = new VideoGridAdapter(getActivity(), posts, this);
            recyclerView.setAdapter(userPostsAdapter);
            // The first page uses the "0" cursor set by the constructor.
            fetchPosts(userId, maxCursor);
        }


        return view;
    }

    /**
     * Parses the reply with org.json. A JSONException anywhere ends the rest of the page,
     * including installing the span lookup and scroll listener, and is only logged.
     */
    public class PostsResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] responseBody) {
            UserPostsFragment.this.responseBody = new String(responseBody);
            Log.d("Constraints", "onSuccess: " + UserPostsFragment.this.responseBody);
            // An empty body does nothing, so the loading animation stays visible and no listener
            // is installed.
            if (!UserPostsFragment.this.responseBody.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(UserPostsFragment.this.responseBody);
                    // Stored before the posts are parsed, so the next fetchPosts continues from
                    // this cursor.
                    if (jsonObject.has("max_cursor"))
                        maxCursor = jsonObject.getString("max_cursor");
                    if (jsonObject.has("has_more"))
                        jsonObject.getString("has_more");
                    if (jsonObject.has("aweme_list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("aweme_list");

                        // A fresh list per page; only this page's items reach the adapter through
                        // addItems.
                        posts = new ArrayList<>();
                        if (jsonArray.length() != 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                currentPost = new TagData();
                                JSONObject video = jsonArray.getJSONObject(j);
                                JSONObject videoUrl = video.getJSONObject("video");
                                JSONArray urlList = videoUrl.getJSONObject("play_addr").getJSONArray("url_list");
                                Log.d("Constraints", "setData: " + urlList);
                                if (video.has("share_url")) {
                                    video.getString("share_url");
                                }
                                if (videoUrl.has("play_addr")) {
                                    if (videoUrl.getJSONObject("play_addr").has("url_list")) {
                                        for (int k = 0; k < urlList.length(); k++) {
                                            // prefix gets the first play_addr URL; the loop
                                            // repeats the same assignment, so with an empty
                                            // url_list prefix stays unset.
                                            currentPost.prefix = urlList.getString(0);
                                        }
                                    }
                                }
                                // The cover image URL, the first entry of origin_cover's url_list,
                                // is stored in description.
                                urlList = videoUrl.getJSONObject("origin_cover").getJSONArray("url_list");
                                for (int k = 0; k < urlList.length(); k++) {
                                    currentPost.description = urlList.getString(0);
                                }

                                // The desc parsing has its own catch, so a failure there only
                                // leaves aliases unset and the post is still added.
                                try {
                                    if (video.has("desc")) {
                                        String hashtag = video.getString("desc");
                                        if (!hashtag.equalsIgnoreCase("") && hashtag.length() != 0) {
                                            // Hashtags are collected first, then @names. For
                                            // example "fun #a @b #c" gives aliases [#a, #c, @b].
                                            Pattern pattern = Pattern.compile("#\\w+");
                                            Matcher matcher = pattern.matcher(hashtag);
                                            ArrayList<String> hashtagsList = new ArrayList<>();
                                            while (matcher.find()) {
                                                System.out.println(matcher.group());
                                                hashtagsList.add(matcher.group());
                                            }
                                            String[] hashtags = hashtagsList.toArray(new String[hashtagsList.size()]);
                                            pattern = Pattern.compile("@\\w+");
                                            matcher = pattern.matcher(hashtag);
                                            hashtagsList = new ArrayList<>();
                                            while (matcher.find()) {
                                                System.out.println(matcher.group());
                                                hashtagsList.add(matcher.group());
                                                Log.d("Constraints", "hashtagsetData:@@@@ " + hashtag + "+++++" + matcher.group());
                                            }
                                            String[] names = hashtagsList.toArray(new String[hashtagsList.size()]);
                                            ArrayList<String> hashtagsAndNamesList = new ArrayList<>();
                                            Collections.addAll(hashtagsAndNamesList, hashtags);
                                            Collections.addAll(hashtagsAndNamesList, names);
                                            Log.d("Constraints", "length:1234 " + names.length);
                                            currentPost.aliases = hashtagsAndNamesList.toArray(new String[hashtagsAndNamesList.size()]);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("Constraints", "exception1234: " + e.getMessage());
                                }
                                // The music title goes to type and the author's medium avatar URL
                                // goes to extra. These lookups sit outside the inner try, so a
                                // missing music or author key ends the page through the outer
                                // catch.
                                currentPost.type = video.getJSONObject("music").getString("title");
                                urlList = video.getJSONObject("author").getJSONObject("avatar_medium").getJSONArray("url_list");
                                for (int k = 0; k < urlList.length(); k++) {
                                    currentPost.extra = urlList.getString(0);
                                }

                                posts.add(currentPost);

                            }
                            // hasMore becomes true only here. A cursor of "0" or an empty
                            // aweme_list leaves it as the scroll listener left it.
                            if (!maxCursor.equalsIgnoreCase("0"))
                                hasMore = true;
                            // The span lookup reads the adapter's items, not posts, so the grid
                            // layout follows what addItems stores.
                            userPostsAdapter.addItems(posts);
                            Log.d("Constraints", "size: " + posts.size());
                        }
                        // a user with no posts gets the "no video" text instead of a blank grid
                        if (userPostsAdapter.getItemCount() == 0)
                            noVideoText.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                    }
                    // Runs after every parsed response, replacing the previous lookup and
                    // listener; endless scrolling starts only once the first reply is parsed.
                    layoutManager.setSpanSizeLookup(new PostSpanSizeLookup(UserPostsFragment.this));
                    scrollView.setOnScrollChangeListener(new EndlessScrollListener(UserPostsFragment.this));

                    Log.d("Constraints", "size: " + posts.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("Constraints", "setData: " + e.getMessage());
                }
            }
        }

        /**
         * A failed request only hides the animation and logs the status. After a scroll-triggered
         * fetch, hasMore stays false, so scrolling requests no more pages.
         */
        @Override
        public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

            animationView.setVisibility(View.GONE);
            Log.e("onFailure: ", i + " <<====");
        }
    }


}
