/*
 * Covers what the home screen does beyond listing categories. That means the age gate on the adult
 * card, the daily joke shown after a notification launch, theme choices carried over to the jokes
 * screen, and the ad rules tied to the purchase flag and the ad counter. Tests that depend on how
 * the app was started go through spalshscreen first, because MainActivity reads a static flag the
 * splash sets. The other tests build MainActivity directly.
 */
package com.norvato.funnyjokes.banta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvato.funnyjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the splash, advances the main looper past its two-second hand-off, then builds
     * MainActivity from the intent the splash started. This way the flag and the daily joke the
     * splash stores are already in place.
     */
    private MainActivity launch(Intent intent) {
        spalshscreen splash = Robolectric.buildActivity(spalshscreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ageGateAsksUntilAccepted() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerViewCategories);
        TestScreens.layout(list);
        // Child 7 is the adult card; the assertions below show it opens the "18+" category.
        View adult = list.getChildAt(7).findViewById(R.id.panel);

        adult.performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        // The gate cannot be cancelled, so only its own buttons dismiss it.
        assertFalse(shadowOf(gate).isCancelable());
        gate.findViewById(R.id.dialog_close).performClick();
        assertFalse(gate.isShowing());
        // Closing the gate starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        adult.performClick();
        gate = ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.dialog_ok).performClick();
        assertFalse(gate.isShowing());
        assertEquals("18+", shadowOf(home).getNextStartedActivity().getStringExtra("category"));

        adult.performClick();
        // Once accepted, the gate is remembered: no new dialog appears, since the latest is still
        // the old one, and the category opens at once.
        assertSame(gate, ShadowDialog.getLatestDialog());
        assertEquals("18+", shadowOf(home).getNextStartedActivity().getStringExtra("category"));
    }

    @Test
    public void dailyJokeFromNotificationIsShownOnHome() {
        // The "dailyJokes" extra on the splash intent is what marks a notification launch and
        // supplies the text shown.
        launch(new Intent(context, spalshscreen.class).putExtra("dailyJokes", "Today's joke"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Today's joke", ((TextView) dialog.findViewById(R.id.bottomDialog_content)).getText().toString());
        dialog.findViewById(R.id.bottomDialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainLaunchShowsNoDailyJoke() {
        // A stored joke alone must not show the dialog, because the notification flag is false
        // after a launch without the extra.
        new UserPrefs(context).setDailyDose("An old joke");
        launch(new Intent(context, spalshscreen.class));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Resolves colorPrimary from a freshly built jokes screen, so it measures what the theme
     * choice does to a screen opened afterwards.
     */
    private int primaryColourOfJokesScreen() {
        Intent intent = new Intent(context, QuotesActivity.class).putExtra("category", "पप्पू");
        QuotesActivity jokes = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        TypedValue value = new TypedValue();
        jokes.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void themeChosenOnHomeIsUsedByJokesScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = home.findViewById(androidx.appcompat.R.id.action_bar);

        // Items are taken from the toolbar's inflated menu and passed straight to
        // onOptionsItemSelected; each choice overrides the last because all three flags are
        // written every time.
        home.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.item_theme_blue));
        assertEquals(ContextCompat.getColor(context, R.color.bluePrimary), primaryColourOfJokesScreen());
        home.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.item_theme_night));
        assertEquals(ContextCompat.getColor(context, R.color.nightPrimary), primaryColourOfJokesScreen());
        home.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.item_theme_default));
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), primaryColourOfJokesScreen());
    }

    @Test
    public void adsShowWithoutPurchaseOnly() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper two seconds before checking, giving posted ad work time to run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Without a purchase, the banner container holds one child and an alert dialog appears.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.adView)).getChildCount());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Cleared so the null checks below only see dialogs from the later launches.
        ShadowAlertDialog.reset();

        new UserPrefs(context).setPurchase(true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With a purchase, the banner is hidden and no dialog shows.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        new UserPrefs(context).setPurchase(false);
        // The purchase is cleared again, so the missing dialog here can only come from
        // interstitialDisabled.
        Robolectric.buildActivity(HomeWithoutInterstitial.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    public static class HomeWithoutInterstitial extends MainActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so it is already in place when the home screen's start-up
            // runs.
            interstitialDisabled = true;
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void adCounterRules() {
        UserPrefs prefs = new UserPrefs(context);
        Intent intent = new Intent(context, QuotesActivity.class).putExtra("category", "पप्पू");
        ActivityController<QuotesActivity> jokes = Robolectric.buildActivity(QuotesActivity.class, intent).setup();
        // Opening a jokes screen leaves the counter at 1, and going back raises it to 2.
        assertEquals(1, prefs.getAd());
        jokes.get().onBackPressed();
        assertEquals(2, prefs.getAd());

        prefs.setAd(5);
        Robolectric.buildActivity(QuotesActivity.class, intent).setup().get().onBackPressed();
        // From 5, opening and going back wraps the counter to 0.
        assertEquals(0, prefs.getAd());

        prefs.setPurchase(true);
        Robolectric.buildActivity(QuotesActivity.class, intent).setup().get().onBackPressed();
        // With a purchase, the same open and back from 0 only reaches 1.
        assertEquals(1, prefs.getAd());
    }
}
