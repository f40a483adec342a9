/*
 * Offer screen for a one-time lifetime purchase at a discount, closed by a countdown, by a
 * completed purchase or by cancel. The billing manager and the discount details from remote config
 * are both created lazily on first use. Two store SKU queries each fill one price, and the offer
 * text is drawn only once both have arrived. The countdown's remaining time survives pause and
 * resume, so it continues rather than restarting. The billing listener is added in onCreate and
 * removed in onDestroy.
 */
package xyz.gl.animevsub.view

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast

import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.SkuDetails

import org.json.JSONObject

import unnamed.ActivityOneTimeUpgradeLifetimeBinding
import unnamed.BillingCallbacks
import unnamed.BillingManager
import unnamed.DiscountInfo

import xyz.gl.animevsub.R
import xyz.gl.animevsub.utils.AppConfig

class OneTimeUpgradeLifetimeActivity : BaseActivity() {
  private lateinit var binding: ActivityOneTimeUpgradeLifetimeBinding

  private var timer: CountDownTimer? = null
  /**
   * Two minutes; onTick keeps it updated, so a resumed timer continues from where onPause stopped
   * it.
   */
  private var remainingMillis = 2 * 60 * 1000L

  private var discountSku: SkuDetails? = null
  private var lifetimeSku: SkuDetails? = null

  private val billingListener = BillingListener()

  /**
   * Fetched on first use, after the activity exists, because getInstance takes this activity.
   */
  private val billingLazy = lazy { BillingManager.getInstance(this) }

  private val billingManager by billingLazy

  private fun registerBillingListener() {
    billingManager.addListener(billingListener)
  }

  /**
   * Parsed from the remote config JSON on first access, in buyNow or updatePriceText; a missing
   * key throws a JSONException there.
   */
  private val discountLazy = lazy {
    val config = AppConfig.getLifetimeDiscount()

    val json = JSONObject(config)

    val id = json.getString("id")
    val discount = json.getString("discount")
    val price = json.getString("price")
    val discountPrice = json.getString("price_discount")

    DiscountInfo(id, discount, price, discountPrice)
  }

  private val discountInfo by discountLazy

  private fun querySkuDetails() {
    // Each query fills one SKU from the first result and then tries to render; errors are ignored,
    // so the text keeps the layout's default until both succeed.
    billingManager.getSkuDetails("lifetime_discount", object : BillingCallbacks.SkuDetailsListener() {
      override fun onSkuDetailsError(errorMessage: String?) {}
      override fun onSkuDetailsResponse(result: List<Any>?) {
        if (result != null) {
          discountSku = result[0] as SkuDetails
          updatePriceText()
        }
      }
    })
    billingManager.getSkuDetails("lifetime", object : BillingCallbacks.SkuDetailsListener() {
      override fun onSkuDetailsError(errorMessage: String?) {}
      override fun onSkuDetailsResponse(result: List<Any>?) {
        if (result != null) {
          lifetimeSku = result[0] as SkuDetails
          updatePriceText()
        }
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityOneTimeUpgradeLifetimeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    registerBillingListener()

    querySkuDetails()
  }

  fun buyNow(view: View) {
    billingManager.purchase(this, discountInfo.id)
  }

  private fun updatePriceText() {
    val discount = discountSku
    val lifetime = lifetimeSku
    // Returns until both SKU responses are in, so whichever callback arrives second draws the
    // text.
    if (discount == null || lifetime == null) return
    val priceDiscount = discountSku?.priceText ?: discountInfo.priceDiscount
    val price = lifetimeSku?.priceText ?: discountInfo.price
    val rawText = getString(R.string.text_discount_raw)
    // The string resource holds {price_discount}, {discount} and {price} placeholders, filled from
    // the store prices and the config's discount.
    val content = rawText
      .replace("{price_discount}", priceDiscount)
      .replace("{discount}", discountInfo.discount)
      .replace("{price}", price)
    val spannable = SpannableString(content)
    // Bold marks the first occurrence of the discounted price, and italic marks the first
    // occurrence of the regular price.
    spannable.setSpan(
      StyleSpan(Typeface.BOLD),
      content.indexOf(priceDiscount, 0, false),
      content.indexOf(priceDiscount, 0, false) + priceDiscount.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(
      StyleSpan(Typeface.ITALIC),
      content.indexOf(price, 0, false),
      content.indexOf(price, 0, false) + price.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    binding.discountText.text = spannable
  }

  override fun onDestroy() {
    timer?.cancel()
    // Undoes registerBillingListener, so the manager no longer calls back into this destroyed
    // screen.
    billingManager.removeListener(billingListener)
    super.onDestroy()
  }

  fun cancel(view: View) {
    finish()
  }

  override fun onResume() {
    super.onResume()
    // A fresh timer on each resume, because onPause cancels the previous one; running out closes
    // the offer.
    timer = object : CountDownTimer(remainingMillis, 1_000) {
      override fun onTick(millisUntilFinished: Long) {
        remainingMillis = millisUntilFinished

        // Example: 75 000 ms left gives minute 1 and seconds 15, shown as 01 : 15; the fixed
        // leading 0 fits the two-minute start.
        val seconds = (millisUntilFinished / 1_000) % 60
        val minute = millisUntilFinished / 60_000

        val secondsText = if (seconds < 10) "0$seconds" else "$seconds"
        binding.countdownText.text = "0$minute : $secondsText"
      }

      override fun onFinish() {
        finish()
      }
    }.apply {
      start()
    }
  }

  override fun onPause() {
    super.onPause()
    timer?.cancel()
  }

  private inner class BillingListener : BillingManager.Callback {
    override fun onError(errorCode: Int, error: Throwable?) {
      Toast.makeText(this@OneTimeUpgradeLifetimeActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * A completed purchase closes the screen; an error only shows a toast and leaves it open.
     */
    override fun onPurchased(productId: String?, details: PurchaseInfo?) {
      finish()
    }
  }
}
