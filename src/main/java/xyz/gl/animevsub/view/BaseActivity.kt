/*
 * Serves as the base for the app's activities. On each create it applies the saved dark-mode
 * setting, colours the status and navigation bars, and runs AppSettings.runEnabledFirewall.
 * Subclasses change the bar colours by overriding getStatusBarColor or getNavigationBarColor.
 * Unless overridden, the navigation bar takes the status bar colour.
 */
package xyz.gl.animevsub.view

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import unnamed.AppSettings
import unnamed.BillingManager
import unnamed.UiUtils

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppSettings.getDarkMode())
        applyStatusBarColor(getStatusBarColor())
        window.navigationBarColor = getNavigationBarColor()
        AppSettings.runEnabledFirewall()
    }

    /** The store's buy screen answers the buying screen (VIP, donate, lifetime offer): its result goes to the billing client. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results that the billing manager does not handle reach the default handling.
        if (!BillingManager.getInstance(this).handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
    }

    open fun getStatusBarColor(): Int {
        return UiUtils.getSurfaceColor(this)
    }

    open fun getNavigationBarColor(): Int {
        return getStatusBarColor()
    }

    fun applyStatusBarColor(color: Int) {
        window.statusBarColor = color
    }
}
