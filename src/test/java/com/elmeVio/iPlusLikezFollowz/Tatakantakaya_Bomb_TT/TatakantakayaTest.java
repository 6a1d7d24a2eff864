/*
 * Tests the Tatakantakaya screens against the server from ServerTest. The main activity checks the
 * typed profile URL, looks it up and shows a confirm dialog, and confirming starts FinalWin with
 * the URL as the userName extra. confirmProfile chains those steps so the FinalWin tests start
 * from a real intent. In FinalWin a quantity is chosen and confirmed, a progress run is idled
 * through to 100 %, and a second press of the same button sends the follow request, after which
 * the finish and rating dialogs lead to the store page or back to the main activity. The helpers
 * read Robolectric's latest dialog, so each check has to follow the action that opened that
 * dialog.
 */
package com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elmeVio.iPlusLikezFollowz.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class TatakantakayaTest extends ServerTest {

    /**
     * Replaced by every lookUp. confirmProfile and introMenuAndExit read the started intents
     * queued on whichever instance it holds.
     */
    private Tatakantakaya_MainActivity_TT main;

    /**
     * Builds a fresh main activity on each call, so intents queued on an earlier instance are no
     * longer inspected.
     */
    private void lookUp(String text) {
        main = Robolectric.buildActivity(Tatakantakaya_MainActivity_TT.class).setup().get();
        ((EditText) main.findViewById(R.id.userid_text_field)).setText(text);
        main.findViewById(R.id.get_followers_button).performClick();
    }

    /** Clicks a dialog button; the dialog delivers the click through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling before returning lets callers assert on the listener's effects, such as a new
        // dialog or a finishing activity, right after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whatever dialog was shown last, so it can be a stale one if the expected dialog has
     * not appeared yet.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Looks a known profile up and confirms it; returns the intent that opens FinalWin. */
    private Intent confirmProfile() throws Exception {
        // Uses http where the other lookups use https. confirmOpensFinalWinForTheUser expects this
        // exact string in the userName extra, which shows the input is passed on unchanged.
        lookUp("http://www.tiktok.com/@dance.mila");
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof MaterialDialog);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent next;
        // The condition itself consumes intents, skipping any other started activity such as the
        // intro, so the loop body is empty. If no FinalWin intent is queued, next ends as null and
        // the caller gets null.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().endsWith("FinalWinActivity_TT")) {
        }
        return next;
    }

    @Test
    public void emptyOrNonUrlInputIsRefused() {
        // Validation fails before any request: empty input gets the first message and a bare
        // handle gets the second. For that reason loadingDialog is never left showing.
        lookUp("");
        assertEquals("user name cannot be empty", message(latestDialog()));
        ((EditText) main.findViewById(R.id.userid_text_field)).setText("dance.mila");
        main.findViewById(R.id.get_followers_button).performClick();
        assertEquals("Please Input Valid Profile Url from tiktok app", message(latestDialog()));
        assertFalse(main.loadingDialog.isShowing());
    }

    @Test
    public void knownProfileIsShownAndNotMeDismisses() throws Exception {
        lookUp("https://www.tiktok.com/@dance.mila");
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof MaterialDialog);
        AlertDialog dialog = latestDialog();
        assertEquals("Please Confirm with us it's your tiktok Profile?", message(dialog));
        // The dialog's custom view is expected to be an ImageView with an image already loaded
        // into it.
        assertTrue(((ImageView) shadowOf(dialog).getView()).getDrawable() != null);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownProfileToastsTheServerError() throws Exception {
        // A handle the server does not know comes back as an error that the activity shows as a
        // toast with the expected prefix.
        lookUp("https://www.tiktok.com/@nobody.here");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No TikTok profile found"));
    }

    @Test
    public void confirmOpensFinalWinForTheUser() throws Exception {
        Intent next = confirmProfile();
        assertEquals("http://www.tiktok.com/@dance.mila", next.getStringExtra("userName"));
    }

    @Test
    public void finalWinPlacesTheFollowRequestAndAsksForARating() throws Exception {
        // Fixing ANDROID_ID lets device_id in the stored follow request be compared exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        Intent intent = confirmProfile();
        Tatakantakaya_FinalWinActivity_TT win =
                Robolectric.buildActivity(Tatakantakaya_FinalWinActivity_TT.class, intent).setup().get();
        ((Spinner) win.findViewById(R.id.number_followers_text_field)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        win.findViewById(R.id.get_followers_button2).performClick();
        AlertDialog confirm = latestDialog();
        assertTrue(message(confirm).contains(" 20 "));
        click(confirm, DialogInterface.BUTTON_POSITIVE);

        Button go = win.findViewById(R.id.progress_continue_button);
        // The same button is pressed twice: the first press starts the progress run, idling three
        // minutes of looper time completes it to "100 %", and the second press sends the follow
        // request.
        go.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("100 %", ((TextView) win.findViewById(R.id.percent)).getText().toString());
        go.performClick();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Follow request for @dance.mila placed", ShadowToast.getTextOfLatestToast());
        // The first stored request should carry the media_url built from server.base, "/tiktok/"
        // and the handle, plus the device_id set above.
        JSONObject request = server.store.followRequests.get(0);
        assertEquals("6811001", request.getString("media_id"));
        assertEquals(server.base + "/tiktok/@dance.mila", request.getString("media_url"));
        assertEquals("device-7", request.getString("device_id"));

        AlertDialog finished = latestDialog();
        assertEquals(win.getString(R.string.final_message), message(finished));
        click(finished, DialogInterface.BUTTON_POSITIVE);
        AlertDialog rating = latestDialog();
        assertEquals(win.getString(R.string.rate_this_app), shadowOf(rating).getTitle().toString());

        // Default five stars: the store page.
        click(rating, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(win).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        // After the store page opens, hasAlreadyRate is stored as true. The later check reads it
        // with a default of true, so it only passes if the key exists and is false.
        assertTrue(win.getSharedPreferences("prefs", 0).getBoolean("hasAlreadyRate", false));

        // Three stars or less: thanks, then TT home.
        win.onPositiveButtonClicked(3, "");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Tatakantakaya_MainActivity_TT.class.getName(),
                shadowOf(win).getNextStartedActivity().getComponent().getClassName());

        // Later: TT home, and the rating will be asked again.
        win.onNegativeButtonClicked();
        assertEquals(Tatakantakaya_MainActivity_TT.class.getName(),
                shadowOf(win).getNextStartedActivity().getComponent().getClassName());
        assertFalse(win.getSharedPreferences("prefs", 0).getBoolean("hasAlreadyRate", true));
    }

    @Test
    public void failedFollowRequestIsReported() throws Exception {
        Tatakantakaya_FinalWinActivity_TT win =
                Robolectric.buildActivity(Tatakantakaya_FinalWinActivity_TT.class, confirmProfile()).setup().get();
        win.findViewById(R.id.get_followers_button2).performClick();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Button go = win.findViewById(R.id.progress_continue_button);
        go.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

        // The server answers with an error status, then is unreachable.
        StubServer.Route follow = server.routes.get("/TiktoUserFollowReq");
        server.route("/TiktoUserFollowReq", request -> StubServer.Response.text(500, "text/plain", "down"));
        try {
            go.performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            server.route("/TiktoUserFollowReq", follow);
        }
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        server.stop();
        try {
            go.performClick();
            // The first failure already left a toast, so a non-null latest toast proves nothing
            // here. Waiting for a count of 2 waits for the connection failure's own toast.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            server = StubServer.start(8088);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    @Test
    public void introMenuAndExit() {
        // The first setup is expected to start the presentation activity. The privacy menu item
        // opens it again, and valoranos opens a URI that ends in the package name.
        ActivityController<Tatakantakaya_MainActivity_TT> controller =
                Robolectric.buildActivity(Tatakantakaya_MainActivity_TT.class).setup();
        main = controller.get();
        assertEquals(Tatakantakaya_PresentationActivity_TT.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.politica_privacidad));
        assertEquals(Tatakantakaya_PresentationActivity_TT.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.valoranos));
        assertTrue(shadowOf(main).getNextStartedActivity().getData().toString().endsWith(main.getPackageName()));

        // Only the first start shows the intro.
        Robolectric.buildActivity(Tatakantakaya_MainActivity_TT.class).setup();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Back asks with an exit dialog, and only its positive button finishes the activity.
        main.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Do you want to Exit?", message(exit));
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

}
