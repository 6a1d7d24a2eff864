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
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.earn.CreditsFragment;
import app.earn.PlansFragment;

import c.y.u;

import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class ChandamshaveTest extends ServerTest {

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-cc");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    static void savedUser(String username, String password) {
        u.d.putString("username", username).putString("password", password).commit();
    }

    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one starts, waiting for it. */
    static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Auto-login through the splash; returns the main screen it opens. */
    static Chandamshave_MainActivity_CC openMain(String username, String password) throws Exception {
        savedUser(username, password);
        Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        Intent main = next(splash);
        assertEquals(Chandamshave_MainActivity_CC.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(Chandamshave_MainActivity_CC.class, main).setup().get();
    }

    static Fragment shown(Chandamshave_MainActivity_CC main) {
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
        assertEquals(settings.getJSONObject("activity_credits").getInt("uflw"), AppConfig.followCoins);
        assertEquals(settings.getJSONObject("campaign_credits").getInt("vdlk"), AppConfig.likeMultiplier);
        assertEquals(settings.getJSONObject("exp").getJSONObject("uflw").getString("pattern"), AppConfig.followerCountRegex);
        assertEquals(settings.getString("view_image_url"), AppConfig.bannerImageUrl);
        assertEquals(settings.getString("share_message"), AppConfig.shareText);
        assertEquals("device-cc", u.H("uuid", ""));
        int coins = server.cc.users.get("mila").getInt("tt_credits");
        assertEquals(String.valueOf(coins), ((TextView) main.findViewById(R.id.current_user_credit)).getText().toString());
    }

    @Test
    public void upgradeNoticeOpensTheUpgradeLink() throws Exception {
        server.cc.settings.put("upgrade", 1);
        try {
            savedUser("mila", "salsa1");
            Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            androidx.appcompat.app.AlertDialog notice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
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
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(Chandamshave_AppSplashActivity_CC.class).setup().get();
        toast("Please check your network connection");
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    private Chandamshave_UserLoginActivity_CC loginScreen() throws Exception {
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
        type(login, "mila", "other");
        login.findViewById(R.id.signup_button).performClick();
        toast("User name mila is already taken");

        type(login, "newbie", "pw123");
        login.findViewById(R.id.signup_button).performClick();
        assertEquals(Chandamshave_AppSplashActivity_CC.class.getName(), next(login).getComponent().getClassName());
        assertEquals("newbie", u.H("username", ""));
        assertEquals("pw123", u.H("password", ""));
        assertEquals("pw123", server.cc.users.get("newbie").getString("password"));

        login = Robolectric.buildActivity(Chandamshave_UserLoginActivity_CC.class).setup().get();
        type(login, "tomo", "");
        login.findViewById(R.id.forgot_password).performClick();
        toast("A new password for tomo has been sent to your e-mail");
        assertFalse("ramen2".equals(server.cc.users.get("tomo").getString("password")));
    }

    @Test
    public void wrongPasswordShowsTheServerError() throws Exception {
        Chandamshave_UserLoginActivity_CC login = loginScreen();
        type(login, "mila", "wrong");
        login.findViewById(R.id.login_button).performClick();
        toast("Wrong password");
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void drawerOpensPlansShareAndTheShareIntent() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        assertTrue(shown(main) instanceof app.earn.EarnFragment);
        drawer(main, R.id.nav_manage);
        assertTrue(shown(main) instanceof PlansFragment);
        drawer(main, R.id.nav_share);
        assertTrue(shown(main) instanceof app.core.base.earn.ShareFragment);
        drawer(main, R.id.nav_slideshow);
        assertTrue(shown(main) instanceof app.core.base.earn.SlideshowFragment);
        drawer(main, R.id.ShareEarn);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.cc.settings.getString("share_message"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dailyClaimAddsCoinsOnceADay() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        int before = u.e.getInt("credit", 0);
        drawer(main, R.id.dailyclaim);
        toast("Daily Claim Added ");
        int after = before + server.cc.settings.getInt("daily_claim_credits");
        assertEquals(String.valueOf(after), ((TextView) main.findViewById(R.id.current_user_credit)).getText().toString());
        drawer(main, R.id.dailyclaim);
        toast("Daily claim already taken today");
    }

    @Test
    public void preFollowerDialogOpensThePackagesForTheUser() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        drawer(main, R.id.nav_pre_flw);
        main.preOrderDialog.findViewById(R.id.new_pre_order_confirm).performClick();
        assertTrue(main.preOrderDialog.isShowing());
        assertFalse(shown(main) instanceof CreditsFragment);

        ((EditText) main.preOrderDialog.findViewById(R.id.order_pre_user)).setText("dance.mila");
        main.preOrderDialog.findViewById(R.id.new_pre_order_confirm).performClick();
        assertFalse(main.preOrderDialog.isShowing());
        assertEquals("dance.mila", shown(main).getArguments().getString("pre_user"));
    }

    @Test
    public void backTwiceExits() throws Exception {
        Chandamshave_MainActivity_CC main = openMain("mila", "salsa1");
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

}
