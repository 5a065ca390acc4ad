/*
 * Calls onLoadMore from onScrolled when the user scrolls down and the list cannot move any further
 * down.
 */
package app.wallpaper.core.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll reaches the end of the list.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 skips upward scrolls and zero-distance calls, so a list that reaches its end
        // through layout alone does not trigger a load.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
