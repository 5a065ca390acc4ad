/*
 * Shows the newest wallpapers in a two-column grid under a banner ad, with pull-to-refresh and
 * scroll-based paging. The first load and each later page both call searchWallpapers with
 * "created" and the current page and cursor. loadWallpapers handles its own result inline, while
 * the scroll listener hands its results to LatestWallpaperCallback. Pull-to-refresh resets page
 * and cursor to zero, and a non-empty result in loadWallpapers advances them. One loading dialog
 * and the refresh spinner are shared by these requests.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralderen.wallpaper.R;

import app.ads.InterstitialAdManager;
import app.network.ApiClient;
import app.model.Wallpaper;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.adapter.ItemClickListener;
import app.wallpaper.adapter.MultiTypeAdapter;
import i.h.a.d.callbacks.LatestWallpaperCallback;
import app.wallpaper.core.widget.PaginationScrollListener;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import app.wallpaper.core.widget.dialog.NoInternetDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class LatestWallpaperActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {
    public final WallpaperApi repository = new WallpaperApi();
    /**
     * Handed to the adapter in onCreate; results are written into it in place, so the adapter
     * keeps reading the same list.
     */
    public final List<Wallpaper> wallpapers = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresher;
    public MultiTypeAdapter wallpaperAdapter;
    public LoadingDialog loadingDialog;
    public Activity activity;
    /**
     * page starts at 0, as pull-to-refresh resets it.
     */
    public int page = 0;
    public int cursor = 0;

    @Override
    public void onItemClick(Object object, int position) {
        Wallpaper wallpaper = (Wallpaper) object;
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
            Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
            intent.putExtra("wallpaper", wallpaper);
            startActivity(intent);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_wallpaper_category);
        // The banner setup is wrapped so that any exception only prints a stack trace and the rest
        // of onCreate still runs.
        try {
            final LinearLayout adContainer = findViewById(R.id.viewBannerLayout);
            final AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner is inserted only after an ad has loaded, and clearing the
                    // container first leaves it holding just this banner even if the callback runs
                    // more than once.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Toolbar toolBar = findViewById(R.id.viewToolBarLayout);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setTitle("Latest");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());

        swipeRefresher = findViewById(R.id.listRefresher);
        swipeRefresher.setColorSchemeResources(R.color.colorAccent);

        // This activity's own onItemClick handles the taps, casting each item to Wallpaper before
        // the ad step opens the preview.
        this.wallpaperAdapter = new MultiTypeAdapter(this.wallpapers, this);

        GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 2);
        // Every seventh item spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 6, 13, 20 and so on take both columns, each after six half-width
                // items.
                return (position % 7 == 6) ? 2 : 1;
            }
        });

        RecyclerView wallpaperRecyclerView = findViewById(R.id.listWallpaper);
        wallpaperRecyclerView.setLayoutManager(layoutManager);
        wallpaperRecyclerView.setAdapter(wallpaperAdapter);
        wallpaperRecyclerView.addOnScrollListener((new PaginationScrollListener() {
            @Override
            public void onLoadMore() {
                if (wallpapers != null) {
                    // Paging needs a connection; offline, the scroll does nothing, with no toast
                    // and no retry.
                    if (ApiClient.isNetworkAvailable(activity)) {
                        swipeRefresher.setRefreshing(true);
                        // Passing the same "created" argument as loadWallpapers keeps paging on
                        // the listing that the first load used.
                        repository.searchWallpapers("created", page, cursor, new LatestWallpaperCallback(LatestWallpaperActivity.this));
                    }
                }
            }
        }));

        // Offline at startup, the dialog's retry calls loadWallpapers directly without checking
        // the network again.
        if (ApiClient.isNetworkAvailable(this.activity)) {
            loadWallpapers();
        } else {
            new NoInternetDialog(this.activity, LatestWallpaperActivity.this::loadWallpapers).show();
        }

    }

    @Override
    public void onRefresh() {
        if (ApiClient.isNetworkAvailable(this.activity)) {
            // Resetting makes the refresh ask for the first page again; the offline retry does the
            // same before it loads.
            page = 0;
            cursor = 0;
            loadWallpapers();
        } else {
            new NoInternetDialog(this.activity, () -> {
                page = 0;
                cursor = 0;
                loadWallpapers();
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the ad manager runs the supplied back callback.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, super::onBackPressed);
    }

    public final void loadWallpapers() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.activity);
        }
        loadingDialog.show();
        // This is set here rather than in onCreate, so pull-to-refresh does nothing until a first
        // load has started.
        swipeRefresher.setOnRefreshListener(this);
        this.repository.searchWallpapers("created", page, cursor, new WallpaperApi.PagedCallback<Wallpaper>() {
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
                // An empty result leaves page, cursor and the list as they were. Otherwise cursor
                // takes the returned offset, page goes up by one (0 to 1 after the first load),
                // and the list is replaced rather than appended to.
                if (!wallpapers.isEmpty()) {
                    cursor = offset;
                    page++;
                    LatestWallpaperActivity.this.wallpapers.clear();
                    LatestWallpaperActivity.this.wallpapers.addAll(wallpapers);
                    wallpaperAdapter.notifyDataSetChanged();
                }
                // Both outcomes clear the spinner and the dialog; onError does the same and also
                // shows a Retry toast.
                swipeRefresher.setRefreshing(false);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
    }
}
