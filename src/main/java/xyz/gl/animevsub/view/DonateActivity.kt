/*
 * Lists the donation packs the user has not yet bought and starts a purchase when one is tapped.
 * Packs come from a JSON array in AppConfig, each object holding id, title, price and icon
 * strings. Any pack the billing manager reports as purchased is left out. After a purchase the
 * listener rebuilds the list, so the bought pack drops out, and a billing error shows a toast.
 */
package xyz.gl.animevsub.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.anjlab.android.iab.v3.PurchaseInfo

import org.json.JSONArray
import org.json.JSONException

import unnamed.ActivityDonateBinding
import unnamed.BillingManager
import unnamed.Logger
import unnamed.DonatePackAdapter
import unnamed.SpacingItemDecoration

import xyz.gl.animevsub.R
import xyz.gl.animevsub.utils.AppConfig

class DonateActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DonateActivity::class.java))
        }
    }

    private val billing by lazy { BillingManager.getInstance(this) }
    private lateinit var binding: ActivityDonateBinding
    /**
     * These getters read binding on each access, so they work only after onCreate assigns it.
     */
    private val toolbar get() = binding.toolbar
    private val packsView get() = binding.packagesView

    private fun setupNavigation() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun parsePacks(): List<DonatePack> {
        val packs = ArrayList<DonatePack>()

        // A malformed entry throws JSONException and ends the loop. Packs parsed before it are
        // kept, and the ones after it are dropped.
        try {
            val packsJson = JSONArray(AppConfig.getDonatePacks())
            val total = packsJson.length()
            for (i in 0 until total) {
                val pack = packsJson.getJSONObject(i)
                val id = pack.getString("id")
                val title = pack.getString("title")
                val price = pack.getString("price")
                val icon = pack.getString("icon")
                if (!billing.isPurchased(id)) {
                    packs.add(DonatePack(id, title, price, icon))
                }
            }
        } catch (e: JSONException) {
            Logger.logException(e)
        }

        return packs
    }

    private val billingListener = object : BillingManager.Callback {
        override fun onError(code: Int, error: Throwable?) {
            Toast.makeText(this@DonateActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
        }

        override fun onPurchased(productId: String?, details: PurchaseInfo?) {
            showPacks()
        }
    }

    private fun initBilling() {
        billing.setListener(billingListener)
    }

    /**
     * This runs at create and again after each purchase, so it replaces the adapter and layout
     * manager every time.
     */
    private fun showPacks() {
        val packs = parsePacks()
        packsView.adapter = DonatePackAdapter(packs).also {
            it.setOnItemClickListener { pack ->
                billing.purchase(this, pack.id)
            }
        }
        packsView.layoutManager = LinearLayoutManager(this)

        // Removing the earlier spacing first stops repeated calls from stacking gaps between
        // items.
        if (packsView.itemDecorationCount > 0) packsView.removeItemDecorationAt(0)
        packsView.addItemDecoration(SpacingItemDecoration(DividerItemDecoration.VERTICAL, resources.getDimensionPixelOffset(R.dimen.padding_material)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDonateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
        showPacks()
        // The listener is attached after the first list is shown, and purchases started from that
        // list report through it.
        initBilling()
    }
}
