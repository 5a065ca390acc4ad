/*
 * Robolectric tests for the four wallpaper list screens. Each test starts a screen through the
 * base class and polls its grids until the server's rows arrive. It then checks row counts,
 * titles, ad rows, end-of-list paging, pull-to-refresh and the intents a tap starts. The static
 * helpers share one pattern: retry a step inside await until layout catches up. The refresh
 * listener is reached by reflection. The last tests cover empty pages and an unreachable server,
 * where every screen must toast Retry and close its loading dialog.
 */
package com.ralderen.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralderen.wallpaper.ui.activity.ColorCategoryActivity;
import com.ralderen.wallpaper.ui.activity.ImageWallpaperActivity;
import com.ralderen.wallpaper.ui.activity.LatestWallpaperActivity;
import com.ralderen.wallpaper.ui.activity.WallpaperCategoryActivity;
import com.ralderen.wallpaper.ui.activity.WallpaperPreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.model.Category;
import app.model.Wallpaper;
import app.wallpaper.core.widget.dialog.LoadingDialog;

public class WallpaperListsTest extends AppTestBase {

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static int count(RecyclerView r) {
        // Counts every adapter row, ad rows included, so the image grid's first page of 9 holds
        // its ad row at position 6.
        return r.getAdapter().getItemCount();
    }

    /** The row at position i, scrolled into view and laid out. */
    static android.view.View row(RecyclerView r, int i) {
        // The scroll sits inside the polled condition so it repeats until layout has bound a
        // holder for position i; one scroll may return before the RecyclerView lays out.
        await(() -> {
            r.scrollToPosition(i);
            return r.findViewHolderForAdapterPosition(i) != null;
        });
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(RecyclerView r, int i) {
        // A row without tvWallpaperTitle gives null here and a NullPointerException, so pass
        // wallpaper positions only.
        return ((TextView) row(r, i).findViewById(R.id.tvWallpaperTitle)).getText().toString();
    }

    /** Waits for the activity to start another one (after the interstitial check) and returns it. */
    static Intent started(Activity a) {
        // A lambda can only capture effectively final locals, so a one-element array holds the
        // intent the condition found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    static void scrollToEnd(RecyclerView r) {
        // A million pixels overshoots any list and leaves the last row in view; the screens then
        // load their next page, which is why counts go from 9 to 18.
        r.scrollBy(0, 1000000);
    }

    static void pull(Activity a) throws Exception {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read. A renamed field throws NoSuchFieldException, and the pull gesture itself
        // is skipped.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.listRefresher))).onRefresh();
    }

    static String toolbarTitle(Activity a) {
        return ((Toolbar) a.findViewById(R.id.viewToolBarLayout)).getTitle().toString();
    }

    @Test
    public void imageWallpapersShowCategoriesAndAPagedGridWithAdRows() throws Exception {
        ImageWallpaperActivity a = start(ImageWallpaperActivity.class);
        RecyclerView cats = list(a, R.id.viewCategoryListView), grid = list(a, R.id.listWallpaper);
        await(() -> count(grid) == 9);
        assertEquals(5, count(cats));
        assertEquals("Forest Mist", title(grid, 0));
        // View type 0 at position 6 is the ad row, and its span size of 2 lets it take two columns
        // instead of one.
        assertEquals(0, grid.getAdapter().getItemViewType(6));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        android.view.ViewGroup adRow = row(grid, 6).findViewById(R.id.viewAdViewContainer);
        // The native ad view only appears after the ad loader's posted callback runs, so the
        // container is polled until it has its one child.
        await(() -> adRow.getChildCount() == 1);
        assertTrue(adRow.getChildAt(0) instanceof NativeAdView);

        scrollToEnd(grid);
        // The second page appends 9 rows for 18 in all; position 9 is its first row and 13 another
        // ad row.
        await(() -> count(grid) == 18);
        assertEquals("Soft Gradient", title(grid, 7));
        assertEquals("Ink Drop", title(grid, 9));
        assertEquals(0, grid.getAdapter().getItemViewType(13));

        pull(a);
        // A refresh drops the appended page, returning to the first 9 rows, and the loading dialog
        // must end closed.
        await(() -> count(grid) == 9 && !a.loadingDialog.isShowing());
        assertEquals("Forest Mist", title(grid, 0));

        // Category rows are TextViews themselves, so their text is the name that must arrive in
        // the intent's Category.
        String name = ((TextView) row(cats, 0)).getText().toString();
        row(cats, 0).performClick();
        Intent category = started(a);
        assertEquals(WallpaperCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(name, ((Category) category.getSerializableExtra("category")).title);

        // The click goes to viewWallpaper inside row 1, not to the row, and row 1 holds Ocean
        // Wave.
        row(grid, 1).findViewById(R.id.viewWallpaper).performClick();
        Intent preview = started(a);
        assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Ocean Wave", ((Wallpaper) preview.getSerializableExtra("wallpaper")).title);
    }

    @Test
    public void categoryScreenShowsItsWallpapersUnderItsName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperCategoryActivity.class)
                .putExtra("category", new Category(23, "City", null));
        WallpaperCategoryActivity a = start(WallpaperCategoryActivity.class, intent);
        RecyclerView grid = list(a, R.id.listWallpaper);
        await(() -> count(grid) == 5);
        assertEquals("City", toolbarTitle(a));
        android.view.ViewGroup banner = a.findViewById(R.id.viewBannerLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("Night Street", title(grid, 0));
        assertEquals("Metro Lights", title(grid, 4));
        pull(a);
        await(() -> !a.loadingDialog.isShowing());
        // City fits on one page, so a refresh reloads the same 5 rows rather than adding to them.
        assertEquals(5, count(grid));
    }

    @Test
    public void colorScreenShowsTheColoursWallpapersUnderItsName() {
        ColorCategoryActivity a = start(ColorCategoryActivity.class,
                ColorCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), "Blue", 2));
        RecyclerView grid = list(a, R.id.listWallpaper);
        await(() -> count(grid) == 2);
        assertEquals("Blue", toolbarTitle(a));
        assertEquals("Ocean Wave", title(grid, 0));
        assertEquals("Old Bridge", title(grid, 1));
    }

    @Test
    public void latestScreenShowsNewestFirstFromPageZeroAndPagesOn() throws Exception {
        LatestWallpaperActivity a = start(LatestWallpaperActivity.class);
        RecyclerView grid = list(a, R.id.listWallpaper);
        await(() -> count(grid) == 9);
        assertEquals("Latest", toolbarTitle(a));
        assertEquals("Moon Rise", title(grid, 0));
        scrollToEnd(grid);
        await(() -> count(grid) == 18);
        assertEquals("Glass Shards", title(grid, 9));
        pull(a);
        await(() -> count(grid) == 9 && !a.loadingDialog.isShowing());
        assertEquals("Moon Rise", title(grid, 0));
    }

    @Test
    public void anEmptyPageClosesTheDialogAndStopsTheSpinnerWithTheRowsKept() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Category 25 has no wallpapers; the screen must still close its loading dialog and show
        // an empty grid.
        WallpaperCategoryActivity empty = start(WallpaperCategoryActivity.class, new Intent(app, WallpaperCategoryActivity.class)
                .putExtra("category", new Category(25, "Empty", null)));
        await(() -> !empty.loadingDialog.isShowing());
        assertEquals(0, count(list(empty, R.id.listWallpaper)));
        ColorCategoryActivity colour = start(ColorCategoryActivity.class, ColorCategoryActivity.createIntent(app, "Empty", 6));
        await(() -> !colour.loadingDialog.isShowing());
        assertEquals(0, count(list(colour, R.id.listWallpaper)));

        WallpaperCategoryActivity city = start(WallpaperCategoryActivity.class, new Intent(app, WallpaperCategoryActivity.class)
                .putExtra("category", new Category(23, "City", null)));
        RecyclerView grid = list(city, R.id.listWallpaper);
        await(() -> count(grid) == 5);
        scrollToEnd(grid);
        // Checked at once, before the empty page arrives, the spinner is on; it must then stop
        // with City's 5 rows kept.
        assertTrue(city.refreshLayout.isRefreshing());
        await(() -> !city.refreshLayout.isRefreshing());
        assertEquals(5, count(grid));
    }

    @Test
    public void listsReportRetryAndCloseTheLoadingDialogWhenTheServerIsDown() {
        // Nothing is expected to listen on port 1 of the loopback address, so every list request
        // fails to connect.
        serverAt("http://127.0.0.1:1/");
        android.app.Application app = RuntimeEnvironment.getApplication();
        retries(() -> start(ImageWallpaperActivity.class));
        retries(() -> start(LatestWallpaperActivity.class));
        retries(() -> start(ColorCategoryActivity.class, ColorCategoryActivity.createIntent(app, "Blue", 2)));
        retries(() -> start(WallpaperCategoryActivity.class, new Intent(app, WallpaperCategoryActivity.class)
                .putExtra("category", new Category(21, "Nature", null))));
    }

    static void retries(Runnable screen) {
        // Clearing toasts first keeps an earlier screen's Retry from satisfying this screen's
        // wait.
        ShadowToast.reset();
        screen.run();
        await(() -> "Retry".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog must be the screen's LoadingDialog, created but no longer showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }
}
