/*
 * Stand-in for play-services-auth-base's GoogleAuthUtil (not the real library), with only the
 * token calls GoogleAccountCredential makes. A token is issued here for a Google account (type
 * "com.google") that is on this device's AccountManager, one per account and scope; it is kept in
 * SharedPreferences and handed out again until clearToken drops it.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private static final String PREFS_TOKENS = "com.google.android.gms.auth.tokens";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        // The application's AccountManager: the accounts on the device, whatever the context.
        AccountManager accountManager = AccountManager.get(context.getApplicationContext());
        boolean found = false;
        for (Account account : accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                found = true;
                break;
            }
        }
        if (!found) {
            throw new GoogleAuthException("BadUsername");
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_TOKENS, Context.MODE_PRIVATE);
        String key = accountName + " " + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public static void clearToken(Context context, String token)
            throws GoogleAuthException, IOException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_TOKENS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue().equals(token)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
