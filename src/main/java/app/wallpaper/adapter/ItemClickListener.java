/*
 * Callback receiving the tapped item and the position it was bound at.
 */
package app.wallpaper.adapter;

public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
