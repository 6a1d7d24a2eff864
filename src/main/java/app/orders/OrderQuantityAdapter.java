/*
 * Offers fixed order sizes for one saved item, priced in coins, and places an order when a size is
 * chosen. A click shows the HUD and calls placeOrder. placeOrder fetches the item's page with a
 * desktop User-Agent, reads the current follower or like count with a pattern from ApiConfig, and
 * sends the order through placeOrderRequest. OrderResponseCallback then handles the backend reply.
 * The branches that stop the flow early dismiss the shared HUD. A follower item whose count cannot
 * be read opens a notice dialog instead.
 */
package app.orders;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.request.RequestParams2;
import app.ads.main.core.config.ApiConfig;
import app.earn2.OrderListFragment;
import app.model.OrderItem;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;

import okhttp3.ResponseBody;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/*
    Order Quantity List Adapter Class
 */
public class OrderQuantityAdapter extends RecyclerView.Adapter<OrderQuantityAdapter.QuantityViewHolder> {

    // Member Variables
    public OrderItem order;
    /**
     * Its activity hosts the HUD, dialog and toasts; its context is cast to the main activity by
     * the callback and by the notice listener.
     */
    public OrderListFragment host;
    /**
     * Replaced each time a holder is created; clicks, placeOrder and OrderResponseCallback all use
     * the latest instance.
     */
    public KProgressHUD progressDialog;
    /**
     * Set only when a follower count cannot be read; both notice listeners dismiss it.
     */
    public Dialog noticeDialog;
    /**
     * orderType copies order.mode; coinsPerUnit stays 1 until the constructor sets it.
     */
    public int orderType = 0, coinsPerUnit = 1;
    /**
     * One row per entry, in this order; getItemCount returns the array's length.
     */
    public int[] quantities = {20, 50, 100, 300, 500, 1000, 2000, 3000};

    // Constructor
    public OrderQuantityAdapter(OrderItem order, OrderListFragment host) {
        this.host = host;
        this.order = order;
        // Mode 1 uses the follower cost; every other mode, including 0, uses the like cost.
        orderType = order.mode;
        // Set Cost of the service
        coinsPerUnit = (orderType == 1) ?
                ApiConfig.followerCost : ApiConfig.likeCost;
    }

    @Override
    public QuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Built against the fragment's activity and not cancellable, so it stays up until code
        // dismisses it.
        progressDialog = new KProgressHUD(host.getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);

        return new QuantityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dhuryaya_op_listqq,parent,false));
    }

    @Override
    public void onBindViewHolder(QuantityViewHolder holder, int position) {
        // Set Quantity
        String txt = String.valueOf(quantities[position]);
        holder.qtyText.setText(txt);

        // Set Cost
        int cost = quantities[position] * coinsPerUnit;
        // For example, with coinsPerUnit 10 the 300 row shows "3000 Coins".
        holder.coinsText.setText(cost + " Coins");

        // The tag holds the quantity as an Integer, which onClick turns back into text with
        // toString.
        holder.submitButton.setTag(quantities[position]);

    }

    @Override
    public int getItemCount() {
        return quantities.length;
    }

    /*
        ViewHolder
     */
    public class QuantityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView qtyText;
        public TextView coinsText;
        public Button submitButton;

        public QuantityViewHolder(View itemView) {
            super(itemView);

            qtyText = itemView.findViewById(R.id.order_qty);
            coinsText = itemView.findViewById(R.id.order_qty_value);
            submitButton =  itemView.findViewById(R.id.order_qty_submit);

            submitButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.order_qty_submit) {
                String quantity = view.getTag().toString();
                progressDialog.show();
                // Starts from the item's stored URL; a redirect calls placeOrder again with the
                // new location.
                placeOrder(quantity, order.url);
            }
        }
    }

    /*
        Place Order Function
    */
    public void placeOrder(final String quantity, String url) {

        final RequestQueue mRequestQueue;
        // A new Volley queue is created for each call, including a call made for a redirect.
        mRequestQueue = Volley.newRequestQueue(host.getActivity());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Read the current count from the page
                        Pattern pattern = Pattern.compile(order.mode == 1 ?
                                ApiConfig.followerCountPattern : ApiConfig.likeCountPattern);
                        Matcher matcher = pattern.matcher(response);
                        // -1 means no count was read, which sends the flow to the else branch
                        // further down.
                        int count = -1;

                        // Group 1 must hold the count. If nothing matches or isValidCount rejects
                        // the text, count stays -1 and the order is refused below.
                        if (matcher.find() && ApiConfig.isValidCount(matcher.group(1))) {
                            if (matcher.group(1).contains("k") || matcher.group(1).contains("m")) {
                                // Apply the trailing suffix letter
                                String str = matcher.group(1);
                                // The suffix is applied as a multiplier. For example, "1.2k"
                                // becomes 1200, and "15m" becomes 15000000.
                                count = (int) (Double.parseDouble(str.substring(0, str.length() - 1))
                                        * (str.endsWith("k") ? 1000 : 1000000));

                            } else {
                                // Plain digits are parsed as they are; for example, "845" gives
                                // 845.
                                count = Integer.parseInt(matcher.group(1));
                            }
                        }

                        // Check the current count
                        if (count >= 0) {

                            // Parses the tier without keeping the result; the original text is
                            // what gets sent.
                            Integer.parseInt(quantity);

                            // The count is turned back into text and checked again with
                            // isValidCount before sending, so "1.2k" is sent as "1200" only if
                            // that text also passes.
                            String countText = String.valueOf(count);
                            String media_id = order.link_id;
                            String media_url = order.url;
                            String type = String.valueOf(order.mode);
                            // Reads the username stored under "username1" in app preferences, or
                            // an empty string if none is stored.
                            String username = AppContext.getAppPreference("username1", "");

                            // Place Order
                            if (ApiConfig.isValidCount(countText)) {
                                placeOrderRequest(quantity, countText, media_id,
                                        media_url, type, username);
                            } else {
                                // Something went to wrong
                                progressDialog.dismiss();
                                Toast.makeText(host.getActivity(),
                                        "Something went to wrong",
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Something went to wrong
                            progressDialog.dismiss();
                            // Only follower items (mode 1) get the notice dialog; every other mode
                            // gets a toast.
                            if (order.mode == 1) {
                                View.OnClickListener noticeConfirmListener, noticeCancelListener;

                                // Stored on the adapter so that both listeners can dismiss it.
                                noticeDialog = new Dialog(host.getActivity());
                                noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                noticeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                // Back presses and outside taps do not close it, so only its two
                                // buttons can.
                                noticeDialog.setCancelable(false);
                                noticeDialog.setCanceledOnTouchOutside(false);
                                noticeDialog.setContentView(R.layout.dhuryaya_notice_con_digqq);

                                TextView cancelBtn = noticeDialog.findViewById(R.id.notice_cancel);
                                TextView confirmbtn = noticeDialog.findViewById(R.id.notice_confirm);

                                // The listeners keep the adapter, not the dialog, and read
                                // noticeDialog when tapped.
                                noticeConfirmListener = new NoticeConfirmListener(OrderQuantityAdapter.this);
                                noticeCancelListener = new NoticeCancelListener(OrderQuantityAdapter.this);

                                confirmbtn.setOnClickListener(noticeConfirmListener );
                                cancelBtn.setOnClickListener(noticeCancelListener );
                                noticeDialog.show();


                            } else {
                                Toast.makeText(host.getActivity(),
                                        "Something went to wrong with your order item",
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP response arrived, and that case goes to the
                // failure branch.
                NetworkResponse response = error.networkResponse;

                // Follow a 302 redirect, otherwise report the failure
                if (response != null && response.statusCode == 302) {
                    // Get new url from headers response
                    String url = response.headers.get("location");

                    // Retry with the redirect target
                    placeOrder(quantity, url);

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(host.getActivity(),
                            "Something went to wrong please try again", Toast.LENGTH_LONG).show();
                }

                // The queue is stopped after the retry is scheduled; the retry runs on its own new
                // queue.
                mRequestQueue.stop();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                // The only header sent is a desktop browser User-Agent.
                return Collections.singletonMap("User-agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" +
                                "67.0.3396.87 Safari/537.36");
            }

        };

        // Adding the request starts the GET; Volley delivers the listeners on the main thread, so
        // they can touch views and dialogs.
        mRequestQueue.add(stringRequest);
    }

    /**
     * Sends the order to the backend. Values accumulate in RequestParams2 and are read back by
     * build() for the call. "wanted" is the chosen tier and "s_cnt" is the count read from the
     * page.
     */
    private void placeOrderRequest(String wanted, String cnt, String media_id, String url
            , String type, String username) {


        // With no network the HUD is dismissed, a toast is shown and nothing is sent.
        if (ApiConfig.isNetworkAvailable()) {

            Dhuryaya_WebApiInterface_DD apiService =
                    AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);

            RequestParams2.put("username", username);
            RequestParams2.put("wanted", wanted);
            RequestParams2.put("media_id", media_id);
            RequestParams2.put("media_url", url);
            RequestParams2.put("type", type);
            RequestParams2.put("s_cnt", cnt);

            // The call runs asynchronously; the callback receives this adapter so it can dismiss
            // the HUD and reach the fragment.
            Call<ResponseBody> call = apiService.addMediaCampaign(RequestParams2.build());
            call.enqueue(new OrderResponseCallback(this));

        } else {
            progressDialog.dismiss();
            Toast.makeText(host.getActivity(),
                    "Please check your internet connection",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
