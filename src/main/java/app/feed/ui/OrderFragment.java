/*
 * Lists the selected account's posts. On view creation it attaches an empty MediaAdapter and
 * fetches the profile of the "or_username" preference through InstagramApi. The media array is
 * then replaced with the node of each edge in data.user.edge_owner_to_timeline_media before the
 * adapter is notified. Each row shows the image, like and comment counts, and two buttons.
 * orderIntent packs the account and post fields into extras for the likes or comments order
 * screen. The media field is the one data source that the callback and the adapter share.
 */
package app.feed.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.crypto.InstagramApi;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppCmtOrActivity_GG;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppFavOrActivity_GG;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/** Media tab: the selected account's posts; each opens the likes or the comments order screen. */
public class OrderFragment extends Fragment {
    public RecyclerView mediaList;
    /**
     * Starts empty, so getItemCount is 0 until the fetch succeeds. The callback swaps in a new
     * array instead of appending, so a repeated fetch does not duplicate posts.
     */
    public JSONArray media = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gramanye_fragment_media, container, false);
        mediaList = root.findViewById(R.id.media_list);
        mediaList.setLayoutManager(new LinearLayoutManager(getContext()));
        mediaList.setAdapter(new MediaAdapter());
        try {
            // An empty "or_username" preference still sends the request, with an empty username
            // parameter.
            InstagramApi.fetchUsernameInfo(AppContext.getDefaultPreference("or_username", ""), InstagramApi.resetClient(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // A missing key anywhere on this path throws, and the catch below drops
                        // it, leaving the list unchanged and showing no message.
                        JSONArray edges = new JSONObject(responseString).getJSONObject("data").getJSONObject("user")
                                .getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges");
                        media = new JSONArray();
                        for (int i = 0; i < edges.length(); i++) {
                            // Only each edge's node is kept. The adapter and orderIntent read
                            // display_url, edge_liked_by.count, edge_media_to_comment.count, id
                            // and shortcode from it.
                            media.put(edges.getJSONObject(i).getJSONObject("node"));
                        }
                        mediaList.getAdapter().notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The failure can arrive after the fragment is detached, when getActivity() is
                    // null; the toast is skipped then.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Could Not Connect to Instagram", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception ignored) {
        }
        return root;
    }

    public Intent orderIntent(Class<?> screen, JSONObject node) {
        Intent intent = new Intent(getActivity(), screen);
        // Both preferences default to "", so with no account selected the extras are empty strings
        // rather than absent.
        intent.putExtra("or_username", AppContext.getDefaultPreference("or_username", ""));
        intent.putExtra("or_user_id", AppContext.getDefaultPreference("or_user_id", ""));
        intent.putExtra("usr_medImg_url", node.optString("display_url"));
        // optString turns a numeric count into text, so a count of 12 is passed as "12".
        intent.putExtra("usr_med_lk_cnt", node.optJSONObject("edge_liked_by").optString("count"));
        intent.putExtra("med_comm_cnt", node.optJSONObject("edge_media_to_comment").optString("count"));
        intent.putExtra("usr_med_id", node.optString("id"));
        intent.putExtra("usr_med_code", node.optString("shortcode"));
        return intent;
    }

    /**
     * Reads the outer media field on every bind, so it must be notified whenever that field is
     * replaced.
     */
    public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gramanye_item_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The node is final so that the click listeners below keep the post of this bind, even
            // if the holder is later reused.
            final JSONObject node = media.optJSONObject(position);
            // The placeholder shows until Picasso has loaded display_url.
            Picasso.get().load(node.optString("display_url")).placeholder(R.drawable.gramanye_ic_photo_black_24dp).into(holder.image);
            // For 12 likes and 3 comments the text reads "12 likes, 3 comments".
            holder.counts.setText(node.optJSONObject("edge_liked_by").optString("count") + " likes, "
                    + node.optJSONObject("edge_media_to_comment").optString("count") + " comments");
            // Listeners are set again on each bind, so a recycled holder never opens a previous
            // row's post.
            holder.likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(orderIntent(Gramanye_AppFavOrActivity_GG.class, node));
                }
            });
            holder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(orderIntent(Gramanye_AppCmtOrActivity_GG.class, node));
                }
            });
        }

        @Override
        public int getItemCount() {
            return media.length();
        }

        /**
         * Looks up the four row views once per inflated row.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView counts;
            public View likes, comments;

            public Holder(View view) {
                super(view);
                image = view.findViewById(R.id.media_img);
                counts = view.findViewById(R.id.media_counts);
                likes = view.findViewById(R.id.media_likes);
                comments = view.findViewById(R.id.media_cmnts);
            }
        }
    }
}
