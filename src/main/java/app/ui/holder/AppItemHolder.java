/*
 * Caches an app row's title, install label and logo views, and forwards a row click with its
 * StringTriple and position to the given ItemClickListener.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import app.model.StringTriple;
import app.wallpaper.adapter.ItemClickListener;

public class AppItemHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView installText;
    public final ImageView logoImage;

    public AppItemHolder(View itemView) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.viewTitleText);
        this.installText = (TextView) itemView.findViewById(R.id.viewInstallText);
        this.logoImage = (ImageView) itemView.findViewById(R.id.viewLogoImage);
    }

    /**
     * Static, so the caller supplies the listener and the bound item; the clicked view is not
     * passed on.
     */
    public static void onItemClick(ItemClickListener listener, StringTriple item, int position, View v) {
        listener.onItemClick(item, position);
    }

}
