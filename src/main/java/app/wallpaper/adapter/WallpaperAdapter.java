/*
 * Shows wallpapers as rows with a title, a Glide thumbnail and a favorite heart, using its own
 * inner holder class. The adapter reads the app-wide FavoriteDao once in its constructor, and both
 * binding and the holder's toggle read and write through that one field, so the heart drawn at
 * bind and the one drawn after a tap come from the same store. Image taps go to the static
 * notifyItemClick with the item and its bound position.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.db.FavoriteDao;
import app.model.Wallpaper;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {

    public final List<Wallpaper> items;
    public final ItemClickListener<Wallpaper> listener;
    /**
     * Shared with every WallpaperViewHolder through the enclosing instance; this is the store
     * behind both the icon at bind and the tap toggle.
     */
    public final FavoriteDao favorites;

    public WallpaperAdapter(List<Wallpaper> items, ItemClickListener<Wallpaper> listener) {
        super();
        this.items = items;
        this.listener = listener;
        // BaseApplication.favorites must already be set when the adapter is built; a later
        // change to it is not seen here.
        favorites = BaseApplication.favorites;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                );
        View itemView = layoutInflater.inflate(
                R.layout.itemview_wallpaper_layout,
                parent, false);
        return new WallpaperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        Wallpaper item = items.get(position);
        ItemClickListener<Wallpaper> clickListener = this.listener;
        viewHolder.image.setOnClickListener(it -> WallpaperViewHolder.notifyItemClick(clickListener, item, position, it));
        viewHolder.title.setText(item.title);
        // No priority or encode quality is set here, so Glide uses its defaults, and RESOURCE
        // caches the resized bitmap.
        Glide.with(viewHolder.itemView.getContext())
                .asBitmap()
                .load(item.thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(viewHolder.image);

        // Both branches set an icon because holders are recycled; without the else, a row could
        // keep the filled heart of the wallpaper shown in it before.
        if (favorites.isFavorite(item.id)) {
            viewHolder.favoriteIcon.setImageResource(
                    R.drawable.ic_favorite
            );
        } else {
            viewHolder.favoriteIcon.setImageResource(R.drawable.ic_non_favorite);
        }
        // The heart handler is rebound each time so a recycled holder toggles the wallpaper it now
        // shows.
        viewHolder.favoriteIcon.setOnClickListener(it -> viewHolder.onFavoriteClick(item, it));

    }

    /**
     * Declared as a non-static inner class so each holder can reach the adapter's favorites field.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public ImageView favoriteIcon;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.viewWallpaper);
            title = itemView.findViewById(R.id.tvWallpaperTitle);
            favoriteIcon = itemView.findViewById(R.id.ivIsFavorite);
        }

        /**
         * The view argument is not used; the call just forwards item and position, and a null
         * listener throws a NullPointerException at tap time.
         */
        public static void notifyItemClick(
                ItemClickListener<Wallpaper> listener,
                Wallpaper item,
                int position,
                View it
        ) {
            listener.onItemClick(item, position);
        }

        /**
         * Toggles the favorite and then asks the store again before drawing the icon, so the heart
         * shows what the store reports after the write rather than an assumed new state. For
         * example, a wallpaper that is not yet a favorite is added, the check then returns true,
         * and the filled heart is drawn. Only this holder's icon changes; nothing notifies the
         * adapter.
         */
        public void onFavoriteClick(Wallpaper item, View it) {
            if (favorites.isFavorite(item.id)) {
                favorites.removeFavorite(item.id);
            } else {
                favorites.addFavorite(item);
            }
            if (favorites.isFavorite(item.id)) {
                favoriteIcon.setImageResource(
                        R.drawable.ic_favorite
                );
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_non_favorite);
            }
        }
    }


}
