package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import app.wallpaper.adapter.OfflineListener;

/**
 * Holder for a saved-wallpaper row with share and delete icons. All three views are found once,
 * when the row is inflated.
 */
public class WallpaperActionHolder extends RecyclerView.ViewHolder {
    public final ImageView shareIcon;
    public final ImageView deleteIcon;
    public final ImageView wallpaperImage;

    public WallpaperActionHolder(View itemView) {
        super(itemView);
        this.shareIcon = (ImageView) itemView.findViewById(R.id.ivIsShare);
        this.deleteIcon = (ImageView) itemView.findViewById(R.id.ivIsDelete);
        this.wallpaperImage = (ImageView) itemView.findViewById(R.id.viewWallpaper);
    }

    /**
     * Hands the path, and for a delete its position, to the listener. The clicked view is not
     * used by any of these handlers.
     */
    public static void onItemClick(OfflineListener listener, String path, View v) {
        listener.onApply(path);
    }

    public static void onDeleteClick(OfflineListener listener, String path, int position, View v) {
        listener.onRemove(path, position);
    }

    public static void onShareClick(OfflineListener listener, String path, View v) {
        listener.onSelect(path);
    }

}
