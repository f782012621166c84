/*
 * Lists the quotes of one category, named by the intent extra "category". onCreate applies the
 * stored theme, sets up the header and back button, and starts QuotesLoader. QuotesLoader builds a
 * QuoteAdapter off the UI thread, from FavoritesStore when the category equals the favourites
 * string and from QuotesDatabaseHelper otherwise, and then attaches it to the RecyclerView in
 * onPostExecute. Only the favourites list gets an options menu; its delete item clears every
 * favourite after confirmation and closes the screen. A counter stored in UserPrefs goes up each
 * time the screen opens and is advanced or reset on back.
 */
package com.norvato.funnyjokes.banta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvato.funnyjokes.R;
import com.norvato.funnyjokes.banta.newjokes.utils.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("WrongConstant")
public class QuotesActivity extends BaseActivity {

    public RecyclerView quotesList;
    public QuoteAdapter adapter;
    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    private AsyncTask loadTask;
    public String category;
    CustomFontview headerText;
    ImageView backButton;

    ProgressBar progressBar;


    /**
     * Created in initViews; onBackPressed reads it.
     */
    UserPrefs backPressCounter;


    public void onCreate(Bundle savedInstanceState) {

        ThemePrefs themePrefs = new ThemePrefs(getApplicationContext());
        if (themePrefs.getBlueMode()) {
            setTheme(R.style.BlueTheme);
        } else if (themePrefs.getNightMode()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        // The theme is set before the layout is inflated so that the views take on its attributes.
        setContentView(R.layout.activity_quotes);

        super.onCreate(savedInstanceState);
        category = getIntent().getStringExtra("category");


        // initViews assigns headerText and backButton, so it must run before setBackClickListener
        // and setText.
        initViews();
        setBackClickListener();
        headerText.setText(this.category);
        this.quotesList = findViewById(R.id.recyclerViewQuotes);
        loadQuotes();


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu hidden for every category except favourites.
        if (!this.category.equals(getResources().getString(R.string.favourites))) {
            return false;
        }
        getMenuInflater().inflate(R.menu.quotes_menu, menu);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker thread; a cancelled AsyncTask runs onCancelled
        // instead of onPostExecute, so no adapter is attached after destroy.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
    }

    /**
     * Needed because showNoFavourites is called from doInBackground on the worker thread, and the
     * toast has to be shown from the UI thread.
     */
    private void showMessageOnUiThread(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }



    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {

            finish();
            return true;
        } else if (menuItem.getItemId() != R.id.item_delete_fav) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            confirmDeleteAll();
            return true;
        }
    }

    private void confirmDeleteAll() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.delete_all)).setMessage(getString(R.string.delete_all_msg)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onDeleteConfirmed(dialog, which);
            }
        }).setNegativeButton(getString(R.string.no), null).create().show();
    }

    public void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        deleteFavourites();
    }

    private void deleteFavourites() {

        FavoritesStore store = new FavoritesStore(QuotesActivity.this);
        store.clearFavourites();


        // Closing right after clearing means the deleted favourites are not left on screen.
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from the worker thread when the favourites list is empty; doInBackground then still
     * builds an adapter over the empty list.
     */
    public void showNoFavourites() {
        showMessageOnUiThread(getString(R.string.no_fav));

        finish();
    }

    public void setBackClickListener() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void initViews() {

        this.headerText = findViewById(R.id.headertxt);

        this.backButton = findViewById(R.id.backarow);
        this.backPressCounter = new UserPrefs(getApplicationContext());

        // This increment runs each time the screen opens, whether or not getPurchase is set.
        backPressCounter.setAd(backPressCounter.getAd()+1);
        this.progressBar = findViewById(R.id.loadingProgress);
        this.progressBar.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        // When getPurchase is false, a value of 5 or more resets to 0 and anything lower goes up
        // by one. Opening at 3 gives 4 and back gives 5; the next open gives 6, and back then
        // resets it to 0.
        if (!backPressCounter.getPurchase()) {
            if (backPressCounter.getAd() >= 5) {
                backPressCounter.setAd(0);
            } else {
                backPressCounter.setAd(backPressCounter.getAd()+1);
            }
        }
        super.onBackPressed();
    }

    public void loadQuotes() {
        // The activity is passed both as the activity and as the context.
        this.loadTask = new QuotesLoader(this, this).execute();
    }

    class QuotesLoader extends AsyncTask<Void, Void, Void> {
        private WeakReference<QuotesActivity> activityRef;
        private WeakReference<Context> contextRef;

        /**
         * The constructor runs on the calling UI thread, so the progress bar is shown there. Weak
         * references mean the task does not keep the activity in memory.
         */
        QuotesLoader(QuotesActivity activity, Context context) {
            this.activityRef = new WeakReference<>(activity);
            this.contextRef = new WeakReference<>(context);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {

            List quotes;
            if (this.activityRef.get().category.equals(this.contextRef.get().getResources().getString(R.string.favourites))) {

                FavoritesStore store = new FavoritesStore(this.contextRef.get());

                quotes = store.getFavourites();

                // An empty favourites list shows a toast and finishes the activity, but the code
                // below still creates the adapter.
                if (quotes.size() == 0) {
                    this.activityRef.get().showNoFavourites();
                }
            } else {

                QuotesDatabaseHelper quotesDatabase = new QuotesDatabaseHelper(this.contextRef.get());
                quotes = quotesDatabase.getQuotesByCategory(this.activityRef.get().category);

            }
            // The adapter is stored on the activity here, on the worker thread, and read in
            // onPostExecute, which runs on the UI thread after this method returns.
            this.activityRef.get().adapter = new QuoteAdapter(this.contextRef.get(), this.activityRef.get(), quotes);

            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // Vertical, not reversed, so the first quote is at the top.
            this.activityRef.get().quotesList.setLayoutManager(new LinearLayoutManager(this.contextRef.get(), LinearLayoutManager.VERTICAL, false));
            this.activityRef.get().quotesList.setAdapter(this.activityRef.get().adapter);
        }
    }
}
