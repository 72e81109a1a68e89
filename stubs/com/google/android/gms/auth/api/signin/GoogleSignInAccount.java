/*
 * Stand-in for play-services-base's GoogleSignInAccount (not the real library): the signed-in
 * device account and, when the sign-in asked for it, its email.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {

    private final Account account;
    private final String email;

    public GoogleSignInAccount(Account account, @Nullable String email) {
        this.account = account;
        this.email = email;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public Account getAccount() {
        return account;
    }
}
