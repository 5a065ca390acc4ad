/*
 * Binds a list of Category objects to a RecyclerView, inflating one category row per item and
 * showing its title. Each row's tap is routed through CategoryHolder.onItemClick with the category
 * and its bound position.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import app.model.Category;
import app.ui.holder.CategoryHolder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    public final List<Category> items;
    public final ItemClickListener<Category> listener;

    public CategoryAdapter(List<Category> items, ItemClickListener<Category> listener) {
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
        View itemView = layoutInflater.inflate(R.layout.layout_category_itemview,
                parent, false);
        return new CategoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder viewHolder = (CategoryHolder) holder;
        Category item = items.get(position);
        ItemClickListener<Category> clickListener = listener;
        // The click handler is set again on every bind because holders are recycled; a holder
        // reused for another position must report its new category, not the one it first showed.
        viewHolder.itemView.setOnClickListener(it -> CategoryHolder.onItemClick(clickListener, item, position, it));
        // Only the title is shown; the rest of the Category object is passed on through the click
        // handler.
        viewHolder.categoryText.setText(item.title);
    }


}
