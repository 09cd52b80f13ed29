package eg

/** A listing price checked against the sell form's range (SellActivity.validatePrice). */
enum class ValidationResult { VALIDATED, NO_PRICE, TOO_LOW, TOO_HIGH }
