/*
 * Exit screen that lists apps fetched from a remote call in a three-column grid and asks the user
 * to confirm leaving. onCreate wires the yes, no and retry actions. It then starts loadApps at
 * once when online, or from the no-internet dialog's callback otherwise. loadApps shows a loading
 * dialog and either fills the grid or reveals the retry layout; tapping an entry opens its third
 * string as a URI.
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

import app.wallpaper.adapter.ApplicationAdapter;
import app.wallpaper.adapter.ItemClickListener;
import app.model.StringTriple;
import app.network.ApiClient;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import app.wallpaper.core.widget.dialog.NoInternetDialog;

import java.util.List;

public class ExitActivity extends AppCompatActivity implements ItemClickListener {

    public RecyclerView appList;
    public LinearLayout retryLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        retryLayout = (LinearLayout) findViewById(R.id.layout_retry);
        appList = (RecyclerView) findViewById(R.id.recyclerview_application_list);
        appList.setHasFixedSize(true);
        appList.setLayoutManager(new GridLayoutManager(this, 3));
        // Retry hides its own layout before reloading; onError shows it again if the next call
        // also fails.
        findViewById(R.id.retryText).setOnClickListener(view -> {
            retryLayout.setVisibility(View.GONE);
            loadApps();
        });
        findViewById(R.id.viewNoText).setOnClickListener(view -> {
            Intent intent = new Intent(ExitActivity.this, MainActivity.class);
            // MainActivity starts on a fresh task and the back stack is dropped.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        // Yes only finishes this activity.
        findViewById(R.id.viewYesText).setOnClickListener(view -> finish());

        if (ApiClient.isNetworkAvailable(ExitActivity.this)) {
            retryLayout.setVisibility(View.GONE);
            loadApps();
        } else {
            new NoInternetDialog(ExitActivity.this, () -> {
                retryLayout.setVisibility(View.GONE);
                loadApps();
            }).show();
        }

    }

    /**
     * The back key does nothing here, so the screen is left only through the yes or no buttons.
     */
    @Override
    public void onBackPressed() {
    }

    public final void loadApps() {
        // A new dialog is made for each call, and both callbacks dismiss it only if it is still
        // showing.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        new WallpaperApi().loadCategories(new WallpaperApi.ListCallback<StringTriple>() {
            @Override
            public void onLoaded(List<StringTriple> wallpapers) {
                // Each successful load replaces the adapter instead of updating the old one.
                ApplicationAdapter applicationAdapter = new ApplicationAdapter(wallpapers, ExitActivity.this);
                appList.setAdapter(applicationAdapter);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Exception exception) {
                retryLayout.setVisibility(View.VISIBLE);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onItemClick(Object obj, int i) {
        StringTriple app = (StringTriple) obj;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The third value is parsed as a URI and opened with ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app handles it.
        intent.setData(Uri.parse(app.third));
        startActivity(intent);
    }
}
