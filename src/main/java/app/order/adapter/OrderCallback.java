/*
 * Handles the server reply to an order sent by QuantityAdapter.placeOrder. A body whose "api_code"
 * is "200" updates the activity's credit balance from api_data.tt_credits and toasts success; any
 * other code toasts the body's "error" string. Parse failures, non-2xx responses and network
 * failures all end with the adapter's progress HUD dismissed.
 */
package app.order.adapter;

import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCallback implements Callback<ResponseBody> {

    public final QuantityAdapter adapter;

    public OrderCallback(QuantityAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            try {
                // The body is read once as a string; a body that is not JSON throws and lands in
                // the catch below.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // optString gives an empty string when the key is absent, sending such replies to
                // the error branch.
                String api_code = jsonObject.optString("api_code");
                if (api_code.equals("200")) {
                    adapter.progressDialog.dismiss();
                    JSONObject jsonObject_tt = jsonObject.getJSONObject("api_data");
                    ((Chandamshave_MainActivity_CC) adapter.host.getContext()).updateCredit(jsonObject_tt.getInt("tt_credits"));
                    Toast.makeText(adapter.host.getActivity(), "Order successfully placed", Toast.LENGTH_LONG).show();

                } else {
                    adapter.progressDialog.dismiss();
                    // If "error" is missing too, getString throws and the catch only dismisses the
                    // HUD, with no message shown.
                    String error = jsonObject.getString("error");
                    Toast.makeText(adapter.host.getActivity(), error, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                adapter.progressDialog.dismiss();
            }
        }

        // Runs on every path, so an unsuccessful HTTP status closes the HUD silently.
        adapter.progressDialog.dismiss();

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.host.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
    }
}
