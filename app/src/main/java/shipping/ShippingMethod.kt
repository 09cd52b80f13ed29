package shipping

/** The dynamic shipping screen's shipping methods. */
object ShippingMethod {
    /** The marketplace's prepaid label, or shipped on the seller's own (SOYO). */
    enum class Type { LORDEMEX_LABEL, SOYO }
}
