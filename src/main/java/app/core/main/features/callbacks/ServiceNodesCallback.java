/*
 * Turns the service answer into pager pages. It dismisses the progress dialog and decodes the
 * Base64 body to JSON. For each entry of data.lks it adds a ServiceListFragment and the entry's
 * name as a title to the activity's pagerAdapter, then sets that adapter on viewPager. A failed
 * HTTP response goes to InstagramTasks.showResponseError, a "success" other than "1" shows the
 * data field as a toast, and a parse error shows its message.
 */
package app.core.main.features.callbacks;

import android.widget.Toast;

import app.feed.crypto.InstagramTasks;
import app.feed.crypto.ResponseDecryptor;
import app.feed.ui.ServiceListFragment;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppFavOrActivity_GG;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The likes services of getServiceNodes (data.lks) as pages of the likes screen. */
public class ServiceNodesCallback implements Callback<ResponseBody> {
    public final Gramanye_AppFavOrActivity_GG activity;

    public ServiceNodesCallback(Gramanye_AppFavOrActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.progressDialog.dismiss();
        if (!response.isSuccessful()) {
            InstagramTasks.showResponseError(response, activity);
            return;
        }
        try {
            // The body is Base64 text; the decoded bytes are read as UTF-8 before JSON parsing.
            JSONObject json = new JSONObject(new String(new ResponseDecryptor().decodeBase64(response.body().string()), StandardCharsets.UTF_8));
            if (!json.getString("success").equals("1")) {
                Toast.makeText(activity, json.getString("data"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONArray services = json.getJSONObject("data").getJSONArray("lks");
            for (int i = 0; i < services.length(); i++) {
                JSONObject s = services.getJSONObject(i);
                // Each page gets the entry's slabs array, the constant 102 and the order, or_type,
                // per_unit and suff strings. desc alone is optional and becomes an empty string
                // when absent.
                activity.pagerAdapter.fragments.add(ServiceListFragment.newInstance(s.getJSONArray("slabs"), 102, s.getString("order"), s.getString("or_type"), s.getString("per_unit"), s.optString("desc"), s.getString("suff")));
                activity.pagerAdapter.titles.add(s.getString("name"));
            }
            // The adapter is set only after the loop, so an exception partway leaves pages added
            // but the adapter not set. fragments and titles are appended to, never cleared.
            activity.viewPager.setAdapter(activity.pagerAdapter);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
    }
}
