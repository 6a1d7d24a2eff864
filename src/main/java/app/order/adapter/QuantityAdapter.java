/*
 * Offers a fixed set of order sizes for one OrderItem and places the order for the tapped size.
 * Each row shows a quantity and its coin cost, which is the quantity times a multiplier that
 * AppConfig supplies for the item's mode. A tap shows the progress HUD and calls placeOrder.
 * placeOrder fetches the item's page, reads the current count with a mode-specific regex, and
 * sends the username, wanted quantity, media id, url, mode and that starting count through
 * Retrofit, with OrderCallback handling the reply. When no count can be read, follower items get a
 * confirm/cancel notice dialog and other items a toast; every local failure path dismisses the
 * HUD.
 */
package app.order.adapter;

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

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
import com.elmeVio.iPlusLikezFollowz.R;

import app.config.AppConfig;
import app.earn.OrderFragment;
import app.model.OrderItem;
import app.core.base.request.RequestParams2;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

// Adapter used by the Order screen's Recycler item.
public class QuantityAdapter extends RecyclerView.Adapter {

    // Fragment which is hosting this RecyclerView
    public OrderFragment host;
    public KProgressHUD progressDialog;
    /**
     * Set only when the follower notice is shown; DismissNoticeListener closes it through this
     * field.
     */
    public Dialog dialog;

    public OrderItem item;
    public int type = 0;

    public int multiplier = 1;
    /**
     * Both the row count and the order sizes come from this array, so editing it changes both.
     */
    public int quantities[] = {20, 50, 100, 300, 500, 1000, 2000, 3000};

    public QuantityAdapter(OrderItem item, OrderFragment host) {
        this.host = host;
        this.item = item;

        type = item.mode;
        // Mode 1 takes the follower multiplier and any other mode the like multiplier; with a
        // multiplier of 3 the 100 row costs 300 coins.
        multiplier = type == 1 ? AppConfig.followerMultiplier : AppConfig.likeMultiplier;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        progressDialog = new KProgressHUD(host.getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);
        return new QuantityViewHolder(layoutInflater.inflate(R.layout.chandamshave_op_listqq, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuantityViewHolder target = (QuantityViewHolder) holder;
        target.quantityView.setText(String.valueOf(quantities[position]));
        int value = multiplier * quantities[position];
        target.valueView.setText(value + " Coins");
        // The tag holds a boxed Integer; onClick turns it back into a string such as "100" for
        // placeOrder.
        target.submitButton.setTag(quantities[position]);

    }

    @Override
    public int getItemCount() {
        return quantities.length;
    }
    public class QuantityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView quantityView;
        public TextView valueView;

        public Button submitButton;

        public QuantityViewHolder(View itemView) {
            super(itemView);

            quantityView = (TextView) itemView.findViewById(R.id.order_qty);
            valueView = (TextView) itemView.findViewById(R.id.order_qty_value);
            submitButton = (Button) itemView.findViewById(R.id.order_qty_submit);
            submitButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.order_qty_submit:
                    String qty = v.getTag().toString();
                    // The HUD goes up before the request; placeOrder's failure paths or
                    // OrderCallback take it down.
                    progressDialog.show();
                    placeOrder(qty,item.url);
                    break;
            }
        }
    }

    // Reads the current count from the media page, then submits the order; follows 302 redirects.
    public void placeOrder(final String quantity, String url) {

        // Each call builds its own queue, which both listeners stop once they have handled the
        // result.
        RequestQueue queue = Volley.newRequestQueue(host.getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String pattern;
                        if (item.mode == 1)
                            pattern = AppConfig.followerCountRegex;
                        else
                            pattern = AppConfig.likeCountRegex;
                        // The configured regex must capture the count in group 1; it is compiled
                        // again for every response.
                        Pattern MY_PATTERN = Pattern.compile(pattern);
                        Matcher mat = MY_PATTERN.matcher(response);
                        int number = -1;

                        if (mat.find() && AppConfig.isValidCount(mat.group(1))) {

                            String numberString = mat.group(1);
                            // A suffixed count is scaled after dropping its last character: "1.2k"
                            // gives 1.2 × 1000 = 1200 and "3m" gives 3000000; plain digits are
                            // parsed directly.
                            if (numberString.contains("k") || numberString.contains("m")) {

                                String noK = numberString.substring(0, numberString.length() - 1);

                                double dbNumber = Double.parseDouble(noK);
                                number = (int) (dbNumber * (numberString.contains("k") ? 1000 : 1000000));
                            } else {
                                number = Integer.parseInt(mat.group(1));
                            }
                        }
                        // number stays -1 when the regex finds nothing or AppConfig.isValidCount
                        // rejects the captured text.
                        if (number >= 0) {

                            Integer.parseInt(quantity);
                            String start_cnt = String.valueOf(number);
                            String media_id = item.link_id;
                            String media_url = item.url;
                            String type = String.valueOf(item.mode);
                            // An empty username is sent if none is stored in preferences.
                            String username = AppContext.getPreference("username", "");


                            if (AppConfig.isValidCount(start_cnt)) {
                                if (AppConfig.isNetworkAvailable()) {
                                    Chandamshave_WebApiInterface_CC webApiInterface = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);

                                    // Parameters go through RequestParams2's static put calls and
                                    // are collected by build() for this one request.
                                    RequestParams2.put("username", username);
                                    RequestParams2.put("wanted", quantity);
                                    RequestParams2.put("media_id", media_id);
                                    RequestParams2.put("media_url", media_url);
                                    RequestParams2.put("type", type);
                                    RequestParams2.put("s_cnt", start_cnt);

                                    Call<ResponseBody> call = webApiInterface.addMediaCampaign(RequestParams2.build());
                                    // From here OrderCallback owns dismissing the HUD and
                                    // reporting the result.
                                    call.enqueue(new OrderCallback(QuantityAdapter.this));
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(host.getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(host.getActivity(), "Something went to wrong", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            if (item.mode == 1) {

                                // The dialog cannot be cancelled by back or an outside touch, so
                                // only its two buttons close it.
                                dialog = new Dialog(host.getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.chandamshave_notice_con_digqq);

                                TextView cancelDig = (TextView) dialog.findViewById(R.id.notice_cancel);
                                TextView confirmDig = (TextView) dialog.findViewById(R.id.notice_confirm);

                                confirmDig.setOnClickListener(new ConfirmNoticeListener(QuantityAdapter.this));

                                cancelDig.setOnClickListener(new DismissNoticeListener(QuantityAdapter.this));

                                dialog.show();
                            } else {
                                Toast.makeText(host.getActivity(), "Something went to wrong with your order item", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Stopping the queue after handling leaves nothing pending in it for this
                        // request.
                        queue.stop();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // A 302 arrives here as an error; the "location" header is fetched again with the
                // same quantity in a fresh placeOrder call.
                if (networkResponse != null && networkResponse.statusCode == 302) {

                    Map<String, String> responseHeaders = networkResponse.headers;
                    String redirectUrl = responseHeaders.get("location");

                    placeOrder(quantity, redirectUrl);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(host.getActivity(), "Something went to wrong please try again", Toast.LENGTH_LONG).show();
                }
                queue.stop();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The page is requested with a desktop browser User-agent, so the count regexes
                // are matched against the page served to that agent.
                headers.put("User-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Safari/537.36");
                return headers;
            }
        };

        queue.add(stringRequest);
    }


}
