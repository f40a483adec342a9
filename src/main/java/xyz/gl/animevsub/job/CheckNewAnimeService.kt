/*
 * Runs one suggestion pass per service creation. The repository fetches a new anime on an IO
 * thread, then refreshAnime updates it. Glide then loads its thumbnail, and the ready bitmap is
 * posted as a notification. The notification opens the detail screen when tapped and offers a
 * favourite action handled by FavouriteReceiver. Each failure path ends in stopSelf, as does the
 * successful post. All Rx subscriptions are held in one CompositeDisposable that onDestroy
 * disposes, so pending work is cut off when the service stops.
 */
package xyz.gl.animevsub.job

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Random
import unnamed.AnimeRepository
import unnamed.Logger
import unnamed.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.leolin.shortcutbadger.ShortcutBadger
import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.view.DetailAnimeActivity

// Loads an anime to suggest, checks it and posts a notification for it.
class CheckNewAnimeService : Service() {

    /**
     * Collects the fetch and refresh subscriptions so onDestroy can dispose of both at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * The source is read from AppPreferences once, when the service instance is constructed; a
     * source change only takes effect for a later instance.
     */
    private val repository = AnimeRepository.getInstance(AppPreferences.getCurrentSource())

    /**
     * The channel id and the visible channel name are the same string. The builder below looks the
     * channel up by that string, so both places must keep using the same resource.
     */
    private fun createNotificationChannel() {
        val name = getString(R.string.notification_channel_new_anime)
        val descriptionText = getString(R.string.receive_suggest_anime)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(name, descriptionText, importance)
        // Register the channel with the system
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    override fun onCreate() {
        super.onCreate()
        // Results are delivered on the main thread, so the refresh call and the Glide request both
        // start from the main thread.
        repository.getNewAnime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            if (it != null) {
                checkAnimeEpisodes(it)
            } else {
                stopSelf()
            }
        }) {
            Logger.logError(Exception(it))
            stopSelf()
        }.let { disposables.add(it) }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun checkAnimeEpisodes(anime: Anime) {
        // The emitted refresh result is not used. The notification is built from the anime object
        // passed in once the refresh succeeds.
        repository.refreshAnime(anime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            showNotification(anime)
        }) {
            Logger.logError(Exception(it))
            stopSelf()
        }.let { disposables.add(it) }

    }

    private fun showNotification(anime: Anime) {
        Glide.with(this).asBitmap().load(anime.thumb)
            .into(object : CustomTarget<Bitmap>() {
                // Nothing to release here, because the bitmap is only used inside onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // With no thumbnail, no notification is posted and the service ends.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    stopSelf()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val bigText = NotificationCompat.BigTextStyle()
                        .setBigContentTitle(anime.title)
                        .bigText(anime.description)
                        .setSummaryText("Episode ${anime.currentEpisode}")
                    val clickIntent = Intent(this@CheckNewAnimeService, DetailAnimeActivity::class.java)
                    clickIntent.putExtra("anime", anime)
                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Using the anime id hash as the request code keeps pending intents for
                    // different anime apart. FLAG_UPDATE_CURRENT refreshes the extras when the
                    // same anime is suggested again.
                    val detailIntent = PendingIntent.getActivity(this@CheckNewAnimeService, anime.id.hashCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    val favouriteIntent = Intent()
                    favouriteIntent.setClass(this@CheckNewAnimeService, FavouriteReceiver::class.java)
                    favouriteIntent.putExtra("anime", anime)
                    // The broadcast uses the same request code as the activity intent. It does not
                    // clash, because getActivity and getBroadcast create different kinds of
                    // pending intents.
                    val favourite = NotificationCompat.Action(R.drawable.ic_bookmark_black_24dp, getString(R.string.favourite), PendingIntent.getBroadcast(this@CheckNewAnimeService, anime.id.hashCode(), favouriteIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    // The channel is created just before the builder refers to its id. Calling
                    // this again for an existing id does not create a second channel.
                    createNotificationChannel()
                    val builder = NotificationCompat.Builder(this@CheckNewAnimeService, getString(R.string.notification_channel_new_anime))
                        .setSmallIcon(R.drawable.ic_movie_white_24dp)
                        .setContentTitle(anime.title)
                        .setContentText(anime.description)
                        .setStyle(bigText)
                        .setContentIntent(detailIntent)
                        .setLargeIcon(resource)
                        .setAutoCancel(true)
                        .addAction(favourite)
                    val manager = this@CheckNewAnimeService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The notification id is the same id hash, so suggesting the same anime again
                    // replaces its earlier notification instead of stacking a new one.
                    manager.notify(anime.id.hashCode(), builder.build())
                    // nextInt(10) gives a value from 0 to 9, which is applied as the launcher
                    // badge count.
                    Random().nextInt(10)
                        .let {
                            ShortcutBadger.applyCount(this@CheckNewAnimeService, it)
                        }
                    FirebaseAnalytics.getInstance(this@CheckNewAnimeService).logEvent("PushNewMovie_Worker", Bundle.EMPTY)
                    // The service stops only after the notification is posted and the analytics
                    // event is logged.
                    stopSelf()
                }
            })
    }
}
