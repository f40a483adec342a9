package unnamed

import android.content.Context
import io.paperdb.Paper

/** Who sees ads: a paying (VIP) user sees none and is offered no removal. */
object AdPolicy {
    @JvmStatic
    fun isVip(): Boolean = getVipType().isNotEmpty()

    @JvmStatic
    fun shouldSuggestRemoveAds(context: Context): Boolean = !isVip()

    /** Set once the user has earned an offer's reward. */
    @JvmStatic
    fun isOfferHidden(context: Context, offer: String): Boolean =
        isVip() || Paper.book().read("offer_hidden_until_$offer", 0L)!! > System.currentTimeMillis()

    @JvmStatic
    fun hideOffer(context: Context, offer: String, millis: Long) {
        Paper.book().write("offer_hidden_until_$offer", System.currentTimeMillis() + millis)
    }
}
