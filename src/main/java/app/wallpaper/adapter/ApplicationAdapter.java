/*
 * Shows a list of StringTriple entries in a RecyclerView, one inflated application row per entry,
 * with the first string as the title and the second string as the image source Glide loads into
 * the logo. Taps on a row go through AppItemHolder.onItemClick together with the entry and the
 * position it was bound at. The list and listener are held by reference, so the caller owns the
 * list and has to notify the adapter when it changes.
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
import app.model.StringTriple;
import app.ui.holder.AppItemHolder;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter {

    public final List<StringTriple> items;
    public final ItemClickListener<StringTriple> listener;

    public ApplicationAdapter(List<StringTriple> items, ItemClickListener<StringTriple> listener) {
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
        View itemView = layoutInflater.inflate(
                R.layout.itemview_application_layout,
                parent, false);
        return new AppItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItemHolder itemHolder = (AppItemHolder) holder;
        StringTriple item = items.get(position);
        ItemClickListener<StringTriple> clickListener = listener;
        itemHolder.titleText.setText(item.first);
        // A TextView only runs a marquee while it is selected, so the title is marked selected on
        // every bind.
        itemHolder.titleText.setSelected(true);
        // DiskCacheStrategy.DATA keeps the undecoded source in the disk cache rather than the
        // resized bitmap, and HIGH priority puts these logo loads ahead of normal requests.
        Glide.with(itemHolder.itemView.getContext()).asBitmap().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA).load(item.second).into(itemHolder.logoImage);
        // The position is captured when the row is bound, so it stays correct only while rows are
        // rebound after each list change.
        itemHolder.itemView.setOnClickListener(it -> AppItemHolder.onItemClick(clickListener, item, position, it));
    }


}
