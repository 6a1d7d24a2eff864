/*
 * Lists store packages from a JSON array and starts a Play Billing purchase when a package's buy
 * button is tapped. onBindViewHolder copies each item's type, transaction_id and credits into tags
 * on the button. The holder's click handler reads these tags back and hands them, with the
 * adapter's username, to the main activity before calling its billing processor. The fragment's
 * context must be that main activity, because the click casts it without a check.
 */
package app.orders;

import app.earn2.CreditsFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;
import com.elmeVio.iPlusLikezFollowz.R;

import org.json.JSONArray;

import com.kaopiz.kprogresshud.KProgressHUD;

/*
    Credits Store List Adapter Class
 */
public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.CreditViewHolder> {

    // Member Variables
    public String username;
    /**
     * Fragment hosting the list; its context is cast to the main activity on click.
     */
    public CreditsFragment host;
    /**
     * Each element must be an object with credits, transaction_id, type and price values;
     * getItemCount returns the array's length.
     */
    public JSONArray items;
    /**
     * Rebuilt each time a holder is created; the click flow shows the activity's progressHud
     * instead.
     */
    public KProgressHUD progressDialog;

    // Constructor
    public CreditsAdapter(CreditsFragment host, JSONArray items, String username) {
        this.host = host;
        this.items = items;
        this.username = username;
    }

    /*
        Generate List Item
     */

    @Override
    public CreditsAdapter.CreditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Built against the fragment's activity and not cancellable, so only code can dismiss it.
        progressDialog = new KProgressHUD(host.getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);

        return new CreditsAdapter.CreditViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.dhuryaya_store_listqq, parent, false));
    }

    @Override
    public void onBindViewHolder(CreditsAdapter.CreditViewHolder holder, int position) {
        // Set Title
        try {
            // A missing key throws JSONException, which the catch below prints, so a recycled row
            // keeps the text and tags of the item it showed before.
            final String cre_tag = String.valueOf(items.getJSONObject(position)
                    .getString("credits"));
            final String transaction_id = String.valueOf(items.getJSONObject(position)
                    .getString("transaction_id"));
            final String type = String.valueOf(items.getJSONObject(position)
                    .getString("type"));

            // For example, credits "500" is shown as "500 Followers".
            holder.creditsText.setText((items.getJSONObject(position)
                    .getString("credits") + " Followers"));
            // Clears any drawables on all four sides of the credits label.
            holder.creditsText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            // For example, price "4.99" is shown as "$4.99 USD".
            holder.priceText.setText(("$" + items.getJSONObject(position)
                    .getString("price") + " USD"));

            // Tags keyed by resource ids let one button carry three values; onClick reads back
            // only type and transaction_id.
            holder.buyButton.setTag(R.id.type,type);
            holder.buyButton.setTag(R.id.transaction_id,transaction_id);
            holder.buyButton.setTag(R.id.credits,cre_tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    /*
        View Holder
    */
    public class CreditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Member Variables
        public TextView creditsText;
        public TextView priceText;
        public Button buyButton;

        // Constructor
        public CreditViewHolder(final View itemView) {
            super(itemView);

            // Set Property
            creditsText = itemView.findViewById(R.id.cre_qty);
            priceText = itemView.findViewById(R.id.cre_qty_value);
            buyButton = itemView.findViewById(R.id.cre_qty_submit);

            // Set Listener
            buyButton.setOnClickListener(this);
        }

        /*
            Button Click Listener
         */
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // When Buy Button Pressed
                case R.id.cre_qty_submit:
                    String type = (String) view.getTag(R.id.type);
                    // Throws ClassCastException if the fragment is attached to any other activity.
                    Dhuryaya_MainActivity_DD mainActivity = (Dhuryaya_MainActivity_DD) host.getContext();
                    String productId = (String) view.getTag(R.id.transaction_id);
                    String user = username;
                    // The HUD is dismissed here only when billing is unavailable; otherwise it is
                    // left showing for the purchase flow.
                    mainActivity.progressHud.show();
                    // Type and username are stored on the activity before the purchase is
                    // requested.
                    mainActivity.purchaseType = type;
                    mainActivity.purchaseUsername = user;
                    if (BillingProcessor.isIabServiceAvailable(mainActivity)) {
                        // The product id is consumed first, so an earlier purchase of the same
                        // product does not block the new one.
                        mainActivity.billingProcessor.consumePurchase(productId);
                        mainActivity.billingProcessor.purchase(mainActivity, productId);
                    } else {
                        mainActivity.progressHud.dismiss();
                        Toast.makeText(mainActivity.getApplicationContext(), "Play Billing Not Support", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}
