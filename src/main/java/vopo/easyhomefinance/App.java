package vopo.easyhomefinance;

import android.app.Application;

import com.github.omadahealth.lollipin.lib.managers.LockManager;

/**
 * Sets up the PIN lock before any screen asks for it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LockManager.getInstance().enableAppLock(this, CustomPinActivity.class);
    }
}
