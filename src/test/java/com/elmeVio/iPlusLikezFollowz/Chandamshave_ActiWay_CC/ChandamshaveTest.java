/*
 * Robolectric tests that drive the CC screens against the stub server held in ServerTest's server
 * field. They cover the splash auto-login, the login screen, the drawer sections, the daily claim,
 * purchases, the earn and order flows, the web screen and the local video list. Helpers save
 * credentials in AppContext, wait for toasts and started activities with waitFor, and fetch list
 * rows once a RecyclerView has laid them out. Expected values are read from server.cc settings and
 * users. Server data a test changes is put back in a finally block, so later tests see the
 * defaults.
 */
package com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.core.base.earn.ShareFragment;
import app.core.base.earn.SlideshowFragment;
import app.earn.CreditsFragment;
import app.earn.EarnFragment;
import app.earn.PlansFragment;
import app.storage.LinkDbHelper;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_MyVideos_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.navigation.NavigationView;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class ChandamshaveTest extends ServerTest {

    /**
     * Runs before every test. It gives the device a fixed ANDROID_ID, which later tests expect as
     * the saved uuid and as AppConfig.deviceImei. It also grants READ_PHONE_STATE, so the splash
     * does not stop to ask for it.
     */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-cc");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A new process: no screen of an earlier test is attached.
        EarnFragment.attached = false;
        SlideshowFragment.attached = false;
    }

    static void savedUser(String username, String password) {
        // commit writes synchronously, so a splash started right after reads these credentials;
        // empty strings make it open the login screen instead.
        AppContext.sharedEditor.putString("username", username).putString("password", password).commit();
    }

    static void toast(String text) throws Exception {
        // Polls until the latest toast has exactly this text; only the latest toast is checked, so
        // a toast replaced before the poll sees it is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one starts, waiting for it. */
    static Intent next(Activity activity) throws Exception {
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // consumes what it returns, so consecutive calls on the same activity yield successive
        // intents.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Auto-login through the splash; returns the main screen it opens. */
    static Chandamshave_MainActivity_CC openMain(String username, String password) throws Exception {
        savedUser(username, password);
        // setup() takes the splash through create, start and resume, which starts its login
        // request.
        Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        Intent main = next(splash);
        // This fails if the splash chose the login screen, for example because the stub server
        // rejected the credentials.
        assertEquals(Chandamshave_MainActivity_CC.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(Chandamshave_MainActivity_CC.class, main).setup().get();
    }

    static Fragment shown(Chandamshave_MainActivity_CC main) {
        // Running the looper's pending tasks lets a fragment transaction started by the drawer
        // commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    static void drawer(Chandamshave_MainActivity_CC main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoLoginFillsTheSettingsAndOpensMain() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        JSONObject settings = server.cc.settings;
        // These checks show that the splash copied the server settings into AppConfig fields
        // before the main screen opened.
        assertEquals(settings.getJSONObject("activity_credits").getInt("uflw"), AppConfig.followCoins);
        assertEquals(settings.getJSONObject("campaign_credits").getInt("vdlk"), AppConfig.likeMultiplier);
        assertEquals(settings.getJSONObject("exp").getJSONObject("uflw").getString("pattern"), AppConfig.followerCountRegex);
        assertEquals(settings.getString("view_image_url"), AppConfig.bannerImageUrl);
        assertEquals(settings.getString("share_message"), AppConfig.shareText);
        // "device-cc" is the ANDROID_ID set in device(), stored as the uuid preference.
        assertEquals("device-cc", AppContext.getPreference("uuid", ""));
        int coins = server.cc.users.get("mila").getInt("tt_credits");
        assertEquals(String.valueOf(coins), ((TextView) main.findViewById(R.id.current_user_credit)).getText().toString());
    }

    @Test
    public void upgradeNoticeOpensTheUpgradeLink() throws Exception {
        // The upgrade flag is raised for this test only; the finally block sets it back to 0 so
        // other tests log in normally.
        server.cc.settings.put("upgrade", 1);
        try {
            savedUser("mila", "salsa1");
            Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
            // The settings arrive asynchronously, so the test waits until the notice dialog is the
            // latest dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            androidx.appcompat.app.AlertDialog notice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button opens upgrade_link and finishes the splash instead of going on
            // to log in.
            assertEquals(server.cc.settings.getString("upgrade_link"), next(splash).getDataString());
            assertTrue(splash.isFinishing());
        } finally {
            server.cc.settings.put("upgrade", 0);
        }
    }

    @Test
    public void noNetworkKeepsTheSplash() throws Exception {
        savedUser("mila", "salsa1");
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network means no connection; the splash shows a toast and starts nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        toast("Please check your network connection");
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashUsesTheAndroidIdWhereTheSystemRefusesTheImei() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Android 10 and later refuse the IMEI to ordinary apps even with the permission granted.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        savedUser("mila", "salsa1");
        Chandamshave_AppSplashActivity_CC splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        // With the permission denied the splash asks for it, which Robolectric records as a
        // started intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(splash).getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(112, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Chandamshave_MainActivity_CC.class.getName(), next(splash).getComponent().getClassName());
        // With the IMEI refused, the splash falls back to the ANDROID_ID from device().
        assertEquals("device-cc", AppConfig.deviceImei);

        // The next start finds the permission granted and reads the id in the background.
        Activity again = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        assertEquals(Chandamshave_MainActivity_CC.class.getName(), next(again).getComponent().getClassName());
    }

    private Chandamshave_UserLoginActivity_CC loginScreen() throws Exception {
        // Empty saved credentials send the splash to the login screen instead of the main one.
        savedUser("", "");
        Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        Intent login = next(splash);
        assertEquals(Chandamshave_UserLoginActivity_CC.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(Chandamshave_UserLoginActivity_CC.class, login).setup().get();
    }

    private static void type(Activity screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.login_username)).setText(username);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
    }

    @Test
    public void loginScreenSignsUpLogsInAndResetsThePassword() throws Exception {
        Chandamshave_UserLoginActivity_CC login = loginScreen();
        // "mila" already exists on the stub server, so signing up with that name must fail.
        type(login, "mila", "other");
        login.findViewById(R.id.signup_button).performClick();
        toast("User name mila is already taken");

        type(login, "newbie", "pw123");
        login.findViewById(R.id.signup_button).performClick();
        // A successful sign-up saves the credentials locally and on the server and then restarts
        // the splash.
        assertEquals(Chandamshave_AppSplashActivity_CC.class.getName(), next(login).getComponent().getClassName());
        assertEquals("newbie", AppContext.getPreference("username", ""));
        assertEquals("pw123", AppContext.getPreference("password", ""));
        assertEquals("pw123", server.cc.users.get("newbie").getString("password"));

        // A new login screen is built without an intent for the password reset.
        login = Robolectric.buildActivity(Chandamshave_UserLoginActivity_CC.class).setup().get();
        type(login, "tomo", "");
        login.findViewById(R.id.forgot_password).performClick();
        toast("A new password for tomo has been sent to your e-mail");
        // The reset must have changed the server's password for tomo, so it is no longer ramen2.
        assertFalse("ramen2".equals(server.cc.users.get("tomo").getString("password")));
    }

    @Test
    public void wrongPasswordShowsTheServerError() throws Exception {
        Chandamshave_UserLoginActivity_CC login = loginScreen();
        type(login, "mila", "wrong");
        login.findViewById(R.id.login_button).performClick();
        toast("Wrong password");
        // A failed login shows the server's message and opens no other screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void drawerOpensPlansShareAndTheShareIntent() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        // The main screen opens on EarnFragment; each drawer item then replaces the fragment in
        // main_frame_container.
        assertTrue(shown(main) instanceof EarnFragment);
        drawer(main, R.id.nav_manage);
        assertTrue(shown(main) instanceof PlansFragment);
        drawer(main, R.id.nav_share);
        assertTrue(shown(main) instanceof ShareFragment);
        drawer(main, R.id.nav_slideshow);
        assertTrue(shown(main) instanceof SlideshowFragment);
        drawer(main, R.id.ShareEarn);
        // The ShareEarn item starts a chooser, and the intent wrapped in its EXTRA_INTENT carries
        // the share_message text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.cc.settings.getString("share_message"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dailyClaimAddsCoinsOnceADay() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        // The local credit is read before the claim so the expected total can be worked out.
        int before = AppContext.sharedPreferences.getInt("credit", 0);
        drawer(main, R.id.dailyclaim);
        toast("Daily Claim Added ");
        // The shown credit should rise by the server's daily_claim_credits; for example, 40 before
        // and 10 per claim should show 50.
        int after = before + server.cc.settings.getInt("daily_claim_credits");
        assertEquals(String.valueOf(after), ((TextView) main.findViewById(R.id.current_user_credit)).getText().toString());
        // A second claim on the same day is refused by the server with its own message.
        drawer(main, R.id.dailyclaim);
        toast("Daily claim already taken today");
    }

    @Test
    public void preFollowerDialogOpensThePackagesForTheUser() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        drawer(main, R.id.nav_pre_flw);
        // Confirming with an empty user name keeps the dialog open and does not switch to the
        // packages screen.
        main.preOrderDialog.findViewById(R.id.new_pre_order_confirm).performClick();
        assertTrue(main.preOrderDialog.isShowing());
        assertFalse(shown(main) instanceof CreditsFragment);

        ((EditText) main.preOrderDialog.findViewById(R.id.order_pre_user)).setText("dance.mila");
        main.preOrderDialog.findViewById(R.id.new_pre_order_confirm).performClick();
        assertFalse(main.preOrderDialog.isShowing());
        // The typed user name goes to the packages fragment as its pre_user argument.
        assertEquals("dance.mila", shown(main).getArguments().getString("pre_user"));

        View pack = row(main.findViewById(R.id.store_list), 0);
        assertEquals("100 Followers", ((TextView) pack.findViewById(R.id.cre_qty)).getText().toString());
        // Robolectric has no Play Billing, so tapping a package only shows the unsupported toast.
        // The purchase is then simulated by calling onProductPurchased directly.
        pack.findViewById(R.id.cre_qty_submit).performClick();
        assertEquals("Play Billing Not Support", ShadowToast.getTextOfLatestToast());

        // Only a purchase made by this test reaches the server.
        main.onProductPurchased("pre_followers_100", purchase("pre_followers_100"));
        toast("100 followers ordered for @dance.mila");
    }

    static TransactionDetails purchase(String sku) {
        // Builds a TransactionDetails from a hand-written purchase JSON whose productId is the
        // given sku.
        return new TransactionDetails(new PurchaseInfo("{\"orderId\":\"GPA.1\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseToken\":\"token\"}", "signature"));
    }

    @Test
    public void plansListThePackagesAndOnlyAPaidPurchaseAddsCoins() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        int before = shownCredit(main);
        drawer(main, R.id.nav_manage);
        View pack = row(main.findViewById(R.id.store_list), 0);
        assertEquals("$0.99 USD", ((TextView) pack.findViewById(R.id.cre_qty_value)).getText().toString());
        pack.findViewById(R.id.cre_qty_submit).performClick();
        assertEquals("Play Billing Not Support", ShadowToast.getTextOfLatestToast());
        // The failed billing attempt must leave the credit unchanged.
        assertEquals(before, shownCredit(main));

        main.onProductPurchased("coins_500", purchase("coins_500"));
        toast("Credit Successfully Added");
        // The coins_500 product adds 500 to the shown credit once the server accepts the purchase.
        assertEquals(before + 500, shownCredit(main));
    }

    @Test
    public void backTwiceExits() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        // The first back press only warns with a toast; the screen finishes only on the second.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }


    static void installTikTok() throws Exception {
        // Registers a launcher activity under the TikTok package, so the app's check for an
        // installed TikTok app finds one.
        ComponentName app = new ComponentName("com.zhiliaoapp.musically", "com.zhiliaoapp.musically.MainActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, launcher);
    }

    static int shownCredit(Activity main) {
        // Parses the credit label; it throws if the label holds anything other than a whole
        // number.
        return Integer.parseInt(((TextView) main.findViewById(R.id.current_user_credit)).getText().toString());
    }

    @Test
    public void earnOpensAnotherUsersVideoAndCreditsTheLike() throws Exception {
        installTikTok();
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        int before = shownCredit(main);
        Button earn = main.findViewById(R.id.earn_activity);
        assertEquals("Earn 1 Coins", earn.getText().toString());
        earn.performClick();
        Intent opened = next(main);
        // The earn button opens the campaign's video on the stub server; after that, the check
        // button must be visible.
        assertEquals(server.base + "/tiktok/@chef_tomo/video/7002", opened.getDataString());
        Button check = main.findViewById(R.id.check_activity);
        assertEquals(View.VISIBLE, check.getVisibility());

        // The user likes the video in the TikTok app.
        JSONObject video = server.cc.video("/video/7002");
        // The like count on the server's copy of the video is raised by one, which is what the
        // check compares against.
        video.put("likes", video.getInt("likes") + 1);
        check.performClick();
        // A confirmed like adds one coin to the shown credit and brings the earn button back.
        toast("1 coins earned");
        assertEquals(before + 1, shownCredit(main));
        assertEquals(View.VISIBLE, earn.getVisibility());

        // The same campaign is not handed out again; no other like campaign is left.
        earn.performClick();
        toast("No campaign available right now, try again later");
    }

    @Test
    public void earnNeedsTheTikTokApp() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        main.findViewById(R.id.earn_activity).performClick();
        // Without the registration done by installTikTok, the earn button shows this toast and
        // opens nothing.
        assertEquals("You should have official TikTok app in your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeBannerAndWatchAdEarnCoins() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        int before = shownCredit(main);
        assertEquals(server.cc.settings.getString("view_text"),
                ((TextView) main.findViewById(R.id.cus_notice_text_show)).getText().toString());
        View banner = main.findViewById(R.id.cus_notice_image);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // Tapping the banner opens view_image_link and credits the visit.
        assertEquals(server.cc.settings.getString("view_image_link"), next(main).getDataString());
        toast("2 coins added for your visit");
        main.findViewById(R.id.earncoins).performClick();
        toast("Credit Successfully Added if payment successful ");
        // The expected total adds 2 coins for the banner visit and 3 for the watch-ad button to
        // the starting credit.
        assertEquals(before + 2 + 3, shownCredit(main));
    }


    /** The view holder at a position of a list, once the list has laid it out. */
    static View row(RecyclerView list, int position) throws Exception {
        // Rows appear only after layout passes on later frames, so this waits until the holder for
        // the position exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void orderScreenSavesALinkOrdersFollowersAndDeletes() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        // The server balance is set to 100 coins; the order below costs 80 and should leave 20.
        server.cc.users.get("mila").put("tt_credits", 100);
        drawer(main, R.id.nav_slideshow);
        ((SingleSelectToggleGroup) main.findViewById(R.id.order_mode)).check(R.id.order_mode_user);
        ((EditText) main.findViewById(R.id.order_link)).setText(server.base + "/tiktok/@dance.mila");
        // Adding a link stores it in the saved list and in the local links database.
        main.findViewById(R.id.order_link_add).performClick();
        toast("Successfully added in Media List");

        RecyclerView saved = main.findViewById(R.id.order_list);
        View item = row(saved, 0);
        assertEquals("Mila Dances", ((TextView) item.findViewById(R.id.text_item_title)).getText().toString());
        Button order = item.findViewById(R.id.button_order_item);
        assertEquals("Order Follower", order.getText().toString());
        // Ordering from a saved row opens the quantity screen titled with the saved item's name.
        order.performClick();
        assertEquals("Mila Dances", ((TextView) main.findViewById(R.id.order_title)).getText().toString());

        // Followers cost the follower price: 20 x 4 coins.
        RecyclerView quantities = main.findViewById(R.id.order_quantity_list);
        View twenty = row(quantities, 0);
        assertEquals("80 Coins", ((TextView) twenty.findViewById(R.id.order_qty_value)).getText().toString());
        twenty.findViewById(R.id.order_qty_submit).performClick();
        toast("Order successfully placed");
        // The balance is 100 minus 80, leaving 20.
        assertEquals(20, shownCredit(main));
        // The newest campaign on the server is the one this order created; its type, s_cnt and
        // media_id are checked against the values the stub serves for this profile.
        JSONObject campaign = server.cc.campaigns.get(server.cc.campaigns.size() - 1);
        assertEquals("1", campaign.getString("type"));
        assertEquals(15200, campaign.getInt("s_cnt"));
        assertEquals("6811001", campaign.getString("media_id"));

        row(quantities, 1).findViewById(R.id.order_qty_submit).performClick();
        // The second quantity costs 200 coins while 20 remain, so it is refused and the server
        // balance stays the same.
        toast("You need 200 coins for this order, you have 20");
        assertEquals(20, server.cc.users.get("mila").getInt("tt_credits"));

        // Deleting the saved row empties both the list and the realttDBTable table.
        row(saved, 0).findViewById(R.id.button_order_item_del).performClick();
        assertEquals(0, saved.getAdapter().getItemCount());
        assertEquals(0, DatabaseUtils.queryNumEntries(new LinkDbHelper(main).getReadableDatabase(), "realttDBTable"));
    }


    /** Saves a link in the given mode on the order screen and orders the smallest quantity for it. */
    static void orderSmallest(Chandamshave_MainActivity_CC main, int mode, String link) throws Exception {
        ((SingleSelectToggleGroup) main.findViewById(R.id.order_mode)).check(mode);
        ((EditText) main.findViewById(R.id.order_link)).setText(link);
        main.findViewById(R.id.order_link_add).performClick();
        toast("Successfully added in Media List");
        row(main.findViewById(R.id.order_list), 0).findViewById(R.id.button_order_item).performClick();
        row(main.findViewById(R.id.order_quantity_list), 0).findViewById(R.id.order_qty_submit).performClick();
    }

    @Test
    public void orderReadsAbbreviatedCountsAndRefusesAPageWithoutACount() throws Exception {
        // The original pattern is kept so the finally block can put it back.
        JSONObject likes = server.cc.settings.getJSONObject("exp").getJSONObject("vdlk");
        String likePattern = likes.getString("pattern");
        JSONObject lu = server.store.tiktokUser("skate.lu");
        // The like pattern no longer matches the pages; the profile page abbreviates its count.
        likes.put("pattern", "\"likeCount\":([0-9.]+[km]?)");
        lu.put("followers", "2.3k");
        try {
            Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
            server.cc.users.get("mila").put("tt_credits", 200);
            int campaigns = server.cc.campaigns.size();
            drawer(main, R.id.nav_slideshow);
            orderSmallest(main, R.id.order_mode_video, server.base + "/tiktok/@chef_tomo/video/7002");
            // When the like pattern finds no count on the video page, the order fails and no
            // campaign is added.
            toast("Something went to wrong with your order item");
            assertEquals(campaigns, server.cc.campaigns.size());

            orderSmallest(main, R.id.order_mode_user, server.base + "/tiktok/@skate.lu");
            toast("Order successfully placed");
            // The abbreviated follower count "2.3k" is stored as 2300.
            assertEquals(2300, server.cc.campaigns.get(campaigns).getInt("s_cnt"));
        } finally {
            likes.put("pattern", likePattern);
            // The follower count is put back as a plain number.
            lu.put("followers", 2300);
        }
    }

    /** Taps the button, then closes the main screen once the stand-in server has the request to the path, before its answer is handled. */
    static void leaveWhileAnswering(ActivityController<Chandamshave_MainActivity_CC> main, String path, int button) throws Exception {
        // Keeps the original route so it can be wrapped here and restored afterwards.
        StubServer.Route route = server.find(path);
        AtomicBoolean asked = new AtomicBoolean();
        // The wrapping route records that the request arrived and then answers exactly as before.
        server.route(path, request -> {
            asked.set(true);
            return route.handle(request);
        });
        try {
            main.get().findViewById(button).performClick();
            waitFor(asked::get);
            // The screen is destroyed after the request was sent but before its answer has been
            // handled on the main thread.
            main.pause().stop().destroy();
            // The pause lets the server's answer reach the client. Idling the looper then runs the
            // answer's callbacks against the destroyed screen, which must not crash.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.route(path, route);
        }
    }

    @Test
    public void leavingTheEarnScreenBeforeAnAnswerArrives() throws Exception {
        installTikTok();
        // A fresh user with no credits, added so this test gets its own campaign from the server.
        server.cc.users.put("nadia", new JSONObject("{\"username\":\"nadia\",\"password\":\"tango3\",\"tt_credits\":0,\"diamond_credits\":0,\"is_premium\":0}"));
        savedUser("nadia", "tango3");
        Intent intent = next(Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get());

        // The video page is on its way when the screen goes.
        ActivityController<Chandamshave_MainActivity_CC> main = Robolectric.buildActivity(Chandamshave_MainActivity_CC.class, intent).setup();
        leaveWhileAnswering(main, "/tiktok/", R.id.earn_activity);
        // The video answer arrives after the screen is gone, so no video intent may be started.
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

        // The credit for the like is on its way when the screen goes.
        main = Robolectric.buildActivity(Chandamshave_MainActivity_CC.class, intent).setup();
        main.get().findViewById(R.id.earn_activity).performClick();
        // Consumes the intent that opened the video, so later checks look only at what comes
        // after.
        next(main.get());
        leaveWhileAnswering(main, "/afterAction", R.id.check_activity);
    }

    @Test
    public void linksOpenInTheWebScreenWhichCloses() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        drawer(main, R.id.nav_share);
        main.findViewById(R.id.share_faq).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // The FAQ link opens the web screen with faq_url as its url extra.
        assertEquals(server.cc.settings.getString("faq_url"), web.getStringExtra("url"));

        Chandamshave_SettingsWebActivity_CC screen = Robolectric.buildActivity(Chandamshave_SettingsWebActivity_CC.class, web).setup().get();
        assertEquals("FAQ", ((TextView) screen.findViewById(R.id.settings_web_title)).getText().toString());
        assertEquals(server.cc.settings.getString("faq_url"), shadowOf((WebView) screen.findViewById(R.id.settings_webview)).getLastLoadedUrl());
        // The close menu item finishes the web screen; the second screen checks that back does the
        // same.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.store_wb_close));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(Chandamshave_SettingsWebActivity_CC.class, web).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }


    @Test
    public void myVideosListsTheFolderAndOpensAVideo() throws Exception {
        // The test writes its clip into the folder the screen lists, so a real file has to exist
        // there.
        File folder = new File("/sdcard/LossersInsTa");
        folder.mkdirs();
        File clip = new File(folder, "cc-test-clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24});
        try {
            Chandamshave_MyVideos_CC screen = Robolectric.buildActivity(Chandamshave_MyVideos_CC.class).setup().get();
            RecyclerView grid = screen.findViewById(R.id.filelist);
            int position = 0;
            // Other files may already be in the folder, so the rows are searched by name until the
            // clip's row is found.
            while (!clip.getName().equals(((TextView) row(grid, position).findViewById(R.id.tv_android)).getText().toString())) {
                position++;
            }
            row(grid, position).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(clip), view.getData());
            assertEquals("video/*", view.getType());
        } finally {
            // The clip is deleted even when an assertion fails, so later runs start without it.
            clip.delete();
        }
    }

}
