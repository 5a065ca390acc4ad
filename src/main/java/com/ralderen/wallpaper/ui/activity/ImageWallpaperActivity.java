/*
 * Shows a horizontal strip of categories above a two-column wallpaper grid, with pull-to-refresh
 * and scroll-based paging. onCreate builds the views and, if a network is available, opens the
 * loading dialog and requests categories. CategoryLoadCallback then fills the categories and calls
 * reloadWallpapers, which runs loadWallpapers. Paging state lives in page and cursor:
 * pull-to-refresh resets both to zero, and a non-empty result in loadWallpapers advances them.
 * Taps on a category or a wallpaper go through the interstitial ad manager before the next screen
 * opens.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralderen.wallpaper.R;

import app.ads.InterstitialAdManager;
import app.network.ApiClient;
import app.model.Category;
import app.model.Wallpaper;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.adapter.CategoryAdapter;
import app.wallpaper.adapter.ItemClickListener;
import app.wallpaper.adapter.MultiTypeAdapter;
import i.h.a.d.callbacks.ImageWallpaperCallback;
import app.wallpaper.core.widget.PaginationScrollListener;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import app.wallpaper.core.widget.dialog.NoInternetDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageWallpaperActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {
    /**
     * These lists are handed to the adapters in onCreate, and callbacks change them in place and
     * then notify the adapter, so the list objects themselves must not be replaced.
     */
    public final List<Category> categories = new ArrayList<>();
    public final List<Wallpaper> wallpapers = new ArrayList<>();
    public final WallpaperApi repository = new WallpaperApi();
    public SwipeRefreshLayout swipeRefresher;
    public CategoryAdapter categoryAdapter;
    public MultiTypeAdapter wallpaperAdapter;
    public LoadingDialog loadingDialog;
    /**
     * The paging position sent with every wallpaper request; both values start at zero and are set
     * back to zero on refresh.
     */
    public int page = 0;
    public int cursor = 0;
    public Activity activity;

    @Override
    public void onItemClick(Object object, int position) {
        Category category = (Category) object;
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
            Intent intent = new Intent(activity, WallpaperCategoryActivity.class);
            intent.putExtra("category", category);
            startActivity(intent);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_image_wallpaper);
        Toolbar toolBar = (Toolbar) findViewById(R.id.viewToolBarLayout);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener(view -> onBackPressed());

        swipeRefresher = (SwipeRefreshLayout) findViewById(R.id.listRefresher);
        swipeRefresher.setColorSchemeResources(R.color.colorAccent);

        categoryAdapter = new CategoryAdapter(categories, this);
        RecyclerView categoryRecyclerView = (RecyclerView) findViewById(R.id.viewCategoryListView);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // Wallpaper taps get a separate listener because onItemClick casts to Category; this
        // listener casts to Wallpaper and opens the preview after the ad step.
        wallpaperAdapter = new MultiTypeAdapter(wallpapers, (object, position) -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
            Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
            intent.putExtra("wallpaper", (Wallpaper) object);
            startActivity(intent);
        }));

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // Every seventh item spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: positions 0 to 5 fill three rows of two, position 6 spans both columns,
                // and the pattern repeats at 13, 20 and so on.
                return (position % 7 == 6) ? 2 : 1;
            }
        });

        RecyclerView wallpaperRecyclerView = (RecyclerView) findViewById(R.id.listWallpaper);
        wallpaperRecyclerView.setLayoutManager(layoutManager);
        wallpaperRecyclerView.setAdapter(wallpaperAdapter);
        wallpaperRecyclerView.addOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onLoadMore() {
                // Scrolling near the end requests the next page with the current page and cursor,
                // and ImageWallpaperCallback receives the result; offline, only a toast is shown
                // and nothing retries.
                if (ApiClient.isNetworkAvailable(activity)) {
                    swipeRefresher.setRefreshing(true);
                    repository.loadWallpapers(page, cursor, new ImageWallpaperCallback(ImageWallpaperActivity.this));
                } else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first load depends on connectivity; offline, the dialog's retry runs loadCategories,
        // which repeats the same show-dialog-and-request steps.
        if (ApiClient.isNetworkAvailable(activity)) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
            repository.loadCategories(new CategoryLoadCallback(this));
        } else {
            new NoInternetDialog(activity, ImageWallpaperActivity.this::loadCategories).show();
        }

    }

    public final void loadCategories() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        repository.loadCategories(new CategoryLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        if (ApiClient.isNetworkAvailable(activity)) {
            // Resetting before the load makes the request start from the first page; the offline
            // branch does the same inside the retry callback.
            page = 0;
            cursor = 0;
            loadWallpapers();
        } else {
            new NoInternetDialog(activity, () -> {
                page = 0;
                cursor = 0;
                loadWallpapers();
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is passed to the ad manager as a callback, so the activity closes only
        // when that callback runs.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity,
                super::onBackPressed
        );
    }

    public final void loadWallpapers() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        // The refresh listener is registered here rather than in onCreate, so pull-to-refresh
        // responds only after a first wallpaper load has begun.
        swipeRefresher.setOnRefreshListener(this);
        repository.loadWallpapers(page, cursor, new WallpaperApi.PagedCallback<Wallpaper>() {
            @Override
            public void onError(Exception exc) {
                swipeRefresher.setRefreshing(false);
                Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onLoaded(List<Wallpaper> wallpapers, int offset) {
                // An empty result leaves page, cursor and the shown list untouched. Otherwise the
                // list is replaced, not extended: starting from page 0, a non-empty result sets
                // cursor to the returned offset and page to 1.
                if (!wallpapers.isEmpty()) {
                    cursor = offset;
                    page++;
                    ImageWallpaperActivity.this.wallpapers.clear();
                    ImageWallpaperActivity.this.wallpapers.addAll(wallpapers);
                    wallpaperAdapter.notifyDataSetChanged();
                }
                // The spinner and the dialog are cleared for both empty and non-empty results, and
                // onError clears them as well.
                swipeRefresher.setRefreshing(false);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Static entry point that CategoryLoadCallback uses to start the wallpaper load once
     * categories have arrived.
     */
    public static void reloadWallpapers(ImageWallpaperActivity activity) {
        activity.loadWallpapers();
    }
}
