/*
 * Lists font paths and renders each row's text in its own typeface, loaded from the app's assets
 * by that path. A tap reports only the row position through FontHolder.onItemClick, not the path,
 * so the receiver has to look the font up in the same list by index.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import app.ui.holder.FontHolder;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter {

    public final List<String> fonts;
    public final ItemClickListener<Integer> listener;

    public FontAdapter(List<String> fonts, ItemClickListener<Integer> listener) {
        super();
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                );
        View itemView = layoutInflater.inflate(
                R.layout.itemview_font_layout,
                parent,
                false
        );
        return new FontHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontHolder itemHolder = (FontHolder) holder;
        // Typeface.createFromAsset throws if the path is missing from assets, and it builds a new
        // Typeface on every bind, including when a recycled holder is rebound to the same font.
        String font = fonts.get(position);
        ItemClickListener<Integer> clickListener = listener;
        itemHolder.itemView.setOnClickListener(it -> FontHolder.onItemClick(clickListener, position, it));
        // the font path is an asset path
        itemHolder.fontText.setTypeface(Typeface.createFromAsset(itemHolder.itemView.getContext().getAssets(), font));
    }


}
