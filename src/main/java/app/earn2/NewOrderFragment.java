/*
 * Takes a post URL or a profile name, looks up its media, shows a confirmation dialog and, on
 * confirm, saves the result as an OrderItem through LinkDatabase. The mode toggle tags the submit
 * button with 0 for a post or 1 for a profile. A tap on submit then follows one of two paths,
 * chosen by ApiConfig.apiMode. With "0", ResolveUrlTask follows redirects off the main thread and
 * hands the final URL to a Volley PageRequest, whose listeners build the dialog. Any other value
 * posts the input to a Retrofit API and builds the dialog inline. Both paths share loadingDialog,
 * pendingOrder, confirmDialog and orderDatabase.
 */
package app.earn2;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import app.core.base.request.RequestParams2;
import app.ads.main.core.config.ApiConfig;
import app.linkdb.LinkDatabase;
import app.model.OrderItem;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.ResponseBody;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewOrderFragment extends Fragment {

    /**
     * Radio group that picks post or profile mode; its listener also sets the submit button's tag
     * that both paths read as the mode.
     */
    public SingleSelectToggleGroup modeToggle;
    public TextView titleLabel;
    /**
     * Blocking spinner created in onCreateView and shown on each submit; the request listeners
     * dismiss it.
     */
    public KProgressHUD loadingDialog;
    public Button submitButton;
    /**
     * Cleared whenever the mode changes and after a confirm.
     */
    public EditText linkInput;
    /**
     * Rebuilt on each successful lookup; it is not cancelable, so only its confirm and cancel
     * buttons close it.
     */
    public Dialog confirmDialog;
    /**
     * Order waiting for confirmation; it is replaced on each successful lookup and read by the
     * confirm handlers.
     */
    public OrderItem pendingOrder;
    /**
     * Opened in onViewCreated and used by the confirm handlers to store pendingOrder.
     */
    public LinkDatabase orderDatabase;


    public NewOrderFragment() {
    }

    /**
     * The fragment lifecycle calls this after onCreateView, so loadingDialog already exists when
     * the click handler below uses it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderDatabase = new LinkDatabase(getActivity());
        modeToggle = view.findViewById(R.id.radioSelectionMode);
        titleLabel = view.findViewById(R.id.et_title);
        submitButton = view.findViewById(R.id.new_order_link);
        linkInput = view.findViewById(R.id.new_order_item_link);

        modeToggle.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                // Switching mode clears the input and stores the new mode in the button tag: 0 for
                // the video button, 1 for the user button.
                linkInput.setText("");
                if (checkedId == R.id.radioVideo) {
                    titleLabel.setText("Enter POST Url");
                    submitButton.setTag(0);
                } else if (checkedId == R.id.radioUser) {
                    titleLabel.setText("Enter Instagram UserName Without Space");
                    submitButton.setTag(1);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before either path starts; it cannot be cancelled, so the screen stays
                // blocked until a listener dismisses it.
                loadingDialog.show();
                // Path selection: "0" resolves the link on the device, and any other value asks
                // the remote API.
                if (ApiConfig.apiMode.equals("0")) {
                    int mode = Integer.parseInt(submitButton.getTag().toString());
                    String link = linkInput.getText().toString();
                    // In profile mode, a bare name gets the profile base URL from resources
                    // prepended. For example, "abc" becomes that base + "/abc", while any input
                    // containing "http" is sent as typed.
                    if (mode == 1 && !link.contains("http")) {
                        link = getString(R.string.instagram_url) + "/" + link;
                    }
                    // The network work runs in the task's background method, and the result
                    // continues in onPostExecute on the main thread.
                    new ResolveUrlTask().execute(link);
                } else {
                    Dhuryaya_WebApiInterface_DD apiInterface = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
                    // The remote path sends the raw input and the tag unchanged, so a bare profile
                    // name is not prefixed here.
                    RequestParams2.put("media_url", linkInput.getText().toString());
                    RequestParams2.put("type", submitButton.getTag().toString());
                    // enqueue runs the call asynchronously; on Android, Retrofit delivers these
                    // callbacks on the main thread, so the UI can be touched directly.
                    apiInterface.getMediaInfo(RequestParams2.build()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject apiResponse = new JSONObject(response.body().string());
                                    String apiStatus = apiResponse.optString("api_code");

                                    // Only an api_code of "200" counts as success; optString gives
                                    // an empty string for a missing key, which falls to the error
                                    // branch.
                                    if (apiStatus.equals("200")) {
                                        loadingDialog.dismiss();
                                        // All four values come from the api_data object; a missing
                                        // key throws JSONException, which the catch below turns
                                        // into a toast.
                                        String title = apiResponse.getJSONObject("api_data").getString("title"),
                                                img_url = apiResponse.getJSONObject("api_data").getString("image"),
                                                link_id = apiResponse.getJSONObject("api_data").getString("id"),
                                                url = apiResponse.getJSONObject("api_data").getString("url"),
                                                mode = "0";

                                        // The stored mode comes from the toggle's checked button,
                                        // not the tag: anything other than the video button stores
                                        // 1.
                                        if (modeToggle.getCheckedId() != R.id.radioVideo)
                                            mode = "1";

                                        pendingOrder = new OrderItem();
                                        pendingOrder.link_id = link_id;
                                        pendingOrder.title = title;
                                        pendingOrder.img_url = img_url;
                                        pendingOrder.mode = Integer.parseInt(mode);
                                        pendingOrder.url = url;

                                        // Built the same way as in PageResponseListener, which
                                        // serves the local path; here the buttons get inline
                                        // listeners instead of ConfirmClickListener and
                                        // CancelClickListener.
                                        confirmDialog = new Dialog(getActivity());
                                        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        confirmDialog.getWindow().setSoftInputMode(
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                        confirmDialog.setCancelable(false);
                                        confirmDialog.setCanceledOnTouchOutside(false);
                                        confirmDialog.setContentView(R.layout.dhuryaya_media_con_diaqq);

                                        TextView confirmButton = confirmDialog.findViewById(R.id.new_order_confirm);
                                        TextView cancelButton = confirmDialog.findViewById(R.id.new_order_cancel);
                                        TextView orderText = confirmDialog.findViewById(R.id.new_order_media_info);
                                        TextView orderDiag = confirmDialog.findViewById(R.id.order_con_diag);


                                        if (mode.equals("0"))
                                            orderDiag.setText("Video Confirmation");
                                        else
                                            orderDiag.setText("Profile Confirmation");

                                        // Picasso loads the image asynchronously into the round
                                        // image view; with a null callback, load failures are not
                                        // reported.
                                        Picasso.get().load(img_url).into((CircleImageView) confirmDialog.findViewById(R.id.order_link_img), null);

                                        // On this path the dialog shows the title returned by the
                                        // API; the local path shows the typed input, and only in
                                        // profile mode.
                                        orderText.setText(title);

                                        confirmButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                linkInput.setText("");
                                                // saveLink's return picks the toast: 1 shows the
                                                // updated message, anything else the added message.
                                                // Unlike ConfirmClickListener, this handler
                                                // dismisses the dialog after the save.
                                                if (orderDatabase.saveLink(pendingOrder) == 1) {
                                                    Toast.makeText(getActivity(), "Media successfully updated ", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getActivity(), "Successfully added in Media List", Toast.LENGTH_LONG).show();
                                                }
                                                confirmDialog.dismiss();
                                            }
                                        });

                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                confirmDialog.dismiss();
                                            }
                                        });

                                        confirmDialog.show();
                                    } else {
                                        // Every exit from this callback calls loadingDialog.dismiss():
                                        // API error, parse exception, unsuccessful response and
                                        // network failure.
                                        loadingDialog.dismiss();
                                        // A non-"200" body is expected to carry an error string;
                                        // if it has none, getString throws and the catch shows
                                        // that exception's message instead.
                                        String err = apiResponse.getString("error");
                                        Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ex) {
                                    loadingDialog.dismiss();
                                    // Any exception while reading or parsing the body ends here,
                                    // with its message as the toast text.
                                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else
                                loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Called when the request could not be made or its response could not
                            // be handled.
                            loadingDialog.dismiss();
                            Toast.makeText(getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it exists before the view, and with it the submit button, is set up.
        loadingDialog = new KProgressHUD(getActivity());
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setLabel("Please wait");
        loadingDialog.setDimAmount(0.5f);
        loadingDialog.setCancellable(false);
        return inflater.inflate(R.layout.dhuryaya_fragment_order_newqq, container, false);
    }

    /**
     * Follows redirects by hand, one recursive call per hop, and returns the last URL that did not
     * redirect. Only 303, 301 and 302 count as redirects; any other status, or any exception,
     * returns path unchanged.
     */
    public static URL resolveRedirects(URL path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) path.openConnection();
            // Automatic following is off, so the 3xx status and its Location header stay visible
            // here.
            connection.setInstanceFollowRedirects(false);
            // Browser-like headers are sent on the request for each hop.
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
            connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            connection.addRequestProperty("Referer", "https://www.google.com/");
            connection.connect();
            int resCode = connection.getResponseCode();

            if (resCode == HttpURLConnection.HTTP_SEE_OTHER
                    || resCode == HttpURLConnection.HTTP_MOVED_PERM
                    || resCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                String Location = connection.getHeaderField("Location");
                if (Location.startsWith("/")) {
                    Location = path.getProtocol() + "://" + path.getHost() + Location;
                }
                return resolveRedirects(new URL(Location));
            }
        } catch (Exception e) {
            // The error is printed and swallowed, so the caller gets the URL reached so far.
            System.out.println(e.getMessage());
        }
        return path;
    }

    /**
     * Runs resolveRedirects off the main thread, then starts the page request for the final URL.
     * It passes itself to the request and to both listeners, which reach the fragment through its
     * fragment field.
     */
    public class ResolveUrlTask extends AsyncTask<String, Void, URL> {
        // Outer fragment, read by the page and error listeners
        public final NewOrderFragment fragment = NewOrderFragment.this;

        @Override
        protected URL doInBackground(String... url) {
            // Stays null when the input is not a valid URL. For example, a bare word typed in post
            // mode gets no "http" prefix and fails to parse.
            URL resolveUrl = null;
            try {
                resolveUrl = resolveRedirects(new URL(url[0]));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return resolveUrl;
        }

        protected void onPostExecute(URL resolveUrl) {
            // A null result means the input did not parse as a URL. In that case only
            // loadingDialog.dismiss() runs and no page is requested.
            if (resolveUrl != null) {
                // A new Volley queue is made for each request. PageResponseListener gets the
                // resolved URL to store as the order's url, and any request error goes to
                // PrivatePostErrorListener.
                Volley.newRequestQueue(getActivity()).add(new PageRequest(this, Request.Method.GET, resolveUrl.toString(), new PageResponseListener(this, resolveUrl), new PrivatePostErrorListener(this)));
            } else {
                loadingDialog.dismiss();
            }
        }
    }
}
