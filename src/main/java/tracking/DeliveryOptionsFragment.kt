package tracking

/** The debit-card error screen's tracking events, under the name its screen gives them. */
enum class DeliveryOptionsFragment { ScreenView, ContactUsClick, DirectDepositClick, TryAgainClick }
