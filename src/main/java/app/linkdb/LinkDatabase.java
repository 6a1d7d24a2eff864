/*
 * Keeps a local SQLite table of links keyed by link_id, with title, url, image URL and mode
 * columns. saveLink works as an upsert: a stored link_id gets only its title and image URL
 * updated, while a new one gets a full row. Any schema version change drops the table and
 * recreates it empty, so stored rows do not survive an upgrade.
 */
package app.linkdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.OrderItem;

public class LinkDatabase extends SQLiteOpenHelper {

  private static final String DB_NAME = "realttDB";
  private static final String TABLE_NAME = "realttDBTable";
  /**
   * Raising this number triggers onUpgrade, which discards all existing rows.
   */
  private static final int DB_VERSION = 3;

  public LinkDatabase(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    // SQLite assigns id when an insert omits it. link_id has no unique constraint, so uniqueness
    // depends only on saveLink's lookup.
    String CREATE_LINKS_TABLE = "CREATE  TABLE  IF NOT EXISTS " + TABLE_NAME + "("
        + "id INTEGER PRIMARY KEY,title TEXT,link_id TEXT,url TEXT,img_url TEXT,mode INTEGER"+ ")";
    sqLiteDatabase.execSQL(CREATE_LINKS_TABLE);
  }

  //Method is called during an upgrade of the database,
  // e.g. if you increase the database version
  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    String DROP_TABLE = "DROP TABLE IF EXISTS ";
    // Drop and recreate runs for any old and new version pair, with no data migration.
    sqLiteDatabase.execSQL(DROP_TABLE+ TABLE_NAME);
    String CREATE_LINKS_TABLE = "CREATE  TABLE  IF NOT EXISTS " + TABLE_NAME + "("
        + "id INTEGER PRIMARY KEY,title TEXT,link_id TEXT,url TEXT,img_url TEXT,mode INTEGER"+ ")";
    sqLiteDatabase.execSQL(CREATE_LINKS_TABLE);
  }

  /**
   * Returns 1 when link_id was already stored and its row updated, and 0 when a new row was
   * inserted. Saving the same item twice returns 0, then 1.
   */
  public int saveLink(OrderItem link_item){
    StringBuilder queryBuilder = new StringBuilder();
    queryBuilder.append("select * from ").append(TABLE_NAME).append(" where link_id=?");
    // link_id is bound as a query argument. Only the match count is used, so the cursor is closed
    // right away.
    Cursor cursor = getReadableDatabase().rawQuery(queryBuilder.toString(), new String[] { String.valueOf(link_item.link_id) });
    int count = 0;
    if (cursor != null) {
      count = cursor.getCount();
      cursor.close();
    }
    boolean already_added = count > 0;
    if (already_added) {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("title", link_item.title );
      values.put("img_url", link_item.img_url );
      // Only title and img_url change. The url and mode values from the first insert are kept, and
      // every row with that link_id is updated.
      db.update(LinkDatabase.TABLE_NAME, values, "link_id = ?", new String[] { link_item.link_id });
      return 1;
    } else {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("title", link_item.title );
      values.put("link_id", link_item.link_id);
      values.put("url", link_item.url);
      values.put("img_url", link_item.img_url );
      values.put("mode", link_item.mode );
      db.insert(TABLE_NAME, null, values);
      db.close();
      return 0;
    }
  }
}
