/*
 * Drives the launcher end to end under Robolectric against the server that ServerTest provides.
 * install registers packages with the shadow package manager so the hub's per-app buttons have
 * something to find. launch builds the splash activity, waits until it starts its successor,
 * checks that the successor is Chandamshave_Second_CC and that the splash is finishing, then
 * builds that activity from the captured intent. The tests check which hub buttons are visible and
 * where they lead, how a catalogue flag hides a button, and that a stopped server leaves only an
 * exit dialog.
 */
package com.elmeVio.iPlusLikezFollowz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_AppSplashActivity_CC;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_AppSplashActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppInitActivity_GG;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SplshScreenActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends ServerTest {

    /**
     * Only the package name is filled in. Robolectric resets the package manager between tests, so
     * each test installs exactly the packages whose buttons it expects to see.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the launcher as the system does and opens the screen it goes on to. */
    static Chandamshave_Second_CC launch() throws Exception {
        Chandamshave_Splallyyy_CC splash = Robolectric.buildActivity(Chandamshave_Splallyyy_CC.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity. The wait is needed because the splash starts its successor
        // only after setup has returned.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Chandamshave_Second_CC.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building from the captured intent hands the hub whatever extras the splash put on it.
        return Robolectric.buildActivity(Chandamshave_Second_CC.class, next).setup().get();
    }

    @Test
    public void hubShowsEachAreaAndOpensItsEntry() throws Exception {
        install("com.zhiliaoapp.musically");
        install("com.instagram.android");
        // Starting at 3 makes the ad path run on launch. After the main looper idles, the counter
        // is expected to have risen by one to 4 and the progress overlay to be INVISIBLE again.
        AdConfig.interstitialCounter = 3;
        Chandamshave_Second_CC hub = launch();
        // The interstitial was due: its chain finds no fill and takes the overlay away again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, AdConfig.interstitialCounter);
        assertEquals(View.INVISIBLE, hub.progressOverlay.getVisibility());

        // buttons and entries are parallel arrays: button i must start entries[i]. For example,
        // R.id.tbombid opens Tatakantakaya_MainActivity_TT, so a new button needs its activity at
        // the same index.
        int[] buttons = {R.id.fullscreendata, R.id.tbombid, R.id.editdata, R.id.editdatainsta, R.id.autoinsta};
        Class<?>[] entries = {Kamalapataye_SplshScreenActivity_KK.class, Tatakantakaya_MainActivity_TT.class,
                Chandamshave_AppSplashActivity_CC.class, Dhuryaya_AppSplashActivity_DD.class,
                Gramanye_AppInitActivity_GG.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = hub.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the activity started by its own click.
            assertEquals(entries[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void flagOrMissingAppHidesItsButton() throws Exception {
        // Only one package is installed here, so editdatainsta and autoinsta are expected GONE
        // while editdata stays VISIBLE.
        install("com.zhiliaoapp.musically");
        // The flag is written as the string "false" into the catalogue before launch reads it. The
        // finally block puts back "true" so the change does not reach other tests reading the same
        // store.
        server.store.catalogue.getJSONObject("app_config").put("showTikTokBomb", "false");
        try {
            Chandamshave_Second_CC hub = launch();
            assertEquals(View.GONE, hub.findViewById(R.id.tbombid).getVisibility());
            assertEquals(View.VISIBLE, hub.findViewById(R.id.editdata).getVisibility());
            assertEquals(View.GONE, hub.findViewById(R.id.editdatainsta).getVisibility());
            assertEquals(View.GONE, hub.findViewById(R.id.autoinsta).getVisibility());
        } finally {
            server.store.catalogue.getJSONObject("app_config").put("showTikTokBomb", "true");
        }
    }

    @Test
    public void serverDownOffersOnlyExit() throws Exception {
        // With the server down before the splash starts, the splash is expected to show an alert
        // dialog instead of moving on. Its positive button closes the splash and starts nothing.
        server.stop();
        try {
            Chandamshave_Splallyyy_CC splash = Robolectric.buildActivity(Chandamshave_Splallyyy_CC.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            // The shared server field gets a running server again on port 8088, because code after
            // this test relies on it.
            server = StubServer.start(8088);
        }
    }

}
