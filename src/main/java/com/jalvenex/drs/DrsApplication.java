/*
 * Application class that registers Localytics lifecycle callbacks, so activity lifecycle events
 * are reported, when the upload flag is on.
 */
package com.jalvenex.drs;

import android.support.multidex.MultiDexApplication;

import com.localytics.android.LocalyticsActivityLifecycleCallbacks;

public class DrsApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // This flag is a compile-time constant in ProductionConstant and is currently true.
        if (ProductionConstant.UPLOAD_LOCALYTICS) {
            this.registerActivityLifecycleCallbacks(
                    new LocalyticsActivityLifecycleCallbacks(this, "YOUR_LOCALYTICS_APP_KEY")
            );
        }
    }
}
