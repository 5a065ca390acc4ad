/*
 * Robolectric tests of the smaller screens and helpers: the offline splash with NoInternetDialog,
 * back on several screens, feedback validation and mail, the privacy page's progress dialog, the
 * app-open ad's load, show and reload, AspectRatioLayout's measuring, and the custom tabs binder
 * proxy. Each test starts its own activities through AppTestBase. looper() is a shortcut to the
 * main looper's shadow, used to drive time by hand.
 */
package com.ralderen.wallpaper;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.*;
import android.support.customtabs.ICustomTabsCallback;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ralderen.wallpaper.ui.activity.*;
import com.ralderen.wallpaper.utilities.AppOpenFactory;
import com.ralderen.wallpaper.widget.AspectRatioLayout;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import app.ads.InterstitialAdManager;
import app.wallpaper.core.widget.dialog.NoInternetDialog;
import g.a.a.ICustomTabsService;

public class MiscTest extends AppTestBase {

    @Test
    public void offlineSplashWaitsForNetworkThenGoesOn() {
        InterstitialAdManager.instance = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, starting the launcher leaves NoInternetDialog as the latest
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        LauncherActivity launcher = start(LauncherActivity.class);
        NoInternetDialog dialog = (NoInternetDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.viewRetryButton).performClick();
        // Even after the full splash delay, a retry while still offline must leave the dialog up
        // and start nothing.
        looper().idleFor(Duration.ofMillis(3800));
        assertTrue("retry offline keeps the dialog", dialog.isShowing());
        assertNull(nextStarted(launcher));

        // Restoring the saved network makes the next retry close the dialog and run its action.
        // The test expects the interstitial to be loading right after that.
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.viewRetryButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(InterstitialAdManager.AdState.LOADING, InterstitialAdManager.getInstance().adState);
        looper().idleFor(Duration.ofMillis(3800));
        assertEquals(SkipActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    @Test
    public void backClosesScreensAfterTheInterstitialCheck() {
        Intent category = new Intent(RuntimeEnvironment.getApplication(), WallpaperCategoryActivity.class)
                .putExtra("category", new app.model.Category(23, "City", null));
        for (android.app.Activity a : new android.app.Activity[]{start(FavoriteActivity.class), start(DownloadedActivity.class),
                start(DownloadedPreviewActivity.class), start(PrivacyPolicyActivity.class), start(TextSettingActivity.class),
                start(WallpaperCategoryActivity.class, category)}) {
            a.onBackPressed();
            // Uses await instead of checking at once, because finishing may happen on a later
            // main-thread task.
            await(a::isFinishing);
        }
    }

    @Test
    public void feedbackValidatesThenSendsMail() {
        FeedBackActivity a = start(FeedBackActivity.class);
        EditText subject = a.findViewById(R.id.viewSubjectText), message = a.findViewById(R.id.viewMessageEditText);
        View submit = a.findViewById(R.id.viewSubmitText);
        // Each row holds a subject, a message and the toast expected when both are submitted. None
        // of the rows may start anything.
        String[][] cases = {{"  ", "", "Enter Subject"}, {"  Hi there  ", "", "Enter Subject Properly"},
                {"App feedback", " ", "Enter Message"}, {"App feedback", "Too short", "Enter Message Properly"}};
        for (String[] c : cases) {
            subject.setText(c[0]);
            message.setText(c[1]);
            submit.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(a));
        }
        message.setText("The border looks great");
        submit.performClick();
        // Valid input with no app that handles mailto: must start nothing.
        assertNull("no mail app: nothing started", nextStarted(a));

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        // Registers an app for ACTION_SENDTO with a mailto: Uri, so the same submit now goes
        // ahead.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        submit.performClick();
        Intent sent = nextStarted(a);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(Uri.parse("mailto:"), sent.getData());
        assertEquals("App feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The border looks great", sent.getStringExtra(Intent.EXTRA_TEXT));

        Toolbar bar = a.findViewById(R.id.viewToolBarLayout);
        // The toolbar's navigation icon is one of its ImageButton children. Clicking every
        // ImageButton triggers it, and that must finish the screen.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyPolicyShowsProgressUntilLoaded() {
        PrivacyPolicyActivity a = start(PrivacyPolicyActivity.class);
        WebView web = a.findViewById(R.id.viewWebView);
        // The WebChromeClient is called by hand so progress can be set directly: 50 must show the
        // "Please Wait" ProgressDialog, and 100 must hide it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Wait", shadowOf(dialog).getMessage().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(dialog.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appOpenAdLoadsFirstShowsOnReturnThenReloads() throws Exception {
        // Sets up the process lifecycle provider so process-level start and stop events are sent
        // in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.ralderen.wallpaper.lifecycle-process");
        // Reads Application's private callback list by reflection to find the registered
        // AppOpenFactory. If more than one is registered, the loop keeps the last one.
        Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        f.setAccessible(true);
        AppOpenFactory factory = null;
        for (Object cb : (ArrayList<Object>) f.get(RuntimeEnvironment.getApplication())) {
            if (cb instanceof AppOpenFactory) factory = (AppOpenFactory) cb;
        }
        // Copied into an effectively final local so the lambdas below can use it.
        AppOpenFactory ads = factory;
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        await(() -> ads.appOpenAd != null);
        assertFalse("first start only loads", ads.isShowingAd);
        AppOpenAd shown = ads.appOpenAd;

        // Stopping and then waiting 800 ms lets the process lifecycle record the app as being in
        // the background, so the following resume counts as a return.
        c.pause().stop();
        looper().idleFor(Duration.ofMillis(800));
        c.start().resume();
        for (int i = 0; i < 999 && !ads.isShowingAd; i++) looper().runOneTask(); // earlier tests' factories show first
        assertTrue("shown on return", ads.isShowingAd);
        // One more task dismisses the ad. The ad is then expected to be cleared, with a new load
        // on the way.
        looper().runOneTask();
        assertFalse(ads.isShowingAd);
        assertNull(ads.appOpenAd);
        await(() -> ads.appOpenAd != null);
        assertNotSame("reloaded after dismissal", shown, ads.appOpenAd);
        c.pause().stop().destroy(); // leave the process lifecycle stopped
        looper().idleFor(Duration.ofMillis(800));
    }

    @Test
    public void aspectRatioLayoutDerivesOtherSide() {
        AspectRatioLayout layout = new AspectRatioLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.widthRatio, "16").addAttribute(R.attr.heightRatio, "9").build());
        // An exact width of 1600 at 16:9 gives a height of 1600 × 9 / 16 = 900.
        layout.measure(makeMeasureSpec(1600, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(900, layout.getMeasuredHeight());
        // An exact height of 900 gives a width of 900 × 16 / 9 = 1600, within the AT_MOST bound of
        // 5000.
        layout.measure(makeMeasureSpec(5000, AT_MOST), makeMeasureSpec(900, EXACTLY));
        assertEquals(1600, layout.getMeasuredWidth());
    }

    @Test
    public void customTabsProxyTransactsWithToken() throws Exception {
        List<String> calls = new ArrayList<>();
        Binder callbackBinder = new Binder();
        // Fake remote binder. It checks the interface token and records the code, followed by the
        // long it reads for code 2, or for other codes whether the strong binder it reads is
        // callbackBinder. It then replies with no exception and the int 1.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                calls.add(code + ":" + (code == 2 ? data.readLong() : data.readStrongBinder() == callbackBinder));
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        // asInterface must return null when given a null binder.
        assertNull(ICustomTabsService.Stub.asInterface(null));
        ICustomTabsService service = ICustomTabsService.Stub.asInterface(remote);
        assertTrue(service.a(42L));
        assertTrue(service.a(ICustomTabsCallback.Stub.asInterface(callbackBinder)));
        // Expects two transactions in order: code 2 carrying 42, then code 3 carrying the
        // callback's binder. Both calls returning true shows that the reply's 1 was read as true.
        assertEquals(List.of("2:42", "3:true"), calls);
    }
}
