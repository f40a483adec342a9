/*
 * Shows the login layout and holds two handlers that take the clicked View, as layout onClick
 * attributes require.
 */
package xyz.gl.animevsub.view

import android.os.Bundle
import android.view.View

import xyz.gl.animevsub.R

class LoginActivity : BaseActivity() {
  private val tag = LoginActivity::class.java.simpleName
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_login_activity)
  }

  fun loginWithEmail(v: View) {
  }

  fun loginWithPhoneNumber(v: View) {

  }

  companion object
}
