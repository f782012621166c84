/*
 * Checks the start-up path and the category grid. The manifest's launcher is spalshscreen, which
 * hands on to MainActivity after two seconds and finishes. The home grid shows every category in
 * resource order with its picture, and opens the jokes screen for a tapped card.
 */
package com.norvato.funnyjokes.banta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvato.funnyjokes.R;
import com.norvato.funnyjokes.banta.newjokes.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    @Test
    public void launcherHandsOnToHomeAfterTwoSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // The application object is the app's own MyApplication, so its set-up runs in these
        // tests.
        assertTrue(context instanceof MyApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(spalshscreen.class.getName(), launch.getComponent().getClassName());

        spalshscreen splash = Robolectric.buildActivity(spalshscreen.class, launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second the splash has not handed on yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeListsEveryCategoryWithItsPictureAndOpensIt() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] categories = home.getResources().getStringArray(R.array.categories);
        final RecyclerView list = home.findViewById(R.id.recyclerViewCategories);
        // Lays the list out tall enough for every category to have a row.
        TestScreens.layout(list);

        assertEquals(categories.length, list.getChildCount());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], ((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
        }
        // Pictures load off the main thread; the test waits until each card has one.
        TestScreens.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.imageViewCategory)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        list.getChildAt(1).findViewById(R.id.panel).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(QuotesActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped card's name travels as the "category" extra.
        assertEquals(categories[1], opened.getStringExtra("category"));
    }
}
