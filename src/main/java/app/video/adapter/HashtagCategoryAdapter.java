/*
 * Lists hashtag categories in one of two modes. The first constructor takes the caller's
 * `VideoItem` list with `hashtagMode` false; those rows show each item's `hashtag`, and tapping
 * one opens the search-data activity with the item's id and hashtag. The second constructor builds
 * one item per fixed name and takes `hashtagMode` from its argument; with it true, rows show the
 * name and tapping passes the name to `searchActivity.search`.
 */
package app.video.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;

import java.util.ArrayList;
import java.util.List;

import app.model.tag.VideoItem;

public class HashtagCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public TextView categoryName;

        public CategoryViewHolder(View v)
        {
            super(v);
            categoryName = v.findViewById(R.id.cat_name);

        }
    }


    public Activity mActivity;
    public Kamalapataye_SearchActivity_KK searchActivity;
    public List<VideoItem> categories = new ArrayList<>();
    /**
     * Both default to false; `clickable` is not set by either constructor, and when true it makes
     * taps on non-hashtag rows do nothing.
     */
    public boolean hashtagMode, clickable;
    /**
     * Twelve fixed names, used only by the second constructor, in this display order.
     */
    public String[] categoryNames = {"Challenge" , "Wannabe", "desifood", "fitness", "royal" , "petlover", "vines", "bike","skills", "safari" , "Animal", "hiphop"};

    public HashtagCategoryAdapter(Activity activity, ArrayList<VideoItem> categories,
                                  Kamalapataye_SearchActivity_KK searchActivity)
    {
        new Handler();
        // `hashtagMode` stays false here, so the rows bind `hashtag` and taps open the search-data
        // screen.
        this.categories = categories;
        this.mActivity = activity;
        this.searchActivity = searchActivity;
        Log.d("Constraints", "Kamalapataye_DownloadAdapter: "+this.categories.size());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public HashtagCategoryAdapter(androidx.fragment.app.FragmentActivity activity,
                                  Kamalapataye_SearchActivity_KK searchActivity, boolean isHashtagMode)
    {
        new Handler();
        // The names are appended to the initially empty `categories`, so this mode shows exactly
        // twelve rows, one per name, in array order.
        for(int i = 0 ; i < categoryNames.length ; i++){
            VideoItem item = new VideoItem();
            item.categoryName = categoryNames[i];
            categories.add(item);
        }
        this.mActivity = activity;
        this.searchActivity = searchActivity;
        this.hashtagMode = isHashtagMode;
        Log.d("Constraints", "Kamalapataye_HashcatogoryAdapter: "+categories.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kamalapataye_itemcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {

        CategoryViewHolder holder = (CategoryViewHolder) viewholder;
        if(hashtagMode) {
            // Two spaces follow the sign, so for example "fitness" is shown as "#  fitness".
            holder.categoryName.setText("#  " + categories.get(position).categoryName);
        }
        else {
            VideoItem category = categories.get(position);
            holder.categoryName.setText("#  " + category.hashtag);
            Log.d("Constraints", "ViewHolder: "+category.videoId);
        }

        // The listener captures the bound `position` and reads `hashtagMode` and `clickable` when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hashtagMode)
                    searchActivity.search(categories.get(position).categoryName);
                else{
                    if(!clickable){
                        // The extras are "id" and "hashtag" from the tapped item.
                        Intent intent = new Intent(mActivity, Kamalapataye_SearchdataActivity_KK.class);
                        intent.putExtra("id", categories.get(position).id);
                        intent.putExtra("hashtag", categories.get(position).hashtag);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });

    }
}
