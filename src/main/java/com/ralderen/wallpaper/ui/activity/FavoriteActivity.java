/*
 * Shows the wallpapers stored in the FavoriteWallpaper table in a two-column grid. onCreate sets
 * the layout and then runs loadFavorites. That method sets up the banner and toolbar, copies every
 * row through a cursor into the wallpapers list, closes the cursor and hands the list to a
 * WallpaperAdapter. Taps reach onItemClick, which opens WallpaperPreviewActivity with the chosen
 * Wallpaper; both that and leaving the screen go through the interstitial ad manager.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.base.BaseApplication;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.wallpaper.adapter.ItemClickListener;
import app.wallpaper.adapter.WallpaperAdapter;
import app.ads.InterstitialAdManager;
import app.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity implements ItemClickListener {
    public Activity activity;
    /**
     * Held only while loadFavorites runs; it is closed once all rows are copied.
     */
    public Cursor cursor;
    public LinearLayout emptyStateLayout;
    public RecyclerView wallpaperList;
    /**
     * Filled once in loadFavorites and never cleared, so favorites are read again only when the
     * activity is recreated.
     */
    public final List<Wallpaper> wallpapers = new ArrayList<>();

    public final void loadFavorites() {
        try {
            LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.viewBannerLayout);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            // the banner is only shown once it has loaded
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These names must match the table's columns, because getColumnIndexOrThrow below throws
        // IllegalArgumentException for any name the query did not return.
        String[] columns = {"Id", "Title", "Premium", "Size", "Extension", "Resolution", "Image", "Original", "Thumbnail",
                "Created"};
        // No selection, grouping or order is given, so every row comes back in the table's natural
        // order.
        cursor = BaseApplication.favorites.database.query("FavoriteWallpaper", columns, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.viewExploreText).setOnClickListener(v -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(new Intent(activity, ImageWallpaperActivity.class))));
        emptyStateLayout = (LinearLayout) findViewById(R.id.viewEmptyStateLayout);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        wallpaperList = (RecyclerView) findViewById(R.id.listWallpaper);
        wallpaperList.setLayoutManager(layoutManager);

        // moveToFirst returns false for an empty table, so no Wallpaper is built and the
        // empty-state layout is shown below.
        if (cursor.moveToFirst()) {
            do {
                // Each row becomes a Wallpaper of type Wallpaper. The boolean argument is true
                // whenever the Premium column holds anything other than 1, so 0 gives true and 1
                // gives false.
                wallpapers.add(new Wallpaper(Wallpaper.Type.Wallpaper, cursor.getInt(cursor.getColumnIndexOrThrow("Id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Title")), cursor.getInt(cursor.getColumnIndexOrThrow("Premium")) != 1,
                        cursor.getString(cursor.getColumnIndexOrThrow("Size")), cursor.getString(cursor.getColumnIndexOrThrow("Extension")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Resolution")), cursor.getString(cursor.getColumnIndexOrThrow("Image")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Original")), cursor.getString(cursor.getColumnIndexOrThrow("Thumbnail")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Created"))));
            } while (cursor.moveToNext());
        }
        cursor.close();

        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(wallpapers, this);
        wallpaperList.setAdapter(wallpaperAdapter);
        // With three rows the list has three entries and the empty state is hidden; with none, it
        // is shown in place of the empty grid.
        emptyStateLayout.setVisibility(wallpapers.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.activity_favorite);
        // Called from the main thread, runOnUiThread runs loadFavorites immediately, so the
        // database query happens synchronously inside onCreate.
        runOnUiThread(this::loadFavorites);
    }

    @Override
    public void onItemClick(Object obj, int i) {
        Wallpaper wallpaper = (Wallpaper) obj;
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
            Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
            // The Wallpaper object itself travels under the wallpaper extra for
            // WallpaperPreviewActivity to read.
            intent.putExtra("wallpaper", wallpaper);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, super::onBackPressed);
    }
}
