/*
 * Shows one Anime's episodes in a grid and keeps their play-progress display current. The Anime
 * arrives as a Parcelable extra through start. onCreate sets the toolbar and builds the adapter.
 * onResume registers on the default EventBus and refreshes, and onPause unregisters, so progress
 * events are handled only while the screen is in the foreground. Tapping an episode passes it,
 * with the anime, to AnimePlayer and logs a "Play" analytics event.
 */
package xyz.gl.animevsub.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AppPrefs
import unnamed.EpisodeAdapter
import unnamed.GridSpacingItemDecoration
import unnamed.OnDataChanged
import xyz.gl.animevsub.R
import xyz.gl.animevsub.bus.BusEvent
import xyz.gl.animevsub.model.Anime

class EpisodesActivity : BaseActivity() {
    companion object {
        fun start(context: Context, anime: Anime) {
            context.startActivity(Intent(context, EpisodesActivity::class.java).apply {
                putExtra("anime", anime)
            })
        }
    }

    /**
     * The extra is non-null asserted, so opening this screen without an "anime" extra, as start
     * always supplies, crashes on first access.
     */
    private val anime by lazy { intent.getParcelableExtra<Anime>("anime")!! }
    private val episodesView by lazy { findViewById<RecyclerView>(R.id.episodesView) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episodes)

        initToolbar()
        initEpisodesView()
    }


    /**
     * Only UPDATE_PROGRESS_PLAY_EPISODES triggers a refresh; every other event is ignored.
     */
    @Subscribe
    fun onEvent(event: BusEvent) {
        when (event) {
            BusEvent.UPDATE_PROGRESS_PLAY_EPISODES -> refreshEpisodes()
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Wrapped so that any exception EventBus throws here is printed instead of crashing the
        // pause.
        try { EventBus.getDefault().unregister(this) } catch (e: Exception) { e.printStackTrace() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Same guard as in onPause, so an EventBus exception on a repeated or failing register
        // does not crash the resume.
        try { EventBus.getDefault().register(this) } catch (e: Exception) { e.printStackTrace() }
        // Refreshing on every resume shows progress that changed while away, even if no event
        // arrived.
        refreshEpisodes()
    }

    /**
     * Returns the position of the episode whose id matches the stored last-played id for this
     * anime. With no match, or an empty list, it falls back to 0. For example, episode ids [e1,
     * e2, e3] with e2 last played give 1.
     */
    private fun findCurrentEpisodeIndex(): Int {
        val lastPlayed = AppPrefs[this].getLastPlayed(anime.id)
        anime.episodes.forEachIndexed { index, episode ->
            if (episode.id == lastPlayed) return index
        }
        return 0
    }

    private fun initEpisodesView() {
        episodesView.adapter = EpisodeAdapter(
                this, anime.id, anime.episodes
        ) {
            AnimePlayer.a(this, anime, it)
            
            FirebaseAnalytics.getInstance(this).logEvent("Play", Bundle.EMPTY)
        }
        episodesView.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.cards_per_row))
        if (episodesView.itemDecorationCount > 0) episodesView.removeItemDecorationAt(0) // Clear to prevent allocate too much item decoration
        episodesView.addItemDecoration(GridSpacingItemDecoration(resources.getInteger(R.integer.cards_per_row), resources.getDimensionPixelOffset(R.dimen.grid_spacing)))
        episodesView.setHasFixedSize(false)

        // Opens the grid at the last-played episode instead of the top.
        episodesView.scrollToPosition(findCurrentEpisodeIndex())
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = anime.title
    }

    /**
     * The adapter is notified only when the anime is not loading and an adapter is set. The cast
     * assumes the adapter implements OnDataChanged.
     */
    private fun refreshEpisodes() {
        invalidateOptionsMenu()

        if (anime.isLoading.not() && episodesView.adapter != null)
            (episodesView.adapter as OnDataChanged).onDataChanged()
    }
}
