/*
 * Lists the .png files of the download folder in a two-column grid and lets the user share, open
 * or delete each one. onCreate builds the views and an adapter over imagePaths. Each onStart scans
 * the folder again from a callback, so the grid is refilled whenever the screen returns to the
 * foreground. The adapter reports taps through onSelect, onApply and onRemove, which all work on
 * the same imagePaths list the adapter holds, so every change to it must be followed by
 * notifyDataSetChanged. Opening a preview and leaving the screen both go through the interstitial
 * ad manager, with the real action passed as its callback.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.ads.InterstitialAdManager;
import app.wallpaper.adapter.OfflineListener;
import app.wallpaper.adapter.OfflineWallpaperAdapter;
import app.wallpaper.core.DownloadFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class DownloadedActivity extends AppCompatActivity implements OfflineListener {
    /**
     * Shared with the adapter as its backing list; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    public final List<String> imagePaths = new ArrayList<>();
    public Activity activity;
    public OfflineWallpaperAdapter adapter;
    public LinearLayout emptyStateLayout;
    public RecyclerView wallpaperList;

    /**
     * Only names ending in .png are kept, so a folder holding a.png, b.png and c.jpg yields two
     * paths. listFiles returns null when the File is not a readable directory, and both that case
     * and an empty result show the empty-state layout instead of the grid. It relies on adapter,
     * wallpaperList and emptyStateLayout from onCreate, so it must not run before that.
     */
    public void loadWallpapers(File file) {
        File[] files = file.listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null && files.length > 0) {
            imagePaths.clear();
            for (File absolutePath : files) {
                imagePaths.add(absolutePath.getAbsolutePath());
            }
            // refresh the grid after the list changed
            adapter.notifyDataSetChanged();
            wallpaperList.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            return;
        }
        emptyStateLayout.setVisibility(View.VISIBLE);
        wallpaperList.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        // The favorites layout is reused here; it supplies the banner, toolbar, empty-state and
        // grid views looked up below.
        setContentView(R.layout.activity_favorite);
        // Any failure while building the banner is printed and skipped, so the rest of the screen
        // is still set up.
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

        Toolbar toolbar = (Toolbar) findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle("Download");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        emptyStateLayout = (LinearLayout) findViewById(R.id.viewEmptyStateLayout);
        // The explore link starts ImageWallpaperActivity only through the interstitial manager,
        // which receives the start as its callback.
        findViewById(R.id.viewExploreText).setOnClickListener(view -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(new Intent(activity, ImageWallpaperActivity.class))));
        adapter = new OfflineWallpaperAdapter(imagePaths, this);
        wallpaperList = (RecyclerView) findViewById(R.id.listWallpaper);
        wallpaperList.setLayoutManager(new GridLayoutManager(activity, 2));
        wallpaperList.setHasFixedSize(true);
        wallpaperList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        // The folder scan runs only inside the no-argument callback given to this call, so the
        // grid is filled only when that callback fires; the other callback does nothing.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        i.i.a.a.b.a options = new i.i.a.a.b.a();
        options.c = "Info";
        options.d = "Warning";
        i.i.a.a.b.a(activity, permissions, "We Need Storage Permission For Access Media And Files.", options, new i.i.a.a.a() {
            @Override
            public void a(Context context, ArrayList<String> arrayList) {
            }

            @Override
            public void a() {
                try {
                    // A FileNotFoundException from looking up the folder is printed, and the grid
                    // keeps its previous contents.
                    loadWallpapers(DownloadFolder.get(activity));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        super.onStart();
    }

    /**
     * position must index imagePaths as it was when the adapter reported the tap. The entry is
     * removed only after the file existed and was deleted; otherwise a toast is shown and the list
     * is left as is. Removing the last entry swaps the grid for the empty state.
     */
    @Override
    public void onRemove(String path, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete!!");
        builder.setMessage("Do you want to delete this wallpaper.");

        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            File file = new File(path);
            if (file.exists() && file.delete()) {
                imagePaths.remove(position);
                adapter.notifyDataSetChanged();
                if (imagePaths.size() == 0) {
                    emptyStateLayout.setVisibility(View.VISIBLE);
                    wallpaperList.setVisibility(View.GONE);
                }
                return;
            }
            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        });

        builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());

        builder.create().show();
    }

    @Override
    public void onSelect(final String name) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(name));
        else
            uri = Uri.fromFile(new File(name));

        ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(activity);
        // The chooser offers apps that accept an image stream, with a fixed promotional text
        // attached alongside.
        shareBuilder.setStream(uri);
        shareBuilder.setText("BorderLight Wallpaper app:\nThis app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.wallpaperapp");
        shareBuilder.setType("image/*");
        shareBuilder.setChooserTitle("Share Wallpaper to...");
        shareBuilder.startChooser();
    }

    @Override
    public void onApply(String file) {
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
            Intent intent = new Intent(activity, DownloadedPreviewActivity.class);
            // The path travels under the wallpaper extra, which DownloadedPreviewActivity reads
            // back in onCreate.
            intent.putExtra("wallpaper", file);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        // super::onBackPressed is handed over as the callback, so the actual back navigation is
        // left to the ad manager.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, super::onBackPressed);
    }
}
