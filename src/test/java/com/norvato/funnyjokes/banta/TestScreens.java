package com.norvato.funnyjokes.banta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Waits for work that runs off the main thread (the jokes loader, Glide) and lays out lists.
 */
class TestScreens {

    /**
     * Tries up to 500 times, 10 ms apart (about 5 s), running main-looper tasks between checks so
     * results posted back from background threads get applied; fails the test if still false.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the jokes list of a category and waits until its loader has attached the list. */
    static QuotesActivity openJokes(String category) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class).putExtra("category", category);
        final QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        waitUntil(() -> activity.quotesList.getAdapter() != null);
        layout(activity.quotesList);
        return activity;
    }

    static void layout(View view) {
        // A fixed 1080 × 20000 pixel exact size, so a list lays out every row that fits in 20000
        // pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
