/*
 * A full-screen launch screen that, on every resume, checks the network and then passes the two
 * storage permission names, a message and a config object to i.i.a.a.b.a along with a
 * SplashDelayTask. Offline, a NoInternetDialog is shown, and its retry makes the same call with
 * SplashDelayTaskAlt instead. skipRunnable opens SkipActivity as a fresh task. Pausing or
 * destroying the screen removes skipRunnable from handler, so it cannot fire after the screen is
 * left.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.ralderen.wallpaper.R;

import app.network.ApiClient;
import i.h.a.d.callbacks.SplashDelayTask;
import i.h.a.d.callbacks.SplashDelayTaskAlt;
import app.wallpaper.core.widget.dialog.NoInternetDialog;
import androidx.appcompat.app.AppCompatActivity;

public class LauncherActivity extends AppCompatActivity {
    public final Handler handler = new Handler();
    public final Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(activity, SkipActivity.class);
            // Clearing the task removes this launcher from the back stack, so Back from
            // SkipActivity does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            if (skipRunnable != null) {
                // Drops any pending post of skipRunnable so that it cannot start SkipActivity
                // after the activity is destroyed.
                handler.removeCallbacks(skipRunnable);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (handler != null) {
            if (skipRunnable != null) {
                // The same removal on pause keeps a pending skipRunnable from firing while the
                // screen is in the background; onResume runs the startup flow again.
                handler.removeCallbacks(skipRunnable);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        runOnUiThread(() -> {
            if (ApiClient.isNetworkAvailable(activity)) {
                String[] strArr = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                i.i.a.a.b.a config = new i.i.a.a.b.a();
                config.c = "Info";
                config.d = "Warning";
                // Inside this lambda, this still refers to the LauncherActivity, because lambdas
                // do not change the meaning of this.
                i.i.a.a.b.a(activity, strArr, "We Need Storage Permission For Access Media And Files.", config, new SplashDelayTask(this));

            } else {
                new NoInternetDialog(activity, () -> {
                    String[] strArr1 = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    i.i.a.a.b.a config1 = new i.i.a.a.b.a();
                    config1.c = "Info";
                    config1.d = "Warning";
                    i.i.a.a.b.a(activity, strArr1, "We Need Storage Permission For Access Media And Files.", config1, new SplashDelayTaskAlt(this));
                }).show();
            }
        });
        super.onResume();
    }
}
