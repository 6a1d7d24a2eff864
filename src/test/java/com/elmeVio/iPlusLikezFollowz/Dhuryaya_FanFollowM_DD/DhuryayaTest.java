/*
 * Robolectric tests that drive the app's screens end to end against the shared test server
 * inherited from ServerTest, whose in-memory state (`server.dd`: users, campaigns, posts,
 * purchases, packages, settings) each test seeds and then checks. Most tests start with `main()`,
 * which saves an account on the device, runs the splash so it logs in and fills ApiConfig, and
 * opens the main screen the splash started. Every server call the app makes finishes
 * asynchronously, so each step polls with `waitFor` until a toast, view or credit label shows the
 * outcome. Helpers for the order screen and its dialogs depend on being called in order after
 * `newOrderScreen`.
 */
package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.main.core.config.ApiConfig;

import storage.prefs.AppContext;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_AppSplashActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_UserLoginActivity_DD;
import com.elmeVio.iPlusLikezFollowz.R;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.earn2.OrderHostFragment;
import app.linkdb.LinkDatabase;
import app.model.OrderItem;

import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class DhuryayaTest extends ServerTest {

    /**
     * The fresh application of the current test; `setUp` reassigns it so that settings,
     * permissions and the package manager are set on the instance the activities use.
     */
    private Application app;

    /**
     * Runs before every test, so the static AppContext preferences and the OrderHostFragment flag
     * never carry over from a previous test's application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The splash sends this id to the server, and `splashLogsSavedUserInAndFillsConfig`
        // expects to find it stored as the user's `device_id`.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dd-device-1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // AppContext holds the preferences in static fields, so they are rebound here to this
        // test's application; otherwise `account()` would write to the previous test's store.
        AppContext.appPreferences = PreferenceManager.getDefaultSharedPreferences(app);
        AppContext.appEditor = AppContext.appPreferences.edit();
        // Activities of earlier tests are never destroyed, so their fragments never detached.
        OrderHostFragment.isAttached = false;
    }

    /**
     * Returns the text of the most recent toast, or null when no toast has been shown since
     * Robolectric's toast record was last reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polls until the latest toast matches exactly; a toast with different text, including an
     * earlier one, does not end the wait.
     */
    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    /** The next activity that the given one started, after waiting for it. */
    static Intent started(android.app.Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` consumes the intent it returns, so each call to `started()`
        // takes a different started activity.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A server account with the given coins, saved on the device as the splash expects. */
    private void account(String name, int coins) throws Exception {
        // Edits to `server.dd` are made while holding its lock, as they are throughout this class,
        // because the app's requests reach the server while the test thread keeps running.
        synchronized (server.dd) {
            server.dd.users.put(name, new JSONObject().put("username", name).put("password", "pw")
                    .put("coins", coins).put("is_premium", 0));
        }
        // The splash reads the keys `username1` and `password1`. `commit()` writes them
        // synchronously so the splash built just after this sees them.
        AppContext.appEditor.putString("username1", name).putString("password1", "pw").commit();
    }

    /** Logs the saved account in through the splash and opens the main screen it starts. */
    private Dhuryaya_MainActivity_DD main(String name, int coins) throws Exception {
        account(name, coins);
        // `setup()` takes the splash through create, start and resume, which begins its login
        // request. `started()` then waits for the activity it opens.
        Dhuryaya_AppSplashActivity_DD splash = Robolectric.buildActivity(Dhuryaya_AppSplashActivity_DD.class).setup().get();
        Intent next = started(splash);
        assertEquals(Dhuryaya_MainActivity_DD.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the splash's own intent so it receives whatever extras the
        // splash passed.
        return Robolectric.buildActivity(Dhuryaya_MainActivity_DD.class, next).setup().get();
    }

    /** The store list once the fragment shows it with the given number of rows. */
    static RecyclerView listShown(android.app.Activity activity, int rows) throws Exception {
        // Polls until the list exists and has exactly `rows` children laid out; a list that has
        // not yet been bound has zero children and keeps the wait going.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.credits_list);
            return list != null && list.getChildCount() == rows;
        });
        // The view is looked up again after the wait, because the lambda's local cannot be
        // returned from it.
        return activity.findViewById(R.id.credits_list);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashLogsSavedUserInAndFillsConfig() throws Exception {
        // The account starts with 33 coins, so the credit label must show "33" once login has
        // completed.
        Dhuryaya_MainActivity_DD main = main("amy.dd", 33);
        assertEquals("33", text(main, R.id.current_user_credit));
        assertEquals("dd-device-1", server.dd.users.get("amy.dd").getString("device_id"));
        // The coin amount and the like regex are filled into static ApiConfig fields from the
        // login answer, so they can only be read after the splash has run.
        assertEquals(2, ApiConfig.likeCoinAmount);
        assertTrue(ApiConfig.likeRegex.contains("edge_media_preview_like"));
        // The earn button's label includes the like coin amount set above: 2 gives "Earn 2 Coins".
        assertEquals("Earn 2 Coins", text(main, R.id.earn_activity));
    }

    @Test
    public void splashWithoutSavedUserOpensLogin() throws Exception {
        // With nothing saved under `username1`, the splash starts the login screen rather than the
        // main screen.
        Dhuryaya_AppSplashActivity_DD splash = Robolectric.buildActivity(Dhuryaya_AppSplashActivity_DD.class).setup().get();
        assertEquals(Dhuryaya_UserLoginActivity_DD.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void splashWithoutNetworkSaysSo() throws Exception {
        account("bo.dd", 5);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash's connectivity check fail before it sends any
        // request, even though an account is saved.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Dhuryaya_AppSplashActivity_DD.class).setup();
        waitForToast("Please check your network connection");
    }

    private void submit(Dhuryaya_UserLoginActivity_DD login, String user, String password, int button) {
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(button).performClick();
    }

    @Test
    public void loginScreenSignsUpLogsInAndResetsPassword() throws Exception {
        // Setting the counter above the threshold makes the login screen take its interstitial
        // path. Per the comment below, that path ends in `continueAfterAd()`.
        AdConfig.interstitialCounter = AdConfig.interstitialThreshold + 1;
        Dhuryaya_UserLoginActivity_DD login = Robolectric.buildActivity(Dhuryaya_UserLoginActivity_DD.class).setup().get();
        // No ad fills: the banner falls back twice, the interstitial chain ends in continueAfterAd().
        waitFor(() -> login.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
        // The ad container must reach three children, one per banner attempt, before the form is
        // used; this keeps late ad callbacks from interfering with the clicks below.
        waitFor(() -> login.adView != null && ((android.view.ViewGroup) login.findViewById(R.id.adView)).getChildCount() == 3);

        // Signing up creates the account on the server, saves it on the device and opens the main
        // screen; the three assertions that follow check each of these.
        submit(login, "cy.dd", "secret", R.id.signup_button);
        assertEquals(Dhuryaya_MainActivity_DD.class.getName(), started(login).getComponent().getClassName());
        assertEquals("cy.dd", AppContext.getAppPreference("username1", ""));
        assertEquals("secret", server.dd.users.get("cy.dd").getString("password"));

        // A second login screen is used because the first one has already moved on to the main
        // screen.
        Dhuryaya_UserLoginActivity_DD again = Robolectric.buildActivity(Dhuryaya_UserLoginActivity_DD.class).setup().get();
        submit(again, "cy.dd", "wrong", R.id.login_button);
        waitForToast("Wrong password");
        // A reset request needs only the username, so the password field is left empty.
        submit(again, "cy.dd", "", R.id.forgot_button);
        waitForToast("A password reset link was sent to the email of cy.dd");
        assertTrue(server.dd.passwordResets.contains("cy.dd"));
    }

    @Test
    public void mainScreenClaimsDailyCoinsOnce() throws Exception {
        Dhuryaya_MainActivity_DD main = main("di.dd", 7);
        // A daily claim adds 10 coins: the account's 7 becomes 17.
        main.findViewById(R.id.dailyclaim).performClick();
        waitFor(() -> text(main, R.id.current_user_credit).equals("17"));
        // A second claim on the same day is refused, and the server balance below stays at 17.
        main.findViewById(R.id.dailyclaim).performClick();
        waitForToast("You already claimed your daily coins today");
        assertEquals(17, server.dd.users.get("di.dd").getInt("coins"));
    }

    @Test
    public void coinStoreRefusesWithoutPlayBillingAndGrantsOnAPurchase() throws Exception {
        Dhuryaya_MainActivity_DD main = main("ed.dd", 1);
        main.findViewById(R.id.nav_store).performClick();
        // The store shows two product rows, and `listShown` waits until both are laid out.
        RecyclerView list = listShown(main, 2);
        assertEquals("$0.99 USD", ((TextView) list.getChildAt(0).findViewById(R.id.cre_qty_value)).getText().toString());
        // Under Robolectric, billing reports it is not supported, so the buy button only shows a
        // toast and never reaches the server.
        list.getChildAt(0).findViewById(R.id.cre_qty_submit).performClick();
        // The toast appears synchronously on the click, so this is asserted without waiting.
        assertEquals("Play Billing Not Support", toast());
        assertEquals(1, server.dd.users.get("ed.dd").getInt("coins"));

        // Only a test passes billing: the purchase result of the row's product.
        main.onProductPurchased("dd.coins.100", new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"dd.coins.100\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"t\",\"purchaseTime\":1}", "sig")));
        // The product `dd.coins.100` adds 100 coins, so the starting balance of 1 becomes 101.
        waitFor(() -> text(main, R.id.current_user_credit).equals("101"));
        // The purchase is sent to the server together with its signature, which is read here from
        // the last recorded purchase.
        assertEquals("sig", server.dd.purchases.get(server.dd.purchases.size() - 1).getString("signature"));
    }

    /**
     * Registers a launcher activity for the app package that the earn flow requires; without it,
     * earning is refused, as `earnScreenNoticeAndWatchAdCoins` shows.
     */
    private void installInstagram() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.instagram.android";
        info.activityInfo.name = "com.instagram.mainactivity.MainActivity";
        // The resolve entry is keyed to a MAIN/LAUNCHER intent restricted to that package, which
        // is how the app's launch lookup finds it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android"), info);
    }

    @Test
    public void earnLikesACampaignPostAndIsCreditedWhenTheCountGrew() throws Exception {
        installInstagram();
        Dhuryaya_MainActivity_DD main = main("fay.dd", 0);
        // Clicking earn fetches the first campaign and opens its post; the check button becoming
        // visible marks the end of that step.
        main.findViewById(R.id.earn_activity).performClick();
        waitFor(() -> main.findViewById(R.id.check_activity).getVisibility() == View.VISIBLE);
        // The opened link points at the test server's page for the campaign post, so the check
        // below reads a like count the test controls.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(server.base + "/p/Bsunny01/", opened.getDataString());
        // Raising the post's like count on the server stands in for the user's like.
        synchronized (server.dd) {
            server.dd.posts.get("Bsunny01").put("likes", 313);  // the user liked it in Instagram
        }
        // The check compares the new like count with the earlier one. Because the count grew, the
        // account is credited `likeCoinAmount`, which is 2, and 0 becomes 2.
        main.findViewById(R.id.check_activity).performClick();
        waitForToast("You earned 2 coins");
        assertEquals("2", text(main, R.id.current_user_credit));
        // The earn button is visible again afterwards, ready for the next campaign.
        assertEquals(View.VISIBLE, main.findViewById(R.id.earn_activity).getVisibility());
    }

    @Test
    public void earnReportsAMediaPageThatCannotBeReached() throws Exception {
        installInstagram();
        synchronized (server.dd) {
            // Inserting at index 0 makes this campaign the first one offered. Its `media_url`
            // points at port 1 on the loopback address, where nothing answers.
            server.dd.campaigns.add(0, new JSONObject().put("username", "sunny.trails").put("type", "1")
                    .put("media_id", "5502").put("media_url", "http://127.0.0.1:1/lina.bakes/").put("wanted", 5).put("done", 0));
        }
        try {
            Dhuryaya_MainActivity_DD main = main("lea.dd", 0);
            ((SingleSelectToggleGroup) main.findViewById(R.id.earnSelectionMode)).check(R.id.radioFlw);
            // The follow mode selected above picks the type "1" campaign inserted at index 0.
            main.findViewById(R.id.earn_activity).performClick();
            waitForToast("Network Failure");  // no HTTP answer at all: Volley gives no networkResponse
            // After the failure the earn button is shown again, so the user can retry.
            assertEquals(View.VISIBLE, main.findViewById(R.id.earn_activity).getVisibility());
        } finally {
            // The inserted campaign is removed even when an assertion fails, which restores the
            // campaign list the other checks rely on.
            server.dd.campaigns.remove(0);
        }
    }

    @Test
    public void earnScreenNoticeAndWatchAdCoins() throws Exception {
        Dhuryaya_MainActivity_DD main = main("gus.dd", 0);
        // The notice text comes from the login answer that the splash processed.
        assertEquals("Earn coins by liking posts of other members", text(main, R.id.cus_notice_text_show));
        // Watching an ad (with no ad filled under test) credits 3 coins: 0 becomes 3.
        main.findViewById(R.id.earncoins).performClick();
        waitFor(() -> text(main, R.id.current_user_credit).equals("3"));
        // Tapping the notice image opens the partner link and credits 5 more coins, so 3 becomes
        // 8.
        main.findViewById(R.id.cus_notice_image).performClick();
        assertEquals("https://example.org/dd-offer", shadowOf(main).getNextStartedActivity().getDataString());
        waitForToast("You earned 5 coins for visiting our partner");
        assertEquals("8", text(main, R.id.current_user_credit));
        // No launcher entry was registered in this test, so earning is refused immediately with a
        // toast.
        main.findViewById(R.id.earn_activity).performClick();
        assertEquals("You should have official Instagram app in your device", toast());
    }

    @Test
    public void watchAdCoinsAnswerArrivingAfterTheScreenTurnedIsShown() throws Exception {
        account("ned.dd", 0);
        Intent next = started(Robolectric.buildActivity(Dhuryaya_AppSplashActivity_DD.class).setup().get());
        ActivityController<Dhuryaya_MainActivity_DD> controller = Robolectric.buildActivity(Dhuryaya_MainActivity_DD.class, next).setup();
        // The lock on `server.dd` is held across the click and the recreate. The credit answer
        // must therefore reach the recreated activity, which `controller.get()` returns below.
        synchronized (server.dd) {  // the answer waits until the device has turned
            controller.get().findViewById(R.id.earncoins).performClick();
            controller.recreate();
        }
        waitForToast("Credit Successfully Added if payment successful ");
        // The credit label of the new instance shows the 3 coins, so the answer did not go only to
        // the destroyed activity.
        assertEquals("3", text(controller.get(), R.id.current_user_credit));
    }

    /**
     * Opens the order tab on a fresh zero-coin account and waits until its add-link button exists.
     */
    private Dhuryaya_MainActivity_DD newOrderScreen(String name) throws Exception {
        Dhuryaya_MainActivity_DD main = main(name, 0);
        main.findViewById(R.id.nav_order).performClick();
        waitFor(() -> main.findViewById(R.id.new_order_link) != null);
        return main;
    }

    private static void addMedia(Dhuryaya_MainActivity_DD main, String input) throws Exception {
        ((EditText) main.findViewById(R.id.new_order_item_link)).setText(input);
        // The previous dialog and toast are captured or cleared first, so the wait below ends only
        // on an outcome caused by this click.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        main.findViewById(R.id.new_order_link).performClick();
        // Each add ends either in a toast, such as a refusal, or in a new dialog that has a
        // confirm button. The caller then checks which outcome occurred.
        waitFor(() -> toast() != null || (ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.new_order_confirm) != null));
    }

    /**
     * Requires that the latest dialog is the confirmation dialog opened by `addMedia`; otherwise
     * the lookup returns null.
     */
    private static void confirmMedia() {
        ShadowDialog.getLatestDialog().findViewById(R.id.new_order_confirm).performClick();
    }

    @Test
    public void newOrderReadsPostAndProfilePagesOnTheDevice() throws Exception {
        Dhuryaya_MainActivity_DD main = newOrderScreen("hal.dd");
        // A post link entered in the default post mode is read from the page on the device and
        // then confirmed.
        addMedia(main, server.base + "/p/Blina002/");
        confirmMedia();
        assertEquals("Successfully added in Media List", toast());

        ((SingleSelectToggleGroup) main.findViewById(R.id.radioSelectionMode)).check(R.id.radioUser);
        // In user mode, a bare profile name is enough. The dialog title changes to the profile
        // variant.
        addMedia(main, "lina.bakes");
        assertEquals("Profile Confirmation", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.order_con_diag)).getText().toString());
        confirmMedia();
        assertEquals("Successfully added in Media List", toast());
        // Adding the same profile again updates the saved row rather than inserting a new one,
        // which is why the table below holds two rows, not three.
        addMedia(main, "lina.bakes");
        confirmMedia();
        assertEquals("Media successfully updated ", toast());

        // The rows are read straight from the table behind LinkDatabase, in insertion order by
        // `id`.
        android.database.Cursor rows = new LinkDatabase(main).getReadableDatabase()
                .rawQuery("SELECT link_id, url, mode FROM realttDBTable ORDER BY id", null);
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        // The last row is the profile. Its `link_id` "5502" is the id taken from the profile page,
        // its url is the full profile page URL built from the name, and its mode is 1, the value
        // for profiles.
        assertEquals("5502", rows.getString(0));
        assertEquals(server.base + "/lina.bakes/", rows.getString(1));
        assertEquals(1, rows.getInt(2));
        rows.close();
    }

    @Test
    public void newOrderRefusesAPrivatePostOnBothPaths() throws Exception {
        Dhuryaya_MainActivity_DD main = newOrderScreen("ida.dd");
        // With `api_mode` at its default of "0", the page is read on the device, and the private
        // post is refused there.
        addMedia(main, server.base + "/p/Bowl0003/");
        assertEquals("Your Post is Private Please Make It Public", toast());
        // the server's setting: its login answer puts new orders on the server path
        synchronized (server.dd) {
            // The setting only takes effect after the next login, so the splash is run again below
            // to reload ApiConfig.
            server.dd.settings.put("api_mode", "1");
        }
        try {
            // The new splash's login answer sets `ApiConfig.apiMode`; the main screen opened
            // earlier then uses the server path for its next add.
            started(Robolectric.buildActivity(Dhuryaya_AppSplashActivity_DD.class).setup().get());
            assertEquals("1", ApiConfig.apiMode);
            addMedia(main, server.base + "/p/Bowl0003/");
            assertEquals("Your Post is Private Please Make It Public", toast());
            // A public post on the server path opens the confirmation dialog, with the owner's
            // name taken from the server's answer.
            addMedia(main, server.base + "/p/Bsunny01/");
            assertEquals("Post by sunny.trails", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_order_media_info)).getText().toString());
        } finally {
            synchronized (server.dd) {
                // The setting is restored to "0" even if an assertion fails, so later logins
                // return to the device path.
                server.dd.settings.put("api_mode", "0");
            }
        }
    }

    @Test
    public void newOrderSaysSoWhenAPostPageShowsNoPicture() throws Exception {
        Dhuryaya_MainActivity_DD main = newOrderScreen("ivy.dd");
        // This test page has no picture, so reading it fails with a generic toast and no
        // confirmation dialog opens.
        addMedia(main, server.base + "/page/PostPage");
        assertEquals("Something went to wrong", toast());
    }

    private RecyclerView orderList(Dhuryaya_MainActivity_DD main) throws Exception {
        // The current list view is captured so the wait below passes only once opening the list
        // has replaced it with a new view.
        View old = main.findViewById(R.id.order_list_view);
        main.findViewById(R.id.order_list).performClick();
        waitFor(() -> main.findViewById(R.id.order_list_view) != null && main.findViewById(R.id.order_list_view) != old);
        return main.findViewById(R.id.order_list_view);
    }

    @Test
    public void orderListPlacesAnOrderWithCoinsAndDeletes() throws Exception {
        Dhuryaya_MainActivity_DD main = newOrderScreen("jo.dd");
        // No links are saved yet, so the list is empty and the empty-state view is shown.
        assertEquals(0, orderList(main).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_list_empty).getVisibility());

        OrderItem post = new OrderItem();
        post.link_id = "770002";
        post.title = "Lina's cake";
        post.url = server.base + "/p/Blina002/";
        post.mode = 0;
        // The link is saved straight into the local database, which skips the add dialog. The list
        // is then reopened to pick it up.
        new LinkDatabase(main).saveLink(post);
        RecyclerView list = orderList(main);
        waitFor(() -> list.getChildCount() == 1);
        // Mode 0 (a post) labels the row's button "Order Like".
        assertEquals("Order Like", ((TextView) list.getChildAt(0).findViewById(R.id.button_order_item)).getText().toString());
        list.getChildAt(0).findViewById(R.id.button_order_item).performClick();
        RecyclerView tiers = main.findViewById(R.id.recyclerView);
        waitFor(() -> tiers.getChildCount() > 0);
        // The first tier costs 40 coins.
        assertEquals("40 Coins", ((TextView) tiers.getChildAt(0).findViewById(R.id.order_qty_value)).getText().toString());

        tiers.getChildAt(0).findViewById(R.id.order_qty_submit).performClick();
        // The balance check uses the server's count; with 0 coins the toast states both the cost
        // and the balance.
        waitForToast("You need 40 coins for this order, you have 0");
        synchronized (server.dd) {
            server.dd.users.get("jo.dd").put("coins", 100);
        }
        // After the server balance is raised to 100, the same tier succeeds, leaving 100 − 40 = 60
        // coins.
        tiers.getChildAt(0).findViewById(R.id.order_qty_submit).performClick();
        waitForToast("Order successfully placed");
        assertEquals("60", text(main, R.id.current_user_credit));
        JSONObject campaign = server.dd.campaigns.get(server.dd.campaigns.size() - 1);
        // The new campaign records the owner, the link id, a target of 20 for the 40-coin tier,
        // and a start count of 58 read from the post's page.
        assertEquals("jo.dd 770002 20 58", campaign.getString("username") + " " + campaign.getString("media_id")
                + " " + campaign.getInt("wanted") + " " + campaign.getString("s_cnt"));

        // Deleting removes the row from the adapter and from the local table.
        list.getChildAt(0).findViewById(R.id.button_order_item_del).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new LinkDatabase(main).getReadableDatabase().rawQuery("SELECT * FROM realttDBTable", null).getCount());
    }

    @Test
    public void orderTakesAnAbbreviatedStartCountAndRefusesAPageWithoutACount() throws Exception {
        Dhuryaya_MainActivity_DD main = newOrderScreen("kay.dd");
        synchronized (server.dd) {
            server.dd.users.get("kay.dd").put("coins", 100);
        }
        OrderItem bare = new OrderItem();
        bare.link_id = "880001";
        // Saved first, this link ends up as the second row, because the list shows the most
        // recently saved link first.
        bare.url = server.base + "/page/Bbare001";  // a page that shows no like count
        new LinkDatabase(main).saveLink(bare);
        OrderItem busy = new OrderItem();
        busy.link_id = "880002";
        // The encoded path holds the like-count text that the page shows, written as "1.2k".
        busy.url = server.base + "/page/" + Uri.encode("\"edge_media_preview_like\":{\"count\":1.2k}");  // likes shown as 1.2k
        new LinkDatabase(main).saveLink(busy);
        RecyclerView list = orderList(main);
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView tiers = main.findViewById(R.id.recyclerView);

        // Row 0 is the abbreviated-count link. Waiting for layout to settle ensures the tier rows
        // are bound before the first one is clicked.
        list.getChildAt(0).findViewById(R.id.button_order_item).performClick();
        waitFor(() -> !tiers.isLayoutRequested() && tiers.getChildCount() > 0);
        tiers.getChildAt(0).findViewById(R.id.order_qty_submit).performClick();
        waitForToast("Order successfully placed");
        JSONObject campaign = server.dd.campaigns.get(server.dd.campaigns.size() - 1);
        // The start count "1.2k" is stored as 1.2 × 1000 = 1200.
        assertEquals("880002 1200", campaign.getString("media_id") + " " + campaign.getString("s_cnt"));

        // Row 1 is the page with no count; ordering it must fail before anything is charged.
        list.getChildAt(1).findViewById(R.id.button_order_item).performClick();
        waitFor(() -> !tiers.isLayoutRequested() && tiers.getChildCount() > 0);
        tiers.getChildAt(0).findViewById(R.id.order_qty_submit).performClick();
        waitForToast("Something went to wrong with your order item");
        // The last campaign is still the one placed above, and coins stay at 100 − 40 = 60, so the
        // failed order created nothing and cost nothing.
        assertEquals(campaign, server.dd.campaigns.get(server.dd.campaigns.size() - 1));
        assertEquals(60, server.dd.users.get("kay.dd").getInt("coins"));
    }

    @Test
    public void followerPackagesForAnotherUserRefuseWithoutPlayBilling() throws Exception {
        Dhuryaya_MainActivity_DD main = main("kim.dd", 0);
        // The followers entry first opens a dialog asking for the target username, and the package
        // list opens only after that name is confirmed.
        main.findViewById(R.id.nav_pre_flw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.order_pre_user)).setText("lina.bakes");
        dialog.findViewById(R.id.new_pre_order_confirm).performClick();
        RecyclerView list = listShown(main, 2);
        // The first package row shows its quantity as "50 Followers".
        assertEquals("50 Followers", ((TextView) list.getChildAt(0).findViewById(R.id.cre_qty)).getText().toString());
        list.getChildAt(0).findViewById(R.id.cre_qty_submit).performClick();
        assertEquals("Play Billing Not Support", toast());

        // Passing the product `dd.followers.50` completes the order for the name entered in the
        // dialog, which the toast confirms.
        main.onProductPurchased("dd.followers.50", new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"dd.followers.50\",\"orderId\":\"GPA.2\",\"purchaseToken\":\"t\",\"purchaseTime\":1}", "sig")));
        waitForToast("50 followers ordered for lina.bakes");
    }

    @Test
    public void followerStoreWithoutPackagesSaysSo() throws Exception {
        Dhuryaya_MainActivity_DD main = main("max.dd", 0);
        Object packages = server.dd.packages.get("type1");
        // An empty `type1` array leaves the follower store with nothing to list. The original
        // value is restored in `finally`.
        server.dd.packages.put("type1", new org.json.JSONArray());
        try {
            // The dialog is opened by a direct call rather than the navigation click used in the
            // previous test.
            main.showPreOrderDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.order_pre_user)).setText("lina.bakes");
            dialog.findViewById(R.id.new_pre_order_confirm).performClick();
            // The test passes once the view with this id exists and is visible, which is what the
            // screen shows when there are no packages.
            waitFor(() -> main.findViewById(R.id.com_facebook_smart_instructions_0) != null
                    && main.findViewById(R.id.com_facebook_smart_instructions_0).getVisibility() == View.VISIBLE);
        } finally {
            server.dd.packages.put("type1", packages);
        }
    }
}
