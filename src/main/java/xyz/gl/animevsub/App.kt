package xyz.gl.animevsub

import android.app.Application

import androidx.work.Configuration

import io.paperdb.Paper

/** Opens the Paper store that the settings, config and data helpers read without a Context. */
class App : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        Paper.init(this)
    }

    /** WorkManager's default setup, used where its initializer has not run at start. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
