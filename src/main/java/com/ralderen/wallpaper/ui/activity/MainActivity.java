/*
 * Runs the home screen: two horizontal rows of wallpapers filled from the network, a navigation
 * drawer, twelve color shortcuts, and tiles that open other screens. onCreate wires the views and
 * adapters. It then starts loadPremiumWallpapers and loadLatestWallpapers, either at once or from
 * the callback given to NoInternetDialog. Each loader refills the final list its adapter was built
 * on and shows or hides its row, so the lists are edited in place. Most screen changes start
 * inside a callback handed to InterstitialAdManager. The drawer's share item goes through
 * prepareShareImage and shareImage, keeping share.png in the download folder between shares.
 */
package com.ralderen.wallpaper.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralderen.wallpaper.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import app.rate.helper.RateHelper;
import app.model.Category;
import app.model.Wallpaper;
import app.network.ApiClient;
import app.network.WallpaperApi;
import app.wallpaper.adapter.HorizontalWallpaperAdapter;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdLoader;
import i.h.a.d.callbacks.MainDrawerToggle;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import app.wallpaper.core.widget.dialog.NoInternetDialog;
import app.wallpaper.core.DownloadFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer item listener and as the click listener for the twelve color views.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener{

    /**
     * Set to this in onCreate. Used as the context by the lambdas below, and it is the only way
     * shareImage reaches the activity.
     */
    public Activity activity;
    public LinearLayout latestLayout, premiumLayout;
    public DrawerLayout drawerLayout;
    /**
     * Backing lists for latestAdapter and premiumAdapter. They are final, so each adapter keeps
     * seeing the same list object that its loader clears and refills.
     */
    public final List<Wallpaper> latestWallpapers = new ArrayList<>();
    public final List<Wallpaper> premiumWallpapers = new ArrayList<>();
    public HorizontalWallpaperAdapter premiumAdapter, latestAdapter;
    @Override
    public void onBackPressed() {

        // An open drawer is closed first, and back does nothing else. Every drawer check in this
        // class uses the same gravity, GravityCompat.START.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // With the drawer closed, back uses showAd rather than showAdWithFrequency, and the
            // exit screen opens from its callback.
            InterstitialAdManager.getInstance().showAd(activity, () -> {
                Intent intent = new Intent(activity, ExitActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, this one included, so
                // back from ExitActivity cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be set before the native ad loader and the listeners below use it.
        activity = this;
        setContentView(R.layout.activity_main);

        // Any exception from the ad code is printed and the rest of setup still runs. The loader
        // is created once and kept in the static NativeAdLoader.instance, so a later onCreate
        // reuses it.
        try {
            LinearLayout bannerLayout = findViewById(R.id.viewAdViewContainer);
            if (NativeAdLoader.instance == null) {
                NativeAdLoader.instance = new NativeAdLoader();
            }
            NativeAdLoader.instance.loadNativeAd(activity, bannerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        NavigationView navigationView = findViewById(R.id.viewNavigationLayout);
        drawerLayout = findViewById(R.id.viewDrawerLayout);
        navigationView.setNavigationItemSelectedListener(this);
        latestLayout = findViewById(R.id.layout_latest_wallpaper);
        premiumLayout = findViewById(R.id.layout_premium_wallpaper);

        findViewById(R.id.viewImageWallpaper).setOnClickListener(view -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                startActivity(new Intent(activity, ImageWallpaperActivity.class))));

        findViewById(R.id.viewBorderLightImage).setOnClickListener(view -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                startActivity(new Intent(activity, BorderLightActivity.class))));

        findViewById(R.id.viewLatestMoreText).setOnClickListener(view -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                startActivity(new Intent(activity, LatestWallpaperActivity.class))));

        // The Category is parsed from a fixed JSON string with id 27, the same 27 that
        // loadPremiumWallpapers passes to getCategoryWallpapers. Parsing happens before the ad,
        // and on a JSONException nothing opens.
        findViewById(R.id.viewPremiumMoreText).setOnClickListener(view -> {
            try {
                Category category = Category.fromJson(new JSONObject("{\"id\":27,\"title\":\"Premium\",\"image\":\"https:\\/\\/wallpapers.example\\/uploads\\/cache\\/category_thumb_api\\/uploads\\/jpeg\\/5b77cca88eac9bd3079c00961d017022.jpeg\"}"));
                InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
                    Intent intent = new Intent(activity, WallpaperCategoryActivity.class);
                    intent.putExtra("category", category);
                    startActivity(intent);
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Both adapters open the tapped wallpaper in WallpaperPreviewActivity, passing it as the
        // "wallpaper" extra.
        latestAdapter = new HorizontalWallpaperAdapter(latestWallpapers, (wallpaper, position) -> {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
                Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
                intent.putExtra("wallpaper", wallpaper);
                startActivity(intent);
            });
        });
        premiumAdapter = new HorizontalWallpaperAdapter(premiumWallpapers, (wallpaper, position) -> {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> {
                Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
                intent.putExtra("wallpaper", wallpaper);
                startActivity(intent);
            });
        });

        // This list is bound to premiumAdapter. setHasFixedSize tells RecyclerView that item
        // changes do not alter the list's own size, so it can skip a full relayout.
        RecyclerView downloadWallpaperListView = findViewById(R.id.viewDownloadWallpaperListView);
        downloadWallpaperListView.setHasFixedSize(true);
        downloadWallpaperListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        downloadWallpaperListView.setAdapter(premiumAdapter);

        RecyclerView latestWallpaperListView = findViewById(R.id.viewLatestWallpaperListView);
        latestWallpaperListView.setHasFixedSize(true);
        latestWallpaperListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        latestWallpaperListView.setAdapter(latestAdapter);

        // Offline, neither loader runs until the callback handed to NoInternetDialog calls both.
        // Each loader reports back asynchronously and shows or hides only its own row.
        if (ApiClient.isNetworkAvailable(activity)) {
            loadPremiumWallpapers();
            loadLatestWallpapers();
        } else {
            new NoInternetDialog(this, () -> {
                loadPremiumWallpapers();
                loadLatestWallpapers();
            }).show();
        }

        // All twelve color views share onClick, which tells them apart by view id.
        findViewById(R.id.viewBlackColor).setOnClickListener(this);
        findViewById(R.id.viewWhiteColor).setOnClickListener(this);
        findViewById(R.id.viewRedColor).setOnClickListener(this);
        findViewById(R.id.viewOrangeColor).setOnClickListener(this);
        findViewById(R.id.viewGreenColor).setOnClickListener(this);
        findViewById(R.id.viewGreyColor).setOnClickListener(this);
        findViewById(R.id.viewPinkColor).setOnClickListener(this);
        findViewById(R.id.viewBlueColor).setOnClickListener(this);
        findViewById(R.id.viewYellowColor).setOnClickListener(this);
        findViewById(R.id.viewPurpleColor).setOnClickListener(this);
        findViewById(R.id.viewCrayonColor).setOnClickListener(this);
        findViewById(R.id.viewBrownColor).setOnClickListener(this);

        MainDrawerToggle toggle = new MainDrawerToggle(
                MainActivity.this,
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        // Registers the toggle as a drawer listener and syncs its indicator with the drawer state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Each id is tested by its own if, and ids are unique, so at most one branch runs per
        // item. Afterwards the drawer is always closed, and returning true marks the item as
        // selected.
        if (id == R.id.nav_favorite)
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                    startActivity(new Intent(activity, FavoriteActivity.class)));

        if (id == R.id.nav_download)
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                    startActivity(new Intent(activity, DownloadedActivity.class)));

        if (id == R.id.nav_feedback)
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                    startActivity(new Intent(activity, FeedBackActivity.class)));

        if (id == R.id.nav_privacy_policy)
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                    startActivity(new Intent(activity, PrivacyPolicyActivity.class)));

        // Rating runs without an ad.
        if (id == R.id.nav_rate)
            RateHelper.rateApp(activity);

        if (id == R.id.nav_share_app) {
            // The two storage permissions, a message, and an options object with its c and d
            // fields set are passed to i.i.a.a.b.a. The share work sits in the callback's
            // no-argument a().
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            i.i.a.a.b.a dialogOptions = new i.i.a.a.b.a();
            dialogOptions.c = "Info";
            dialogOptions.d = "Warning";
            i.i.a.a.b.a(activity, permissions,"We Need Storage Permission For Access Media And Files.", dialogOptions, new i.i.a.a.a() {
                @Override
                public void a() {
                    try {
                        // Once share.png exists in the download folder it is shared directly. Only
                        // a missing file leads to prepareShareImage, through the no-internet
                        // dialog when offline. DownloadFolder.file can throw
                        // FileNotFoundException, which is caught at both levels.
                        if (DownloadFolder.file(activity, "share.png").exists()) {
                            try {
                                shareImage(MainActivity.this, DownloadFolder.file(activity, "share.png"));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (ApiClient.isNetworkAvailable(activity)) {
                                prepareShareImage();
                            } else {
                                new NoInternetDialog(activity, () -> prepareShareImage()).show();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(Context context, ArrayList<String> list) {
                    super.a(context, list);
                }
            });

        }
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Fetches page 0 sorted by "created". A failed call hides the row.
     */
    public final void loadLatestWallpapers() {

        // On Android, Retrofit runs the request off the main thread and delivers both callbacks on
        // the main thread, so views can be changed inside them.
        ApiClient.createWallpaperRetrofit().create(WallpaperApi.class).getAllWallpapers("created", 0).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                latestLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {

                    List<Wallpaper> wallpapers = new ArrayList<>();
                    String responseString = response.body();

                    // A body of 10 characters or fewer is not parsed. For example "[]", at 2
                    // characters, leaves the row as it is.
                    if (responseString != null && responseString.length() > 10) {
                        try {
                            // Items are collected in a local list first. A JSONException part way,
                            // say at the third element, therefore hides the row without touching
                            // what latestWallpapers already holds.
                            JSONArray root = new JSONArray(responseString);

                            for (int i = 0; i < root.length(); i++) {
                                wallpapers.add(Wallpaper.fromJson(root.getJSONObject(i)));
                            }

                            // Only a non-empty result replaces the shared list. It is cleared and
                            // refilled in place because latestAdapter holds this same object, then
                            // notifyDataSetChanged redraws the row.
                            if (!wallpapers.isEmpty()) {
                                latestWallpapers.clear();
                                latestWallpapers.addAll(wallpapers);
                                latestAdapter.notifyDataSetChanged();
                                latestLayout.setVisibility(View.VISIBLE);
                            } else latestLayout.setVisibility(View.GONE);

                        } catch (JSONException ignored) {
                            latestLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as loadLatestWallpapers, but for getCategoryWallpapers(0, 27), and here a body of
     * 10 characters or fewer hides the row. In both loaders an unsuccessful response changes
     * nothing.
     */
    public final void loadPremiumWallpapers() {

        ApiClient.createWallpaperRetrofit().create(WallpaperApi.class).getCategoryWallpapers(0, 27).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                premiumLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    List<Wallpaper> wallpapers = new ArrayList<>();
                    String responseString = response.body();
                    if (responseString != null && responseString.length() > 10) {
                        try {
                            JSONArray root = new JSONArray(responseString);

                            for (int i = 0; i < root.length(); i++) {
                                wallpapers.add(Wallpaper.fromJson(root.getJSONObject(i)));
                            }

                            if (!wallpapers.isEmpty()) {
                                premiumWallpapers.clear();
                                premiumWallpapers.addAll(wallpapers);
                                premiumAdapter.notifyDataSetChanged();
                                premiumLayout.setVisibility(View.VISIBLE);
                            } else premiumLayout.setVisibility(View.GONE);

                        } catch (JSONException ignored) {
                            premiumLayout.setVisibility(View.GONE);
                        }
                    } else premiumLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a LoadingDialog, then builds an object from the share address, the download folder's
     * absolute path and the name share.png, and starts it with a callback. Both callback methods
     * dismiss the dialog. The no-argument a() then shares the same file onNavigationItemSelected
     * checks for, so once that file exists later shares skip this method.
     */
    public void prepareShareImage() {

        LoadingDialog progressDialog = new LoadingDialog(activity);
        progressDialog.show();

        try {
            // The image's address is empty as written; the system property wallpaper.share.url
            // sets it.
            i.d.p.d downloader = new i.d.p.d(System.getProperty("wallpaper.share.url", ""), DownloadFolder.get(activity).getAbsolutePath(), "share.png");
            new i.d.p.a(downloader).a(new i.d.b() {
                @Override
                public void a() {
                    progressDialog.dismiss();
                    try {
                        File file = DownloadFolder.file(activity, "share.png");
                        shareImage(MainActivity.this, file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(i.d.a error) {
                    progressDialog.dismiss();
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareImage(MainActivity context, File file) {

        Uri uri;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.activity, context.activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context.activity);
        builder.setStream(uri);
        builder.setText("BorderLight Wallpaper app:\nThis app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.borderlightwallpaper");
        builder.setType("image/*");
        builder.setChooserTitle("Share Application to...");
        builder.startChooser();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Each color opens ColorCategoryActivity through createIntent with a title and a number,
        // both fixed per view. The viewCrayonColor view passes the title "Cyan". Any id outside
        // these twelve branches shows the toast.
        if (id == R.id.viewBlackColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Black", 4)));
        } else if (id == R.id.viewWhiteColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "White", 5)));
        } else if (id == R.id.viewRedColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Red", 1)));
        } else if (id == R.id.viewOrangeColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Orange", 9)));
        } else if (id == R.id.viewGreenColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Green", 3)));
        } else if (id == R.id.viewGreyColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Grey", 10)));
        } else if (id == R.id.viewPinkColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Pink", 7)));
        } else if (id == R.id.viewYellowColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Yellow", 2)));
        }  else if (id == R.id.viewBlueColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Blue", 12)));
        } else if (id == R.id.viewPurpleColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Purple", 11)));
        } else if (id == R.id.viewCrayonColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Cyan", 8)));
        } else if (id == R.id.viewBrownColor) {
            InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(ColorCategoryActivity.createIntent(getApplicationContext(), "Brown", 13)));
        } else {
            Toast.makeText(activity ,"Something Went Wrong" , Toast.LENGTH_SHORT).show();
        }
    }
}
