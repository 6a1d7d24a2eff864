/*
 * Shows the stored accounts, one row per JSON object with username, profile_pic, is_selected and
 * user_id. Binding marks the selected row and loads a round picture through Picasso. A row tap
 * closes the activity's dialog and asks the main activity to fetch that account with a reset
 * Instagram client. The cross deletes the account from the activity's account database and then
 * from the array. The constructor keeps the caller's array rather than a copy, so a removal here
 * also shrinks the caller's list.
 */
package app.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.crypto.CircleTransform;
import app.feed.crypto.InstagramApi;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.elmeVio.iPlusLikezFollowz.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/** The added accounts: a tap switches to the account, the cross removes it. */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.Holder> {
    /**
     * The backing list, read by index; getItemCount reads its length, so removing from it is what
     * shrinks the row count.
     */
    public JSONArray accounts;
    public int mode;
    public String tabName;
    public Gramanye_MainActivity_GG activity;

    public AccountListAdapter(JSONArray accounts, int mode, String tabName, Gramanye_MainActivity_GG activity) {
        this.accounts = accounts;
        this.mode = mode;
        this.tabName = tabName;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gramanye_item_acc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final JSONObject account = accounts.optJSONObject(position);
        holder.name.setText(account.optString("username"));
        // Only the exact string "1" selects the row, so a missing key leaves it unselected.
        holder.itemView.setSelected(account.optString("is_selected").equals("1"));
        Picasso.get().load(account.optString("profile_pic")).placeholder(R.drawable.gramanye_ic_photo_black_24dp).transform(new CircleTransform()).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.dialog.dismiss();
                // The username comes from the object captured at bind time, not from a position
                // looked up at click time.
                activity.fetchAccount(account.optString("username"), activity, InstagramApi.resetClient(), tabName);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.accountDb.removeAccount(account.optString("user_id"));
                // Read at click time rather than using the bound position, because earlier
                // removals shift rows without rebinding this holder.
                int pos = holder.getAdapterPosition();
                // The same index goes to notifyItemRemoved, so the RecyclerView animates only that
                // row instead of reloading the list.
                accounts.remove(pos);
                notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView pic, remove;
        public TextView name;

        public Holder(View view) {
            super(view);
            pic = view.findViewById(R.id.acc_pic);
            name = view.findViewById(R.id.acc_name);
            remove = view.findViewById(R.id.acc_remove);
        }
    }
}
