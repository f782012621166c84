/*
 * Creates the JokesDB database on first open by making one Jokes table and filling it from the
 * jokes.txt asset. It then answers category lookups with a parameterised query that builds Quote
 * objects carrying text and category only.
 */
package com.norvato.funnyjokes.banta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The jokes shipped with the app. The table is filled from assets/jokes.txt, one
 * "category|joke" line each, when the database is first created.
 */
public class QuotesDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    QuotesDatabaseHelper(Context context) {
        super(context, "JokesDB", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Jokes(quote TEXT,category TEXT)");
        // Read as UTF-8 so the non-Latin joke text and category names arrive intact.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("jokes.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The pipe is escaped because split takes a regex, and the limit of 2 splits only
                // at the first pipe: "cat|a|b" gives category "cat" and joke "a|b". A line with no
                // pipe gives one part and is skipped.
                String[] parts = line.split("\\|", 2);
                if (parts.length == 2) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("category", parts[0]);
                    contentValues.put("quote", parts[1]);
                    db.insert("Jokes", null, contentValues);
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate cannot declare IOException, so opening the
            // database fails instead of leaving a table with no jokes.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Jokes");
        onCreate(db);
    }

    public List<Quote> getQuotesByCategory(String category) {
        List<Quote> quotes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Matches the category string exactly; an unknown category returns an empty list.
        Cursor cursor = db.rawQuery("SELECT quote, category FROM Jokes WHERE category = ?", new String[]{category});
        while (cursor.moveToNext()) {
            Quote quote = new Quote();
            quote.setQuote(cursor.getString(0));
            quote.setCategory(cursor.getString(1));
            quotes.add(quote);
        }
        cursor.close();
        db.close();
        return quotes;
    }
}
