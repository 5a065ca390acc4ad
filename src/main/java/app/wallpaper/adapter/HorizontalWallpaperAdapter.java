/*
 * Shows at most the first ten wallpapers of a list in a horizontal row, each with a title, a Glide
 * thumbnail and a favorite heart. Tapping the image goes through WallpaperHolder.onItemClick with
 * the wallpaper and its position; tapping the heart goes to the holder's onFavoriteClick. A view
 * type is computed for native ad entries, but onCreateViewHolder ignores it and gives every row
 * the same wallpaper layout and holder.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.model.Wallpaper;
import app.ui.holder.WallpaperHolder;

import java.util.List;

public class HorizontalWallpaperAdapter extends RecyclerView.Adapter {

    public final List<Wallpaper> items;
    public final ItemClickListener<Wallpaper> clickListener;

    public HorizontalWallpaperAdapter(List<Wallpaper> items, ItemClickListener<Wallpaper> listener) {
        super();
        this.items = items;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Caps the row at ten: a list of 25 wallpapers shows positions 0 to 9, a list of 4 shows
        // all 4. Entries past index 9 are never bound.
        return Math.min(items.size(), 10);
    }

    @Override
    public int getItemViewType(int position) {
        // 0: native ad slot, 1: wallpaper
        return items.get(position).type == Wallpaper.Type.NativeAD ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                );
        View itemView = layoutInflater
                .inflate(
                        R.layout.layout_horizontal_wallpaper_itemview,
                        parent, false
                );
        return new WallpaperHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        // position is always below ten here, since getItemCount never reports more.
        Wallpaper item = items.get(position);
        ItemClickListener<Wallpaper> listener = this.clickListener;
        wallpaperHolder.wallpaperImage.setOnClickListener(it -> WallpaperHolder.onItemClick(listener, item, position, it));
        wallpaperHolder.titleText.setText(item.title);
        // encodeQuality(80) applies when Glide writes the decoded bitmap to disk, and
        // DiskCacheStrategy.RESOURCE caches that resized bitmap rather than the original download.
        Glide.with(wallpaperHolder.itemView.getContext()).asBitmap().priority(Priority.HIGH).encodeQuality(80).load(item.thumbnail).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(wallpaperHolder.wallpaperImage);
        // The icon is set on every bind from the holder's favorites store, so a recycled holder
        // never keeps the heart of the wallpaper it showed before.
        wallpaperHolder.favoriteIcon.setImageResource(wallpaperHolder.favorites.isFavorite(item.id) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
        wallpaperHolder.favoriteIcon.setOnClickListener(it -> wallpaperHolder.onFavoriteClick(item, it));
    }


}
