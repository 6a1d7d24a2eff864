/*
 * Keeps saved order links in a local SQLite table, one row per link_id, holding title, URL, image
 * URL and mode. saveItem first counts matching rows through a readable handle, then updates or
 * inserts through a writable one. Any schema version change drops the table and builds it again,
 * so rows stored before the upgrade are lost.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.OrderItem;

public class LinkDbHelper extends SQLiteOpenHelper {

    public LinkDbHelper(Context context) {
        // Schema version 3; raising it makes SQLiteOpenHelper call onUpgrade on existing installs.
        super(context, "realttDB", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // link_id has no UNIQUE constraint, so keeping one row per link depends on saveItem
        // checking before it inserts.
        db.execSQL("CREATE  TABLE  IF NOT EXISTS realttDBTable(id INTEGER PRIMARY KEY,title TEXT,link_id TEXT,url TEXT,img_url TEXT,mode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       db.execSQL("DROP TABLE IF EXISTS realttDBTable");
       db.execSQL("CREATE  TABLE  IF NOT EXISTS realttDBTable(id INTEGER PRIMARY KEY,title TEXT,link_id TEXT,url TEXT,img_url TEXT,mode INTEGER)");
    }

    /** Updates the row with the item's link id if it exists (returns 1), else inserts it (returns 0). */
    public int saveItem(OrderItem item) {

       SQLiteDatabase database = this.getReadableDatabase();
       Cursor cursor = database.rawQuery("select * from realttDBTable where link_id=?",new String[]{String.valueOf(item.link_id)});
       int c = 0;

       if(cursor !=null){

           // Only the row count is used; any value above zero means the link is already stored.
           c = cursor.getCount();
           cursor.close();

       }

       if(c>0){

           SQLiteDatabase db = this.getWritableDatabase();

           ContentValues values = new ContentValues();
           values.put("title",item.title);
           // An update rewrites only title and img_url; url and mode keep what the first insert
           // stored.
           values.put("img_url",item.img_url);

           db.update("realttDBTable",values,"link_id = ?",new String[]{item.link_id});

           return 1;

       }else {

           SQLiteDatabase writableDatabase = getWritableDatabase();

           ContentValues contentValues = new ContentValues();

           contentValues.put("title",item.title);
           contentValues.put("link_id",item.link_id);
           contentValues.put("url",item.url);
           contentValues.put("img_url",item.img_url);
           contentValues.put("mode",item.mode);

           writableDatabase.insert("realttDBTable",null,contentValues);
           writableDatabase.close();

       }

       return 0;

    }
}
