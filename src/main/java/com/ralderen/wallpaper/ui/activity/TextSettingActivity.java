/*
 * Settings screen for the wallpaper's text layer, backed by the SharedPreferences held by
 * PreferencesManager under the keys "Text_Enable", "Text_String", "Text_Size" and "Text_Font". In
 * onCreate each control is first filled from its stored value and then given a listener that
 * writes every change straight back with apply(). Two buttons open the system live wallpaper
 * chooser with EdgeWallpaperService preselected. Every way out of the screen (toolbar arrow, back
 * layout, system back) goes through onBackPressed, which leaves only after the interstitial
 * frequency check.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.service.EdgeWallpaperService;
import com.suke.widget.SwitchButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.InterstitialAdManager;
import app.ads.PreferencesManager;
import app.wallpaper.adapter.FontAdapter;
import app.wallpaper.adapter.ItemClickListener;

import java.util.ArrayList;

public class TextSettingActivity extends AppCompatActivity implements ItemClickListener{

    public Activity activity;
    public PreferencesManager preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;

        // Must run before any read of preferences.preferences below; the chained call's result is
        // kept for all later listeners.
        preferences = PreferencesManager.getInstance().init(activity);

        setContentView(R.layout.activity_text_setting);

        // A failure while building the banner is only printed, so the rest of the settings screen
        // still loads without an ad.
        try {

            LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                // The banner joins the layout only from onAdLoaded(). Clearing first means a repeated
                // call re-adds the same view rather than failing because it already has a parent.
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
        // Routed through onBackPressed rather than finish() so the interstitial check also applies
        // here.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        findViewById(R.id.viewBackLayout).setOnClickListener(view -> onBackPressed());

        SwitchButton switchButton = findViewById(R.id.viewTextSwitchButton);
        SharedPreferences switchPreferences = preferences.preferences;
        // Each listener reads preferences.preferences again when it fires rather than capturing
        // this local, so it always sees the field's current value.
        if (switchPreferences == null) {
            throw new NullPointerException("sharedPreferences null found.");
        }
        // With no stored value the switch starts off.
        switchButton.setChecked(switchPreferences.getBoolean("Text_Enable", false));
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            SharedPreferences checkedPreferences = preferences.preferences;
            if (checkedPreferences == null) {
                throw new NullPointerException("sharedPreferences null found.");
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            checkedPreferences.edit().putBoolean("Text_Enable", isChecked).apply();
        });

        findViewById(R.id.viewNextLayout).setOnClickListener(view -> {

            // The Next and Preview buttons send the same intent; the component extra asks the
            // chooser to open on this app's wallpaper service.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, EdgeWallpaperService.class));
            startActivity(intent);
        });

        findViewById(R.id.viewPreviewLayout).setOnClickListener(view -> {

            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, EdgeWallpaperService.class));
            startActivity(intent);
        });

        EditText editText = findViewById(R.id.viewTextEditLayout);
        SharedPreferences hintPreferences = preferences.preferences;
        if (hintPreferences == null) {
            throw new NullPointerException("sharedPreferences null found.");
        }
        // The stored text goes in as a hint, not as text, so the field starts empty. The first
        // keystroke then replaces the stored string: stored "Hello", user types "A", and "A" is
        // saved. "BorderLight" is shown when nothing is stored.
        editText.setHint(hintPreferences.getString("Text_String", "BorderLight"));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                SharedPreferences textPreferences = preferences.preferences;
                if (textPreferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                // Saves on every change, not only when editing ends.
                textPreferences.edit().putString("Text_String", charSequence.toString()).apply();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        SeekBar seekBar = findViewById(R.id.viewFontSizeSeekBar);
        SharedPreferences progressPreferences = preferences.preferences;
        if (progressPreferences == null) {
            throw new NullPointerException("sharedPreferences null found.");
        }
        // The default is 50 when no size is stored. The listener is attached after this call, so
        // setting the initial progress writes nothing back.
        seekBar.setProgress(progressPreferences.getInt("Text_Size", 50));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                SharedPreferences sizePreferences = preferences.preferences;
                if (sizePreferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                // Fires for every step of a drag, so many writes can happen during one gesture.
                sizePreferences.edit().putInt("Text_Size", progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        // Asset paths handed to FontAdapter; the row order here is the order shown in the list.
        ArrayList<String> fontPlist = new ArrayList<>();
        fontPlist.add("fonts/font_1.otf");
        fontPlist.add("fonts/font_2.ttf");
        fontPlist.add("fonts/font_5.ttf");
        fontPlist.add("fonts/font_6.otf");
        fontPlist.add("fonts/font_8.otf");
        fontPlist.add("fonts/font_9.ttf");
        fontPlist.add("fonts/font_10.otf");
        fontPlist.add("fonts/font_12.ttf");
        fontPlist.add("fonts/font_13.ttf");

        FontAdapter fontAdapter = new FontAdapter(fontPlist, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        RecyclerView fontListView = findViewById(R.id.viewFontListView);
        // Tells the RecyclerView that content changes do not alter its own size.
        fontListView.setHasFixedSize(true);
        fontListView.setLayoutManager(layoutManager);
        fontListView.setAdapter(fontAdapter);

    }

    @Override
    public void onItemClick(Object object, int position) {

        // The adapter must pass an Integer here, or the cast throws. The position argument is not
        // used. The wallpaper numbers the fonts from 1, so row 0 is stored as 1.
        Integer font = (Integer) object;
        SharedPreferences fontPreferences = preferences.preferences;
        if (fontPreferences == null) {
            throw new NullPointerException("sharedPreferences null found.");
        }
        // Worked case: the adapter passes 0 for the first row, so Text_Font becomes 1.
        fontPreferences.edit().putInt("Text_Font", font + 1).apply();

        Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();

    }

    /**
     * super is not called directly. Leaving the screen happens only through the callback, after
     * the interstitial frequency check.
     */
    @Override
    public void onBackPressed() {
        InterstitialAdManager.getInstance().showAdWithFrequency(activity,
                () -> super.onBackPressed());
    }

}
