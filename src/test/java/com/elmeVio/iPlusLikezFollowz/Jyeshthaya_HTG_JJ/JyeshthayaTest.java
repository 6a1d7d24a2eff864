/*
 * Robolectric tests for the hashtag tool: the category list read from assets, the tags screen a
 * category opens, its up button, and the progress overlay shown around the ad chain. Lists are
 * read from the RecyclerView's laid-out children after idling the main looper. The ad test sets
 * static AdConfig counters and resets adCount afterwards, because that state outlives the test.
 */
package com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class JyeshthayaTest {

    /** The texts of a row view with the given id, for each row the list shows. */
    private static List<String> texts(RecyclerView list, int id) {
        // Only rows that are laid out are children, so this reads the visible rows, not the whole
        // adapter.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Jyeshthaya_MainActivity_JJ startMain() {
        Jyeshthaya_MainActivity_JJ main = Robolectric.buildActivity(Jyeshthaya_MainActivity_JJ.class).setup().get();
        // Lets the list bind its rows before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void categoryListShowsTheAssetsCategories() {
        Jyeshthaya_MainActivity_JJ main = startMain();
        assertEquals(List.of("Love", "Travel", "Food", "Fitness"),
                texts((RecyclerView) main.findViewById(R.id.categories), R.id.name));
    }

    @Test
    public void tappingACategoryOpensItsTags() {
        Jyeshthaya_MainActivity_JJ main = startMain();
        ((RecyclerView) main.findViewById(R.id.categories)).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Jyeshthaya_TagsActivity_JJ.class.getName(), next.getComponent().getClassName());

        Jyeshthaya_TagsActivity_JJ tags = Robolectric.buildActivity(Jyeshthaya_TagsActivity_JJ.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tags.findViewById(R.id.tags);
        // The tags list starts with the category's own title, followed by its tag groups.
        assertEquals(List.of("Travel", "Beach", "Mountains"), texts(list, R.id.title));
        assertEquals("#beach #sea #summer #sunset #waves",
                ((TextView) list.getChildAt(1).findViewById(R.id.tags_text)).getText().toString());
    }

    @Test
    public void tagsScreenShowsUpThatReturnsToTheCategories() {
        // Started without extras, the tags screen still shows up navigation, and choosing home
        // finishes it.
        Jyeshthaya_TagsActivity_JJ tags = Robolectric.buildActivity(Jyeshthaya_TagsActivity_JJ.class).setup().get();
        assertTrue((tags.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        tags.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(tags.isFinishing());
    }

    @Test
    public void overlayIsHiddenAfterTheAdChain() {
        // adCount 2 is already past adLimit 1; create alone shows the overlay and raises the count
        // to 3.
        AdConfig.adLimit = 1;
        AdConfig.adCount = 2;
        ActivityController<Jyeshthaya_MainActivity_JJ> controller = Robolectric.buildActivity(Jyeshthaya_MainActivity_JJ.class).create();
        Jyeshthaya_MainActivity_JJ main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_overlay).getVisibility());
        assertEquals(3, AdConfig.adCount);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // After the remaining lifecycle steps and queued work, the overlay is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_overlay).getVisibility());
        // adCount is static, so it is reset to keep later tests from starting past the limit.
        AdConfig.adCount = 0;
    }

}
