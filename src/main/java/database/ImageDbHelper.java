/*
 * The acupoint table that the splash screens fill and AcupointActivity lists: ImageTable in
 * SplashActivity.DB_NAME, one row per image number (index_num), so loading again replaces rows.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.developer.cd432rs.eMassage.SplashActivity;

public class ImageDbHelper extends SQLiteOpenHelper {

    /**
     * Raising it runs onUpgrade, which drops ImageTable and all its rows before recreating it.
     */
    public static final int DB_VERSION = 1;
    public SQLiteDatabase db;

    public ImageDbHelper(Context context) {
        super(context, SplashActivity.DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // index_num is UNIQUE, so INSERT OR REPLACE deletes the old row with that number and adds
        // a new one with a new _id.
        db.execSQL("CREATE TABLE ImageTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, index_num TEXT UNIQUE,"
                + " title TEXT, content TEXT, img1name TEXT, img2name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ImageTable");
        onCreate(db);
    }

    /**
     * Must run before insertImage, which uses db.
     */
    public void open() {
        db = getWritableDatabase();
    }

    public void insertImage(String index, String title, String content, String img1name, String img2name) {
        // Values are bound as parameters, so quotes in the text do not change the SQL.
        db.execSQL("INSERT OR REPLACE INTO ImageTable (index_num, title, content, img1name, img2name)"
                + " VALUES (?, ?, ?, ?, ?)", new Object[]{index, title, content, img1name, img2name});
    }
}
