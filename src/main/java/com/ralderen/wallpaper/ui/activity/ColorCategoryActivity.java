/*
 * Shows a two-column grid of wallpapers for one color category. The wallpapers are fetched through
 * WallpaperApi.loadFeaturedWallpapers, using the category code that createIntent puts in the
 * extras. page and cursor say where the next request starts. loadWallpapers sends them, and a
 * non-empty result stores the returned cursor, advances page and replaces the list.
 * Pull-to-refresh resets both to zero first. Scrolling to the end requests more through a
 * ColorCategoryCallback. Item taps and back navigation both go through InterstitialAdManager
 * before opening WallpaperPreviewActivity or leaving.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralderen.wallpaper.R;

import app.ads.InterstitialAdManager;
import app.network.ApiClient;
import app.model.Wallpaper;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.adapter.ItemClickListener;
import app.wallpaper.adapter.MultiTypeAdapter;
import i.h.a.d.callbacks.ColorCategoryCallback;
import app.wallpaper.core.widget.PaginationScrollListener;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import app.wallpaper.core.widget.dialog.NoInternetDialog;

import java.util.ArrayList;
import java.util.List;

public class ColorCategoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    /**
     * Final and shared with the adapter, so its contents are swapped in place and the adapter is
     * notified, rather than the list being replaced.
     */
    public final List<Wallpaper> wallpapers = new ArrayList<>();
    public final WallpaperApi wallpaperLoader = new WallpaperApi();
    public SwipeRefreshLayout refresher;
    public MultiTypeAdapter wallpaperAdapter;
    public LoadingDialog loadingDialog;
    public Activity activity;
    /**
     * page and cursor start at 0. code stays 0 if no extras arrive, which also stops onLoadMore
     * from requesting anything.
     */
    public int page = 0, cursor = 0, code;

    /**
     * The "color" extra becomes the toolbar title, and "code" is the category sent with every
     * request.
     */
    public static Intent createIntent(Context context, String name, int code) {
        Intent intent = new Intent(context, ColorCategoryActivity.class);
        intent.putExtra("color", name);
        intent.putExtra("code", code);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_wallpaper_category);

        // ----------------- BANNER AD
        try {
            final LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            final AdView adView = new AdView(ColorCategoryActivity.this);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Clearing the layout first keeps exactly one AdView in it, even if onAdLoaded
                    // runs more than once.
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // --------------------------- TOOLBAR
        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The title is left blank until the extras supply the color name.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        refresher = findViewById(R.id.listRefresher);
        refresher.setColorSchemeResources(R.color.colorAccent);

        wallpaperAdapter = new MultiTypeAdapter(wallpapers, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        // Every seventh item spans the full width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans, positions 0 to 5 fill three rows of two. Position 6 returns 2
                // and takes a row alone, as do 13, 20 and so on.
                if (position % 7 == 6) {
                    return 2;
                }
                return 1;
            }
        });

        RecyclerView wallpaperList = findViewById(R.id.listWallpaper);
        wallpaperList.setLayoutManager(gridLayoutManager);
        wallpaperList.setAdapter(wallpaperAdapter);
        wallpaperList.addOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onLoadMore() {
                // A code of 0 means no category was passed in, so nothing is requested. Otherwise
                // the indicator is shown and the current page and cursor are sent. The reply goes
                // to a ColorCategoryCallback holding this activity.
                if (code != 0) {
                    refresher.setRefreshing(true);
                    wallpaperLoader.loadFeaturedWallpapers(page, code, cursor, new ColorCategoryCallback(ColorCategoryActivity.this));
                }
            }

        });

        Bundle bundle = getIntent().getExtras();

        // Without extras nothing loads. The refresh listener is also never attached, because only
        // loadWallpapers attaches it.
        if (bundle != null) {

            code = bundle.getInt("code");

            toolbar.setTitle(bundle.getString("color", ""));

            if (ApiClient.isNetworkAvailable(activity)) {
                loadWallpapers();
            } else {
                // With no network, the dialog receives loadWallpapers as its action instead of
                // loading now.
                new NoInternetDialog(activity, this::loadWallpapers).show();
            }
        }
    }

    @Override
    public void onRefresh() {

        if (ApiClient.isNetworkAvailable(activity)) {
            // Resetting page and cursor makes the request start again from the first page; the
            // dialog path below does the same.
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
    public void onItemClick(Object item, int position) {
        // The item is cast to Wallpaper and passed as the "wallpaper" extra. The preview is
        // started from the ad manager's callback.
        final Wallpaper wallpaper = (Wallpaper) item;
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
            Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
            intent.putExtra("wallpaper", wallpaper);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> super.onBackPressed());
    }

    /**
     * Shows a reused loading dialog and requests the current page and cursor for this code. Both
     * the success and the error callback stop the refresh indicator and dismiss the dialog if it
     * is showing.
     */
    public final void loadWallpapers() {

        // Created once and reused by later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        loadingDialog.show();

        // Attached here rather than in onCreate, so pull-to-refresh only works once a load has
        // been started.
        refresher.setOnRefreshListener(this);

        wallpaperLoader.loadFeaturedWallpapers(page, code, cursor, new WallpaperApi.PagedCallback<Wallpaper>() {
            @Override
            public void onError(Exception e) {

                refresher.setRefreshing(false);

                // page and cursor are left unchanged, so the next attempt asks for the same page
                // again.
                Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onLoaded(List<Wallpaper> items, int latestCursor) {

                // An empty result leaves page, cursor and the list untouched. Otherwise the list
                // is replaced, not appended. For example, a first load from page 0 sets cursor to
                // latestCursor and page to 1.
                if (!items.isEmpty()) {

                    cursor = latestCursor;
                    page += 1;

                    wallpapers.clear();
                    wallpapers.addAll(items);

                    wallpaperAdapter.notifyDataSetChanged();
                }

                refresher.setRefreshing(false);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
