/*
 * Holds the views of a wallpaper cell and toggles its favorite state. The favorites store is taken
 * from the application when the holder is created. onFavoriteClick flips the stored state, then
 * asks the store again to choose the icon, so the icon matches what was actually saved. Item
 * clicks go straight to an ItemClickListener.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.base.BaseApplication;

import app.db.FavoriteDao;
import app.model.Wallpaper;
import app.wallpaper.adapter.ItemClickListener;

public class WallpaperHolder extends RecyclerView.ViewHolder {
    public ImageView wallpaperImage;
    public TextView titleText;
    public ImageView favoriteIcon;

    /**
     * Taken from the application when the holder is created, so the application's store must be
     * set before any holder is built.
     */
    public final FavoriteDao favorites;

    public WallpaperHolder(View itemView) {
        super(itemView);
        this.favorites = BaseApplication.favorites;
        this.wallpaperImage = (ImageView) itemView.findViewById(R.id.viewWallpaper);
        this.titleText = (TextView) itemView.findViewById(R.id.tvWallpaperTitle);
        this.favoriteIcon = (ImageView) itemView.findViewById(R.id.ivIsFavorite);
    }

    public void onFavoriteClick(Wallpaper item, View v) {
        // A null id throws NullPointerException on intValue.
        if (this.favorites.isFavorite(item.id.intValue())) {
            this.favorites.removeFavorite(item.id);
        } else {
            this.favorites.addFavorite(item);
        }
        // Re-reads the store instead of inverting the old value; for example, if addFavorite did
        // not store the item, the icon stays non-favorite.
        this.favoriteIcon.setImageResource(this.favorites.isFavorite(item.id.intValue()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
    }

    /**
     * The clicked view is not passed on.
     */
    public static void onItemClick(ItemClickListener listener, Wallpaper item, int position, View v) {
        listener.onItemClick(item, position);
    }

}
