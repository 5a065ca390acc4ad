/*
 * Holds the LinearLayout that a list row uses to host an ad view, looked up once when the holder
 * is created.
 */
package app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

public class AdHolder extends RecyclerView.ViewHolder {
    public final LinearLayout adContainer;

    public AdHolder(View itemView) {
        super(itemView);
        this.adContainer = (LinearLayout) itemView.findViewById(R.id.viewAdViewContainer);
    }

}
