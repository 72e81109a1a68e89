// Stand-in for AppLock of the lollipin PIN library (com.github.omadahealth.lollipin), which is not
// served; not the real library. The passcode is kept only as a salted SHA-256 hash in the app's
// default SharedPreferences.
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AppLock {

    /**
     * Name of the int extra that tells the PIN screen which flow to run.
     */
    public static final String EXTRA_TYPE = "type";
    public static final int ENABLE_PINLOCK = 0;
    public static final int DISABLE_PINLOCK = 1;
    public static final int CHANGE_PIN = 2;
    public static final int UNLOCK_PIN = 4;

    private static final String KEY_HASH = "APP_LOCK_PASSCODE_HASH";
    private static final String KEY_SALT = "APP_LOCK_PASSCODE_SALT";

    private final SharedPreferences preferences;
    private final Class<? extends Activity> activityClass;

    AppLock(Context context, Class<? extends Activity> activityClass) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        this.activityClass = activityClass;
    }

    /**
     * The screen that asks for the passcode.
     */
    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public boolean isPasscodeSet() {
        return preferences.contains(KEY_HASH);
    }

    public boolean checkPasscode(String passcode) {
        String hash = preferences.getString(KEY_HASH, null);
        String salt = preferences.getString(KEY_SALT, null);
        if (passcode == null || hash == null || salt == null) {
            return false;
        }
        return MessageDigest.isEqual(hash.getBytes(StandardCharsets.US_ASCII),
                hash(salt, passcode).getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Stores the passcode's hash under a fresh salt; null removes the passcode.
     */
    public void setPasscode(String passcode) {
        if (passcode == null) {
            preferences.edit().remove(KEY_HASH).remove(KEY_SALT).apply();
            return;
        }
        byte[] saltBytes = new byte[16];
        new SecureRandom().nextBytes(saltBytes);
        String salt = toHex(saltBytes);
        preferences.edit().putString(KEY_SALT, salt).putString(KEY_HASH, hash(salt, passcode)).apply();
    }

    private static String hash(String salt, String passcode) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return toHex(digest.digest((salt + passcode).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
