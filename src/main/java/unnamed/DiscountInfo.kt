package unnamed

/** The lifetime offer from the config: product id, discount label, full and discounted price. */
data class DiscountInfo(val id: String, val discount: String, val price: String, val priceDiscount: String)
