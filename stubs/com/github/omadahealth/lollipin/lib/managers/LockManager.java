// Stand-in for LockManager of the lollipin PIN library (com.github.omadahealth.lollipin), which is
// not served; not the real library. It holds the one app lock the app sets up at start.
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.content.Context;

public class LockManager {

    private static LockManager instance;
    private AppLock appLock;

    public static synchronized LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager();
        }
        return instance;
    }

    /**
     * Sets up the app lock: the passcode lives in the app's preferences and activityClass is the
     * screen that asks for it.
     */
    public void enableAppLock(Context context, Class<? extends Activity> activityClass) {
        appLock = new AppLock(context.getApplicationContext(), activityClass);
    }

    /**
     * Null until enableAppLock has run.
     */
    public AppLock getAppLock() {
        return appLock;
    }
}
