package ji

/** A price filter's range in whole dollars; 0 means no bound. */
data class PriceRange(val min: Int, val max: Int)
