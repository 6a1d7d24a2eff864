/*
 * Handles the getCoinsPrice reply for CreditsFragment. The body is parsed as JSON; on api_code
 * "200" the api_data.type1.list_data array goes to CreditsAdapter in the fragment's list, or a
 * hint view is shown when the array is empty. Any other code toasts the server's "error" text. It
 * reads the fragment's progressDialog, recyclerView and username fields, so the fragment must set
 * them before it enqueues this callback.
 */
package app.earn2;

import android.view.View;
import android.widget.Toast;

import app.ads.main.core.config.ApiConfig;
import app.orders.CreditsAdapter;

import com.elmeVio.iPlusLikezFollowz.R;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills CreditsFragment's list from the web API's api_data.type1.list_data array.
 */
public class CoinsPriceCallback implements Callback<ResponseBody> {
    public final CreditsFragment fragment;

    public CoinsPriceCallback(CreditsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body once. Text that is not JSON throws here and goes
                // to the catch below, which only dismisses the spinner, so the list stays empty
                // and no message appears.
                JSONObject output = new JSONObject(response.body().string());
                // optString gives "" when api_code is absent, so such replies take the error
                // branch. There, a missing "error" key makes getString throw into the same catch.
                String responseCode = output.optString("api_code");

                if (responseCode.equals("200")) {
                    fragment.progressDialog.dismiss();
                    JSONArray listData = output.getJSONObject("api_data").getJSONObject("type1").getJSONArray("list_data");
                    if (call != null && listData.length() > 0) {
                        fragment.recyclerView.setAdapter(new CreditsAdapter(fragment, listData, fragment.username));
                    } else {
                        // An empty list_data reveals this hint view and sets no adapter.
                        fragment.getView().findViewById(R.id.com_facebook_smart_instructions_0).setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.progressDialog.dismiss();
                    String msg = output.getString("error");
                    Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                fragment.progressDialog.dismiss();
            }
        }
        // progressDialog.dismiss() runs after every response, in addition to the calls in the branches
        // above.
        fragment.progressDialog.dismiss();

        // The HTTP status goes to ApiConfig.checkResponseCode for both successful and unsuccessful
        // responses.
        ApiConfig.checkResponseCode(fragment.getActivity(), response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
    }
}
