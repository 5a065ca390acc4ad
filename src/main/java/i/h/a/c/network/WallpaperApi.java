/*
 * Fetches wallpaper pages and category lists over Retrofit and reports them through the nested
 * callback interfaces. The four paged loaders each enqueue one request and read the String body as
 * a JSON array. They build Wallpaper entries with native ad entries inserted by a running count,
 * then hand the list and the final count to a PagedCallback, which the caller can pass back as the
 * next offset. Category lists come from two places: a remote config object read here and reported
 * through ListCallback, and an array parsed by WallpaperListCallback and reported through
 * WallpaperCallback. Every method is void and asynchronous, so results only ever arrive in the
 * Retrofit callbacks.
 */
package i.h.a.c.network;

import app.network.ApiClient;
import app.model.Category;
import app.model.StringTriple;
import app.model.Wallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls do not affect each other; every method asks ApiClient for a Retrofit
 * instance and calls create() again each time.
 */
public class WallpaperApi {

    public WallpaperApi() {
    }

    /**
     * cursor is sent with the request. offset seeds the ad-spacing count, so a page continues the
     * pattern of the page before it. An empty array reaches onLoaded as an empty list.
     */
    public void loadWallpapers(int cursor, int offset, PagedCallback<Wallpaper> callback) {
        // Uses the wallpaper client and sends only cursor; the body arrives as a raw String and is
        // parsed by hand below.
        ApiClient.createWallpaperRetrofit().create(app.network.WallpaperApi.class)
                .getRandomWallpapers(cursor)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-2xx status goes to onError, while a 2xx with a null body calls
                        // neither callback method.
                        if (response.isSuccessful()) {
                            List<Wallpaper> wallpapers = new ArrayList<>();
                            // position counts wallpapers since the last ad, starting from the
                            // caller's offset. Example: offset 4 and five items give wallpaper,
                            // wallpaper, ad, wallpaper, wallpaper, wallpaper, and 3 is reported.
                            int position = offset;
                            if (response.body() != null) {
                                try {
                                    JSONArray array = new JSONArray(response.body());
                                    for (int i = 0; i < array.length(); i++) {
                                        // A native ad entry goes in after every six wallpapers
                                        if (position == 6) {
                                            // An ad is added only just before a wallpaper, never
                                            // after the last one, so a page can end with position
                                            // at 6. Example: offset 0 and six items give no ad and
                                            // report 6, and a following call with offset 6 puts an
                                            // ad first.
                                            wallpapers.add(Wallpaper.createNativeAd());
                                            position = 0;
                                        }
                                        // getJSONObject throws JSONException for any entry that is
                                        // not an object, which drops the whole page and goes to
                                        // onError.
                                        wallpapers.add(Wallpaper.fromJson(array.getJSONObject(i)));
                                        position ++;
                                    }
                                    // The count reported is the one after the last wallpaper;
                                    // passing it back as offset keeps the spacing continuous
                                    // across pages.
                                    callback.onLoaded(wallpapers, position);
                                } catch (JSONException e) {
                                    // Parse errors are passed on unchanged, unlike the status and
                                    // transport paths, which wrap their cause in a
                                    // NullPointerException.
                                    callback.onError(e);
                                }
                            }
                        } else callback.onError(new NullPointerException("Response Null Found :("));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Only the throwable's message is kept, inside a new NullPointerException;
                        // the original exception type and stack trace are not passed on.
                        callback.onError(new NullPointerException(t.getMessage()));
                    }
                });
    }

    /**
     * Reads the remote config from the config client and reports its api entries as name, image
     * and path triples in random order.
     */
    public void loadCategories(ListCallback<StringTriple> callback) {
        ApiClient.createConfigRetrofit().create(app.network.WallpaperApi.class)
                .getRemoteConfig()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            List<StringTriple> list = new ArrayList<>();
                            // A body of ten characters or fewer is treated like a null body, and
                            // no callback method is called.
                            if (response.body() != null && response.body().length() > 10) {
                                try {
                                    // Expects an object whose api key holds an array. A missing
                                    // key, a non-object entry or a missing name, image or path
                                    // throws JSONException, so onError runs and no partial list is
                                    // delivered.
                                    JSONArray array = new JSONObject(response.body()).getJSONArray("api");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        list.add(new StringTriple(object.getString("name"), object.getString("image"),
                                                object.getString("path")));
                                    }
                                    // The list is shuffled before delivery, so its order can
                                    // differ between calls even when the config is the same.
                                    Collections.shuffle(list);
                                    callback.onLoaded(list);
                                } catch (JSONException e) {
                                    callback.onError(e);
                                }
                            }
                        } else callback.onError(new NullPointerException("Response Null Found :("));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onError(new NullPointerException(t.getMessage()));
                    }
                });
    }

    /**
     * Loads category/all and reports the shuffled list through WallpaperListCallback.
     */
    public void loadCategories(WallpaperCallback<Category> callback) {
        // Only picks the wallpaper client and the getCategories call here; status checks, parsing
        // and shuffling all happen in WallpaperListCallback.
        ApiClient.createWallpaperRetrofit().create(app.network.WallpaperApi.class)
                .getCategories()
                .enqueue(new WallpaperListCallback(this, callback));
    }

    /**
     * Builds pages the same way as loadWallpapers, but the request to getCategoryWallpapers
     * carries both cursor and page.
     */
    public void loadPagedWallpapers(int cursor, int page, int offset, PagedCallback<Wallpaper> callback) {
        ApiClient.createWallpaperRetrofit().create(app.network.WallpaperApi.class)
                .getCategoryWallpapers(cursor, page)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            List<Wallpaper> wallpapers = new ArrayList<>();
                            // The count restarts from the offset argument on every call, so
                            // spacing carries over only if the caller passes the value from the
                            // previous onLoaded.
                            int position = offset;
                            if (response.body() != null) {
                                try {
                                    JSONArray array = new JSONArray(response.body());
                                    for (int i = 0; i < array.length(); i++) {
                                        if (position == 6) {
                                            wallpapers.add(Wallpaper.createNativeAd());
                                            position = 0;
                                        }
                                        wallpapers.add(Wallpaper.fromJson(array.getJSONObject(i)));
                                        position ++;
                                    }
                                    callback.onLoaded(wallpapers, position);
                                } catch (JSONException e) {
                                    callback.onError(e);
                                }
                            }
                        } else callback.onError(new NullPointerException("Response Null Found :("));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onError(new NullPointerException(t.getMessage()));
                    }
                });

    }

    /**
     * Sends query together with cursor through getAllWallpapers; the results get the same ad
     * spacing, seeded by offset.
     */
    public void searchWallpapers(String query, int cursor, int offset, PagedCallback<Wallpaper> callback) {
        ApiClient.createWallpaperRetrofit().create(app.network.WallpaperApi.class)
                .getAllWallpapers(query, cursor)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            List<Wallpaper> wallpapers = new ArrayList<>();
                            int position = offset;
                            if (response.body() != null) {
                                try {
                                    JSONArray array = new JSONArray(response.body());
                                    for (int i = 0; i < array.length(); i++) {
                                        if (position == 6) {
                                            wallpapers.add(Wallpaper.createNativeAd());
                                            position = 0;
                                        }
                                        wallpapers.add(Wallpaper.fromJson(array.getJSONObject(i)));
                                        position ++;
                                    }
                                    // An empty array still reaches onLoaded, as an empty list with
                                    // position equal to offset.
                                    callback.onLoaded(wallpapers, position);
                                } catch (JSONException e) {
                                    callback.onError(e);
                                }
                            }
                        } else callback.onError(new NullPointerException("Response Null Found :("));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onError(new NullPointerException(t.getMessage()));
                    }
                });

    }

    /**
     * Calls getColorWallpapers with cursor and page, then builds the page with the same ad spacing
     * as the other paged loaders.
     */
    public void loadFeaturedWallpapers(int cursor, int page, int offset, PagedCallback<Wallpaper> callback) {
        ApiClient.createWallpaperRetrofit().create(app.network.WallpaperApi.class)
                .getColorWallpapers(cursor, page)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            List<Wallpaper> wallpapers = new ArrayList<>();
                            int position = offset;
                            if (response.body() != null) {
                                try {
                                    JSONArray array = new JSONArray(response.body());
                                    for (int i = 0; i < array.length(); i++) {
                                        if (position == 6) {
                                            wallpapers.add(Wallpaper.createNativeAd());
                                            position = 0;
                                        }
                                        wallpapers.add(Wallpaper.fromJson(array.getJSONObject(i)));
                                        position ++;
                                    }
                                    callback.onLoaded(wallpapers, position);
                                } catch (JSONException e) {
                                    callback.onError(e);
                                }
                            }
                        } else callback.onError(new NullPointerException("Response Null Found :("));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onError(new NullPointerException(t.getMessage()));
                    }
                });
    }

    /**
     * The second onLoaded argument is the ad-spacing count after the last wallpaper, not a server
     * value. Each request calls at most one of the two methods.
     */
    public interface PagedCallback<T> {

        void onLoaded(List<T> wallpapers, int offset);

        void onError(Exception e);
    }

    /**
     * Used only by the remote config category load; onLoaded receives the triples after shuffling.
     */
    public interface ListCallback<T> {

        void onLoaded(List<T> wallpapers);

        void onError(Exception e);
    }

    /**
     * Receives the whole category list, parsed by WallpaperListCallback.
     */
    public interface WallpaperCallback<T> {

        /**
         * Called at most once per request, with the categories already shuffled.
         */
        void onSuccess(List<T> list);

        void onError(Exception e);
    }
}
