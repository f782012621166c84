/*
 * Checks that a category screen lists exactly that category's jokes from the asset. It also
 * follows favourites between the jokes list, the favourites screen and FavoritesStore: marking,
 * listing, matching, sorting, deleting one or all, and closing an empty favourites screen with a
 * toast. Screens are opened through TestScreens, which waits for the off-thread loader before use.
 */
package com.norvato.funnyjokes.banta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.norvato.funnyjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JokesAndFavouritesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads only the rows currently attached to the list, so a layout tall enough to create every
     * row must have run first.
     */
    private List<String> shown(QuotesActivity activity) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < activity.quotesList.getChildCount(); i++) {
            texts.add(((TextView) activity.quotesList.getChildAt(i).findViewById(R.id.textViewQuote)).getText().toString());
        }
        return texts;
    }

    private static Quote quote(String text, String category) {
        Quote quote = new Quote();
        quote.setQuote(text);
        quote.setCategory(category);
        return quote;
    }

    @Test
    public void categoryListsItsJokesOnly() throws Exception {
        List<String> expected = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("jokes.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Including the separator in the prefix keeps out any other category that merely
                // begins with the same words; the name is spelled exactly as in the asset lines.
                if (line.startsWith("पति  पत्नी|")) {
                    // Everything after the first pipe is the joke, the same split
                    // QuotesDatabaseHelper makes.
                    expected.add(line.substring(line.indexOf('|') + 1));
                }
            }
        }
        QuotesActivity activity = TestScreens.openJokes("पति  पत्नी");

        // Pinning the count stops the comparison from passing on two empty lists.
        assertEquals(2, expected.size());
        // The screen keeps the asset's order.
        assertEquals(expected, shown(activity));
        assertEquals("पति  पत्नी", ((TextView) activity.findViewById(R.id.headertxt)).getText().toString());
    }

    @Test
    public void markedJokeIsListedInFavouritesUntilUnmarked() throws InterruptedException {
        QuotesActivity jokes = TestScreens.openJokes("पप्पू");
        String joke = shown(jokes).get(0);
        // Marking happens on the category screen; the favourites screen opened next must find it
        // through the store.
        jokes.quotesList.getChildAt(0).findViewById(R.id.buttonFavourite).performClick();

        QuotesActivity favourites = TestScreens.openJokes(context.getString(R.string.favourites));
        assertEquals(List.of(joke), shown(favourites));
        // Unmarking on the favourites screen writes through the same store.
        favourites.quotesList.getChildAt(0).findViewById(R.id.buttonFavourite).performClick();
        assertTrue(new FavoritesStore(context).getFavourites().isEmpty());
    }

    @Test
    public void favouritesStoreMatchesOnTextAndSortsByCategory() {
        FavoritesStore store = new FavoritesStore(context);
        store.addFavourite(quote("b joke", "शराब"));
        store.addFavourite(quote("a joke", "पप्पू"));

        // Matching is on text only: a different category still counts as the same favourite.
        assertTrue(store.isFavourite(quote("b joke", "other")));
        assertFalse(store.isFavourite(quote("c joke", "शराब")));
        // Sorted by category, so the पप्पू joke comes first although it was added second.
        assertEquals("a joke", store.getFavourites().get(0).getQuote());
        assertEquals("शराब", store.getFavourites().get(1).getCategory());

        // Removal also matches on text, so a null category is enough.
        store.removeFavourite(quote("a joke", null));
        assertEquals(1, store.getFavourites().size());
        store.clearFavourites();
        assertTrue(store.getFavourites().isEmpty());
    }

    @Test
    public void emptyFavouritesCloseWithToast() throws InterruptedException {
        Intent intent = new Intent(context, QuotesActivity.class).putExtra("category", context.getString(R.string.favourites));
        final QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        // The loader runs off the main thread, so the test waits for the screen to finish and then
        // idles so the toast is posted.
        TestScreens.waitUntil(activity::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_fav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllAsksThenEmptiesFavourites() throws InterruptedException {
        new FavoritesStore(context).addFavourite(quote("a joke", "पप्पू"));
        QuotesActivity activity = TestScreens.openJokes(context.getString(R.string.favourites));
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);

        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.item_delete_fav));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted until the dialog is confirmed.
        assertFalse(new FavoritesStore(context).getFavourites().isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new FavoritesStore(context).getFavourites().isEmpty());
        // After deleting all, the favourites screen closes itself.
        assertTrue(activity.isFinishing());
    }
}
