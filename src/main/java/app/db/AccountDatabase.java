/*
 * Stores accounts in one SQLite table keyed by user_id, with flags held as text "0" or "1".
 * saveAccount clears every selection and then inserts or replaces the given row as selected, so at
 * most one row has is_selected "1". The query methods return open cursors that the caller must
 * close.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The Instagram accounts added in the GG area; one of them is selected. */
public class AccountDatabase extends SQLiteOpenHelper {

    public AccountDatabase(Context context) {
        super(context, "gg_accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE accounts (user_id TEXT PRIMARY KEY, username TEXT, profile_pic TEXT, is_selected TEXT, is_loggedin TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getAllAccounts() {
        return getReadableDatabase().rawQuery("SELECT * FROM accounts", null);
    }

    public Cursor getSelectedAccount() {
        return getReadableDatabase().rawQuery("SELECT * FROM accounts WHERE is_selected = ?", new String[]{"1"});
    }

    /** Adds or updates an account and makes it the selected one. */
    public void saveAccount(String userId, String username, String profilePic, String isLoggedIn) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues none = new ContentValues();
        none.put("is_selected", "0");
        // Clearing every row first is what keeps the selection unique; the replace below marks the
        // new or existing row as "1".
        db.update("accounts", none, null, null);
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("username", username);
        values.put("profile_pic", profilePic);
        values.put("is_selected", "1");
        values.put("is_loggedin", isLoggedIn);
        // CONFLICT_REPLACE deletes any row with the same user_id and inserts this one, so every
        // column is overwritten rather than merged.
        db.insertWithOnConflict("accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removing the selected account leaves no selected row, so getSelectedAccount then returns an
     * empty cursor.
     */
    public void removeAccount(String userId) {
        getWritableDatabase().delete("accounts", "user_id = ?", new String[]{userId});
    }
}
