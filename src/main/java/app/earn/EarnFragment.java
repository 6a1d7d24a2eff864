/*
 * Runs one earn round: the user picks like or follow, asks the server for a campaign, opens the
 * media, returns and presses check so the app can see whether the public count on the media page
 * rose. The type tag on earnButton goes into the campaign request. MediaCallback hands the media
 * id and URL to openMedia, which stores type, URL, id and starting count as tags on checkButton.
 * checkCampaign reads them back and calls afterAction, whose reply ActionCallback handles. Two
 * other buttons ask the server for coins for a banner click or a watched ad.
 */
package app.earn;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import app.config.AppConfig;
import app.core.base.request.RequestParams2;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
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

public class EarnFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onAttach and cleared in onDetach; being static, it is shared by every instance and
     * reflects whichever instance attached or detached last.
     */
    public static boolean attached;

    /**
     * earnButton and checkButton take turns being visible: earn while no campaign is open, check
     * only after openMedia has armed it with the tags a claim needs.
     */
    public Button earnButton;
    public Button earnCoinsButton;
    public Button checkButton;
    public SingleSelectToggleGroup modeGroup;
    /**
     * Built in onCreateView and also dismissed by MediaCallback and ActionCallback when their
     * requests end.
     */
    public KProgressHUD progressDialog;
    public TextView noticeText;
    public ImageView noticeImage;

    public CardView noticeCard;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        attached = true;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        attached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        progressDialog = new KProgressHUD(getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        // Not cancellable, so the user cannot back out of a pending request; every path that shows
        // it has to dismiss it.
        progressDialog.setCancellable(false);

        return inflater.inflate(R.layout.chandamshave_fragment_earn_activityqq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        earnButton=view.findViewById(R.id.earn_activity);
        earnButton.setOnClickListener(this);
        earnCoinsButton=view.findViewById(R.id.earncoins);
        earnCoinsButton.setOnClickListener(this);

        checkButton = view.findViewById(R.id.check_activity);
        checkButton.setOnClickListener(this);
        // Check starts hidden because it has no claim tags until openMedia records a campaign.
        checkButton.setVisibility(View.GONE);

        earnButton.setText("Earn "+AppConfig.likeCoins+" Coins");
        // The plain tag holds the campaign type, 0 for likes and 1 for follows, matching the
        // default like mode; onClick sends it as the type parameter.
        earnButton.setTag(0);
        checkButton.setTag(0);

        modeGroup=view.findViewById(R.id.earnSelectionMode);
        // Changing the mode drops any open campaign by showing earn and hiding check, then resets
        // the label, the plain type tag and the claim_type tag.
        modeGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {

                earnButton.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.GONE);

                if (checkedId == R.id.radioLyk)
                {
                    earnButton.setText("Earn "+AppConfig.likeCoins+" Coins");
                    earnButton.setTag(0);
                    checkButton.setTag(R.id.claim_type, 0);

                } else if (checkedId == R.id.radioFlw)
                {
                    earnButton.setText("Earn "+AppConfig.followCoins+" Coins");
                    earnButton.setTag(1);
                    checkButton.setTag(R.id.claim_type, 1);
                }
            }
        });

        noticeCard=view.findViewById(R.id.cus_notice_text);
        noticeImage = view.findViewById(R.id.cus_notice_image);
        noticeText = view.findViewById(R.id.cus_notice_text_show);

        // Only the value 1 shows the notice card; any other value hides it.
        if(AppConfig.noticeEnabled==1){
            noticeCard.setVisibility(View.VISIBLE);
            noticeText.setText(AppConfig.noticeText);
        }else{
            noticeCard.setVisibility(View.GONE);
        }

        // With the banner enabled but an empty URL, the image keeps the visibility given in the
        // layout and nothing is loaded.
        if(AppConfig.bannerImageEnabled != 1){
            noticeImage.setVisibility(View.GONE);
        }else if(!AppConfig.bannerImageUrl.equals("")){
            noticeImage.setVisibility(View.VISIBLE);
            Picasso.get().load(AppConfig.bannerImageUrl).into(noticeImage, null);
        }

        noticeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if (id == R.id.earn_activity)
        {
            PackageManager pm = getActivity().getPackageManager();

            // getLaunchIntentForPackage returns null when that package is not installed or has no
            // launcher entry, so the round stops before any request.
            if(pm.getLaunchIntentForPackage("com.zhiliaoapp.musically") == null) {

                Toast.makeText(getActivity(), "You should have official TikTok app in your device", Toast.LENGTH_LONG).show();

            }else{

                // The tag is the Integer 0 or 1 set by the mode group, sent to the server as text.
                String type = earnButton.getTag().toString();

                // The dialog is shown before the network check so that both branches end by
                // dismissing it.
                progressDialog.show();

                if(AppConfig.isNetworkAvailable()){

                    Chandamshave_WebApiInterface_CC api = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);

                    // RequestParams2 is filled by static put calls and then built into the request
                    // body; every server call in this class uses the same pattern.
                    RequestParams2.put("type",type);
                    RequestParams2.put("username",AppContext.getPreference("username",""));

                    Call<ResponseBody> call = api.getCampaignMedia((RequestParams2.build()));
                    // MediaCallback is given the type because the reply carries only the media id
                    // and URL, and openMedia needs all three.
                    call.enqueue(new MediaCallback(this,type));

                }else{
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }

            }

        }
        else if (id == R.id.check_activity)
        {

            progressDialog.show();

            // These tags were written by openMedia; the type and starting count are read back as
            // Strings and passed on with the URL and media id.
            String type = (String) view.getTag(R.id.claim_type);
            String url = (String) view.getTag(R.id.claim_url);
            String id_url = (String) view.getTag(R.id.claim_url_id);
            String pre_cnt = (String) view.getTag(R.id.claim_url_pre_cnt);

            checkCampaign(String.valueOf(type),url,id_url,pre_cnt);
        }
        else if (id == R.id.cus_notice_image)
        {
           // Nothing happens for a blank link; otherwise the link opens in an outside app first
           // and the banner reward is requested afterwards.
           if(!AppConfig.bannerLink.trim().equals("")){
               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.bannerLink)));

               if(AppConfig.isNetworkAvailable()){

                   Chandamshave_WebApiInterface_CC api = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);

                   RequestParams2.put("username",AppContext.getPreference("username",""));

                   Call<ResponseBody> call = api.BannerClickEarnCoins((RequestParams2.build()));
                   call.enqueue(new Callback<ResponseBody>() {
                       @Override
                       public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                           if(response.isSuccessful()){
                               try {

                                   JSONObject jsonObjectResult = new JSONObject(response.body().string());
                                   String api_code = jsonObjectResult.optString("api_code");

                                   if (api_code.equals("200")){

                                       progressDialog.dismiss();

                                       // This reply gives the total under tt_credits plus a
                                       // premium flag, which is stored in the shared
                                       // AppConfig.isPremium field.
                                       int tt_credits = jsonObjectResult.getJSONObject("api_data").getInt("tt_credits");
                                       AppConfig.isPremium = jsonObjectResult.getJSONObject("api_data").getInt("is_premium");

                                       // The credit update goes through the main activity's static
                                       // instance rather than this fragment's context.
                                       Chandamshave_MainActivity_CC.instance.updateCredit(tt_credits);
                                       // The toast shows the server's "error" text even on
                                       // success.
                                       Toast.makeText(getContext(), jsonObjectResult.getString("error"), Toast.LENGTH_LONG).show();

                                   }else {
                                       progressDialog.dismiss();
                                       String message = jsonObjectResult.getString("error");
                                       Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                   }

                               }catch (Exception e){

                                   // A reply that cannot be parsed only closes the dialog, with no
                                   // message for the user.
                                   progressDialog.dismiss();

                               }
                           }
                           // Runs after every response, so non-2xx replies also close the dialog,
                           // silently.
                           progressDialog.dismiss();
                       }

                       @Override
                       public void onFailure(Call<ResponseBody> call, Throwable t) {
                           if (!isAdded()) {
                               return;
                           }
                           progressDialog.dismiss();
                           Toast.makeText(getContext(), "Network Failure", Toast.LENGTH_LONG).show();
                       }
                   });
               }
           }

        }
        else if (id == R.id.earncoins)
        {

            // Same flow as the banner reward, but sent to the ad-reward endpoint, with only the
            // username as a parameter.
            progressDialog.show();

            if(AppConfig.isNetworkAvailable()){

                Chandamshave_WebApiInterface_CC api = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);

                RequestParams2.put("username",AppContext.getPreference("username",""));

                Call<ResponseBody> call = api.WatchAdEarnCoins((RequestParams2.build()));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if(response.isSuccessful()){
                            try {

                                JSONObject jsonObjectResult = new JSONObject(response.body().string());
                                String api_code = jsonObjectResult.optString("api_code");

                                if (api_code.equals("200")){

                                    progressDialog.dismiss();

                                    int tt_credits = jsonObjectResult.getJSONObject("api_data").getInt("tt_credits");
                                    AppConfig.isPremium = jsonObjectResult.getJSONObject("api_data").getInt("is_premium");

                                    Chandamshave_MainActivity_CC.instance.updateCredit(tt_credits);
                                    Toast.makeText(getContext(), "Credit Successfully Added if payment successful ", Toast.LENGTH_LONG).show();

                                }else {
                                    progressDialog.dismiss();
                                    String message = jsonObjectResult.getString("error");
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                }

                            }catch (Exception e){
                                progressDialog.dismiss();
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "Network Failure", Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /** Loads the media page again and credits the action if the count rose since it was opened. */
    public void checkCampaign(final String type,final String url,final String id,final String pre_cnt)
    {
        // Each call makes its own Volley queue, and whichever listener runs stops it, so no queue
        // outlives its one request.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue is stopped before the isAdded check, so it ends even when the fragment
                // is gone.
                queue.stop();
                if (!isAdded()) {
                    return;
                }

                String regex;
                int currCount = -1;
                boolean isFull = false;

                // Type 1 reads the follower count and any other value the like count; the regex
                // must capture the number in group 1.
                if (Integer.parseInt(type) == 1) {
                    regex = AppConfig.followerCountRegex;
                }else {
                    regex = AppConfig.likeCountRegex;
                }

                Pattern r = Pattern.compile(regex);

                Matcher m = r.matcher(response);

                // The match is used only if AppConfig.isValidCount accepts the captured text;
                // otherwise currCount stays -1 and the campaign error below is shown.
                if (m.find() && AppConfig.isValidCount(m.group(1)))
                {
                    String count = m.group(1);

                    // Abbreviated counts end in k or m: the last character is dropped and the rest
                    // scaled, so "1.5k" gives 1.5 × 1000 = 1500 and "2m" gives 2000000; the int
                    // cast drops any fraction.
                    if(count.contains("k") || count.contains("m")){

                        String double_cnt = count.substring(0, count.length() - 1);

                        currCount= (int)(Double.parseDouble(double_cnt) * (count.contains("k") ? 1000 : 1000000));
                        // isFull marks a rounded count, which may not change after one more like
                        // or follow, so it lets the claim through below.
                        isFull = true;

                    }else {
                        currCount = Integer.parseInt(m.group(1));
                    }

                }
                if (currCount >= 0)
                {
                    if(AppConfig.isValidCount(String.valueOf(currCount))){
                        // With a starting count of "1500", a page showing "1501" sends
                        // action_credit 1 and "1500" sends 0, but a page still showing "1.5k" also
                        // sends 1 because isFull is set.
                        if(currCount > Integer.parseInt(pre_cnt) || isFull){
                            afterAction(type,1,id);
                        }else {
                            // A zero credit is still sent, so the server hears of a failed check
                            // and ActionCallback restores the buttons.
                            afterAction(type,0,id);
                        }
                    }else {
                        progressDialog.dismiss();
                        earnButton.setVisibility(View.VISIBLE);
                        checkButton.setVisibility(View.GONE);
                        Toast.makeText(getActivity()," Something went to wrong",Toast.LENGTH_LONG).show();
                    }

                }else{
                    progressDialog.dismiss();
                    earnButton.setVisibility(View.VISIBLE);
                    checkButton.setVisibility(View.GONE);
                    Toast.makeText(getActivity()," Something went to wrong with the campaign",Toast.LENGTH_LONG).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    queue.stop();
                    return;
                }
                NetworkResponse networkResponse = error.networkResponse;
                // On a 302, checkCampaign is called again with the Location header and the same
                // arguments; each hop builds its own queue.
                if(networkResponse != null && networkResponse.statusCode == 302){

                    Map<String, String> headers = networkResponse.headers;
                    // The header is looked up under the lowercase key "location".
                    String redirectUrl = headers.get("location");
                    checkCampaign(type, redirectUrl, id, pre_cnt);
                }else{
                    progressDialog.dismiss();
                    earnButton.setVisibility(View.VISIBLE);
                    checkButton.setVisibility(View.GONE);
                    AppConfig.showVolleyError(getActivity(), error);
                }

                queue.stop();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Safari/537.36");
                return headers;
            }
        };

        queue.add(request);
    }

    /**
     * Sends the claim for one media item: action_credit is 1 when checkCampaign saw the count rise
     * or saw a rounded count, else 0. ActionCallback handles the reply, dismissing the dialog the
     * check button showed and restoring the buttons. Without a network only the dialog is closed,
     * so check stays visible for another try.
     */
    private void afterAction(final String type,final int action_credit,final String id)
    {
        if(AppConfig.isNetworkAvailable()){
            Chandamshave_WebApiInterface_CC api = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
            RequestParams2.put("username",AppContext.getPreference("username",""));
            RequestParams2.put("media_id",id);
            RequestParams2.put("action_credit",String.valueOf(action_credit));
            RequestParams2.put("type",type);

            Call<ResponseBody> call = api.afterAction(RequestParams2.build());
            call.enqueue(new ActionCallback(this));
        }else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Reads the current count from the media page, opens the media and arms the check button. */
    public void openMedia(final String type, final String url, final String media_id)
    {
        // As in checkCampaign, one queue per call, stopped by whichever listener runs.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                if (!isAdded()) {
                    return;
                }

                String regex;
                int currCount = -1;

                if (Integer.parseInt(type)==1) {
                    regex = AppConfig.followerCountRegex;
                }else {
                    regex = AppConfig.likeCountRegex;
                }

                Pattern r = Pattern.compile(regex);

                Matcher m = r.matcher(response);

                // The same k and m scaling as checkCampaign, but with no rounding flag: for "1.5k"
                // the scaled 1500 becomes the starting count.
                if(m.find() && AppConfig.isValidCount(m.group(1))){

                    String countStr = m.group(1);

                    if(!countStr.contains("k") && !countStr.contains("m")) {
                        currCount = Integer.parseInt(m.group(1));
                    }else{
                        String double_cnt = countStr.substring(0, countStr.length() - 1);
                        currCount = (int)(Double.parseDouble(double_cnt) * (countStr.contains("k") ? 1000 : 1000000));
                    }
                }

                if(currCount >= 0)
                {
                    String curr_cnt = String.valueOf(currCount);

                    // The scaled value is checked again with isValidCount before it is kept as the
                    // starting count.
                    if(AppConfig.isValidCount(curr_cnt)){
                        progressDialog.dismiss();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The media opens in an outside app before the buttons swap, so the check
                        // button is waiting when the user comes back.
                        startActivity(intent);
                        earnButton.setVisibility(View.GONE);
                        checkButton.setVisibility(View.VISIBLE);

                        // These four tags are all checkCampaign receives; the type and the
                        // starting count are stored as Strings.
                        checkButton.setTag(R.id.claim_type, type);
                        checkButton.setTag(R.id.claim_url, url);
                        checkButton.setTag(R.id.claim_url_id, media_id);
                        checkButton.setTag(R.id.claim_url_pre_cnt, curr_cnt);
                    }else {
                        progressDialog.dismiss();
                        earnButton.setVisibility(View.VISIBLE);
                        checkButton.setVisibility(View.GONE);
                        Toast.makeText(getActivity()," Something went to wrong",Toast.LENGTH_LONG).show();
                    }

                }else{
                    progressDialog.dismiss();
                    earnButton.setVisibility(View.VISIBLE);
                    checkButton.setVisibility(View.GONE);
                    Toast.makeText(getActivity()," Something went to wrong with the campaign",Toast.LENGTH_LONG).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    queue.stop();
                    return;
                }
                NetworkResponse networkResponse = error.networkResponse;

                if(networkResponse != null && networkResponse.statusCode == 302){
                    Map<String, String> headers = networkResponse.headers;
                    String redirectUrl = headers.get("location");
                    // Redirects call openMedia again with the new location, keeping type and
                    // media_id, so the URL stored on the check button is the final one.
                    openMedia(type, redirectUrl, media_id);

                }else{

                    progressDialog.dismiss();
                    earnButton.setVisibility(View.VISIBLE);
                    checkButton.setVisibility(View.GONE);
                    AppConfig.showVolleyError(getActivity(), error);
                }

                queue.stop();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Safari/537.36");
                return headers;
            }
        };
        queue.add(request);
    }
}
