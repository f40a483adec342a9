// Stand-in for Google Sign-In's entry point (play-services-auth needs the Play services app): signs nobody in unless a test sets an account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;

public final class GoogleSignIn {
    static final String PREFS = "google_sign_in_standin";
    static final String EMAIL = "email";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context.getApplicationContext(), options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(EMAIL, null);
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
    }

    /** Test code only: the account the user would pick in the sign-in screen. */
    public static void setSignedInAccount(Context context, String email) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(EMAIL, email).commit();
    }
}
