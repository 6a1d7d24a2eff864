package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG;

import app.ads.AdConfig;
import app.callbacks.MainBannerAdListener;
import app.callbacks.MainInterstitialAdListener;
import app.callbacks.LoginResponseHandler;
import app.callbacks.UserInfoResponseHandler;
import app.accounts.AccountListAdapter;
import app.db.AccountDatabase;
import app.feed.ui.SettingsFragment;
import app.feed.ui.UserServicesFragment;
import app.feed.ui.OrderFragment;
import app.feed.ui.EarnFragment;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.CircleTransform;
import app.feed.crypto.InstagramApi;
import app.feed.crypto.RequestEncryptor;
import app.feed.crypto.ResponseDecryptor;
import com.paypal.android.sdk.payments.PayPalConfiguration;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storage.prefs.AppContext;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG.Gramanye_SevReqList_GG;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cz.msebera.android.httpclient.ParseException;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gramanye_MainActivity_GG extends AppCompatActivity implements View.OnClickListener, LocationListener,TabLayout.OnTabSelectedListener, BillingProcessor.IBillingHandler {
    public static Gramanye_MainActivity_GG instance;
    //Ads Integration
    public RelativeLayout bannerAdLayout;
    public com.facebook.ads.AdView adView;
    public static RelativeLayout overlayLayout;



    public com.google.android.gms.ads.AdView googleAdView;

    public View headerView;

    public PersistentCookieStore cookieStore;
    public PersistentCookieStore cookieStoreBackup;
    public KProgressHUD progressDialog;
    public RelativeLayout progressOverlay;
    public AccountDatabase accountDb;
    public int purchaseType;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    //Tabs
    public UserServicesFragment homeFragment;
    public OrderFragment mediaFragment;
    public EarnFragment thirdTabFragment;
    public SettingsFragment fourthTabFragment;
    public String currentTabName = "";

    //Purchase Integration
    public BillingProcessor billingProcessor;
    public String productId = "";

    //PayPal Integrations
    public static PayPalConfiguration payPalConfig;

    static {
        PayPalConfiguration config = new PayPalConfiguration();
        config.environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION);
        config.acceptCreditCards(true);
        config.rememberUser(true);
        config.clientId(InstagramTasks.lastError);
        payPalConfig = config;
    }

    // Location
    public LocationManager locationManager;
    public Geocoder geocoder;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()){
            case 0: {
                if(homeFragment==null)
                    homeFragment=new UserServicesFragment();
                showFragment(homeFragment);
                currentTabName="tab1";
                break;
            }
            case 1: {
                if(mediaFragment==null)
                    mediaFragment =new OrderFragment();
                showFragment(mediaFragment);
                currentTabName="mediaTab";
                break;
            }
            case 2: {
                if(thirdTabFragment==null)
                    thirdTabFragment =new EarnFragment();
                showFragment(thirdTabFragment);
                currentTabName="tab3";
                break;
            }
            case 3: {
                if(fourthTabFragment==null)
                    fourthTabFragment =new SettingsFragment();
                showFragment(fourthTabFragment);
                currentTabName="tab4";
                break;
            }
        }


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gramanye_activity_main);

        // Init Facebook Banner Ads
        progressOverlay = findViewById(R.id.progress_overlay);

        bannerAdLayout = findViewById(R.id.banner_ad);
        adView = new com.facebook.ads.AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        bannerAdLayout.addView(adView);
        adView.loadAd();
        adView.setAdListener(new MainBannerAdListener(this));

        //FB Interstitial Ads
        if(AdConfig.adLaunchCount>AdConfig.adLaunchLimit) {
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            interstitialAd.setAdListener(new MainInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.adLaunchCount++;


        geocoder = new Geocoder(this, Locale.getDefault());
        progressDialog = new KProgressHUD(Gramanye_MainActivity_GG.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setCancellable(false);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);

        headerView = findViewById(R.id.main_header);
        TextView txtCredits = findViewById(R.id.main_cns);
        TextView txtDiamonds = findViewById(R.id.pr_dmnds);

        LinearLayout totalCoins = findViewById(R.id.main_cns_total_lt);
        totalCoins.setOnClickListener(this);

        txtCredits.setText(AppContext.getDefaultPreference("points", ""));
        txtDiamonds.setText(AppContext.getDefaultPreference("diamonds_points", ""));

        LinearLayout accountName = findViewById(R.id.name_acc_main);
        findViewById(R.id.name_acc_main).setOnClickListener(this);
        ImageView imgProfile = findViewById(R.id.img_acc_main);

        // The Tabs
        TabLayout tabLayout =findViewById(R.id.main_tabs);
        tabLayout.addOnTabSelectedListener(this);

        accountDb=new AccountDatabase(this);

        RequestCreator im = Picasso.get().load(AppContext.getDefaultPreference("or_user_pic", ""));
        im.placeholder(R.drawable.gramanye_ic_photo_black_24dp);
        im.transform(new CircleTransform());
        im.into(imgProfile);

        if(getIntent().hasExtra("prev_frag")) {
            String prev_frag = getIntent().getStringExtra("prev_frag");
            if(prev_frag.equals("tab1")) {
                homeFragment=new UserServicesFragment();
                showFragment(homeFragment);
                currentTabName="tab1";
                TabLayout.Tab tab1 = tabLayout.getTabAt(0);
                tab1.select();
            }
            else if(prev_frag.equals("mediaTab")) {
                mediaFragment =new OrderFragment();
                showFragment(mediaFragment);
                currentTabName="mediaTab";
                TabLayout.Tab tab2 = tabLayout.getTabAt(1);
                tab2.select();
            }
            else if(prev_frag.equals("tab3")) {
                thirdTabFragment =new EarnFragment();
                showFragment(thirdTabFragment);
                currentTabName="tab3";
                TabLayout.Tab tab3 = tabLayout.getTabAt(2);
                tab3.select();
            }
            else if(prev_frag.equals("tab4")) {
                fourthTabFragment=new SettingsFragment();
                showFragment(fourthTabFragment);
                currentTabName="tab4";
                TabLayout.Tab tab4 = tabLayout.getTabAt(3);
                tab4.select();
            }
        }
        else {
            if(homeFragment==null)
                homeFragment=new UserServicesFragment();
            showFragment(homeFragment);
            currentTabName="tab1";
        }

        instance = this;


        cookieStore = new PersistentCookieStore(this);
        billingProcessor = new BillingProcessor(this,AdConfig.billingKey, this);
        billingProcessor.initialize();

        try {
            //Paypal Service
            Intent intent = new Intent(this, PayPalService.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, Gramanye_MainActivity_GG.payPalConfig);
            startService(intent);
        }
        catch (Exception e){
            InstagramTasks.retryLimit=1;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }


    public void requestLocation(){
        int MY_PERMISSIONS_REQUEST_LOCATION = 180;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);

            return;
        }

        //Getting Best Provider
        String locationProvider = locationManager.getBestProvider(new Criteria(), false);
        if (locationProvider == null || locationProvider.equals("")) {
            return;
        }
        //Getting Location
        Location location = locationManager.getLastKnownLocation(locationProvider);

        int LOCATION_REFRESH_TIME = 15000; // 15 seconds to update
        int LOCATION_REFRESH_DISTANCE = 1; // 1 meter to update
        locationManager.requestLocationUpdates(locationProvider, LOCATION_REFRESH_TIME,
                LOCATION_REFRESH_DISTANCE,this);

        // If Location Found
        if (location != null) {
            onLocationChanged(location);
        } else
            Toast.makeText(getBaseContext(), "No Location Provider Found Check Your Code", Toast.LENGTH_SHORT).show();
    }


    public void loginUser(String p_username, String p_pass,Context context,String type,AsyncHttpClient asyncHttpClient,String signupType) {
        try {
            progressDialog.show();
            cookieStoreBackup = new PersistentCookieStore(this);
            cookieStore.clear();
            asyncHttpClient.setCookieStore(cookieStore);
            InstagramApi.login(p_username, p_pass, asyncHttpClient, new LoginResponseHandler(this,type,p_username,context,p_pass,asyncHttpClient,signupType));
        } catch (ParseException | UnsupportedEncodingException | JSONException e) {
        }
    }

    public void fetchAccount(String username, Context context, AsyncHttpClient asyncHttpClient, String type) {

        progressDialog.show();
        asyncHttpClient.setCookieStore(cookieStore);
        try {
            InstagramApi.fetchUsernameInfo(username, asyncHttpClient, new UserInfoResponseHandler(this, type, context));
        } catch (UnsupportedEncodingException | JSONException e) {
        }
    }

    public void startPurchase(final int store,String item,int pType,String amount){
        purchaseType=pType;
        productId=item;
        if(store==1){// Play Store

            if(!BillingProcessor.isIabServiceAvailable(this)) {
                Toast.makeText(getApplicationContext(),"Play Billing Not Supported", Toast.LENGTH_LONG).show();
                return;
            }

            billingProcessor.consumePurchase(item);
            billingProcessor.purchase(Gramanye_MainActivity_GG.this, item);

        }
        else { // PayPal Checkout

            PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(amount), "USD", item, PayPalPayment.PAYMENT_INTENT_SALE);
            Intent intent = new Intent(Gramanye_MainActivity_GG.this, PaymentActivity.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, Gramanye_MainActivity_GG.payPalConfig);
            intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
            startActivityForResult(intent, 0);


        }

    }

    public void showFragment(Fragment fragment){
        // replace the fragment shown in the main container
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();
        supportFragmentTransaction.replace(R.id.container_main, fragment);
        supportFragmentTransaction.commit();

        if(fragment instanceof UserServicesFragment || fragment instanceof OrderFragment){
            findViewById(R.id.name_acc_main).setClickable(true);
        } else {
            findViewById(R.id.name_acc_main).setClickable(false);
        }
    }

    public void hideProgress(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showPurchaseDialog(final int store, final String productId, final int purchaseType, final String amount){

        if (store == 3){
            LinearLayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            LayoutInflater layoutInflater = getLayoutInflater();
            dialogBuilder = new AlertDialog.Builder(Gramanye_MainActivity_GG.this);
            final View dialogView = layoutInflater.inflate(R.layout.gramanye_app_str_type_dg, null);
            dialogBuilder.setView(dialogView);

            TextView txtOfferInfo = dialogView.findViewById(R.id.offer_info);
            txtOfferInfo.setText("Get " + InstagramTasks.stateFlag + "% extra on paypal");

            Button purchase = dialogView.findViewById(R.id.buy_submit);
            ImageView closeDialog = dialogView.findViewById(R.id.dig_close);
            final RadioGroup radioGroup = dialogView.findViewById(R.id.buy_radio);

            purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RadioButton button = dialogView.findViewById(radioGroup.getCheckedRadioButtonId());
                    if (button.getText().equals("Google")) {
                        startPurchase(1,productId,purchaseType,amount);
                    } else {
                        startPurchase(2,productId,purchaseType,amount);
                    }

                    dialog.dismiss();
                }
            });
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog = dialogBuilder.create();
            dialog.show();

        } else {
            startPurchase(store, productId, purchaseType, amount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        final JSONObject jsonObject = confirm.toJSONObject();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                        Gramanye_SevReqList_GG reqList_GG = AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class);
                        RequestEncryptor.addParam("user_device", AppContext.getDefaultPreference("device", ""));
                        RequestEncryptor.addParam("pp_pay_id", jsonObject1.getString("id"));
                        RequestEncryptor.addParam("transaction_id", productId);
                        String notify = RequestEncryptor.encryptPending();

                        if (!InstagramTasks.isNetworkAvailable()) {
                            Toast.makeText(this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            progressDialog.show();
                            reqList_GG.setUsrPrchsPP(notify).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    progressDialog.dismiss();
                                    if (response.isSuccessful()) {
                                        try {

                                            JSONObject json = new JSONObject(new String(new ResponseDecryptor().decodeBase64(response.body().string()), StandardCharsets.UTF_8));
                                            if (json.getString("success").equals("1")) {
                                                if(purchaseType==1){
                                                    String points=json.getJSONObject("data").getString("coins");
                                                    AppContext.defaultEditor.putString("points",points);
                                                    AppContext.defaultEditor.commit();
                                                    updatePoints("coins");
                                                }
                                                else if(purchaseType==2){
                                                    String diamonds=json.getJSONObject("data").getString("diamonds");
                                                    AppContext.defaultEditor.putString("diamonds_points",diamonds);
                                                    AppContext.defaultEditor.commit();
                                                    updatePoints("diamonds");
                                                }
                                                Toast.makeText(getApplicationContext(),"Your Payment successful",Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(Gramanye_MainActivity_GG.this, json.getString("data"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        InstagramTasks.showResponseError(response, Gramanye_MainActivity_GG.this);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    progressDialog.dismiss();
                                    if (t instanceof IOException) {
                                        Toast.makeText(Gramanye_MainActivity_GG.this, "Could Not Connect to server", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(Gramanye_MainActivity_GG.this, "Could Not Connect to server", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }

                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(),"Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),"You have canceled the Payment", Toast.LENGTH_LONG).show();
            } else if (resultCode== PaymentActivity.RESULT_EXTRAS_INVALID) {
                Toast.makeText(getApplicationContext(),"Sorry ! Your payment info was invalid", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBillingError(int errCode, Throwable error) {
        Toast.makeText(getApplicationContext(), "Payment Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.name_acc_main:
                LinearLayoutManager layoutManager;
                JSONObject jsonObject;
                JSONArray jsonArray = new JSONArray();
                Cursor c = accountDb.getAllAccounts();
                try {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            jsonObject = new JSONObject();
                            jsonObject.put("user_id", c.getString(c.getColumnIndex("user_id")));
                            jsonObject.put("username", c.getString(c.getColumnIndex("username")));
                            jsonObject.put("profile_pic", c.getString(c.getColumnIndex("profile_pic")));
                            jsonObject.put("is_selected", c.getString(c.getColumnIndex("is_selected")));
                            jsonObject.put("is_loggedin", c.getString(c.getColumnIndex("is_loggedin")));
                            jsonArray.put(jsonObject);
                            c.moveToNext();
                        }

                    }
                    c.close();
                    layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    LayoutInflater layoutInflater = getLayoutInflater();
                    dialogBuilder = new AlertDialog.Builder(this);
                    final View dialogView = layoutInflater.inflate(R.layout.gramanye_app_acc_list_dg, null);
                    dialogBuilder.setView(dialogView);
                    RecyclerView targetList = dialogView.findViewById(R.id.acc_list_rc);
                    targetList.setLayoutManager(layoutManager);

                    targetList.setAdapter(new AccountListAdapter(jsonArray, 1, currentTabName, Gramanye_MainActivity_GG.this));
                    dialogView.findViewById(R.id.btn_add_acc).setOnClickListener(this);
                    dialogView.findViewById(R.id.dig_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog = dialogBuilder.create();
                    dialog.show();
                } catch (Exception e){
                    Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_add_acc:
                dialog.dismiss();
                final AlertDialog addTypeDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = getLayoutInflater();
                View modifyDialogLayout = inflater.inflate(R.layout.gramanye_app_acc_add_type_dg, null);
                LinearLayout lg_with_token = modifyDialogLayout.findViewById(R.id.wt_lg_acc);
                ImageView closeBtn = modifyDialogLayout.findViewById(R.id.dig_close);
                LinearLayout lg_wo_token = modifyDialogLayout.findViewById(R.id.lg_acc);
                lg_wo_token.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(accountDb.getAllAccounts().getCount()<8) {
                            Intent intent = new Intent(Gramanye_MainActivity_GG.this, Gramanye_AppLgActivity_GG.class);
                            intent.putExtra("acc_add_type", "1");
                            intent.putExtra("fragSel", currentTabName);
                            startActivity(intent);
                            addTypeDialog.dismiss();
                        } else {
                            Toast.makeText(Gramanye_MainActivity_GG.this, "Max 8 accounts allowed, to add remove old", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                lg_with_token.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(accountDb.getAllAccounts().getCount()<8) {
                            Intent intent = new Intent(Gramanye_MainActivity_GG.this, Gramanye_AppLgActivity_GG.class);
                            intent.putExtra("acc_add_type", "2");
                            intent.putExtra("fragSel", currentTabName);
                            startActivity(intent);
                            addTypeDialog.dismiss();
                        }else{
                            Toast.makeText(Gramanye_MainActivity_GG.this, "Max 8 accounts allowed, to add remove old", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTypeDialog.dismiss();
                    }
                });
                addTypeDialog.setView(modifyDialogLayout);
                addTypeDialog.show();
                break;
            case R.id.main_cns_total_lt:

                if (thirdTabFragment == null) {
                    thirdTabFragment = new EarnFragment();
                }
                showFragment(thirdTabFragment);
                currentTabName="tab3";
                ((TabLayout) findViewById(R.id.main_tabs)).getTabAt(2).select();
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {

                Address address = addresses.get(0);

                JSONObject locationObj = new JSONObject();

                locationObj.put("area",address.getAdminArea());
                locationObj.put("city",address.getLocality());
                locationObj.put("pin",address.getPostalCode());
                locationObj.put("country",address.getCountryName());
                locationObj.put("lat",location.getLatitude());
                locationObj.put("lang",location.getLongitude());
                locationObj.put("dev_brand", Build.BRAND);
                locationObj.put("dev_man", Build.MANUFACTURER);
                locationObj.put("dev_mod", Build.MODEL);
                InstagramTasks.locationJson =locationObj.toString();
                locationManager.removeUpdates(this);
                Gramanye_AppWebActivity_GG.launch(this, InstagramTasks.datingUrl,"Dating");

            }
        } catch (IOException | JSONException e) {
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onProductPurchased(String item, TransactionDetails transactionDetails) {

        String transactionDetailsStr = transactionDetails.purchaseInfo.responseData;
        String signature = transactionDetails.purchaseInfo.signature;

        Gramanye_SevReqList_GG reqList_GG = AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class);
        RequestEncryptor.addParam("user_device", AppContext.getDefaultPreference("device", ""));
        RequestEncryptor.addParam("payment_data", transactionDetailsStr);
        RequestEncryptor.addParam("transaction_id", item);
        RequestEncryptor.addParam("sign", signature);
        String notify = RequestEncryptor.encryptPending();

        if (!InstagramTasks.isNetworkAvailable()) {
            Toast.makeText(this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
            return;
        } else {
            progressDialog.show();
            reqList_GG.setUsrPrchs(notify).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(new String(new ResponseDecryptor().decodeBase64(response.body().string()), StandardCharsets.UTF_8));
                            if (json.getString("success").equals("1")) {
                                if(purchaseType==1){
                                    String points=json.getJSONObject("data").getString("coins");
                                    AppContext.defaultEditor.putString("points",points);
                                    AppContext.defaultEditor.commit();
                                    updatePoints("coins");
                                }
                                else if(purchaseType==2){
                                    String diamonds=json.getJSONObject("data").getString("diamonds");
                                    AppContext.defaultEditor.putString("diamonds_points",diamonds);
                                    AppContext.defaultEditor.commit();
                                    updatePoints("diamonds");
                                } else if(purchaseType==3){
                                    InstagramTasks.coinsBalance = json.getJSONObject("data").getString("is_pro");
                                    InstagramTasks.accountName = json.getJSONObject("data").getString("pro_expire");
                                }
                                Toast.makeText(getApplicationContext(),"Your Payment successful",Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(Gramanye_MainActivity_GG.this, json.getString("data"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        InstagramTasks.showResponseError(response, Gramanye_MainActivity_GG.this);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    if (t instanceof IOException) {
                        Toast.makeText(Gramanye_MainActivity_GG.this, "Could Not Connect to server", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Gramanye_MainActivity_GG.this, "Could Not Connect to server", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }



    }

    @Override
    public void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        if (billingProcessor != null)
            billingProcessor.release();
        if (locationManager != null)
            locationManager.removeUpdates(this);

        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 180: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Request Location
                    requestLocation();

                }

                return;
            }
        }
    }



    public void updatePoints(String type){
        if(type.equals("coins")) {
            TextView txtCredits=findViewById(R.id.main_cns);
            txtCredits.setText(AppContext.getDefaultPreference("points",""));
            if(currentTabName.equals("tab3")){
                thirdTabFragment.refreshCredits();
            }
        }
        else{
            TextView txtDiamonds=findViewById(R.id.pr_dmnds);
            txtDiamonds.setText(AppContext.getDefaultPreference("diamonds_points",""));
            if(currentTabName.equals("tab3")){
                thirdTabFragment.refreshCredits();
            }
        }
    }


}
