/*
 * Stand-in for play-services-auth's GoogleSignInClient (not the real library). Its sign-in intent
 * opens the stand-in SignInHubActivity for the account named in the options; signOut forgets the
 * signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_ACCOUNT_NAME, options.accountName)
                .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.emailRequested);
    }

    public Task<Void> signOut() {
        SignInHubActivity.clearSignedInAccount(context);
        return Tasks.forResult(null);
    }
}
