package xyz.gl.animevsub

import android.app.Application

import io.paperdb.Paper

/** Opens the Paper store that the settings, config and data helpers read without a Context. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Paper.init(this)
    }
}
