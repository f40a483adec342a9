package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.Constants
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails

import org.json.JSONObject

import xyz.gl.animevsub.utils.AppConfig

/** The app's one billing client (Google Play in-app billing through anjlab's BillingProcessor). */
class BillingManager private constructor(private val context: Context) : BillingProcessor.IBillingHandler {
    /** What the screens hear about a purchase. */
    interface Callback {
        fun onPurchased(productId: String?, details: PurchaseInfo?)
        fun onError(code: Int, error: Throwable?)
    }

    private val processor = BillingProcessor(context, AppConfig.getString("license_key"), this)
    private val listeners = ArrayList<Callback>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val initialized = CountDownLatch(1)

    fun setListener(listener: Callback) {
        listeners.clear()
        listeners.add(listener)
    }

    fun addListener(listener: Callback) {
        listeners.add(listener)
    }

    fun removeListener(listener: Callback) {
        listeners.remove(listener)
    }

    fun isPurchased(productId: String): Boolean = processor.isPurchased(productId) || processor.isSubscribed(productId)

    /** Without the billing service nothing can be bought: that is reported as an error. */
    fun purchase(activity: Activity, productId: String) {
        if (!processor.isInitialized) onBillingError(Constants.BILLING_ERROR_BIND_PLAY_STORE_FAILED, null)
        else processor.purchase(activity, productId)
    }

    fun subscribe(activity: Activity, productId: String) {
        if (!processor.isInitialized) onBillingError(Constants.BILLING_ERROR_BIND_PLAY_STORE_FAILED, null)
        else processor.subscribe(activity, productId)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean =
        processor.handleActivityResult(requestCode, resultCode, data)

    /** Looked up off the main thread once the store is bound (a screen asks in onCreate, before it is); the answer comes back on it. */
    fun getSkuDetails(productId: String, listener: BillingCallbacks.SkuDetailsListener) {
        Thread {
            initialized.await(10, TimeUnit.SECONDS)
            val details: List<SkuDetails>? = processor.getPurchaseListingDetails(arrayListOf(productId))
            mainHandler.post {
                if (details.isNullOrEmpty()) listener.onSkuDetailsError(productId) else listener.onSkuDetailsResponse(details)
            }
        }.start()
    }

    /** The lifetime offer (config "lifetime_discount") makes VIP for life, as the VIP screen's lifetime pack does. */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        if (productId == JSONObject(AppConfig.getLifetimeDiscount()).optString("id")) saveVipType("lifetime")
        ArrayList(listeners).forEach { it.onPurchased(productId, details?.purchaseInfo) }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        ArrayList(listeners).forEach { it.onError(errorCode, error) }
    }

    override fun onPurchaseHistoryRestored() {}

    override fun onBillingInitialized() {
        initialized.countDown()
    }

    companion object {
        private var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(context: Context): BillingManager =
            instance?.takeIf { it.context == context.applicationContext }
                ?: BillingManager(context.applicationContext).also { instance = it }
    }
}
