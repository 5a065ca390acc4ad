/*
 * Caches a category row's text view and passes a click on to an ItemClickListener with the
 * Category and its position.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import app.model.Category;
import app.wallpaper.adapter.ItemClickListener;

public class CategoryHolder extends RecyclerView.ViewHolder {
    public final TextView categoryText;

    public CategoryHolder(View itemView) {
        super(itemView);
        this.categoryText = (TextView) itemView.findViewById(R.id.viewCategoryText);
    }

    /**
     * Only the listener, item and position are used; the clicked view is not passed on.
     */
    public static void onItemClick(ItemClickListener listener, Category item, int position, View v) {
        listener.onItemClick(item, position);
    }

}
