// Stand-in for the Permissions library's Permissions.check: asks for the missing permissions and tells the handler the outcome.
package i.i.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class b {
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    /** The library's Options: the rationale (c) and settings (d) dialog titles. */
    public static class a {
        public String c;
        public String d;
    }

    /**
     * A ComponentActivity is asked for the missing permissions through its result registry; any
     * other context cannot ask, so the missing ones count as denied.
     */
    public static void a(Context context, String[] permissions, String rationale, a options,
            i.i.a.a.a handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.a();
        } else if (context instanceof ComponentActivity) {
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(((ComponentActivity) context).getActivityResultRegistry().register(
                    "permissions#" + REQUESTS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get().unregister();
                        ArrayList<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            handler.a();
                        } else {
                            handler.a(context, denied);
                        }
                    }));
            launcher.get().launch(missing.toArray(new String[0]));
        } else {
            handler.a(context, missing);
        }
    }
}
