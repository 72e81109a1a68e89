/*
 * Stand-in for play-services-base's GoogleSignInOptions (not the real library), with only the
 * options the app sets: the account to sign in, whether the email is wanted, and the scopes.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {

    /**
     * This default asks for no scopes and no email, unlike the library's DEFAULT_SIGN_IN, which
     * requests the user's ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(null, false, new ArrayList<>());

    final String accountName;
    final boolean emailRequested;
    final List<Scope> scopes;

    private GoogleSignInOptions(String accountName, boolean emailRequested, List<Scope> scopes) {
        this.accountName = accountName;
        this.emailRequested = emailRequested;
        this.scopes = scopes;
    }

    public static final class Builder {

        private String accountName;
        private boolean emailRequested;
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            accountName = options.accountName;
            emailRequested = options.emailRequested;
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(accountName, emailRequested, new ArrayList<>(scopes));
        }
    }
}
