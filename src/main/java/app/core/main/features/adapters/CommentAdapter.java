/*
 * Binds each string of the comments JSONArray to a check-box row and reports toggles to the
 * activity through updateSelectedComment with "add" or "remove". Whether a row starts checked is
 * read from activity.selectedComments, keyed by the position as a string. That object and the row
 * positions must stay in step.
 */
package app.core.main.features.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppCmtOrActivity_GG;
import com.elmeVio.iPlusLikezFollowz.R;

import org.json.JSONArray;

/** The stored comments, each with a check box that adds it to or removes it from the order. */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
    public Gramanye_AppCmtOrActivity_GG activity;
    public JSONArray comments;

    public CommentAdapter(Gramanye_AppCmtOrActivity_GG activity, JSONArray comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gramanye_item_cmnt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // optString gives an empty string for a missing or non-string entry instead of throwing.
        final String comment = comments.optString(position);
        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // state would fire an add or remove meant for the row's previous position.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(comment);
        holder.check.setChecked(activity.selectedComments.has(String.valueOf(position)));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition is read at click time rather than using the bound position,
                // so it matches the row's current place; it is -1 while the row is being removed.
                activity.updateSelectedComment(holder.getAdapterPosition(), comment, isChecked ? "add" : "remove");
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public CheckBox check;

        public Holder(View view) {
            super(view);
            check = view.findViewById(R.id.cmnt_check);
        }
    }
}
