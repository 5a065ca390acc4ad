/*
 * Wallpaper list row holder that caches the image, title and favorite icon views and toggles
 * favorites through the application's store. onFavoriteClick adds or removes the item based on its
 * current stored state, then queries the store again to choose the icon, so what is shown follows
 * what was saved. Row clicks are handed to an ItemClickListener with the item and position.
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

public class WallpaperListHolder extends RecyclerView.ViewHolder {
    public ImageView wallpaperImage;
    public TextView titleText;
    public ImageView favoriteIcon;

    /**
     * Read from the application when the row is created, so it must be set before any row is
     * built.
     */
    public final FavoriteDao favorites;

    public WallpaperListHolder(View itemView) {
        super(itemView);
        this.favorites = BaseApplication.favorites;
        this.wallpaperImage = (ImageView) itemView.findViewById(R.id.viewWallpaper);
        this.titleText = (TextView) itemView.findViewById(R.id.tvWallpaperTitle);
        this.favoriteIcon = (ImageView) itemView.findViewById(R.id.ivIsFavorite);
    }

    public void onFavoriteClick(Wallpaper item, View v) {
        // The state is checked by the id's int value, while removal gets the id itself; a null id
        // throws here.
        if (this.favorites.isFavorite(item.id.intValue())) {
            this.favorites.removeFavorite(item.id);
        } else {
            this.favorites.addFavorite(item);
        }
        // For example, a removed favorite shows the non-favorite icon only if the store no longer
        // reports it.
        this.favoriteIcon.setImageResource(this.favorites.isFavorite(item.id.intValue()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
    }

    /**
     * The clicked view is not passed on.
     */
    public static void onItemClick(ItemClickListener listener, Wallpaper item, int position, View v) {
        listener.onItemClick(item, position);
    }

}
