/*
 * Binds Tag objects to a RecyclerView, each row showing a set's title above its hashtag text.
 * There is no click handling; the adapter only reads the list it was given, kept by reference, for
 * counts and binds.
 */
package app.main.core.hashtags.adapter;

import app.main.core.hashtags.model.Tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.R;

import java.util.List;

/** Tag rows: the title of a hashtag set and its hashtags. */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {

    public interface Listener {
    }

    public final Context context;
    public final List<Tag> tags;
    public Listener listener;

    public TagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jyeshthaya_itemtag, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Tag tag = tags.get(position);
        holder.title.setText(tag.title);
        // tag.tags is the whole hashtag string of the set, shown as a single text.
        holder.tags.setText(tag.tags);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView tags;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // The hashtag text sits in the view with id tags_text, not in one named tags.
            tags = itemView.findViewById(R.id.tags_text);
        }
    }

}
