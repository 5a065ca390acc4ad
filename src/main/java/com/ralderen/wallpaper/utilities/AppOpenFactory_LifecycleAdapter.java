package com.ralderen.wallpaper.utilities;

import h.o.d;
import h.o.f;
import h.o.j_2;
import h.o.o;

public class AppOpenFactory_LifecycleAdapter implements d {
    public final AppOpenFactory factory;

    public AppOpenFactory_LifecycleAdapter(AppOpenFactory factory) {
        this.factory = factory;
    }

    @Override
    public void a(j_2 owner, f.a event, boolean onAny, o logger) {
        // Without a logger there is no dedup, and onStart runs on every ON_START.
        boolean hasAnyCalls = logger != null;
        if (onAny) {
            // Nothing here reacts to ON_ANY dispatches.
            return;
        }

        if (event == f.a.ON_START) {
            if (hasAnyCalls) {
                Integer calls = logger.a.get("onStart");
                int callMask = calls != null ? calls : 0;
                // Bit 1 records that onStart has been delivered through this logger; a repeat call
                // is dropped.
                boolean alreadyCalled = (callMask & 1) != 0;
                logger.a.put("onStart", callMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            factory.onStart();
        }
    }
}
