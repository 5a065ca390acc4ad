/*
 * Shows a three-column grid of applications loaded through i.h.a.c.network.WallpaperApi, plus a
 * skip button to the main screen. The activity passes itself as the list callback. onLoaded
 * installs a fresh ApplicationAdapter, and onError reveals the retry layout, whose button hides it
 * and loads again. Tapping an item opens the Uri held in its third string.
 */
package com.ralderen.wallpaper.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.adapter.ItemClickListener;
import app.wallpaper.adapter.ApplicationAdapter;
import app.model.StringTriple;
import app.network.ApiClient;
import app.ads.InterstitialAdManager;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.core.widget.dialog.NoInternetDialog;

import java.util.List;

public class SkipActivity extends AppCompatActivity implements ItemClickListener, WallpaperApi.ListCallback<StringTriple> {

    public RecyclerView applicationList;
    public LinearLayout retryLayout;

    @Override
    public void onItemClick(Object data, int position) {
        // Clicked data must be a StringTriple; any other type throws ClassCastException here.
        StringTriple application = (StringTriple) data;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(application.third));
        startActivity(intent);
    }

    @Override
    public void onError(Exception e) {
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(List<StringTriple> applicationList) {
        // A new adapter is built on every successful load, so a retry replaces the previous grid.
        ApplicationAdapter adapter = new ApplicationAdapter(applicationList, this);
        this.applicationList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        retryLayout = findViewById(R.id.layout_retry);
        applicationList = findViewById(R.id.recyclerview_application_list);
        applicationList.setHasFixedSize(true);
        applicationList.setLayoutManager(new GridLayoutManager(this, 3));

        // Skip uses showAd. NEW_TASK with CLEAR_TASK removes this screen, so back from
        // MainActivity cannot return to it.
        findViewById(R.id.text_skip).setOnClickListener(view ->
                InterstitialAdManager.getInstance()
                        .showAd(SkipActivity.this, () -> {
                            Intent intent = new Intent(SkipActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }));

        findViewById(R.id.retryText).setOnClickListener(view -> {
            retryLayout.setVisibility(View.GONE);
            new WallpaperApi().loadCategories(SkipActivity.this);
        });

        // Every load path hides the retry layout first, so only a new onError shows it again.
        if (ApiClient.isNetworkAvailable(this)) {
            retryLayout.setVisibility(View.GONE);
            new WallpaperApi().loadCategories(SkipActivity.this);
        } else {
            new NoInternetDialog(this, () -> {
                retryLayout.setVisibility(View.GONE);
                new WallpaperApi().loadCategories(SkipActivity.this);
            }).show();
        }
    }
}
