/*
 * Opens the odb.sqlite file in the app's databases folder read-only. init must run before
 * openDatabase, because openDatabase builds the file path from the static databaseDir that init
 * fills.
 */
package app.main.core.hashtags.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The hashtag catalogue, copied from the bundled asset odb.sqlite into the databases folder. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static String databaseDir;

    public SQLiteDatabase database;

    public static void init(Context context) {
        // getParent of the database path gives its folder; the trailing slash lets openDatabase
        // append the file name directly.
        databaseDir = context.getDatabasePath("odb.sqlite").getParent() + "/";
    }

    public DatabaseHelper(Context context) {
        super(context, "odb.sqlite", null, 1);
    }

    public void openDatabase() {
        // Opened straight through SQLiteDatabase rather than the helper's getReadableDatabase, so
        // onCreate and onUpgrade are not reached by this call.
        database = SQLiteDatabase.openDatabase(databaseDir + "odb.sqlite", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
