/*
 * Adds, checks and removes favorite wallpapers in FavoriteWallpaper through a single writable
 * connection opened in the constructor. Callers pass a whole Wallpaper to add it, or just its
 * numeric Id to check or remove it. Every method uses that same connection, so close should be
 * called only once the object is no longer needed.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Wallpaper;

public class FavoriteDao {
    public final SQLiteDatabase database;

    public FavoriteDao(Context context) {
        this.database = new DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Id is the primary key, so inserting a wallpaper that is already saved makes insert fail and
     * return -1 without throwing. That result is ignored here.
     */
    public void addFavorite(Wallpaper wallpaper) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("Id", wallpaper.id);
        contentValues.put("Title", wallpaper.title);
        // Premium is stored inverted: premium true writes 0, and false writes 1.
        contentValues.put("Premium", !wallpaper.premium ? 1 : 0);
        contentValues.put("Size", wallpaper.size);
        contentValues.put("Extension", wallpaper.extension);
        contentValues.put("Resolution", wallpaper.resolution);
        contentValues.put("Image", wallpaper.image);
        contentValues.put("Original", wallpaper.original);
        contentValues.put("Thumbnail", wallpaper.thumbnail);
        contentValues.put("Created", wallpaper.created);
        database.insert("FavoriteWallpaper", null, contentValues);
    }

    public void close() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }
    }

    /**
     * Returns true when at least one row has this Id, and closes the cursor before returning.
     */
    public boolean isFavorite(int id) {
        Cursor cursor = database.rawQuery("SELECT Id FROM FavoriteWallpaper WHERE Id =?", new String[]{String.valueOf(id)});
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }

    /**
     * An Id that is not stored deletes zero rows and raises no error.
     */
    public void removeFavorite(int id) {
        this.database.delete("FavoriteWallpaper", "Id = ?", new String[]{String.valueOf(id)});
    }
}
