/*
 * Handles the backend reply to an order. When api_code is "200", it updates the main activity's
 * credit total from api_data.tt_credits and shows a success toast. For any other code it shows the
 * error text from the reply. The owning adapter's HUD is dismissed whatever the outcome.
 */
package app.orders;

import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderResponseCallback implements Callback<ResponseBody> {

    public final OrderQuantityAdapter owner;

    public OrderResponseCallback(OrderQuantityAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onResponse(Call<ResponseBody> call,
                           Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject apiJson = new JSONObject(
                        response.body().string());
                // optString gives an empty string when api_code is missing, so such replies take
                // the error branch.
                String apiCode = apiJson.optString("api_code");

                if (apiCode.equals("200")) {
                    owner.progressDialog.dismiss();
                    JSONObject data = apiJson.getJSONObject("api_data");
                    // tt_credits is read as an int and passed to the activity's updateCredits.
                    int tt_credits = data.getInt("tt_credits");
                    ((Dhuryaya_MainActivity_DD) owner.host.getContext()).updateCredits(tt_credits);
                    Toast.makeText(owner.host.getActivity(),
                            "Order successfully placed",
                            Toast.LENGTH_LONG).show();
                } else {

                    owner.progressDialog.dismiss();
                    // A missing "error" key throws, and the catch below only dismisses the HUD, so
                    // no message is shown.
                    String errorMessage = apiJson.getString("error");
                    Toast.makeText(owner.host.getActivity(),
                            errorMessage,
                            Toast.LENGTH_LONG).show();


                }

            } catch (Exception ex) {
                // Read or parse failures, including a missing api_data, end here without a toast.
                owner.progressDialog.dismiss();
            }
        }
        // Runs for every response, including unsuccessful HTTP codes, which show nothing else.
        owner.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call,
                          Throwable t) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.host.getActivity(),
                "Network Failure",
                Toast.LENGTH_LONG).show();
    }
}
