/*
 * Shows one category's wallpapers in a two-column grid with swipe-to-refresh and scroll paging.
 * The category comes in as the serializable "category" extra; with no extras nothing is loaded.
 * loadWallpapers asks WallpaperApi for the current page and offset, and on a non-empty result
 * replaces the shared list, advances page and stores the returned offset. Scrolling near the end
 * starts the same request through WallpaperCategoryCallback, and a refresh resets page and offset
 * to 0 first. Tapping a wallpaper opens the preview screen after the interstitial check.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralderen.wallpaper.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.InterstitialAdManager;
import app.model.Category;
import app.model.Wallpaper;
import app.network.ApiClient;
import app.wallpaper.adapter.ItemClickListener;
import app.wallpaper.adapter.MultiTypeAdapter;
import i.h.a.d.callbacks.WallpaperCategoryCallback;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.core.widget.PaginationScrollListener;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import app.wallpaper.core.widget.dialog.NoInternetDialog;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCategoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    public Activity activity;
    public Category category;
    public LoadingDialog loadingDialog;
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter wallpaperAdapter;
    /**
     * Shared with the adapter and changed only in place, so the adapter always holds this same
     * list and needs only a notify after a change.
     */
    public final List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * The page and offset for the next request; a load that returns items increments page and
     * replaces offset.
     */
    public int page = 0;
    public int offset = 0;
    public final WallpaperApi wallpaperLoader = new WallpaperApi();
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_wallpaper_category);

        try {

            LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            adView.loadAd(adRequest);

        } catch (Exception e) {

            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        refreshLayout = findViewById(R.id.listRefresher);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        wallpaperAdapter = new MultiTypeAdapter(wallpapers, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // every seventh item spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked case: positions 6, 13 and 20 give 2, so those items fill a whole row; all
                // others take one column.
                if (position % 7 == 6) {
                    return 2;
                }
                return 1;
            }
        });

        RecyclerView listView = findViewById(R.id.listWallpaper);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(wallpaperAdapter);
        listView.addOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onLoadMore() {
                // The category stays null until the extras are read, so a scroll event before that
                // starts no request.
                if (category != null) {
                    if (ApiClient.isNetworkAvailable(activity)) {
                        refreshLayout.setRefreshing(true);
                        wallpaperLoader.loadPagedWallpapers(page, category.categoryId, offset, new WallpaperCategoryCallback(WallpaperCategoryActivity.this));
                    }
                }
            }
        });

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // The extras must carry a Category under "category", because its title is read on the
            // next line.
            category = (Category) extras.getSerializable("category");
            toolbar.setTitle(category.title);

            if (ApiClient.isNetworkAvailable(activity)) {
                loadWallpapers();
            } else {
                // The dialog is given loadWallpapers as its retry action, so the first load can
                // still happen once the network is back.
                new NoInternetDialog(activity, this::loadWallpapers).show();
            }
        }
    }

    public final void loadWallpapers() {

        // Created lazily on the first load and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();

         // Swipe-to-refresh is connected only here, so refresh becomes active once the first load
         // has been started.
         refreshLayout.setOnRefreshListener(this);
        this.wallpaperLoader.loadPagedWallpapers(this.page, this.category.categoryId, this.offset, new WallpaperApi.PagedCallback<Wallpaper>() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(WallpaperCategoryActivity.this.activity, "Retry", Toast.LENGTH_SHORT).show();
                WallpaperCategoryActivity.this.refreshLayout.setRefreshing(false);
                Dialog dialog = WallpaperCategoryActivity.this.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    WallpaperCategoryActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onLoaded(List<Wallpaper> wallpapers, int offset) {
                // An empty result leaves the list, page and offset as they were; only the spinner
                // and dialog are cleared.
                if (!wallpapers.isEmpty()) {
                    WallpaperCategoryActivity.this.offset = offset;
                    WallpaperCategoryActivity.this.page++;
                    // Clearing before addAll means each result replaces the grid's contents rather
                    // than adding to them.
                    WallpaperCategoryActivity.this.wallpapers.clear();
                    WallpaperCategoryActivity.this.wallpapers.addAll(wallpapers);
                    WallpaperCategoryActivity.this.wallpaperAdapter.notifyDataSetChanged();
                }
                WallpaperCategoryActivity.this.refreshLayout.setRefreshing(false);
                Dialog dialog = WallpaperCategoryActivity.this.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    WallpaperCategoryActivity.this.loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (ApiClient.isNetworkAvailable(activity)) {
            // Starting over from page 0 and offset 0 means the next load fetches the first page
            // again.
            this.page = 0;
            this.offset = 0;
            loadWallpapers();
            return;
        }
        // Offline, the retry action applies the same reset before loading, so a late retry still
        // starts from the first page.
        new NoInternetDialog(this.activity, () -> {
            WallpaperCategoryActivity.this.page = 0;
            WallpaperCategoryActivity.this.offset = 0;
            loadWallpapers();
        }).show();
    }

    @Override
    public void onItemClick(final Object obj, int position) {
        // The adapter must pass a Wallpaper here, or the cast throws.
        final Wallpaper wallpaper = (Wallpaper) obj;
        // The preview screen is started only from the callback, after the interstitial frequency
        // check.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity,
                () -> {
                    Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
                    intent.putExtra("wallpaper", wallpaper);
                    startActivity(intent);
                });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only from the callback, so the screen closes only after the
        // interstitial frequency check.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity,
                () -> super.onBackPressed());
    }

}
