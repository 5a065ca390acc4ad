/*
 * Tests the home screen, MainActivity, against the stub server. It covers the two wallpaper rows
 * and the native ad, the buttons and color swatches that open other screens, the interstitial on
 * every third navigation, the drawer items including rate and share, and back handling. home()
 * starts the activity and waits until both rows have items. The interstitial singleton is cleared
 * before every test so its counts and state start fresh.
 */
package com.ralderen.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.ralderen.wallpaper.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.ads.InterstitialAdManager;
import app.model.Category;
import app.model.Wallpaper;
import app.ui.holder.WallpaperHolder;

public class HomeTest extends AppTestBase {

    @Before
    public void noAd() {
        InterstitialAdManager.instance = null;
    }

    static MainActivity home() {
        MainActivity a = start(MainActivity.class);
        await(() -> a.latestAdapter.getItemCount() > 0 && a.premiumAdapter.getItemCount() > 0);
        return a;
    }

    static String opened(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Reads the next intent right after the click. If an interstitial holds the start back,
        // the intent is null and this throws.
        return nextStarted(a).getComponent().getClassName();
    }

    /** Opens the drawer, laid out, as a swipe would leave it. */
    static void openDrawer(MainActivity a) {
        // Passing false skips the animation so the drawer is open at once; idle then runs the
        // pending layout.
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide animation frame by frame (Robolectric draws no frames). */
    static void settle(MainActivity a) {
        // Forty frames of 16 ms move time about 640 ms forward, enough for the close animation.
        // computeScroll steps the drawer's scroller each frame, as drawing would.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.drawerLayout.computeScroll();
        }
    }

    @Test
    public void homeShowsNativeAdAndBothRows() {
        MainActivity a = home();
        LinearLayout ad = a.findViewById(R.id.viewAdViewContainer);
        await(() -> ad.getChildCount() == 1);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
        assertEquals(8, a.latestAdapter.getItemCount());
        // Page 0 of the latest list is sorted newest first, so its first item has id 18 in the
        // stub data.
        assertEquals(18, (int) a.latestWallpapers.get(0).id); // all/created page 0, newest first
        assertEquals(5, a.premiumAdapter.getItemCount());
        assertEquals("Gold Marble", a.premiumWallpapers.get(0).title);
        assertEquals(View.VISIBLE, a.latestLayout.getVisibility());
        assertEquals(View.VISIBLE, a.premiumLayout.getVisibility());
        // Adds the 5 premium items to the 8 latest ones. The test expects 10, not 13, so the
        // latest adapter shows at most 10 items.
        a.latestWallpapers.addAll(a.premiumWallpapers);
        assertEquals(10, a.latestAdapter.getItemCount());
    }

    @Test
    public void rowsHideWhenServerDown() {
        // Nothing listens on port 1, so both loads fail, and both rows must hide rather than show
        // empty.
        serverAt("http://127.0.0.1:1/");
        MainActivity a = start(MainActivity.class);
        await(() -> a.latestLayout.getVisibility() == View.GONE && a.premiumLayout.getVisibility() == View.GONE);
    }

    @Test
    public void homeOpensScreensAndColors() {
        MainActivity a = home();
        assertEquals(ImageWallpaperActivity.class.getName(), opened(a, R.id.viewImageWallpaper));
        assertEquals(BorderLightActivity.class.getName(), opened(a, R.id.viewBorderLightImage));
        assertEquals(LatestWallpaperActivity.class.getName(), opened(a, R.id.viewLatestMoreText));
        a.findViewById(R.id.viewPremiumMoreText).performClick();
        Intent more = nextStarted(a);
        assertEquals(WallpaperCategoryActivity.class.getName(), more.getComponent().getClassName());
        // In the stub data, the premium "more" link opens category 27.
        assertEquals(27, (int) ((Category) more.getSerializableExtra("category")).categoryId);
        a.findViewById(R.id.viewRedColor).performClick();
        Intent red = nextStarted(a);
        assertEquals(ColorCategoryActivity.class.getName(), red.getComponent().getClassName());
        assertEquals("Red", red.getStringExtra("color"));
        // Each swatch sends its own code: red sends 1 and brown sends 13.
        assertEquals(1, red.getIntExtra("code", 0));
        a.findViewById(R.id.viewBrownColor).performClick();
        Intent brown = nextStarted(a);
        assertEquals("Brown", brown.getStringExtra("color"));
        assertEquals(13, brown.getIntExtra("code", 0));
        // Both lists are checked the same way: tapping a row's image opens the preview for that
        // row's wallpaper, matched by title.
        for (int list : new int[]{R.id.viewLatestWallpaperListView, R.id.viewDownloadWallpaperListView}) {
            RecyclerView rv = a.findViewById(list);
            await(() -> rv.findViewHolderForAdapterPosition(0) != null);
            WallpaperHolder h = (WallpaperHolder) rv.findViewHolderForAdapterPosition(0);
            h.wallpaperImage.performClick();
            Intent preview = nextStarted(a);
            assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(h.titleText.getText(), ((Wallpaper) preview.getSerializableExtra("wallpaper")).title);
        }
    }

    @Test
    public void interstitialEveryThirdNavigation() {
        MainActivity a = home();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        // The ad has to be loaded, or the third click would not be held back for it.
        ads.loadAd(a);
        await(() -> ads.adState == InterstitialAdManager.AdState.LOADED);
        for (int i = 1; i <= 4; i++) {
            a.findViewById(R.id.viewImageWallpaper).performClick();
            Intent next = nextStarted(a);
            // Clicks 1, 2 and 4 start ImageWallpaperActivity at once. Click 3 starts nothing at
            // first, and its start arrives later, which the await below waits for.
            assertEquals(i == 3, next == null);
            if (i == 3) {
                await(() -> shadowOf(a).peekNextStartedActivity() != null);
                assertEquals(ImageWallpaperActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            }
        }
        // The count is back to 1 after four clicks, which means it restarted after the ad shown at
        // the third click.
        assertEquals(1, ads.clickCount);
        // With the state forced to FAILED, the next navigation goes straight through and starts a
        // new load, which shows up as LOADING.
        ads.adState = InterstitialAdManager.AdState.FAILED;
        assertEquals(ImageWallpaperActivity.class.getName(), opened(a, R.id.viewImageWallpaper));
        assertEquals(InterstitialAdManager.AdState.LOADING, ads.adState);
        // The third call comes while the ad still loads; the next one, once loaded, shows it.
        assertEquals(ImageWallpaperActivity.class.getName(), opened(a, R.id.viewImageWallpaper));
        await(() -> ads.adState == InterstitialAdManager.AdState.LOADED);
        a.findViewById(R.id.viewImageWallpaper).performClick();
        // A null intent means the start is waiting on the ad again.
        assertNull(nextStarted(a));
    }

    @Test
    public void drawerOpensScreensAndCloses() throws Exception {
        MainActivity a = home();
        NavigationView nav = a.findViewById(R.id.viewNavigationLayout);
        // items and screens are parallel arrays: index i in one must match index i in the other.
        int[] items = {R.id.nav_favorite, R.id.nav_download, R.id.nav_feedback, R.id.nav_privacy_policy};
        Class<?>[] screens = {FavoriteActivity.class, DownloadedActivity.class, FeedBackActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < items.length; i++) {
            openDrawer(a);
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
            // The drawer closes with an animation after each item, so settle runs that animation
            // before the drawer is checked as shut.
            settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // Rate is tapped with the drawer left as it is. It must show an appcompat AlertDialog,
        // which is dismissed so the share passes start with no dialog up.
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Without share.png it is downloaded first, then shared; with it, it is shared at once.
        System.setProperty("wallpaper.share.url", "http://127.0.0.1:" + port + "/images/share.png");
        // The file that the share item reads or writes, in the app's external downloads folder.
        File share = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "share.png");
        // Two passes exercise both cases in the comment above with the same assertions, as long as
        // share.png does not exist before the test.
        for (int i = 0; i < 2; i++) {
            nav.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
            Uri stream = PreviewAndDownloadsTest.sharedStream(a);
            assertTrue(share.length() > 0);
            assertEquals("content", stream.getScheme());
            assertTrue(stream.getPath().endsWith("/share.png"));
        }
    }

    @Test
    public void backClosesDrawerElseOpensExit() {
        MainActivity a = home();
        openDrawer(a);
        // The first back press only closes the open drawer and starts nothing.
        a.onBackPressed();
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(nextStarted(a));
        // With the drawer shut, back opens ExitActivity with CLEAR_TASK, so the exit screen
        // replaces the home task.
        a.onBackPressed();
        Intent exit = nextStarted(a);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
