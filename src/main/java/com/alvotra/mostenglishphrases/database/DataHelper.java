/*
 * Keeps the phrases in the SQLite database phrases.db at version 1, which is filled from
 * assets/phrases.sql when the database is first created. getPhrases reads rows into Phrase objects
 * ordered by id, either all rows or only favorites. favoritePhrase writes one row's favorite
 * column as 1 or 0. Each call gets its database from the helper, which opens it once and then
 * reuses it.
 */
package com.alvotra.mostenglishphrases.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvotra.mostenglishphrases.Model.Phrase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DataHelper extends SQLiteOpenHelper {

    private Context context;

    public DataHelper(Context context) {
        super(context, "phrases.db", null, 1);
        this.context = context;
    }

    /**
     * Runs the schema and the phrases of assets/phrases.sql, one statement per ';'.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (Scanner scanner = new Scanner(context.getAssets().open("phrases.sql"), "UTF-8")) {
            // The delimiter also takes the whitespace after each ';', so a file ending in ';' and
            // a newline gives no empty last statement; a ';' inside an SQL string would still
            // split that statement.
            scanner.useDelimiter(";\\s*");
            while (scanner.hasNext()) {
                db.execSQL(scanner.next());
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate can't declare IOException, so creating the
            // database fails with this error.
            throw new IllegalStateException("phrases.sql can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Phrase> getPhrases(boolean onlyFavorites) {
        List<Phrase> phrases = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, english, mean, sound, favorite FROM phrase"
                + (onlyFavorites ? " WHERE favorite = 1" : "") + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // Columns are read by position in the SELECT's order, and favorite counts as true
                // only when it is exactly 1.
                phrases.add(new Phrase(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4) == 1));
            }
        }
        return phrases;
    }

    public void favoritePhrase(int id, boolean isFavorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", isFavorite ? 1 : 0);
        // An id that matches no row updates nothing and raises no error.
        getWritableDatabase().update("phrase", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
