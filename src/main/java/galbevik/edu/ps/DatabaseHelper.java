/*
 * Caches news items in one SQLite table keyed by the pair (id, category), so the same id can
 * appear once in each category. insertNews bulk-loads rows in a single transaction, and getNews
 * reads them back with the highest id first, optionally filtered by id and category. getMaxNews
 * returns the highest id stored for a category, updateNews rewrites the non-empty fields of rows
 * with a given id, and deleteNews empties the table. Raising DATABASE_VERSION makes onUpgrade drop
 * and recreate the table, which discards every stored row.
 */
package galbevik.edu.ps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import galbevik.edu.ps.objects.News;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String NEWS_KEY_ID = "id";
    /**
     * The title is stored in the column named "groupName".
     */
    public static final String NEWS_KEY_TITLE = "groupName";
    public static final String NEWS_KEY_SUMMARY = "summary";
    public static final String NEWS_KEY_IMG = "img";
    public static final String NEWS_KEY_DETAILS = "details";
    public static final String NEWS_KEY_DATE = "date";
    public static final String NEWS_KEY_CATEGORY = "category";

    private static final String DB_TABLE_NEWS = "news";
    private static final String CREATE_TABLE_NEWS = "CREATE TABLE news(id integer ,groupName TEXT,summary TEXT,img TEXT,details TEXT,date TEXT,category TEXT,PRIMARY KEY (id, category));";
    private static final String DATABASE_NAME = "myDB";
    private static final int DATABASE_VERSION = 3;
    String TAG = "SQL";
    /**
     * Cursor field shared by getNews and getMaxNews; each call replaces it with its own query
     * result.
     */
    Cursor res;
public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    Log.e(TAG,"DATABASE HELPER");
}

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        AppController.logHistory(TAG, "onCreate");
        sqLiteDatabase.execSQL(CREATE_TABLE_NEWS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        AppController.logHistory(TAG, "onUpgrade");
        // Drops the table instead of migrating it, so any version change loses every stored row.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_NEWS);
        sqLiteDatabase.execSQL(CREATE_TABLE_NEWS);
    }

    /**
     * Only fields that are not empty strings are written, so an empty field keeps its stored
     * value, and a null field throws on equals. The WHERE clause matches on id alone, so every row
     * with that id is updated, in every category. Returns true whatever the number of changed
     * rows.
     */
    public boolean updateNews(News news) {
        ContentValues values = new ContentValues();
        if (!news.getTitle().equals(""))
            values.put(NEWS_KEY_TITLE, news.getTitle());
        if (!news.getSummary().equals(""))
            values.put(NEWS_KEY_SUMMARY, news.getSummary());
        if (!news.getImg().equals(""))
            values.put(NEWS_KEY_IMG, news.getImg());
        if (!news.getDetails().equals(""))
            values.put(NEWS_KEY_DETAILS, news.getDetails());
        if (!news.getDate().equals(""))
            values.put(NEWS_KEY_DATE, news.getDate());
        if (!news.getCategory().equals(""))
            values.put(NEWS_KEY_CATEGORY, news.getCategory());
        // nothing to write when every field is empty
        if (values.size() > 0)
            this.getWritableDatabase().update(DB_TABLE_NEWS, values, NEWS_KEY_ID + "=?", new String[]{String.valueOf(news.getId())});
        return true;

    }

    /**
     * All rows are inserted inside one transaction, so the batch commits once. insert() returns -1
     * instead of throwing on a failure such as a duplicate (id, category), so that row is skipped
     * while the others still commit. The method always returns true.
     */
    public boolean insertNews(ArrayList<News> list) {
        Log.e("DB","insertNews");
        SQLiteDatabase insertDB = this.getWritableDatabase();
        insertDB.beginTransaction();
        ContentValues values;
        for (int i = 0; i < list.size(); i++) {
            Log.e("DB","insertNews" + list.get(i).getCategory());
            values = new ContentValues();
            values.put(NEWS_KEY_ID, list.get(i).getId());
            values.put(NEWS_KEY_TITLE, list.get(i).getTitle());
            values.put(NEWS_KEY_SUMMARY, list.get(i).getSummary());
            values.put(NEWS_KEY_IMG, list.get(i).getImg());
            values.put(NEWS_KEY_DETAILS, list.get(i).getDetails());
            values.put(NEWS_KEY_CATEGORY, list.get(i).getCategory());
            values.put(NEWS_KEY_DATE, list.get(i).getDate());
            insertDB.insert(DB_TABLE_NEWS, null, values);
        }
        insertDB.setTransactionSuccessful();
        insertDB.endTransaction();
        return true;
    }

    /**
     * An empty id or category means that column is not filtered, and "1=1" lets each filter be
     * appended with AND. For example, id "" with category "12" gives "select * from news where 1=1
     * AND category=? order by id desc" with the argument "12". Values are passed as bound
     * arguments, not placed in the SQL text.
     */
    public ArrayList<News> getNews(String id,String category) {
        String selection = " 1=1";
        ArrayList<String> selectionArgs = new ArrayList<>();
        ArrayList<News> list = new ArrayList<>();
        if (!id.equals("")) {
            selection += " AND id=?";
            selectionArgs.add(id);
        }
        if (!category.equals("")) {
            selection += " AND category=?";
            selectionArgs.add(category);
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + DB_TABLE_NEWS + " where" + selection+ " order by id desc" ;
        Log.e("ERROR", selectQuery);
        res = db.rawQuery(selectQuery, selectionArgs.toArray(new String[0]));
        // Any exception while reading is swallowed, and the rows read so far are returned.
        try {
            if (res.moveToFirst()) {
                do {

                    // Columns are looked up by name, so the arguments follow the News
                    // constructor's order, not the table's column order.
                    News news = new News(res.getString(res.getColumnIndex(NEWS_KEY_ID)), res.getString(res.getColumnIndex(NEWS_KEY_TITLE)), res.getString(res.getColumnIndex(NEWS_KEY_IMG)),
                            res.getString(res.getColumnIndex(NEWS_KEY_DATE)), res.getString(res.getColumnIndex(NEWS_KEY_DETAILS)), res.getString(res.getColumnIndex(NEWS_KEY_SUMMARY)),res.getString(res.getColumnIndex(NEWS_KEY_CATEGORY)));
                    list.add(news);

                } while (res.moveToNext());
            }
            res.close();
        } catch (Exception e) {
        }
        return list;
    }
    public String getMaxNews(String cat) {
        SQLiteDatabase db = this.getReadableDatabase();
        String value = "0";
        // ifnull makes an empty category return "0" instead of null. The aggregate always yields a
        // single row, so the loop runs once.
        res = db.rawQuery("select ifnull(max(id),0) id from news WHERE category =?", new String[]{String.valueOf(cat)});
        try {
            if (res.moveToFirst()) {
                do {
                    value = res.getString(res.getColumnIndex("id"));
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            AppController.logHistory(TAG, "getMaxSms " + e.getMessage());
        }
        res.close();
        return value;
    }

    /**
     * A null where clause deletes every row in every category.
     */
    public void deleteNews(){
        this.getWritableDatabase().delete(DB_TABLE_NEWS, null, null);
    }
}
