/*
 * Shows one anime category in a screen whose toolbar carries the category title and whose content
 * is a fragment chosen by the category's source. The category arrives as a parcelable extra put by
 * start and is read in onCreate before the toolbar and fragment need it, so a launch without that
 * extra throws. The app bar's elevation follows the scroll offset reported through
 * onOffsetChanged. The menu offers up-navigation and a search screen.
 */
package xyz.gl.animevsub.view

import android.animation.AnimatorInflater
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import unnamed.ActivityAnimeByCategoryBinding
import unnamed.AnimeCategoryFragment
import unnamed.AppBarOffsetListener
import unnamed.MalCategoryFragment
import unnamed.UiUtils

import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.model.Category

class AnimeByCategoryActivity : BaseActivity(), AppBarOffsetListener {
    companion object {
        /**
         * The extra key "category" must match the key onCreate reads back.
         */
        fun start(context: Context, category: Category) {
            val intent = Intent(context, AnimeByCategoryActivity::class.java)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }
    }

    private val TAG = AnimeByCategoryActivity::class.java.simpleName
    private val binding by lazy { ActivityAnimeByCategoryBinding.inflate(layoutInflater) }
    private val toolbar by lazy { binding.toolbar }
    private val appBarLayout by lazy { binding.appBar }
    private lateinit var category: Category

    /**
     * A MYANIMELIST source gets MalCategoryFragment and any other source gets
     * AnimeCategoryFragment, both built from the category id.
     */
    private fun createFragment(category: Category): Fragment {
        return if (category.animeSource == AnimeSource.MYANIMELIST) {
            MalCategoryFragment.newInstance(category.id)
        } else {
            AnimeCategoryFragment.newInstance(category.id)
        }
    }

    private fun setupToolbar() {
        toolbar.title = category.title
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * At offset 0 the bar gets no state animator and 0dp elevation. Any other offset loads the
     * unelevated animator and sets 4dp, converted to pixels.
     */
    override fun onOffsetChanged(verticalOffset: Int) {
        appBarLayout.stateListAnimator = if (verticalOffset == 0) null else AnimatorInflater.loadStateListAnimator(applicationContext, R.animator.appbar_state_unelevated_animator)
        appBarLayout.elevation = UiUtils.dip2px(this, if (verticalOffset == 0) 0F else 4F).toFloat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the typed getParcelableExtra, and older versions use the untyped one.
        // Either way, !! throws when the extra is missing.
        category = if (Build.VERSION.SDK_INT < 33)
            intent.getParcelableExtra("category")!!
        else
            intent.getParcelableExtra("category", Category::class.java)!!

        setContentView(binding.root)
        setupToolbar()

        val fragment = createFragment(category)
        // On recreation the manager restores the earlier fragment, so it is added on first create only.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_anime_by_cat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.search -> {
                openSearch()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
