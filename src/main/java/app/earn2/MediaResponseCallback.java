package app.earn2;

import android.view.View;
import android.widget.Toast;

import app.config.ApiConfig;
import app.orders.CreditsAdapter;

import com.elmeVio.iPlusLikezFollowz.R;

import h.d0;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills CreditsFragment's list from the web API's api_data.type1.list_data array.
 */
public class MediaResponseCallback implements Callback<d0> {
    public final CreditsFragment fragment;

    public MediaResponseCallback(CreditsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<d0> call, Response<d0> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject output = new JSONObject(response.body().string());
                String responseCode = output.optString("api_code");

                if (responseCode.equals("200")) {
                    fragment.progressDialog.a();
                    JSONArray listData = output.getJSONObject("api_data").getJSONObject("type1").getJSONArray("list_data");
                    // output.length() counts keys in the top-level object, not entries in
                    // list_data. An empty list_data therefore still gets an adapter.
                    if (call != null && output.length() > 0) {
                        fragment.recyclerView.setAdapter(new CreditsAdapter(fragment, listData, fragment.username));
                    } else {
                        fragment.recyclerView.findViewById(R.id.com_facebook_smart_instructions_0).setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.progressDialog.a();
                    String msg = output.getString("error");
                    Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                fragment.progressDialog.a();
            }
        }
        // progressDialog.a() runs after every response, in addition to the calls in the branches
        // above.
        fragment.progressDialog.a();

        // The HTTP status goes to ApiConfig.checkResponseCode for both successful and unsuccessful
        // responses.
        ApiConfig.checkResponseCode(fragment.getActivity(), response.code());
    }

    @Override
    public void onFailure(Call<d0> call, Throwable t) {
        fragment.progressDialog.a();
        Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
    }
}
