/*
 * Robolectric tests drive the init, login, main, comment-order, like-order and web screens of this
 * section against the server that ServerTest exposes as server.base and server.gg. Each test gives
 * the device a fresh random ANDROID_ID in device. Most tests reach the main screen through
 * openMain, which installs an Instagram package, stores a logged-in account and follows the init
 * screen's redirect. Asynchronous results are awaited with waitFor, which polls a condition; idle
 * runs queued main-looper work, and nextStarted polls for the next started intent. Assertions read
 * AppContext preferences, the account database, toasts and view text.
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.db.AccountDatabase;
import app.feed.crypto.InstagramApi;

import storage.prefs.AppContext;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.*;
import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_MainActivity_JJ;
import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.tabs.TabLayout;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class GramanyeTest extends ServerTest {

    /**
     * The Robolectric application, set again in device before every test.
     */
    private Application app;
    /**
     * Kept by openMain so a test can later drive the main activity through pause, stop and
     * destroy.
     */
    private ActivityController<Gramanye_MainActivity_GG> mainController;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // A random ANDROID_ID per test; firstStartLogsInAndStoresTheAccount checks that init
        // copies this value into the "device" preference.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-" + UUID.randomUUID());
    }

    /**
     * Registers com.instagram.android with the shadow package manager. Without it, the init screen
     * routes to the hashtag tool, as the first test shows.
     */
    private void installInstagram() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.instagram.android";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the one-element array keeps the
     * value the condition saw instead of asking a second time and getting null.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs every task already queued on the main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the latest toast's text equals this one exactly; a later toast with other text
     * keeps it waiting.
     */
    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the init screen with a stored, logged-in account and opens the main screen it leads to. */
    private Gramanye_MainActivity_GG openMain(String prevFrag) throws Exception {
        // Instagram must be present, or init sends the app to the hashtag tool instead of main.
        installInstagram();
        // A stored account together with the username preference is what lets init skip the login
        // screen; the assert below checks that it went straight to main.
        new AccountDatabase(app).saveAccount("5110001", "sunny.trails", server.base + "/img/ig_sunny.trails.png", "1");
        AppContext.defaultEditor.putString("username", "sunny.trails").commit();
        Gramanye_AppInitActivity_GG init = Robolectric.buildActivity(Gramanye_AppInitActivity_GG.class).setup().get();
        Intent next = nextStarted(init);
        assertEquals(Gramanye_MainActivity_GG.class.getName(), next.getComponent().getClassName());
        // prev_frag picks the tab main opens on; the "mediaTab" and "tab4" tests rely on it, and
        // null leaves the default tab.
        if (prevFrag != null) {
            next.putExtra("prev_frag", prevFrag);
        }
        // Built from init's own intent so main sees the same extras it would get in the app.
        mainController = Robolectric.buildActivity(Gramanye_MainActivity_GG.class, next).setup();
        // Lets work that main posted during setup run before callers read its views.
        idle();
        return mainController.get();
    }

    @Test
    public void withoutInstagramOrNetworkTheHashtagToolOpens() throws Exception {
        Gramanye_AppInitActivity_GG init = Robolectric.buildActivity(Gramanye_AppInitActivity_GG.class).setup().get();
        // With no Instagram package installed, init goes to the hashtag tool.
        assertEquals(Jyeshthaya_MainActivity_JJ.class.getName(), nextStarted(init).getComponent().getClassName());

        installInstagram();
        // A null active network reports no connectivity, so even with Instagram present init falls
        // back to the hashtag tool and shows the toast below.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        init = Robolectric.buildActivity(Gramanye_AppInitActivity_GG.class).setup().get();
        assertEquals(Jyeshthaya_MainActivity_JJ.class.getName(), nextStarted(init).getComponent().getClassName());
        assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartLogsInAndStoresTheAccount() throws Exception {
        installInstagram();
        Gramanye_AppInitActivity_GG init = Robolectric.buildActivity(Gramanye_AppInitActivity_GG.class).setup().get();
        Intent login = nextStarted(init);
        // Instagram is present but no account is stored, so init opens the login screen.
        assertEquals(Gramanye_AppLgActivity_GG.class.getName(), login.getComponent().getClassName());
        // Init seeds 100 points on first start; later tests derive their balances from this value,
        // e.g. a 10-coin order leaves 90.
        assertEquals("100", AppContext.getDefaultPreference("points", ""));
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), AppContext.getDefaultPreference("device", ""));

        Gramanye_AppLgActivity_GG lg = Robolectric.buildActivity(Gramanye_AppLgActivity_GG.class, login).setup().get();
        ((EditText) lg.findViewById(R.id.lg_username)).setText("sunny.trails");
        ((EditText) lg.findViewById(R.id.lg_password)).setText("trail-pass");
        // A correct password against the server starts main and records the username as
        // or_username.
        lg.findViewById(R.id.lg_submit).performClick();
        Intent main = nextStarted(lg);
        assertEquals(Gramanye_MainActivity_GG.class.getName(), main.getComponent().getClassName());
        assertEquals("sunny.trails", AppContext.getDefaultPreference("or_username", ""));
        android.database.Cursor c = new AccountDatabase(app).getSelectedAccount();
        assertTrue(c.moveToFirst());
        // The stored account is marked logged in with "1".
        assertEquals("1", c.getString(c.getColumnIndex("is_loggedin")));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // acc_add_type "2" opens login with the password field in use, unlike "1" further down.
        Intent intent = new Intent(app, Gramanye_AppLgActivity_GG.class).putExtra("acc_add_type", "2");
        Gramanye_AppLgActivity_GG lg = Robolectric.buildActivity(Gramanye_AppLgActivity_GG.class, intent).setup().get();
        ((EditText) lg.findViewById(R.id.lg_username)).setText("sunny.trails");
        ((EditText) lg.findViewById(R.id.lg_password)).setText("wrong");
        lg.findViewById(R.id.lg_submit).performClick();
        waitForToast("Incorrect username or password");
        // A refused login starts nothing and saves no account.
        assertNull(shadowOf(lg).getNextStartedActivity());
        assertEquals(0, new AccountDatabase(app).getAllAccounts().getCount());
    }

    @Test
    public void accountsCanBeRemovedAddedByNameAndSwitched() throws Exception {
        Gramanye_MainActivity_GG main = openMain(null);
        // main_cns shows the 100 points seeded on first start.
        assertEquals("100", ((TextView) main.findViewById(R.id.main_cns)).getText().toString());
        // A second account saved directly with "0" gives the account list two rows.
        new AccountDatabase(app).saveAccount("999", "old.one", server.base + "/img/old.png", "0");
        main.findViewById(R.id.name_acc_main).performClick();
        idle();
        // Tapping the account name opens main.dialog, which holds the account list.
        RecyclerView list = main.dialog.findViewById(R.id.acc_list_rc);
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing row 1 (old.one) must shrink the same database main reads through
        // main.accountDb.
        list.getChildAt(1).findViewById(R.id.acc_remove).performClick();
        assertEquals(1, main.accountDb.getAllAccounts().getCount());

        main.dialog.findViewById(R.id.btn_add_acc).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lg_acc).performClick();
        Intent add = nextStarted(main);
        assertEquals("1", add.getStringExtra("acc_add_type"));
        Gramanye_AppLgActivity_GG lg = Robolectric.buildActivity(Gramanye_AppLgActivity_GG.class, add).setup().get();
        // In add-by-name mode the password field is hidden, so only a username is submitted.
        assertEquals(View.GONE, lg.findViewById(R.id.lg_password).getVisibility());
        ((EditText) lg.findViewById(R.id.lg_username)).setText("city.bakes");
        lg.findViewById(R.id.lg_submit).performClick();
        Intent back = nextStarted(lg);
        // Login returns to main on tab1 and makes the new account the current or_username.
        assertEquals("tab1", back.getStringExtra("prev_frag"));
        assertEquals("city.bakes", AppContext.getDefaultPreference("or_username", ""));
        assertEquals(2, main.accountDb.getAllAccounts().getCount());

        main.findViewById(R.id.name_acc_main).performClick();
        idle();
        ((RecyclerView) main.dialog.findViewById(R.id.acc_list_rc)).getChildAt(0).performClick();
        Intent switched = nextStarted(main);
        assertEquals(Gramanye_MainActivity_GG.class.getName(), switched.getComponent().getClassName());
        assertEquals("sunny.trails", AppContext.getDefaultPreference("or_username", ""));
    }

    @Test
    public void ninthAccountIsRefused() throws Exception {
        Gramanye_MainActivity_GG main = openMain(null);
        // One account from openMain plus seven here makes eight, the maximum, so adding a ninth
        // must be refused.
        for (int i = 0; i < 7; i++) {
            main.accountDb.saveAccount("id" + i, "user" + i, server.base + "/img/u.png", "0");
        }
        main.findViewById(R.id.name_acc_main).performClick();
        main.dialog.findViewById(R.id.btn_add_acc).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.wt_lg_acc).performClick();
        assertEquals("Max 8 accounts allowed, to add remove old", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggingInAnotherAccountKeepsThePreviousSessionCookies() throws Exception {
        Gramanye_MainActivity_GG main = openMain(null);
        // Each login is given a fresh value from InstagramApi.resetClient().
        main.loginUser("sunny.trails", "trail-pass", main, "tab1", InstagramApi.resetClient(), "2");
        // Waits for the first login's navigation so its session cookie is stored before it is
        // read.
        nextStarted(main);
        String session = main.cookieStore.getCookies().get(0).getValue();
        main.loginUser("city.bakes", "bake-pass", main, "tab1", InstagramApi.resetClient(), "2");
        // After the second login, the backup store holds exactly one cookie, the first session's
        // value.
        assertEquals(1, main.cookieStoreBackup.getCookies().size());
        assertEquals(session, main.cookieStoreBackup.getCookies().get(0).getValue());
        // Drains the second login's navigation so nothing is left pending.
        nextStarted(main);
    }

    @Test
    public void servicesTabShowsPlansAndOrdersFollowers() throws Exception {
        Gramanye_MainActivity_GG main = openMain(null);
        ViewPager pager = main.findViewById(R.id.pager_view_1);
        // The pager adapter is set asynchronously and after delays; each poll advances the clock
        // 100 ms so delayed posts can run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getAdapter() != null;
        });
        // The follower count from the server is shown in short form.
        assertEquals("1.52k", ((TextView) main.findViewById(R.id.cur_ur_flw)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Followers", pager.getAdapter().getPageTitle(0));
        idle();
        RecyclerView plans = pager.findViewById(R.id.srv_list);
        // Row 1 of the plan list is the 50-follower plan.
        assertEquals("50 Followers", ((TextView) plans.getChildAt(1).findViewById(R.id.slab_text)).getText().toString());
        plans.getChildAt(1).performClick();
        waitForToast("Order placed: 50 Followers");
        // The balance shown on main drops from 100 to 0 after the order.
        assertEquals("0", ((TextView) main.findViewById(R.id.main_cns)).getText().toString());

        main.findViewById(R.id.s_v_card).performClick();
        // The story card opens a dialog listing two story orders.
        RecyclerView stories = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.s_order_list);
        assertEquals(2, stories.getAdapter().getItemCount());
    }

    @Test
    public void mediaTabOrdersComments() throws Exception {
        Gramanye_MainActivity_GG main = openMain("mediaTab");
        RecyclerView media = main.findViewById(R.id.media_list);
        // The server returns two posts for the media tab.
        waitFor(() -> media.getChildCount() == 2);
        media.getChildAt(0).findViewById(R.id.media_cmnts).performClick();
        // The click starts the comment screen synchronously, so the intent can be taken at once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // 3001 is the id of the first post, passed on as usr_med_id.
        assertEquals("3001", intent.getStringExtra("usr_med_id"));
        Gramanye_AppCmtOrActivity_GG cmt = Robolectric.buildActivity(Gramanye_AppCmtOrActivity_GG.class, intent).setup().get();

        cmt.findViewById(R.id.cmnt_odr_submit).performClick();
        // Submitting with nothing checked is refused with a toast.
        assertEquals("You have to select at lest one comment", ShadowToast.getTextOfLatestToast());

        cmt.findViewById(R.id.cmnt_cus_add).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.cmnt_edit)).setText("Lovely shot");
        add.findViewById(R.id.cmnt_submit_btn).performClick();
        // The custom comment is appended to the stored JSON list after the three stored ones.
        assertEquals("[\"Great\",\"Good\",\"Nice\",\"Lovely shot\"]", AppContext.getDefaultPreference("pre_comm", ""));
        idle();
        RecyclerView list = cmt.findViewById(R.id.stored_cmnts);
        // Only rows currently laid out are children, so idle above lets the list bind all four
        // rows before they are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cmnt_check);
            if (box.getText().toString().matches("Great|Lovely shot")) {
                box.performClick();
            }
        }
        // Two checked comments at 5 coins each show as 5x2=10.
        assertEquals("5x2=10 Coins", ((TextView) cmt.findViewById(R.id.cmnt_odr_total)).getText().toString());
        cmt.findViewById(R.id.cmnt_odr_submit).performClick();
        waitForToast("Order placed: 2 comments");
        // 100 - 10 = 90, shown back on the main screen.
        assertEquals("90", ((TextView) main.findViewById(R.id.main_cns)).getText().toString());
    }

    @Test
    public void mediaTabOrdersLikes() throws Exception {
        Gramanye_MainActivity_GG main = openMain("mediaTab");
        RecyclerView media = main.findViewById(R.id.media_list);
        waitFor(() -> media.getChildCount() == 2);
        // The second post's like count, 75, is passed as usr_med_lk_cnt.
        media.getChildAt(1).findViewById(R.id.media_likes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("75", intent.getStringExtra("usr_med_lk_cnt"));
        Gramanye_AppFavOrActivity_GG fav = Robolectric.buildActivity(Gramanye_AppFavOrActivity_GG.class, intent).setup().get();
        // The like screen's pager adapter is set asynchronously.
        waitFor(() -> fav.viewPager.getAdapter() != null);
        idle();
        RecyclerView plans = fav.viewPager.findViewById(R.id.srv_list);
        plans.getChildAt(0).performClick();
        waitForToast("Order placed: 10 Likes");
        // The last recorded server order targets the second post, 3002, and the 10-like plan
        // leaves 90 points.
        assertEquals("3002", server.gg.orders.get(server.gg.orders.size() - 1).get("media_id"));
        assertEquals("90", AppContext.getDefaultPreference("points", ""));
    }

    @Test
    public void mediaTabListsThePostsOnceOnEachVisit() throws Exception {
        Gramanye_MainActivity_GG main = openMain("mediaTab");
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.media_list)).getChildCount() == 2);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // Leaving the media tab and coming back must load the post list again, but only once.
        tabs.getTabAt(0).select();
        idle();
        tabs.getTabAt(1).select();
        // Runs the tab switch's fragment transaction now so the list view exists before its
        // adapter is read.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView.Adapter<?> media = ((RecyclerView) main.findViewById(R.id.media_list)).getAdapter();
        boolean[] loaded = {false};
        // Registered after coming back, so the observer sees only the reload, not the first load.
        media.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
        // Still two items, not four: the reload replaced the posts instead of appending them.
        assertEquals(2, media.getItemCount());
    }

    @Test
    public void buyingTakesOnlyAConfirmedPurchase() throws Exception {
        Gramanye_MainActivity_GG main = openMain(null);
        // Tapping the coin total switches to tab index 2, the shop.
        main.findViewById(R.id.main_cns_total_lt).performClick();
        idle();
        assertEquals(2, main.<com.google.android.material.tabs.TabLayout>findViewById(R.id.main_tabs).getSelectedTabPosition());
        RecyclerView plans = main.findViewById(R.id.fl_rc_view);
        assertEquals("500 Coins", ((TextView) plans.getChildAt(0).findViewById(R.id.slab_text)).getText().toString());

        plans.getChildAt(0).performClick();
        // The buy dialog advertises a PayPal bonus; with the default payment option, submitting
        // goes to Play Billing, which is unsupported here, so a toast appears.
        assertEquals("Get 10% extra on paypal", ((TextView) main.dialog.findViewById(R.id.offer_info)).getText().toString());
        main.dialog.findViewById(R.id.buy_submit).performClick();
        assertEquals("Play Billing Not Supported", ShadowToast.getTextOfLatestToast());

        plans.getChildAt(0).performClick();
        ((RadioButton) main.dialog.findViewById(R.id.buy_paypal)).setChecked(true);
        main.dialog.findViewById(R.id.buy_submit).performClick();
        Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // A cancelled result shows a toast and leaves the points at 100.
        shadowOf(main).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertEquals("You have canceled the Payment", ShadowToast.getTextOfLatestToast());
        assertEquals("100", AppContext.getDefaultPreference("points", ""));

        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"gg_coins_500\",\"purchaseToken\":\"t\",\"purchaseTime\":1}";
        // A purchase of gg_coins_500 delivered through the billing callback adds 500, so the
        // balance shown becomes 600.
        main.onProductPurchased("gg_coins_500", new TransactionDetails(new PurchaseInfo(purchase, "sig")));
        waitForToast("Your Payment successful");
        assertEquals("600", ((TextView) main.findViewById(R.id.main_cns)).getText().toString());
    }

    @Test
    public void datingPageGetsTheLocation() throws Exception {
        Gramanye_MainActivity_GG main = openMain("tab4");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        // The same location is set for all three providers, so whichever provider the code reads
        // yields Paris.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            shadowOf(main.locationManager).setProviderEnabled(provider, true);
            shadowOf(main.locationManager).setLastKnownLocation(provider, location);
        }
        Address address = new Address(Locale.FRANCE);
        address.setLocality("Paris");
        address.setCountryName("France");
        // The geocoder answers every lookup with this one address.
        shadowOf(main.geocoder).setFromLocation(Collections.singletonList(address));
        main.findViewById(R.id.set_dating).performClick();
        Intent web = nextStarted(main);
        assertEquals("Dating", web.getStringExtra("title"));
        Gramanye_AppWebActivity_GG page = Robolectric.buildActivity(Gramanye_AppWebActivity_GG.class, web).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The dating URL is built from the server base, with a loc query that includes the
        // locality.
        assertTrue(url, url.startsWith(server.base + "/gg/dating?loc=") && url.contains("Paris"));
    }

    @Test
    public void leavingTheMainScreenStopsItsLocationUpdates() throws Exception {
        Gramanye_MainActivity_GG main = openMain("tab4");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(main.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.findViewById(R.id.set_dating).performClick();
        // set_dating registers exactly one location listener.
        assertEquals(1, shadowOf(main.locationManager).getLocationUpdateListeners().size());
        // Destroying main must remove that listener.
        mainController.pause().stop().destroy();
        assertTrue(shadowOf(main.locationManager).getLocationUpdateListeners().isEmpty());
    }
}
