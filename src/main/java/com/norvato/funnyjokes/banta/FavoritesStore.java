/*
 * Keeps favourite quotes in a local SQLite database made of one table with quote, author and
 * category text columns and no key. Each method opens a database handle, runs one query or change
 * and closes the handle again, so no setup is needed beyond the constructor. Rows are matched by
 * quote text alone.
 */
package com.norvato.funnyjokes.banta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesStore extends SQLiteOpenHelper {

    FavoritesStore(Context context) {
        // Sets the database file name and schema version 1; raising the version triggers
        // onUpgrade.
        super(context, "FavouritesDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favourites(quote TEXT,author TEXT,category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it empty, so saved favourites are lost on any
        // version change.
        db.execSQL("DROP TABLE IF EXISTS Favourites");
        onCreate(db);
    }

    public void addFavourite(Quote quote) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("quote", quote.getQuote());
        contentValues.put("author", quote.getAuthor());
        contentValues.put("category", quote.getCategory());
        // There is no duplicate check: adding the same quote twice stores two rows.
        db.insert("Favourites", null, contentValues);

        db.close();
    }

    public boolean isFavourite(Quote quote) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Favourites WHERE quote= ?", new String[]{String.valueOf(quote.getQuote())});
        // True only when exactly one row has this quote text. Zero matches and two stored copies
        // both give false.
        boolean isFav = cursor.getCount()==1;
        cursor.close();
        db.close();
        return isFav;
    }

    public void removeFavourite(Quote quote) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(
                "Favourites",
                "quote=?",
                new String[]{quote.getQuote()});
        db.close();
    }

    public void clearFavourites() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it, so later inserts work without calling onCreate again.
        db.execSQL("delete from " + "Favourites");
        db.close();
    }

    public List<Quote> getFavourites() {
        List<Quote> favourites = new ArrayList<>();
        // Rows come back in ascending text order of category.
        String query = "SELECT * from Favourites ORDER BY category ASC";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // On an empty table moveToFirst finds no row, so the count check keeps the do-while from
        // reading a missing row.
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            do {
                // Column indexes 0, 1 and 2 follow the CREATE TABLE order (quote, author,
                // category), which SELECT * keeps.
                String quote = cursor.getString(0);
                String author = cursor.getString(1);
                String category = cursor.getString(2);
                Quote quoteObj = new Quote();
                quoteObj.setQuote(quote);
                quoteObj.setAuthor(author);
                quoteObj.setCategory(category);
                favourites.add(quoteObj);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return favourites;
    }

}
