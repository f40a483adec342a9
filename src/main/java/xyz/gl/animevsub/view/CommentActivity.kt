/*
 * Shows the comment thread for one anime in a WebView. onCreate reads the anime extra put by
 * start. On an IO thread it then reads the bundled comments.html, replaces {id} with a thread URL
 * built from the anime id, and hands the page to loadHtml on the main thread. onDestroy disposes
 * the one CompositeDisposable, so a page finishing after the screen is gone is dropped. An anime
 * with a null or empty id gets the layout but no toolbar and no page.
 */
package xyz.gl.animevsub.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import unnamed.ActivityCommentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import xyz.gl.animevsub.model.Anime

class CommentActivity : BaseActivity() {
    companion object {
        fun start(context: Context, anime: Anime) {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("anime", anime)

            context.startActivity(intent)
        }
    }

    private lateinit var anime: Anime
    private val disposables = CompositeDisposable()

    private val binding by lazy { ActivityCommentBinding.inflate(layoutInflater) }
    private val toolbar by lazy { binding.toolbar }
    private val webView by lazy { binding.webView }

    private fun setupToolbar() {
        toolbar.title = anime.title
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The settings are applied before the page loads, so the template has scripts, mixed content
     * and third-party cookies from the start.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadHtml(html: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // set webview client
        webView.webViewClient = object : WebViewClient() {
            // Each navigation is loaded through loadUrl in this same WebView, and returning true
            // tells the WebView it was handled.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                webView.loadUrl(request.url.toString())
                return true
            }
        }
        // The base URL gives the inline HTML an origin on that site instead of an empty one.
        webView.loadDataWithBaseURL("http://site.example", html, "text/html", "utf-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        anime = intent.getParcelableExtra<Anime>("anime")!!
        setContentView(binding.root)
        if (anime.id.isNullOrEmpty()) {
            return
        }
        setupToolbar()

        // Load the comments template and point it at this anime's thread URL
        disposables.add(Observable.create<String> { emitter ->
            try {
                val br = BufferedReader(InputStreamReader(assets.open("comments.html")))
                var strLine: String? = br.readLine()
                val builder = StringBuilder()
                // readLine drops line breaks and none are added back, so the template is rebuilt
                // as one line.
                while (strLine != null) {
                    builder.append(strLine)
                    strLine = br.readLine()
                }
                br.close()
                val html = builder.toString()
                // The URL uses the String hashCode of the id, so the same id always maps to the
                // same thread URL.
                emitter.onNext(html.replace("{id}", "http://site.example/${anime.id.hashCode()}"))
                emitter.onComplete()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            loadHtml(it)
        }, {
            it.printStackTrace()
        }))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
