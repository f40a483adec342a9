package unnamed

/** Answers of the billing lookups. */
object BillingCallbacks {
    abstract class SkuDetailsListener {
        abstract fun onSkuDetailsResponse(result: List<Any>?)
        abstract fun onSkuDetailsError(errorMessage: String?)
    }
}
