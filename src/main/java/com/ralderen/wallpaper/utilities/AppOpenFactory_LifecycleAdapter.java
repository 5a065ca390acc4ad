/*
 * Forwards lifecycle events to AppOpenFactory without reflection, calling onStart only for
 * ON_START. The catch-all ON_ANY pass is ignored. When a MethodCallsLogger is supplied, it must
 * approve the call first, which lets it refuse to run the same method twice for one event.
 */
package com.ralderen.wallpaper.utilities;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenFactory_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenFactory factory;

    public AppOpenFactory_LifecycleAdapter(AppOpenFactory factory) {
        this.factory = factory;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger, no duplicate check is made and onStart is called directly.
        boolean hasAnyCalls = logger != null;
        // No method here is bound to ON_ANY, so that pass has nothing to run.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (hasAnyCalls && !logger.approveCall("onStart", 1)) {
                return;
            }
            factory.onStart();
        }
    }
}
