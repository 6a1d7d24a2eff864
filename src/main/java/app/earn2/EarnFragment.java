/*
 * Runs the earn screen, where the user picks like or follow mode, opens a campaign page, then asks
 * the app to verify the action before the server credits coins. Earn button, then getCampaignMedia
 * with MediaUrlCallback, then openClaimLink, which scrapes the page's count, opens the link and
 * stores the claim on the check button's tags. Check button, then verifyClaim re-reads the count,
 * then afterAction with AfterActionCallback. Which of the two buttons is visible marks the pending
 * step, and one progress dialog covers each request. Separate buttons request coins for a notice
 * click and a watched ad.
 */
package app.earn2;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.kaopiz.kprogresshud.KProgressHUD;

import com.squareup.picasso.Picasso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import storage.prefs.AppContext;
import com.android.volley.toolbox.Volley;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ads.main.core.config.ApiConfig;
import app.core.base.request.RequestParams2;

public class EarnFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it follows the latest attach or detach of any instance of this fragment, not of
     * one particular instance.
     */
    public static boolean attached = false;
    /**
     * Starts a claim. Its plain tag holds the claim type as an Integer, 0 for like and 1 for
     * follow, and onClick reads it back as a string.
     */
    public Button earnButton;
    /**
     * Shown only between openClaimLink and the end of a claim. Its keyed tags carry the pending
     * claim's type, URL, media id and starting count.
     */
    public Button checkButton;
    public Button earnCoinsButton;

    /**
     * One spinner shared by every request flow and by the callback classes. It is built in
     * onCreateView, before any button exists to be clicked.
     */
    public KProgressHUD progressDialog;
    public CardView noticeCard;
    public ImageView noticeImage;
    public TextView noticeText;

    /**
     * Mode switch between like and follow. Its listener retags and relabels the earn button.
     */
    public SingleSelectToggleGroup selectionGroup;


    /**
     * Dispatches by view id to four flows: start a claim, verify a claim, open the notice link and
     * report the click, or request watch-ad coins.
     */
    @Override
    public void onClick(View v) {


        if(v.getId() == R.id.earn_activity){
            // getLaunchIntentForPackage returns null when the Instagram app is not installed. The
            // claim is then refused before any dialog or request.
            if (getActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android") == null) {
                Toast.makeText(getActivity(), "You should have official Instagram app in your device", Toast.LENGTH_LONG).show();
            }else{
                // The Integer tag 0 or 1 becomes "0" or "1" here. That string is sent as type and
                // later parsed with Integer.parseInt in openClaimLink.
                String claim_type = earnButton.getTag().toString();
                progressDialog.show();
                if (ApiConfig.isNetworkAvailable()) {
                    Dhuryaya_WebApiInterface_DD apiService = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
                    // Request fields are added through RequestParams2's static put calls and
                    // collected by build on the request line below.
                    RequestParams2.put("type", claim_type);
                    // The username comes from the stored preference username1, or an empty string
                    // when it is unset.
                    RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
                    Call<ResponseBody> call = apiService.getCampaignMedia(RequestParams2.build());
                    // On success MediaUrlCallback leaves the dialog open and passes the media URL
                    // and id to openClaimLink.
                    call.enqueue(new MediaUrlCallback(this, claim_type));
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        }
        else if(v.getId() == R.id.check_activity){
            progressDialog.show();
            // The check button is only visible after openClaimLink, which stores all four of these
            // tags as strings.
            String claim_type = (String) v.getTag(R.id.claim_type);
            String claim_url = (String) v.getTag(R.id.claim_url);
            String claim_url_id = (String) v.getTag(R.id.claim_url_id);
            String claim_url_pre_cnt = (String) v.getTag(R.id.claim_url_pre_cnt);
            // The stored count is the baseline that verifyClaim compares the fresh count against.
            verifyClaim(String.valueOf(claim_type), claim_url,claim_url_id,claim_url_pre_cnt);
        }
        else if(v.getId() == R.id.cus_notice_image){
            // A blank notice link makes the click do nothing. Otherwise the link opens in a viewer
            // and, when online, the click is reported for coins.
            if(!ApiConfig.noticeLink.trim().equals("")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(ApiConfig.noticeLink));
                startActivity(i);
                if (ApiConfig.isNetworkAvailable()) {
                    Dhuryaya_WebApiInterface_DD apiService = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
                    RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
                    Call<ResponseBody> call = apiService.BannerClickEarnCoins(RequestParams2.build());
                    // The reply updates shown points from tt_credits and stores is_premium in
                    // ApiConfig. A parse exception is absorbed by only dismissing the dialog.
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(v.getContext(), "Network Failure", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject result = new JSONObject(response.body().string());
                                    if (result.optString("api_code").equals("200")) {
                                        progressDialog.dismiss();
                                        int credits = result.getJSONObject("api_data").getInt("tt_credits");
                                        ApiConfig.isPremium = result.getJSONObject("api_data").getInt("is_premium");
                                        // Goes through the static main activity instance, not the
                                        // fragment's context as AfterActionCallback does.
                                        Dhuryaya_MainActivity_DD.instance.updatePoints(credits);
                                        // The success toast shows the body's error field.
                                        // getString throws if it is absent, and the catch absorbs
                                        // that silently.
                                        Toast.makeText(v.getContext(), result.getString("error"), Toast.LENGTH_LONG).show();
                                    } else {
                                        progressDialog.dismiss();
                                        String error_msg = result.getString("error");
                                        Toast.makeText(v.getContext(), error_msg, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    progressDialog.dismiss();
                                }

                            }
                            // Runs after every response, including non-2xx ones, which show
                            // nothing else.
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        }
        else if(v.getId() == R.id.earncoins){
            // The dialog is shown before the network check, so both branches must dismiss it.
            progressDialog.show();
            if (ApiConfig.isNetworkAvailable()) {
                Dhuryaya_WebApiInterface_DD apiService = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
                RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
                Call<ResponseBody> call = apiService.WatchAdEarnCoins(RequestParams2.build());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(v.getContext(), "Network Failure", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject result = new JSONObject(response.body().string());
                                if (result.optString("api_code").equals("200")) {
                                    progressDialog.dismiss();
                                    int credits = result.getJSONObject("api_data").getInt("tt_credits");
                                    // is_premium is stored globally in ApiConfig, where other
                                    // screens can read it.
                                    ApiConfig.isPremium = result.getJSONObject("api_data").getInt("is_premium");
                                    Dhuryaya_MainActivity_DD.instance.updatePoints(credits);
                                    Toast.makeText(v.getContext(), "Credit Successfully Added if payment successful ", Toast.LENGTH_LONG).show();
                                } else {
                                    progressDialog.dismiss();
                                    String error_msg = result.getString("error");
                                    Toast.makeText(v.getContext(), error_msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                            }

                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is not cancellable, so it stays up until code dismisses it. Each flow
        // therefore needs a dismiss call on every path, including failures.
        progressDialog = new KProgressHUD(getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);
        return inflater.inflate(R.layout.dhuryaya_fragment_earn_activityqq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        earnButton = view.findViewById(R.id.earn_activity);
        earnButton.setOnClickListener(this);
        earnCoinsButton = view.findViewById(R.id.earncoins);
        earnCoinsButton.setOnClickListener(this);
        checkButton = view.findViewById(R.id.check_activity);
        checkButton.setOnClickListener(this);
        // The check button starts hidden, because every claim begins with the earn button.
        checkButton.setVisibility(View.GONE);
        // Default mode is like, so the label uses likeCoinAmount and the tag is 0, matching the
        // listener's like branch.
        StringBuilder sb = new StringBuilder();
        sb.append("Earn ");
        sb.append(ApiConfig.likeCoinAmount);
        sb.append(" Coins");
        String text = sb.toString();

        earnButton.setTag(0);
        earnButton.setText(text);
        // The check button's plain tag is set here, but the verify path reads only its keyed tags.
        checkButton.setTag(0);

        selectionGroup = view.findViewById(R.id.earnSelectionMode);
        // Changing mode abandons any pending check by showing the earn button and hiding the check
        // button. It then relabels and retags for the chosen mode.
        selectionGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                earnButton.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.GONE);

                // A checkedId other than these two ids keeps the previous tag and label.
                if (checkedId == R.id.radioLyk) {
                    String text = "Earn " + ApiConfig.likeCoinAmount + " Coins";
                    earnButton.setTag(0);
                    earnButton.setText(text);
                    checkButton.setTag(R.id.claim_type, 0);
                } else if (checkedId == R.id.radioFlw) {
                    String text = "Earn " + ApiConfig.followCoinAmount + " Coins";
                    earnButton.setTag(1);
                    earnButton.setText(text);
                    checkButton.setTag(R.id.claim_type, 1);
                }

            }
        });


        noticeCard = view.findViewById(R.id.cus_notice_text);
        noticeImage = view.findViewById(R.id.cus_notice_image);
        noticeText = view.findViewById(R.id.cus_notice_text_show);

        // The notice card shows only when noticeEnabled is exactly 1. Any other value hides it.
        if (ApiConfig.noticeEnabled == 1) {
            noticeCard.setVisibility(View.VISIBLE);
            noticeText.setText(ApiConfig.noticeText);
        } else {
            noticeCard.setVisibility(View.GONE);
        }

        //Show Notice with Image
        if (ApiConfig.noticeImageEnabled == 1) {
            // With images enabled but an empty URL, the image view keeps whatever visibility the
            // layout gave it.
            if (!ApiConfig.noticeImageUrl.equals("")) {
                noticeImage.setVisibility(View.VISIBLE);
                // Picasso loads asynchronously, and the null argument means no completion callback
                // is registered.
                Picasso.get().load(ApiConfig.noticeImageUrl).into(noticeImage, null);
            }
        } else {
            noticeImage.setVisibility(View.GONE);
        }

        // The click listener is attached even when the image is hidden.
        noticeImage.setOnClickListener(this);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EarnFragment.attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EarnFragment.attached = false;
    }




    /**
     * Fetches the campaign page with Volley and extracts the current like or follower count using
     * the regex for the claim type. It then opens the link for the user and switches to the check
     * step, with that count saved as the baseline. A 302 reply is followed by calling itself
     * again. Each call builds its own RequestQueue.
     */
    public void openClaimLink(String claim_type, String claim_link, String claim_id) {
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, claim_link,
                new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String regex;
                    int follower_count = -1;
                    // Type "1" selects followerRegex, and any other number selects likeRegex.
                    // parseInt requires the type to be a numeric string.
                    if((Integer.parseInt(claim_type) == 1)){
                        regex = ApiConfig.followerRegex;
                    }else {
                        regex = ApiConfig.likeRegex;
                    }
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(response);
                    // The count is taken from capture group 2, so the configured pattern must
                    // define at least two groups.
                    if (matcher.find() && ApiConfig.isNumeric(matcher.group(2))) {
                        // A k or m makes the code drop the last character and truncate the
                        // remaining decimal, without scaling. For example "1.5k" gives (int) 1.5 =
                        // 1, while "12" gives 12.
                        if (matcher.group(2).contains("k") || matcher.group(2).contains("m")) {
                            follower_count = (int) Double.parseDouble(matcher.group(2).substring(0, matcher.group(2).length() - 1));
                        } else {
                            follower_count = Integer.parseInt(matcher.group(2));
                        }
                    }
                    // -1 remains when nothing matched, and that is reported as a campaign error.
                    if (follower_count >= 0) {
                        if (ApiConfig.isNumeric(String.valueOf(follower_count))) {

                            progressDialog.dismiss();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(claim_link));
                            // The link opens in an external viewer. The check button is then armed
                            // with what verifyClaim needs, the count stored as a string.
                            startActivity(i);
                            earnButton.setVisibility(View.GONE);
                            checkButton.setVisibility(View.VISIBLE);
                            checkButton.setTag(R.id.claim_type,claim_type);
                            checkButton.setTag(R.id.claim_url,claim_link);
                            checkButton.setTag(R.id.claim_url_id,claim_id);
                            checkButton.setTag(R.id.claim_url_pre_cnt,String.valueOf(follower_count));

                        } else {
                            progressDialog.dismiss();
                            earnButton.setVisibility(View.VISIBLE);
                            checkButton.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), " Something went to wrong", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        earnButton.setVisibility(View.VISIBLE);
                        checkButton.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), " Something went to wrong with the campaign", Toast.LENGTH_LONG).show();
                    }
                }
            }
            ,
                new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetworkResponse response = error.networkResponse;
                    // Volley delivers the redirect to the error listener. Its location header is
                    // fetched by a recursive call that keeps the same type and id.
                    if (response != null && response.statusCode == 302) {
                        // Follow the redirect manually
                        String redirect_url = response.headers.get("location");
                        openClaimLink(claim_type,redirect_url,claim_id);

                    } else {
                        //other codes..
                        progressDialog.dismiss();
                        earnButton.setVisibility(View.VISIBLE);
                        checkButton.setVisibility(View.GONE);
                        // The dialog is dismissed and the buttons reset before
                        // ApiConfig.handleError reports the failure.
                        ApiConfig.handleError(getActivity(), error);
                    }
                    // Stops this call's own queue. A redirect call runs on the queue it created
                    // itself.
                    queue.stop();
                }
            }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<>();
                params.put("User-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Safari/537.36");
                return params;
            }};

        queue.add(stringRequest);
    }


    /**
     * Re-fetches the claim page with the same regex choice and count parsing as openClaimLink. It
     * decides whether the user acted by comparing the fresh count with claim_pre_cnt, then sends
     * that verdict to afterAction. Redirects and failures are handled as in openClaimLink.
     */
    public void verifyClaim(String claim_type, String claim_link, String claim_id, String claim_pre_cnt){
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, claim_link,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String regex;
                        int follower_count = -1;
                        boolean is_k_exist = false;
                        if((Integer.parseInt(claim_type) == 1)){
                            regex = ApiConfig.followerRegex;
                        }else {
                            regex = ApiConfig.likeRegex;
                        }
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(response);
                        if (matcher.find() && ApiConfig.isNumeric(matcher.group(2))) {
                            if (matcher.group(2).contains("k") || matcher.group(2).contains("m")) {
                                follower_count = (int) Double.parseDouble(matcher.group(2).substring(0, matcher.group(2).length() - 1));
                                // Marks a count that was abbreviated and cut down, so it cannot be
                                // compared exactly with the stored baseline.
                                is_k_exist = true;
                            } else {
                                follower_count = Integer.parseInt(matcher.group(2));
                            }
                        }
                        if (follower_count >= 0) {
                            if (ApiConfig.isNumeric(String.valueOf(follower_count))) {

                                // Credit when the count grew or is abbreviated (k/m)
                                boolean has_claim = false;
                                // Example: with baseline "41", a fresh count of 42 credits and 41
                                // does not. "1.2k" credits whatever the baseline, because
                                // is_k_exist is set.
                                if(follower_count > Integer.parseInt(claim_pre_cnt) || is_k_exist){
                                    has_claim = true;
                                }
                                // The dialog stays open here, and AfterActionCallback dismisses
                                // it. A false verdict is still sent to the server, as
                                // action_credit 0.
                                afterAction(claim_id,claim_type,has_claim);
                            } else {
                                progressDialog.dismiss();
                                earnButton.setVisibility(View.VISIBLE);
                                checkButton.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), " Something went to wrong", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            earnButton.setVisibility(View.VISIBLE);
                            checkButton.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), " Something went to wrong with the campaign", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                ,
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.statusCode == 302) {
                            // Follow the redirect manually
                            String redirect_url = response.headers.get("location");
                            // The redirect call carries the original baseline through unchanged.
                            verifyClaim(claim_type,redirect_url,claim_id,claim_pre_cnt);

                        } else {
                            //other codes..
                            progressDialog.dismiss();
                            earnButton.setVisibility(View.VISIBLE);
                            checkButton.setVisibility(View.GONE);
                            ApiConfig.handleError(getActivity(), error);
                        }
                        queue.stop();
                    }
                }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<>();
                // Same header as openClaimLink, so both fetches of a page are requested alike.
                params.put("User-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Safari/537.36");
                return params;
            }};

        queue.add(stringRequest2);

    }

    /**
     * Reports the claim to the server as username, media_id, action_credit and type, and
     * AfterActionCallback handles the reply. When offline it dismisses the dialog but leaves the
     * check button showing, so the user can retry the verification.
     */
    private void afterAction(String claim_url_id,String claim_type,boolean action_credit){
        if (ApiConfig.isNetworkAvailable()) {
            Dhuryaya_WebApiInterface_DD apiService = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
            RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
            RequestParams2.put("media_id", claim_url_id);
            // The boolean verdict is sent as "1" or "0".
            RequestParams2.put("action_credit", String.valueOf(action_credit?1:0));
            RequestParams2.put("type", claim_type);
            Call<ResponseBody> call = apiService.afterAction(RequestParams2.build());
            call.enqueue(new AfterActionCallback(this));
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
