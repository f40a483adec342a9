/*
 * Screen that lists downloadable links for one episode of the anime passed in the launch intent,
 * with an end-side drawer of episodes for choosing another. Picking an episode resets the list and
 * starts Loader.loadLinks. Its batches arrive through onLinks, are deduplicated and sized on an IO
 * thread, then merged into the list on the main thread, sorted by quality. The disposables bag is
 * shared by these steps and replaced on each reload, so choosing a new episode cancels the old
 * one's work. Tapping a link goes through the permission helper, and downloadLink passes it to
 * LinkDownloader with the current episode.
 */
package xyz.gl.animevsub.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog

import unnamed.ActivityDownloaderBinding
import io.reactivex.disposables.CompositeDisposable
import unnamed.DownloadPresenter
import unnamed.DownloaderPermissions
import unnamed.EpisodesFragment
import unnamed.Logger
import unnamed.LinkAdapter
import unnamed.LinkClickListener
import unnamed.LinkDownloader
import unnamed.LinkCallback
import permissions.dispatcher.PermissionRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import xyz.gl.animevsub.R
import xyz.gl.animevsub.api.Loader
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.LinkPlay

class DownloaderActivity : BaseActivity(), EpisodesFragment.EpisodeListener, LinkClickListener, LinkCallback {
  private lateinit var binding: ActivityDownloaderBinding

  private val adapter = LinkAdapter()
  /**
   * Every link shown so far for the current episode, kept in the same sorted order as the
   * adapter's list; it is cleared on reload and replaced on each merge.
   */
  private val links = ArrayList<LinkPlay>()
  private val drawerLayout get() = binding.drawer
  private lateinit var downloadManager: LinkDownloader

  private val toolbar get() = binding.toolbar
  val recyclerView get() = binding.list
  val progressBar get() = binding.progressBar

  lateinit var anime: Anime
  /**
   * Position in anime.episodes of the shown episode; updateTitle and downloadLink index with it,
   * so it must be in range.
   */
  private var episodeIndex = 0

  /**
   * This is a var because reloadLinks swaps in the bag that Loader.loadLinks returns. Disposing it
   * cancels the loads of the previous episode.
   */
  private var disposables = CompositeDisposable()
  private val presenter = DownloadPresenter()

  private fun setupToolbar() {
    setSupportActionBar(toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
  }

  fun setupRecyclerView() {
    adapter.setListener(this)
    recyclerView.adapter = adapter
    recyclerView.layoutManager = LinearLayoutManager(this)
  }

  private fun setupNavigation() {
    supportFragmentManager.beginTransaction().replace(
      R.id.navigation,
      EpisodesFragment.newInstance(anime)
    ).commit()
    // A single-title anime has no episodes to pick, so the drawer stays locked closed;
    // onPrepareOptionsMenu hides the episodes item in the same case.
    if (anime.isSingleAnime()) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Put there by start; the !! throws if the extra is missing. It must be read before the setup
    // calls, which use anime.
    anime = intent.getParcelableExtra<Anime>("anime")!!

    binding = ActivityDownloaderBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setupToolbar()
    setupRecyclerView()
    setupNavigation()

    // init data
    selectEpisode(0)
    downloadManager = LinkDownloader(this)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_downloader, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onBackPressed() {
    // Back first closes an open episode drawer instead of leaving the screen; the Up button is
    // routed through here too.
    if (isDrawerOpen())  {
      closeDrawer()
      return
    }
    super.onBackPressed()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> this.onBackPressed()
      R.id.episodes -> openDrawer()
    }
    return super.onOptionsItemSelected(item)
  }

  fun updateTitle() {
    supportActionBar!!.title = anime.title
    if (!anime.isSingleAnime()) toolbar.subtitle =
      "${resources.getString(R.string.episode)} ${anime.episodes[episodeIndex].title}"
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    menu!!.findItem(R.id.episodes).isVisible = !anime.isSingleAnime()
    return super.onPrepareOptionsMenu(menu)
  }

  fun openDrawer() {
    drawerLayout.openDrawer(GravityCompat.END)
  }

  fun closeDrawer() {
    drawerLayout.closeDrawer(GravityCompat.END)
  }


  fun isDrawerOpen(): Boolean {
    return drawerLayout.isDrawerOpen(GravityCompat.END)
  }



  companion object {
    fun start(
      context: Context,
      anime: Anime,
    ) {
      val intent = Intent(context, DownloaderActivity::class.java)
      intent.putExtra("anime", anime)
      context.startActivity(intent)
    }
  }

  override fun selectEpisode(index: Int) {
    episodeIndex = index
    updateTitle()
    presenter.onEpisodeChanged()
    reloadLinks()
    closeDrawer()
  }

  fun onDataChanged() {

  }

  private fun applyLinks(links: List<LinkPlay>) {
    presenter.onLinksLoaded()
    // Merges the new batch into what is already shown, dropping links whose size is still 0 or
    // less, then re-sorts the whole list highest quality first and keeps it as the current list.
    val appended = ArrayList<LinkPlay>()
    appended.addAll(this.links)
    appended.addAll(links.filter { it.fileSize > 0 })
    val sorted = appended.sortedWith(QualityComparator())
    adapter.submitList(sorted)
    this.links.clear()
    this.links.addAll(sorted)
  }

  override fun onLinkSelected(linkPlay: LinkPlay) {
    DownloaderPermissions.downloadWithPermissionCheck(this, linkPlay)
  }

  override fun onLinks(links: List<LinkPlay>) {
    // Each batch is processed off the main thread; the subscription joins the current bag, so
    // reloadLinks or onDestroy cancels it. Errors are logged and the batch is dropped.
    disposables.add(
      distinctLinks(links)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::applyLinks) {
          Logger.log(Exception(it))
        })
  }


  private fun distinctLinks(links: List<LinkPlay>): Observable<List<LinkPlay>> {
    return Observable.create<List<LinkPlay>> {
      try {
        // one entry per link url, with file sizes looked up where still unknown
        val distinct = links.distinctBy { link -> link.link }
        // distinctBy keeps the first link for each url; sizes are looked up only for links still
        // at 0.
        distinct.forEach { link ->
          if (link.fileSize == 0) link.generateFileSize()
        }
        it.onNext(distinct)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      it.onComplete()
    }.subscribeOn(Schedulers.io())
  }

  fun requestPermission(permissionRequest: PermissionRequest) {
    // Proceeds with the pending request straight away, without showing a rationale.
    permissionRequest.proceed()
  }

  fun reloadLinks() {
    // The old bag is disposed before the list is cleared, so a late batch of the previous episode
    // can't be merged into the new one.
    disposables.dispose()
    progressBar.isVisible = true
    links.clear()
    adapter.submitList(listOf())
    // The loader's returned bag becomes the current one, which onLinks adds to.
    disposables = Loader.loadLinks(this, anime, episodeIndex, this)
  }

  fun showPermissionDialog() {
    MaterialDialog(this).show {
      message(R.string.alert_need_permissions)
      positiveButton(R.string.allow)
    }
  }

  fun downloadLink(linkPlay: LinkPlay) {
    // A download always refers to the episode that is currently selected.
    downloadManager.download(linkPlay, anime, anime.episodes[episodeIndex])
  }

  override fun onDestroy() {
    // Cancels loader work and any link lookups still in the bag.
    disposables.dispose()
    super.onDestroy()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    DownloaderPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }
}
