package com.pribenia.allgamesapp.ads;

import j.v.h0;
import j.v.o_2;
import j.v.s_2;
import j.v.z;

public class AppOpenManager_LifecycleAdapter implements o_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void a(z owner, s_2.a event, boolean onAny, h0 logger) {
        boolean hasLogger = logger != null;
        if (onAny) return;
        if (event == s_2.a.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
