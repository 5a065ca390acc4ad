/*
 * Shows saved wallpapers from a list of path strings, handing each path straight to Glide as the
 * image source. Each row wires three taps (image, share and delete) to WallpaperActionHolder's
 * static handlers, all given the same OfflineListener and path, with delete also given the
 * position. Which OfflineListener method each handler calls is decided in the holder.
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
import app.ui.holder.WallpaperActionHolder;

import java.util.List;

public class OfflineWallpaperAdapter extends RecyclerView.Adapter {

    public final OfflineListener listener;

    public final List<String> items;


    public OfflineWallpaperAdapter(
            List<String> items,
            OfflineListener listener
    ) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                );
        View itemView = layoutInflater.inflate(R.layout.itemview_offline_wallpaper_layout,
                parent, false);
        return new WallpaperActionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WallpaperActionHolder itemHolder = (WallpaperActionHolder) holder;
        String item = items.get(position);
        OfflineListener clickListener = listener;
        itemHolder.wallpaperImage.setOnClickListener(it -> WallpaperActionHolder.onItemClick(clickListener, item, it));
        itemHolder.shareIcon.setOnClickListener(it -> WallpaperActionHolder.onShareClick(clickListener, item, it));
        // The delete position is captured at bind, so after an entry is removed the remaining rows
        // have to be rebound, or later deletes report indices that point past the shifted entries.
        itemHolder.deleteIcon.setOnClickListener(it -> WallpaperActionHolder.onDeleteClick(clickListener, item, position, it));
        // DiskCacheStrategy.DATA keeps the undecoded source in the disk cache, so each bind
        // decodes it again at the target view's size.
        Glide.with(itemHolder.itemView.getContext()).asBitmap().priority(Priority.HIGH).load(item).diskCacheStrategy(DiskCacheStrategy.DATA).into(itemHolder.wallpaperImage);

    }




}
