/*
 * Lists purchasable credit packs from a JSONArray as RecyclerView rows and starts a Play Billing
 * purchase for the tapped pack. onBindViewHolder copies each object's "credits", "price",
 * "transaction_id" and "type" into the row's text views and into tags on the row's button. The
 * click handler reads those tags back rather than the array, so a row buys whatever object it was
 * last bound to. Before calling the hosting activity's billing processor, the click stores
 * purchaseType and mediaId (the url given to the constructor) on that activity so they are set
 * when the purchase flow runs.
 */
package app.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.earn.CreditsFragment;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;
import com.elmeVio.iPlusLikezFollowz.R;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;

public class CreditsAdapter extends RecyclerView.Adapter {

    public CreditsFragment host;
    public KProgressHUD progressDialog;



    /**
     * The array is kept by reference, so its length when RecyclerView asks getItemCount decides
     * the row count.
     */
    public CreditsAdapter(CreditsFragment host, JSONArray results, String url) {
        this.host = host;
        this.items = results;
        this.url = url;
    }

    public JSONArray items;
    /**
     * Handed to the activity as mediaId on every purchase click, whichever row is tapped.
     */
    public String url;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // A new HUD is built for every view holder created, each replacing the last in this field.
        progressDialog = new KProgressHUD(host.getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);
        return new CreditsViewHolder(layoutInflater.inflate(R.layout.chandamshave_store_listqq, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CreditsViewHolder target = (CreditsViewHolder) holder;

        // A missing key makes getString throw; the catch only logs it, so a recycled row keeps the
        // text and tags of its earlier binding.
        try {
            String p_credits  = String.valueOf(items.getJSONObject(position).getString("credits"));
            String p_transaction_id  = String.valueOf(items.getJSONObject(position).getString("transaction_id"));
            String p_type  = String.valueOf(items.getJSONObject(position).getString("type"));

            // For credits "100" and price "4.99" the row reads "100 Followers" and "$4.99 USD";
            // any compound drawable from the layout is removed.
            target.creditsView.setText(items.getJSONObject(position).getString("credits")+" Followers");
            target.creditsView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            target.valueView.setText("$"+items.getJSONObject(position).getString("price")+" USD");
            // Keyed tags let three values ride on one button; onClick later reads type and
            // transaction_id from them.
            target.submitButton.setTag(R.id.type, p_type);
            target.submitButton.setTag(R.id.transaction_id, p_transaction_id);
            target.submitButton.setTag(R.id.credits, p_credits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public class CreditsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView creditsView;
        public TextView valueView;

        public Button submitButton;

        public CreditsViewHolder(View itemView) {
            super(itemView);

            creditsView = (TextView) itemView.findViewById(R.id.cre_qty);
            valueView = (TextView) itemView.findViewById(R.id.cre_qty_value);
            submitButton = (Button) itemView.findViewById(R.id.cre_qty_submit);
            submitButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.cre_qty_submit:

                    String p_tpye = (String) v.getTag(R.id.type);
                    // The fragment must be attached to a Chandamshave_MainActivity_CC, otherwise
                    // this cast fails.
                    Chandamshave_MainActivity_CC parent = (Chandamshave_MainActivity_CC) host.getContext();
                    String p_transaction_id = (String) v.getTag(R.id.transaction_id);

                    // The activity's HUD is shown before the availability check; only the
                    // unavailable path dismisses it here.
                    parent.progressDialog.show();
                    parent.purchaseType = p_tpye;
                    parent.mediaId = url;

                    if (!BillingProcessor.isIabServiceAvailable(parent))
                    {
                        parent.progressDialog.dismiss();
                        Toast.makeText(parent.getApplicationContext(), "Play Billing Not Support", Toast.LENGTH_LONG).show();
                    } else {
                        // Any owned copy of this product id is consumed first, because Play
                        // Billing will not sell an unconsumed managed product again.
                        parent.billingProcessor.consumePurchase(p_transaction_id);
                        parent.billingProcessor.purchase(parent, p_transaction_id);
                    }

                    break;
            }
        }
    }


}
