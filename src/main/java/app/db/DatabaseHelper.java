/*
 * Opens the local SQLite database and owns the schema of its one table, FavoriteWallpaper, which
 * stores saved wallpapers keyed by Id. The framework calls onCreate when the database file is
 * first created, and onUpgrade when the stored version is lower than the version passed to the
 * constructor.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Version 8 here is also the value onUpgrade compares against, so if this number changes, that
     * check decides which installs get their table rebuilt.
     */
    public DatabaseHelper(Context context) {
        super(context, "ContentCollector.db", null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table FavoriteWallpaper(" +
                "Id INTEGER PRIMARY KEY, " +
                "Title TEXT NOT NULL, " +
                "Premium INTEGER NOT NULL, " +
                "Size TEXT, " +
                "Extension TEXT, " +
                "Resolution TEXT, " +
                "Image TEXT NOT NULL, " +
                "Original TEXT NOT NULL, " +
                "Thumbnail TEXT NOT NULL, " +
                "Created TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any other stored version, for example 7, drops and recreates the table, so favorites
        // saved under it are lost. The column list must stay identical to the one in onCreate.
        if (oldVersion != 8) {
            db.execSQL("DROP TABLE IF EXISTS FavoriteWallpaper");
            db.execSQL("create table FavoriteWallpaper(" +
                    "Id INTEGER PRIMARY KEY, " +
                    "Title TEXT NOT NULL, " +
                    "Premium INTEGER NOT NULL, " +
                    "Size TEXT, " +
                    "Extension TEXT, " +
                    "Resolution TEXT, " +
                    "Image TEXT NOT NULL, " +
                    "Original TEXT NOT NULL, " +
                    "Thumbnail TEXT NOT NULL, " +
                    "Created TEXT" +
                    ")");
        }
    }
}
