/*
 * Turns a list of card and billing-address pairs into Epoxy list models: a title, one item per
 * card and, when enabled, an add-card button. The owner must call updateDebitCardList and set
 * showAddNewCard, then call requestModelBuild, since neither change triggers a rebuild by itself.
 * The listeners and remote config are handed unchanged to each model that uses them.
 */
package com.lordemex.ramen.instantpayout

import com.airbnb.epoxy.EpoxyController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.InstantPayCard

class SelectInstantPayMethodController(
    private val addCardButtonListener: () -> Unit,
    private val defaultCheckListener: (InstantPayCard) -> Unit,
    private val deleteButtonListener: (InstantPayCard) -> Unit,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val debitCards: MutableList<Pair<InstantPayCard, BillingAddress>> = mutableListOf()
) : EpoxyController() {

    /**
     * Defaults to true, so the button shows before the first update arrives.
     */
    var showAddNewCard: Boolean = true

    /**
     * Models are added in a fixed order: title, then cards, then the button.
     */
    override fun buildModels() {
        DebitCardTitleModel_()
            .id(DEBIT_CARD_LIST_TITLE)
            .addTo(this)

        debitCards.forEachIndexed { index, (debitCard, billingAddress) ->
            // The last card gets bottom padding only when no add button follows it
            buildDebitCardItem(
                index,
                debitCard,
                billingAddress,
                index == debitCards.size - 1 && !showAddNewCard
            ).addTo(this)
        }

        if (showAddNewCard) {
            AddCardButtonModel_()
                .id(DEBIT_CARD_ADD_BUTTON)
                .listener(addCardButtonListener)
                .addTo(this)
        }
    }

    /**
     * The id joins the card id and its position, so card "abc" at index 2 becomes "abc-2". Moving
     * a card therefore changes its id.
     */
    private fun buildDebitCardItem(
        index: Int,
        debitCard: InstantPayCard,
        billingAddress: BillingAddress,
        addBottomPadding: Boolean
    ) = DebitCardItemModel_()
        .id("${debitCard.id}-$index")
        .card(debitCard)
        .address(billingAddress)
        .defaultCheckListener(defaultCheckListener)
        .deleteButtonListener(deleteButtonListener)
        .firebaseRemoteConfig(firebaseRemoteConfig)
        .addBottomPadding(addBottomPadding)

    /**
     * Copies the given elements into the controller's own list.
     */
    fun updateDebitCardList(debitCards: List<Pair<InstantPayCard, BillingAddress>>) {
        this.debitCards.clear()
        this.debitCards.addAll(debitCards)
    }

    companion object {

        /**
         * Fixed ids keep the title and button models stable across rebuilds.
         */
        private const val DEBIT_CARD_LIST_TITLE = "debitCardListTitle"
        private const val DEBIT_CARD_ADD_BUTTON = "debitCardAddButton"
    }
}
