/*
 * Caches a font row's text view and reports clicks by row position alone, since no font item is
 * passed in.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import app.wallpaper.adapter.ItemClickListener;

public class FontHolder extends RecyclerView.ViewHolder {
    public final TextView fontText;

    /**
     * The view lookup happens once per holder, and RecyclerView reuses holders across positions.
     */
    public FontHolder(View itemView) {
        super(itemView);
        this.fontText = (TextView) itemView.findViewById(R.id.viewFontText);
    }

    // The position is passed both as the item and as the position.
    public static void onItemClick(ItemClickListener listener, int position, View v) {
        listener.onItemClick(position, position);
    }

}
