/*
 * Robolectric tests of the app grid that SkipActivity and ExitActivity load from the stub server:
 * three columns holding four entries. showsAppsAndOpensLink waits for the rows and one loaded
 * logo, then checks that a tap opens the matching market link. retriesAfterError first points the
 * app at a port with no listener, then back at the stub server before pressing retry. The skip
 * test also checks that skipping waits for a loaded interstitial before MainActivity starts, and
 * the exit test checks the yes and no answers.
 */
package com.ralderen.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.ui.activity.ExitActivity;
import com.ralderen.wallpaper.ui.activity.MainActivity;
import com.ralderen.wallpaper.ui.activity.SkipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.ads.InterstitialAdManager;
import app.ui.holder.AppItemHolder;

/** The config's app grid, shown by SkipActivity and ExitActivity. */
public class AppListTest extends AppTestBase {

    /** Waits for the four config apps in a 3-column grid; taps one and checks the link it opens. */
    static void showsAppsAndOpensLink(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview_application_list);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Waits until position 3 has a bound holder, meaning all four items are laid out, before
        // the items are counted. Counting earlier could run before the network load ends.
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals(4, list.getAdapter().getItemCount());
        AppItemHolder row = (AppItemHolder) list.findViewHolderForAdapterPosition(0);
        // The logo loads asynchronously. Waiting for it makes sure the row is fully bound before
        // its title is read.
        await(() -> row.logoImage.getDrawable() != null);
        String title = row.titleText.getText().toString();
        row.itemView.performClick();
        Intent view = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example." + title.split(" ")[0].toLowerCase(), view.getDataString());
    }

    /** With the server down the retry layout shows; Retry, once the server is back, loads the grid. */
    static void retriesAfterError(Class<? extends Activity> type) {
        // Port 1 on loopback has no listener here, so requests fail quickly with a refused
        // connection.
        serverAt("http://127.0.0.1:1/");
        Activity a = start(type);
        View retry = a.findViewById(R.id.layout_retry);
        await(() -> retry.getVisibility() == View.VISIBLE);
        // Points back at the running stub before retrying, so the retried request reaches it.
        serverAt("http://127.0.0.1:" + port + "/");
        a.findViewById(R.id.retryText).performClick();
        // Checked straight after the click: the retry layout hides at once, before the new data
        // arrives.
        assertEquals(View.GONE, retry.getVisibility());
        showsAppsAndOpensLink(a);
    }

    @Test
    public void skipShowsAppsAndSkipsThroughInterstitial() {
        // Clears the singleton so this test gets a fresh manager instead of one left by an earlier
        // test.
        InterstitialAdManager.instance = null;
        SkipActivity a = start(SkipActivity.class);
        showsAppsAndOpensLink(a);
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        ads.loadAd(a);
        await(() -> ads.adState == InterstitialAdManager.AdState.LOADED);
        a.findViewById(R.id.text_skip).performClick();
        // Nothing starts at once. The start of MainActivity waits for the loaded interstitial, and
        // the next line waits for it to arrive.
        assertNull(shadowOf(a).peekNextStartedActivity());
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TASK makes MainActivity replace the skip screen's task, so back from it cannot
        // return here.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void skipRetriesAfterError() {
        retriesAfterError(SkipActivity.class);
    }

    @Test
    public void exitShowsAppsAndAnswers() {
        ExitActivity a = start(ExitActivity.class);
        showsAppsAndOpensLink(a);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back alone must not finish the exit screen; only the Yes answer below does.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.viewNoText).performClick();
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Yes is tapped after No on the same activity, so the finishing state checked next comes
        // from Yes.
        a.findViewById(R.id.viewYesText).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitRetriesAfterError() {
        retriesAfterError(ExitActivity.class);
    }
}
