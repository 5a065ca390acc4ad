/*
 * Retrofit endpoint declarations whose responses come back as raw String bodies. Each {page},
 * {category}, {order} and {color} placeholder is filled from the matching @Path argument.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WallpaperApi {

    /**
     * The paths are relative, so the host comes from whichever Retrofit instance creates this
     * proxy, for example one from createConfigRetrofit or one from createWallpaperRetrofit.
     */
    @GET("vendor_api/config.php")
    Call<String> getRemoteConfig();

    @GET("wallpaper/random/{page}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<String> getRandomWallpapers(@Path("page") Integer page);

    @GET("wallpaper/category/{page}/{category}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<String> getCategoryWallpapers(@Path("page") Integer page, @Path("category") Integer category);

    /**
     * order is URL-encoded and inserted as a path segment as given.
     */
    @GET("wallpaper/all/{order}/{page}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<String> getAllWallpapers(@Path("order") String order, @Path("page") Integer page);

    @GET("category/all/YOUR_API_KEY/YOUR_APP_ID/")
    Call<String> getCategories();

    @GET("wallpaper/color/{page}/{color}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<String> getColorWallpapers(@Path("page") Integer page, @Path("color") Integer color);
}
