/*
 * Handles the reply to the service-list request that UserServicesFragment sends. Both outcomes
 * first dismiss the fragment's loading dialog. A successful body is Base64-decoded into JSON. When
 * "success" is "1", the "stry" array is stored on the fragment for its story dialog, and each
 * "flw" entry becomes a ServiceListFragment tab in the fragment's pager adapter, which is attached
 * to the ViewPager shortly after. Any other reply shows a toast.
 */
package app.feed.ui;

import android.os.Handler;
import android.widget.Toast;

import app.accounts.TabPagerAdapter;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.ResponseDecryptor;

import okhttp3.ResponseBody;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesCallback implements Callback<ResponseBody> {
    /**
     * Gives access to the loading dialog, pager adapter, ViewPager and stories field;
     * onViewCreated sets all of these before the request is enqueued.
     */
    public final UserServicesFragment fragment;

    public ServicesCallback(UserServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable ex) {
        this.fragment.loadingDialog.dismiss();
        Toast.makeText(this.fragment.getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        this.fragment.loadingDialog.dismiss();
        if (response.isSuccessful()) {
            try {
                ResponseDecryptor decryptor = new ResponseDecryptor();
                String decodedJson = new String(decryptor.decodeBase64(response.body().string()), StandardCharsets.UTF_8);
                JSONObject respJSON = new JSONObject(decodedJson);
                // getString also accepts a numeric 1, since org.json converts it to the string
                // "1".
                if (respJSON.getString("success").equals("1")) {
                    fragment.stories =respJSON.getJSONObject("data").getJSONArray("stry");
                    JSONArray services = respJSON.getJSONObject("data").getJSONArray("flw");
                    // Every key except "desc" is required. A missing one throws JSONException, the
                    // catch shows its message, and tabs already added for earlier entries stay in
                    // the adapter.
                    for (int i = 0; i < services.length(); i++) {
                        String desc="";
                        if(services.getJSONObject(i).has("desc")){
                            desc=services.getJSONObject(i).getString("desc");
                        }
                        // Each service tab is given type 101, while the story dialog in
                        // UserServicesFragment uses 111.
                        ServiceListFragment serviceFragment = ServiceListFragment.newInstance(services.getJSONObject(i).getJSONArray("slabs"), 101,services.getJSONObject(i).getString("order"),services.getJSONObject(i).getString("or_type"),services.getJSONObject(i).getString("per_unit"),desc,services.getJSONObject(i).getString("suff"));
                        String name = services.getJSONObject(i).getString("name");
                        fragment.pagerAdapter.fragments.add(serviceFragment);
                        fragment.pagerAdapter.titles.add(name);
                    }
                    // The adapter is attached 100 ms later, and only if the fragment is still
                    // visible, so a fragment left in the meantime is not touched. new Handler()
                    // binds to the current thread's looper, which is the main thread for Retrofit
                    // callbacks on Android.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ServicesCallback.this.fragment.isVisible()) {
                                ServicesCallback.this.fragment.viewPager.setAdapter(ServicesCallback.this.fragment.pagerAdapter);
                            }
                        }
                    }, 100);
                } else {
                    // When success is not "1", "data" holds a message string that is shown to the
                    // user instead.
                    Toast.makeText(this.fragment.getActivity(), respJSON.getString("data"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Non-2xx responses are handed to InstagramTasks.showResponseError together with the
            // activity.
            InstagramTasks.showResponseError(response, this.fragment.getActivity());
        }
    }
}
