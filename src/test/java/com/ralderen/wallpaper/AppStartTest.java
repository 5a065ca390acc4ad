/*
 * Checks the launcher entry. Resolving the MAIN/LAUNCHER intent for the app's package must give
 * LauncherActivity. Starting it opens the favorites database, and after the splash delay it must
 * start SkipActivity.
 */
package com.ralderen.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.ralderen.wallpaper.base.BaseApplication;
import com.ralderen.wallpaper.ui.activity.LauncherActivity;
import com.ralderen.wallpaper.ui.activity.SkipActivity;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherEntryOpensSkipAfterSplash() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ralderen.wallpaper");
        // Resolving through the package manager tests the manifest's intent filter, not just the
        // class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(LauncherActivity.class.getName(), info.activityInfo.name);
        LauncherActivity launcher = start(LauncherActivity.class, main);
        assertTrue(BaseApplication.favorites.database.isOpen());
        // Moves the main looper's clock forward by 3.8 seconds so delayed splash messages run.
        // Under Robolectric, posted delays run only when the clock is advanced.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertEquals(SkipActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }
}
