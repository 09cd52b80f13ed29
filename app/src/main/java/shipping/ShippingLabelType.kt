package shipping

/** The kind of shipping label the form's shipping section describes (the code names only the recommended prepaid label). */
enum class ShippingLabelType { LORDEMEX_LABEL_RECOMMENDATION }
