/*
 * Binds a list of Category objects to a RecyclerView, one row per category showing its name. A tap
 * on a row starts Jyeshthaya_TagsActivity_JJ with that category's id in the "id_cat" extra. The
 * list is kept by reference and read on every count and bind, so the caller must notify the
 * adapter after changing it.
 */
package app.main.core.hashtags.adapter;

import app.main.core.hashtags.model.Category;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_TagsActivity_JJ;
import com.elmeVio.iPlusLikezFollowz.R;

import java.util.List;

/** Category rows; a tap opens the tags of that category. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    public interface Listener {
    }

    public final Context context;
    public final List<Category> categories;
    public Listener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jyeshthaya_itemcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.name);
        // A fresh listener is set on every bind, so a recycled row always opens the category now
        // bound to it and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Jyeshthaya_TagsActivity_JJ.class);
                intent.putExtra("id_cat", category.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

}
