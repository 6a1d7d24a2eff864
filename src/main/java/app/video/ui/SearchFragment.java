package app.video.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.tag.VideoItem;
import app.video.adapter.HashtagCategoryAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment {
    public RecyclerView list;
    public RecyclerView.LayoutManager layoutManager;
    public VideoItem challenge;
    public ArrayList<VideoItem> challenges = new ArrayList<>();
    public EditText searchInput;
    public LottieAnimationView likeIcon;
    public String response;
    public String timestamp;

    public SearchFragment() {
        // Required empty public constructor
    }

    public class SearchResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            SearchFragment.this.response = new String(responseBody);
            Log.d(ContentValues.TAG, "response: " + responseBody);
            if (!SearchFragment.this.response.equalsIgnoreCase("")) {
                try {
                    JSONArray challengeList = new JSONObject(SearchFragment.this.response).getJSONArray("challenge_list");
                    SearchFragment.this.challenges = new ArrayList<>();
                    for (int index = 0; index < challengeList.length(); index++) {
                        SearchFragment.this.challenge = new VideoItem();
                        JSONObject challengeInfo = challengeList.getJSONObject(index).getJSONObject("challenge_info");
                        for (int j = 0; j < challengeInfo.length(); j++) {
                            SearchFragment.this.challenge.id = challengeInfo.getString("cid");
                        }
                        for (int k = 0; k < challengeInfo.length(); k++) {
                            if (challengeInfo.has("cha_name")) {
                                SearchFragment.this.challenge.hashtag = challengeInfo.getString("cha_name");
                            }
                        }
                        SearchFragment.this.challenges.add(SearchFragment.this.challenge);
                    }
                    SearchFragment.this.likeIcon.setVisibility(View.GONE);
                    SearchFragment.this.list.setVisibility(View.VISIBLE);
                    SearchFragment.this.list.setAdapter(new HashtagCategoryAdapter(getActivity(), SearchFragment.this.challenges, null));
                } catch (JSONException e) {
                    SearchFragment.this.likeIcon.setVisibility(View.GONE);
                    e.printStackTrace();
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("setData: ");
                    sb4.append(e.getMessage());
                    Log.d(ContentValues.TAG, sb4.toString());
                    return;
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            SearchFragment.this.likeIcon.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            sb.append(statusCode);
            sb.append(" <<====");
            Log.e("onFailure: ", sb.toString());
        }
    }

    public static long randomDeviceId() {
        try {
            Random random = new Random();
            int length = 19;
            char[] digits = new char[length];
            digits[0] = (char) (random.nextInt(9) + 49);
            for (int i = 1; i < length; i++) {
                digits[i] = (char) (random.nextInt(10) + 48);
            }
            return Long.parseLong(new String(digits));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.kamalapataye_searchfragment, container, false);
        likeIcon = rootView.findViewById(R.id.icon_like);
        list = rootView.findViewById(R.id.listview);
        this.layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(this.layoutManager);
        searchInput = rootView.findViewById(R.id.editTextSearch);
        list.setAdapter(null);
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchActionListener(this));
        return rootView;
    }
}
