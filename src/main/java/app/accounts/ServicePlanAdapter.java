/*
 * Shows the quantities a service can be ordered in and places an order when one is tapped. Each
 * slab is a number from a JSON array, and its coin price is that number times perUnit, rounded. A
 * tap builds the order through RequestEncryptor's pending parameters. The account comes from the
 * or_username and or_user_id preferences, and on the post screen the post comes from the activity.
 * The encrypted request goes out with setUserRequest; on success the new coin balance is stored in
 * preferences and the main screen's points are refreshed when that screen exists.
 */
package app.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.crypto.InstagramTasks;
import app.feed.crypto.RequestEncryptor;
import app.feed.crypto.ResponseDecryptor;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppFavOrActivity_GG;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG.Gramanye_SevReqList_GG;
import com.elmeVio.iPlusLikezFollowz.R;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The plans (slabs: quantities) of one service; a tap orders that quantity for the selected account,
 * or for the post of the likes screen, with setUserRequest.
 */
public class ServicePlanAdapter extends RecyclerView.Adapter<ServicePlanAdapter.Holder> {
    /**
     * Read by index with optLong, so a non-numeric entry reads as quantity 0.
     */
    public JSONArray slabs;
    public int type;
    /**
     * order and orType are sent as the type and or_type fields; perUnit is the coin price of one
     * unit as a decimal string; suff is the word shown after the quantity.
     */
    public String order, orType, perUnit, suff;
    public FragmentActivity activity;

    public ServicePlanAdapter(String slabsJson, int type, String order, String orType, String perUnit, String suff, FragmentActivity activity) {
        // Malformed or null JSON leaves an empty array and no rows.
        try {
            this.slabs = new JSONArray(slabsJson);
        } catch (Exception e) {
            this.slabs = new JSONArray();
        }
        this.type = type;
        this.order = order;
        this.orType = orType;
        this.perUnit = perUnit;
        this.suff = suff;
        this.activity = activity;
    }

    /**
     * Slab 100 with perUnit "0.5" costs 50; slab 15 with "0.25" gives 3.75, which rounds to 4.
     * perUnit is parsed on every call, so a non-numeric value throws NumberFormatException while
     * rows are bound.
     */
    public long cost(int position) {
        return Math.round(slabs.optLong(position) * Double.parseDouble(perUnit));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gramanye_item_slab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.text.setText(slabs.optLong(position) + " " + suff);
        holder.cost.setText(cost(position) + " Coins");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a shifted list still orders the quantity
                // of the row that was tapped.
                placeOrder(slabs.optLong(holder.getAdapterPosition()));
            }
        });
    }

    /**
     * Every field is added before encryptPending turns the pending parameters into the request
     * string.
     */
    public void placeOrder(long quantity) {
        RequestEncryptor.addParam("type", order);
        RequestEncryptor.addParam("or_type", orType);
        // The device id comes from a preference that UserConfigCallback writes, and the account
        // from preferences that UserInfoResponseHandler writes; unset values are sent as empty
        // strings.
        RequestEncryptor.addParam("user_device", AppContext.getDefaultPreference("device", ""));
        RequestEncryptor.addParam("username", AppContext.getDefaultPreference("or_username", ""));
        RequestEncryptor.addParam("user_id", AppContext.getDefaultPreference("or_user_id", ""));
        // Only the post screen supplies a media id, image and code; from any other activity the
        // order carries the account alone.
        if (activity instanceof Gramanye_AppFavOrActivity_GG) {
            Gramanye_AppFavOrActivity_GG fav = (Gramanye_AppFavOrActivity_GG) activity;
            RequestEncryptor.addParam("media_id", fav.mediaId);
            RequestEncryptor.addParam("media_image", fav.mediaImageUrl);
            RequestEncryptor.addParam("code", fav.mediaCode);
        }
        RequestEncryptor.addParam("quantity", String.valueOf(quantity));
        String request = RequestEncryptor.encryptPending();
        // This check runs after the request is built, so with no connection the user only sees a
        // toast and nothing is sent.
        if (!InstagramTasks.isNetworkAvailable()) {
            Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class).setUserRequest(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx answers go to InstagramTasks.showResponseError and the body is never
                // read.
                if (!response.isSuccessful()) {
                    InstagramTasks.showResponseError(response, activity);
                    return;
                }
                try {
                    // The body is Base64 text that decodes to UTF-8 JSON; any failure on the way,
                    // including a missing key, lands in the catch and shows the exception's
                    // message.
                    JSONObject json = new JSONObject(new String(new ResponseDecryptor().decodeBase64(response.body().string()), StandardCharsets.UTF_8));
                    // On success, data is an object holding coins and message; otherwise data is
                    // itself the error text.
                    if (json.getString("success").equals("1")) {
                        AppContext.defaultEditor.putString("points", json.getJSONObject("data").getString("coins"));
                        // commit writes synchronously, so the new balance is stored before the
                        // main screen is asked to refresh.
                        AppContext.defaultEditor.commit();
                        // When no main screen instance exists the refresh is skipped, but the
                        // balance is still stored.
                        if (Gramanye_MainActivity_GG.instance != null) {
                            Gramanye_MainActivity_GG.instance.updatePoints("coins");
                        }
                        Toast.makeText(activity, json.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, json.getString("data"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport failures such as no connection or a timeout; HTTP error
                // codes go through onResponse instead.
                Toast.makeText(activity, "Could Not Connect to server", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return slabs.length();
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
