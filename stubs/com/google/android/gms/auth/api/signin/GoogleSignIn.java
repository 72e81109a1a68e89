/*
 * Stand-in for play-services-auth's GoogleSignIn (not the real library), with only the calls the
 * app makes. The signed-in account is the one the stand-in SignInHubActivity signed in last; it
 * stays signed in until GoogleSignInClient.signOut.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInHubActivity.getSignedInAccount(context);
    }

    /**
     * Reads the account out of the result of the sign-in intent; fails with SIGN_IN_REQUIRED when
     * the result names no account.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String name = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        Account account = new Account(name, SignInHubActivity.ACCOUNT_TYPE);
        return Tasks.forResult(
                new GoogleSignInAccount(account, data.getStringExtra(SignInHubActivity.EXTRA_EMAIL)));
    }
}
