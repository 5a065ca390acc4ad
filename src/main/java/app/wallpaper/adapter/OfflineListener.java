/*
 * Receives actions on saved wallpaper files, each named by its path; removal also carries the row
 * position.
 */
package app.wallpaper.adapter;

public interface OfflineListener {
    void onSelect(String path);

    void onRemove(
            String path,
            int position
    );

    void onApply(String path);
}
