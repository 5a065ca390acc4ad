/*
 * Shows a vertical list of wallpapers mixed with native ad slots, choosing the row type from each
 * entry's type field. Ad entries get an AdHolder whose container is filled by the shared
 * NativeAdLoader, and other entries get a WallpaperListHolder with a title, a thumbnail and a
 * favorite heart. getItemViewType drives both creation and binding, so the numbers 0 and 1 must
 * mean the same thing in all three methods. Image and heart taps go to the holder's static and
 * instance handlers.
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
import app.ads.NativeAdLoader;
import app.model.Wallpaper;
import app.ui.holder.AdHolder;
import app.ui.holder.WallpaperListHolder;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<Wallpaper> items;
    public final ItemClickListener<Wallpaper> listener;

    public MultiTypeAdapter(List<Wallpaper> items, ItemClickListener<Wallpaper> listener) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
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
        // Both layouts are inflated before the switch; whichever one does not match viewType is
        // discarded.
        View itemWallpaper = layoutInflater.inflate(
                R.layout.itemview_image_wallpaper_layout,
                parent, false);

        View itemAd = layoutInflater
                .inflate(
                        R.layout.itemview_native_advertise_layout,
                        parent, false);

        switch (viewType) {
            case 0:
                return new AdHolder(itemAd);

            case 1:
                return new WallpaperListHolder(itemWallpaper);

            // getItemViewType only ever returns 0 or 1, so this branch is not reached for this
            // list.
            default:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, which matches the holder's type only
        // while the entry at that position has not changed since the holder was created.
        switch (getItemViewType(position)) {
            case 0:
                AdHolder adViewHolder = (AdHolder) holder;
                try {
                    // Creates the shared NativeAdLoader on the first ad bind; later binds reuse
                    // the same instance.
                    if (NativeAdLoader.instance == null) {
                        NativeAdLoader.instance = new NativeAdLoader();
                    }
                    // A load is started on every bind of an ad row, including when a recycled ad
                    // holder scrolls back into view.
                    NativeAdLoader.instance.loadNativeAd(adViewHolder.itemView.getContext(), adViewHolder.adContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                WallpaperListHolder viewHolder = (WallpaperListHolder) holder;
                // Only entries that are not native ads reach here, so item is always a displayable
                // wallpaper.
                Wallpaper item = items.get(position);
                ItemClickListener<Wallpaper> clickListener = this.listener;
                viewHolder.wallpaperImage.setOnClickListener(it -> WallpaperListHolder.onItemClick(clickListener, item, position, it));
                viewHolder.titleText.setText(item.title);
                Glide.with(viewHolder.itemView.getContext()).asBitmap().priority(Priority.HIGH).encodeQuality(80).load(item.thumbnail).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.wallpaperImage);
                // Set on each bind so a recycled holder shows this wallpaper's favorite state, not
                // the previous one's.
                viewHolder.favoriteIcon.setImageResource(viewHolder.favorites.isFavorite(item.id) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
                viewHolder.favoriteIcon.setOnClickListener(it -> viewHolder.onFavoriteClick(item, it));
                break;
            default:
                break;
        }

    }


}
