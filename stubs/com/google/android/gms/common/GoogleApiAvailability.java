/*
 * Stand-in for play-services-base's GoogleApiAvailability (not the real library), with only the
 * check the app makes. The app asks it before it opens AccountPicker's account chooser, so the
 * check answers whether that chooser can be opened on this device: SUCCESS when an activity
 * resolves AccountPicker's intent, SERVICE_MISSING otherwise.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        Intent picker = AccountPicker.newChooseAccountIntent(
                null, null, new String[]{"com.google"}, true, null, null, null, null);
        if (picker.resolveActivity(context.getPackageManager()) != null) {
            return ConnectionResult.SUCCESS;
        }
        return ConnectionResult.SERVICE_MISSING;
    }
}
