/*
 * Runs Google sign-in as soon as the screen opens, asking for the email and the Drive app-data
 * scope, and finishes when the sign-in screen returns. On success it stores the account email and
 * reports RESULT_OK. If no account is found it reports RESULT_CANCELED. Any other outcome finishes
 * without setting a result.
 */
package xyz.gl.animevsub.view

import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

import unnamed.AccountPrefs

class GoogleLoginActivity : BaseActivity() {
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            GoogleSignIn.getLastSignedInAccount(this)?.let { account ->
                AccountPrefs.saveEmail(account.email!!)
                setResult(RESULT_OK)
            } ?: setResult(RESULT_CANCELED)
        }
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
            .build()

        signInLauncher.launch(GoogleSignIn.getClient(this, gso).signInIntent)
    }
}
