/*
 * Stand-in for play-services-auth's SignInHubActivity (not the real library). Here it is the
 * sign-in service itself: it signs in the account named by the sign-in intent when that account is
 * a Google account (type "com.google") on this device's AccountManager, keeps it in
 * SharedPreferences as the signed-in account, and answers RESULT_OK with it; otherwise
 * RESULT_CANCELED.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {

    public static final String ACCOUNT_TYPE = "com.google";
    public static final String EXTRA_ACCOUNT_NAME = "com.google.android.gms.auth.api.signin.ACCOUNT_NAME";
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.api.signin.REQUEST_EMAIL";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";

    private static final String PREFS_SIGN_IN = "com.google.android.gms.signin";
    private static final String KEY_ACCOUNT_NAME = "accountName";
    private static final String KEY_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra(EXTRA_ACCOUNT_NAME);
        AccountManager accountManager = AccountManager.get(getApplicationContext());
        Account account = null;
        for (Account deviceAccount : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (deviceAccount.name.equals(name)) {
                account = deviceAccount;
                break;
            }
        }

        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            // For a Google account the account name is its email address.
            String email = getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false) ? account.name : null;
            preferences(this).edit()
                    .putString(KEY_ACCOUNT_NAME, account.name)
                    .putString(KEY_EMAIL, email)
                    .apply();
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ACCOUNT_NAME, account.name)
                    .putExtra(EXTRA_EMAIL, email));
        }
        finish();
    }

    /** The signed-in account, or null when none is signed in. */
    public static GoogleSignInAccount getSignedInAccount(Context context) {
        SharedPreferences prefs = preferences(context);
        String name = prefs.getString(KEY_ACCOUNT_NAME, null);
        if (name == null) {
            return null;
        }
        return new GoogleSignInAccount(new Account(name, ACCOUNT_TYPE), prefs.getString(KEY_EMAIL, null));
    }

    public static void clearSignedInAccount(Context context) {
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_SIGN_IN, Context.MODE_PRIVATE);
    }
}
