/*
 * Builds the home screen as a two-column grid of category cards taken from the categories string
 * array. Its options menu opens favourites or stores one of three themes. After a launch through
 * the daily-joke notification, it shows the joke kept in UserPrefs in a bottom dialog. The
 * notification check reads a static flag on spalshscreen, so it depends on the splash having run
 * earlier in the same process.
 */
package com.norvato.funnyjokes.banta;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvato.funnyjokes.R;
import com.norvato.funnyjokes.banta.newjokes.utils.BaseActivity;

import java.util.Arrays;

/**
 * Home screen: the categories as cards, the way into favourites, the theme choice, and the daily
 * joke when the app was opened from its notification.
 */
public class MainActivity extends BaseActivity {

    UserPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        RecyclerView categoriesList = findViewById(R.id.recyclerViewCategories);
        categoriesList.setLayoutManager(new GridLayoutManager(this, 2));
        // Card names come straight from the resource array, so their order there is the order of
        // the cards on screen.
        categoriesList.setAdapter(new JokesAdapter(this, Arrays.asList(getResources().getStringArray(R.array.categories))));

        prefs = new UserPrefs(this);
        // Both conditions are needed: a stored joke alone shows nothing on a plain launch, and a
        // notification launch with no stored joke would leave the dialog with no content.
        if (spalshscreen.fromNotification && prefs.getDailyDose() != null) {
            new BottomDialog.BottomDialogBuilder(this)
                    .setTitle(getString(R.string.daily_joke))
                    .setContent(prefs.getDailyDose())
                    .setPositiveText(getString(R.string.ok))
                    .setPositiveBackgroundPrimary()
                    .setPositiveTextWhite()
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.item_favourites) {
            Intent intent = new Intent(this, QuotesActivity.class);
            // Favourites reuse the jokes screen, which tells them apart only by receiving the
            // favourites string as its category.
            intent.putExtra("category", getString(R.string.favourites));
            startActivity(intent);
        } else if (id == R.id.item_theme_default) {
            saveTheme(true, false, false);
        } else if (id == R.id.item_theme_blue) {
            saveTheme(false, true, false);
        } else if (id == R.id.item_theme_night) {
            saveTheme(false, false, true);
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Writes all three flags with exactly one of them true, so a new theme replaces the previous
     * one rather than adding to it; screens opened afterwards pick it up.
     */
    private void saveTheme(boolean app, boolean blue, boolean night) {
        ThemePrefs themePrefs = new ThemePrefs(getApplicationContext());
        themePrefs.setAppMode(app);
        themePrefs.setBlueMode(blue);
        themePrefs.setNightMode(night);
    }
}
