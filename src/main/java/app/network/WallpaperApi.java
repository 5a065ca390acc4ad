package app.network;

import m.j0.d;
import m.j0.o;

/**
 * Every call is typed String, so callers parse the body themselves.
 */
public interface WallpaperApi {

    @d("vendor_api/config.php")
    m.d<String> getRemoteConfig();

    @d("wallpaper/random/{page}/YOUR_API_KEY/YOUR_APP_ID/")
    m.d<String> getRandomWallpapers(@o("page") Integer page);

    /**
     * Parameter order differs between methods: page comes first here but second in
     * getAllWallpapers.
     */
    @d("wallpaper/category/{page}/{category}/YOUR_API_KEY/YOUR_APP_ID/")
    m.d<String> getCategoryWallpapers(@o("page") Integer page, @o("category") Integer category);

    @d("wallpaper/all/{order}/{page}/YOUR_API_KEY/YOUR_APP_ID/")
    m.d<String> getAllWallpapers(@o("order") String order, @o("page") Integer page);

    @d("category/all/YOUR_API_KEY/YOUR_APP_ID/")
    m.d<String> getCategories();

    @d("wallpaper/color/{page}/{color}/YOUR_API_KEY/YOUR_APP_ID/")
    m.d<String> getColorWallpapers(@o("page") Integer page, @o("color") Integer color);
}
