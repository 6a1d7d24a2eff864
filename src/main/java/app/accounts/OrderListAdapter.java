/*
 * Lists purchasable plans parsed once from a JSON array string. Each object gives the title and
 * price shown in the row, and the sku and ptype used for the purchase. A tap passes these values
 * to the main activity's purchase dialog. The field is typed FragmentActivity, but the hosting
 * activity must be Gramanye_MainActivity_GG for the cast in the click handler to hold.
 */
package app.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.elmeVio.iPlusLikezFollowz.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** Plans to buy (buy_values: sku, title, price, purchase type); a tap opens the main screen's purchase dialog. */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {
    public int type;
    public JSONArray plans;
    public FragmentActivity activity;

    public OrderListAdapter(int type, String buyValues, FragmentActivity activity) {
        this.type = type;
        // Malformed or null input leaves an empty array, so the list shows no rows instead of
        // failing in the constructor.
        try {
            this.plans = new JSONArray(buyValues);
        } catch (Exception e) {
            this.plans = new JSONArray();
        }
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gramanye_item_slab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final JSONObject plan = plans.optJSONObject(position);
        holder.text.setText(plan.optString("title"));
        // The price string is shown as stored with a dollar sign in front, so "4.99" becomes
        // "$4.99"; the dialog gets the same unprefixed string.
        holder.cost.setText("$" + plan.optString("price"));
        // optInt reads a missing ptype as 0 and optString reads a missing sku as "", so a partial
        // plan still opens the dialog.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Gramanye_MainActivity_GG) activity).showPurchaseDialog(3, plan.optString("sku"), plan.optInt("ptype"), plan.optString("price"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView text, cost;

        public Holder(View view) {
            super(view);
            text = view.findViewById(R.id.slab_text);
            cost = view.findViewById(R.id.slab_cost);
        }
    }
}
