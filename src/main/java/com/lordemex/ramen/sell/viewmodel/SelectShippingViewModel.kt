/*
 * Holds an item's shipping choices (method, weight range and chosen shipping classes) in Rx
 * processors, and derives view states and picker inputs by combining them with the weight
 * suggestion and master data. The payer must be set first with setShippingPayer, because carrier
 * filtering, selection and saving all read it. applyShippingMethod then seeds the processors from
 * the stored item shipping and the suggestion. The select and deselect calls push user changes,
 * and the observe and check streams recompute from the latest values. saveShippingSelection writes
 * the current method, classes and payer back to itemShippingService.
 */
package com.lordemex.ramen.sell.viewmodel

import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.ShippingCarrier
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.WeightRange
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.extension.getAllWeightRanges
import com.lordemex.ramen.extension.getShippingClassesForWeight
import com.lordemex.ramen.extension.isLoggedIn
import com.lordemex.ramen.extension.isSameWeightRange
import com.lordemex.ramen.extension.unNullify
import com.lordemex.ramen.repository.UserRepository
import com.lordemex.ramen.sell.model.ShippingMethod
import com.lordemex.ramen.sell.service.ItemShippingService
import com.lordemex.ramen.sell.service.SellItemService
import com.lordemex.ramen.sell.service.SuggestShippingService
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.service.url.UrlBuilder
import com.lordemex.ramen.service.user.UserService
import com.lordemex.ramen.util.Optional
import com.lordemex.ramen.util.isTrue
import com.lordemex.ramen.util.orDefault
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

/**
 * Both sellItemService and itemService are SellItemService instances: the first supplies the draft
 * item for saveItemShipping, the second the item info passed to prepareSoyo.
 */
class SelectShippingViewModel(
    private val suggestShippingService: SuggestShippingService,
    private val sellItemService: SellItemService,
    private val itemShippingService: ItemShippingService,
    private val userService: UserService,
    private val itemService: SellItemService,
    private val masterData: MasterData,
    private val userRepository: UserRepository,
    private val experimentService: ExperimentService,
    private val urlBuilder: UrlBuilder
) {

    /**
     * Starts as an empty Optional so checkViewState can emit before any weight is picked. Empty
     * means no weight and maps to SHOW_WEIGHT.
     */
    private val selectedWeightRange = BehaviorProcessor.createDefault<Optional<WeightRange>>(Optional<WeightRange>(null))
    /**
     * Only selectWeightRange feeds this, so weights applied by applyShippingMethod never reach
     * observeWeightMismatch, which stays silent until the user picks one.
     */
    private val selectedWeight = BehaviorProcessor.create<WeightRange>()
    private val selectedShippingMethod = BehaviorProcessor.createDefault<ShippingMethod>(ShippingMethod.LORDEMEX_LABEL)
    /**
     * Has no default. Until a list is pushed, checkViewState, observeShippingCarrierInput and
     * saveShippingSelection emit nothing, and select or deselect of a carrier returns without
     * effect.
     */
    private val selectedShippingCarriers = BehaviorProcessor.create<List<ShippingClass>>()
    /**
     * A PublishProcessor, so help links reach only current subscribers and are not replayed to
     * later ones.
     */
    private val openHelpCenterLink = PublishProcessor.create<Pair<String, HashMap<String, String>>>()

    /**
     * Reading this before setShippingPayer throws UninitializedPropertyAccessException, so every
     * payer-dependent stream and action needs that call first.
     */
    private lateinit var shippingPayer: ShippingPayer.Id

    /**
     * Returns the processor itself, so callers can also push values; observeSelectedWeightRange
     * gives a read-only view instead.
     */
    fun observeSelectedWeightRangeOrNull(): BehaviorProcessor<Optional<WeightRange>> = selectedWeightRange

    fun observeSelectedShippingMethod(): BehaviorProcessor<ShippingMethod> = selectedShippingMethod

    fun observeSelectedShippingCarriers(): BehaviorProcessor<List<ShippingClass>> = selectedShippingCarriers

    fun saveItemShipping(exhibitToken: String, itemId: String?): Completable {
        // Takes only the current sell item. If it has no name or still has the default category,
        // the filter drops it and the Completable completes without calling saveShipping.
        return sellItemService.observeSellItem()
                .firstElement()
                .filter { it.name.isNotEmpty() && it.categoryId != SellItem.DEFAULT_CATEGORY_ID }
                .flatMapCompletable {
                    suggestShippingService.saveShipping(it.name, it.categoryId, exhibitToken, itemId)
                }
    }

    fun prepareShippingOptions(): Completable {
        // Logged-out users complete at once and nothing is prepared.
        if (userRepository.getUser().isLoggedIn.not()) return Completable.complete()

        return userService.prepareSoyo(itemService.getItemInfo())
    }

    fun checkViewState(): Flowable<ViewState> {
        // combineLatest waits for all three processors, then re-emits on any change. For example,
        // LORDEMEX_LABEL with a weight chosen but no carriers gives SHOW_CARRIER.
        return Flowable.combineLatest(
                selectedShippingMethod,
                selectedWeightRange,
                selectedShippingCarriers,
                Function3 { shippingMethod: ShippingMethod, weight: Optional<WeightRange>, shippingClasses: List<ShippingClass> ->
                    Triple(shippingMethod, weight, shippingClasses)
                }
        ).map { (shippingMethod, weight, shippingClasses)
            ->
            when {
                // Branch order matters. SOYO hides everything, and any method other than
                // LORDEMEX_LABEL skips the weight and carrier checks.
                shippingMethod == ShippingMethod.SOYO -> ViewState.HIDE_WEIGHT_AND_CARRIER
                shippingMethod != ShippingMethod.LORDEMEX_LABEL -> ViewState.DEFAULT
                weight.value == null -> ViewState.SHOW_WEIGHT
                shippingClasses.isEmpty() -> ViewState.SHOW_CARRIER
                else -> ViewState.ENABLE_SAVE
            }
        }
    }

    fun checkShippingMethodViewState(): Flowable<ShippingMethodViewState> {
        // shippingPayer is read on each emission, not captured once. A BUYER always gets
        // HIDE_SHIPPING_OPTIONS; a SELLER with availability false falls through to
        // SHOW_HOW_DOES_SHIPPING_WORK.
        return userService.observeIsSoyoAvailable()
                .map { isSoyoAvailable ->
                    when {
                        shippingPayer == ShippingPayer.Id.BUYER -> ShippingMethodViewState.HIDE_SHIPPING_OPTIONS
                        shippingPayer == ShippingPayer.Id.SELLER && isSoyoAvailable -> ShippingMethodViewState.SHOW_SHIPPING_OPTIONS
                        else -> ShippingMethodViewState.SHOW_HOW_DOES_SHIPPING_WORK
                    }
                }
    }

    fun observeShippingMethod(): Flowable<ShippingMethod> {
        return selectedShippingMethod.hide()
    }

    fun observeShippingWeightInput(): Flowable<ShippingWeightInput> {
        // allWeights is always the full master-data list, while selectableWeights narrows to the
        // ranges of permitted carriers; both inputs must have emitted.
        return Flowable.combineLatest(
                observeSuggestedWeight(),
                observePermittedWeightRanges(),
                BiFunction { suggestedWeight: Optional<WeightRange>, permittedWeights: List<WeightRange> -> Pair(suggestedWeight, permittedWeights) }
        )
                .map {
                    ShippingWeightInput(
                            allWeights = getAllWeightRanges(masterData),
                            selectableWeights = it.second,
                            suggestWeight = it.first.value
                    )
                }
    }

    private fun observePermittedWeightRanges(): Flowable<List<WeightRange>> {
        // Each master-data class of a permitted carrier contributes its range. Ranges are not
        // de-duplicated, so carriers sharing a range repeat it.
        return observePermittedShippingCarrierIds()
                .map { suggest ->
                    masterData.shippingClass
                            .filter { it.shippingCarrierID in suggest }
                            .map { it.weightRange.unNullify() }
                }
    }

    fun observeSelectedWeightRange(): Flowable<Optional<WeightRange>> {
        return selectedWeightRange.hide()
    }

    fun observeSelectedWeightPosition(): Flowable<Int> {
        return Flowable.combineLatest(
                observeShippingWeightInput(),
                observeSelectedWeightRange(),
                BiFunction { input: ShippingWeightInput, selectedWeight: Optional<WeightRange> -> Pair(input, selectedWeight) }
        ).map {
            val input = it.first
            val selected = it.second.value

            // The position is -1 unless the selection equals the suggestion. If the suggested
            // range sits at index 2 of allWeights and is selected, the result is 2; any other
            // range gives -1.
            when {
                selected == null -> -1
                selected != input.suggestWeight -> -1
                else -> input.allWeights.indexOf(input.suggestWeight)
            }
        }
    }

    fun observeShippingCarrierInput(): Flowable<ShippingCarrierInput> {
        // Carrier IDs with no master-data carrier are dropped, and the rest are ordered by
        // displayOrder for display.
        val allShippingCarriers = observePermittedShippingCarrierIds()
                .map {
                    it.mapNotNull { id -> masterData.getCarrier(id) }
                            .sortedBy { carrier -> carrier.displayOrder }
                }

        // Emits only once a weight is selected, because observeSortedShippingClasses filters empty
        // weights, and once carriers have been seeded.
        return Flowable.combineLatest(
                allShippingCarriers,
                observeSortedShippingClasses(),
                selectedShippingCarriers,
                Function3 { t1: List<ShippingCarrier>, t2: List<ShippingClass>, t3: List<ShippingClass>
                    -> ShippingCarrierInput(t1, t2, t3) })
    }

    private fun observeSortedShippingClasses(): Flowable<List<ShippingClass>> {
        // Empty weights are skipped rather than mapped, so combineLatest keeps the last class list
        // while no weight is chosen.
        return selectedWeightRange
                .filter { it.value != null }
                .map { getShippingClassesForWeight(masterData, it.value!!) }
                .map { list -> list.sortedBy { shippingClass -> shippingClass.shippingCarrierID.value } }
    }

    // Emits true while the selected weight is lighter than the suggested one.
    fun observeWeightMismatch(): Flowable<Boolean> {
        // Missing minOunces on either side, or a missing suggestion, goes through orDefault. For
        // example, a selected minOunces of 8 against a suggested 16 emits true.
        return Flowable.combineLatest(
                selectedWeight,
                observeSuggestedWeight(),
                BiFunction { selectedWeight: WeightRange, suggestedWeight: Optional<WeightRange> -> Pair(selectedWeight, suggestedWeight) }
        ).map { (selectedWeight, suggestedWeight) -> selectedWeight.minOunces.orDefault() < suggestedWeight.value?.minOunces.orDefault() }
    }

    fun setShippingPayer(id: ShippingPayer.Id) {
        shippingPayer = id
    }

    fun selectShippingMethod(shippingMethod: ShippingMethod) {
        // Choosing SOYO also clears the weight, which stops observeSortedShippingClasses, but the
        // carrier selection is left as it was.
        selectedShippingMethod.onNext(shippingMethod)

        if (shippingMethod == ShippingMethod.SOYO) selectedWeightRange.onNext(Optional(null))
    }

    fun selectShippingCarrier(shippingClass: ShippingClass) {
        // Does nothing until the carrier list has been seeded.
        val shippingClasses = selectedShippingCarriers.value ?: return

        // Buyers accumulate unique classes, and every other payer replaces the list with the one
        // class. A buyer with [A] selecting B gets [A, B]; a seller gets [B].
        val updatedShippingClasses = if (shippingPayer == ShippingPayer.Id.BUYER) {
            if (shippingClass in shippingClasses) shippingClasses else shippingClasses + shippingClass
        } else {
            listOf(shippingClass)
        }

        selectedShippingCarriers.onNext(updatedShippingClasses)
    }

    fun deselectShippingCarrier(shippingClass: ShippingClass) {
        val shippingClasses = selectedShippingCarriers.value ?: return

        // Buyers lose only the given class, while any other payer ends up with an empty list
        // whichever class was passed.
        val updatedShippingClasses = if (shippingPayer == ShippingPayer.Id.BUYER) {
            shippingClasses - shippingClass
        } else {
            emptyList()
        }

        selectedShippingCarriers.onNext(updatedShippingClasses)
    }

    fun selectWeightRange(weightRange: WeightRange): Completable {
        // fromAction defers both pushes to subscription, and they run before carriers are
        // remapped, so observers see the new weight first.
        return Completable.fromAction {
            selectedWeightRange.onNext(Optional(weightRange))
            selectedWeight.onNext(weightRange)
        }
                .andThen(selectCarriersForWeight(weightRange))
    }

    private fun observePermittedShippingCarrierIds(): Flowable<List<ShippingCarrierID>> {
        // Recomputed for each suggestion, and the experiment flag is read for every class on every
        // emission. Unknown class IDs are dropped, and distinct leaves each carrier once.
        return suggestShippingService.observeWeightSuggestion()
                .map { newSuggestion ->
                    newSuggestion.selectableShippingClassIds
                            .mapNotNull { id -> masterData.getShippingClassById(id) }
                            .filter { shippingClass ->
                                // UPS is only offered to sellers while the UPS launch experiment is on.
                                val isUpsEnabled = experimentService.isEnabled(ExperimentKey.UPS_LAUNCH_CONTROL)
                                // For example, a seller with the flag on keeps UPS classes, while
                                // a buyer, or a seller with the flag off, has them removed.
                                when (shippingPayer == ShippingPayer.Id.SELLER && isUpsEnabled) {
                                    true -> return@filter true
                                    false -> return@filter shippingClass.shippingCarrierID != ShippingCarrierID.UPS
                                }
                            }
                            .map { it.shippingCarrierID }
                            .distinct()
                }
    }

    private fun selectCarriersForWeight(item: WeightRange): Completable {
        // Takes the current selection once and swaps each class for the last master-data class of
        // the same carrier at the new weight. A carrier with no class at that weight drops out, so
        // [X at 1 lb] becomes [] if X has no 2 lb class.
        return selectedShippingCarriers
                .firstElement()
                .map {
                    it.mapNotNull { carrier ->
                        masterData.shippingClass
                                .findLast {
                                    isSameWeightRange(item, it.weightRange) && it.shippingCarrierID == carrier.shippingCarrierID
                                }
                    }
                }
                .doOnSuccess { selectedShippingCarriers.onNext(it) }
                .ignoreElement()
    }

    fun applyShippingMethod(shippingMethod: ShippingMethod): Completable {
        // concatArray subscribes each step only after the previous one completes. The order
        // matters: the suggestion fallback checks the weight that applySuggestedWeights may have
        // just set.
        return Completable.concatArray(
                applyShippingMethodIfApplicable(shippingMethod),
                applySuggestedWeights(),
                applyAppropriateShippingCarriers(),
                applySuggestedWeightIfNotSelected()
        )
    }

    private fun applyShippingMethodIfApplicable(method: ShippingMethod): Completable {
        // NO_METHOD means fall back to the stored method. If that too is NO_METHOD, the current
        // selection is kept.
        return when {
            method != ShippingMethod.NO_METHOD -> {
                // This push happens when applyShippingMethod is called, not when the returned
                // Completable is subscribed.
                selectedShippingMethod.onNext(method)
                Completable.complete()
            }
            else -> itemShippingService.observeShippingMethod()
                    .firstElement()
                    .filter { it != ShippingMethod.NO_METHOD }
                    .doOnSuccess { selectedShippingMethod.onNext(it) }
                    .ignoreElement()
        }
    }

    private fun applySuggestedWeights(): Completable {
        // Each stored class with a permitted carrier pushes its range in turn, so the last one
        // becomes the current weight. If none match, the weight is untouched.
        return Flowable.combineLatest(
                itemShippingService.observeSelectedShippingClasses(),
                observePermittedShippingCarrierIds(),
                BiFunction { selected: List<ShippingClass>, permitted: List<ShippingCarrierID> -> Pair(selected, permitted) }
        )
                .firstElement()
                .map { (list, permitted) -> list.filter { it.shippingCarrierID in permitted } }
                .doOnSuccess {
                    it.map { shipping -> shipping.weightRange.unNullify() }
                            .forEach {
                                selectedWeightRange.onNext(Optional(it))
                            }
                }
                .ignoreElement()
    }

    private fun applySuggestedWeightIfNotSelected(): Completable {
        // Fills in the suggestion only when a confident suggestion exists and no weight has been
        // chosen yet.
        return observeSuggestedWeight()
                .firstElement()
                .filter { it.value != null && selectedWeightRange.value?.value == null }
                .doOnSuccess { selectedWeightRange.onNext(it) }
                .ignoreElement()
    }

    private fun applyAppropriateShippingCarriers(): Completable {
        // The filtered list replaces the selection even when it is empty, which also seeds the
        // carrier processor for the other streams.
        return Flowable.combineLatest(
                itemShippingService.observeSelectedShippingClasses(),
                observePermittedShippingCarrierIds(),
                BiFunction<List<ShippingClass>, List<ShippingCarrierID>, List<ShippingClass>>(this::filterAppropriateShippingCarriers)
        )
                .firstElement()
                .doOnSuccess { selectedShippingCarriers.onNext(it) }
                .ignoreElement()
    }

    private fun observeSuggestedWeight(): Flowable<Optional<WeightRange>> {
        // A non-confident suggestion, or null IDs, gives an empty Optional. Otherwise the classes
        // are grouped by range and the lowest minOunces wins; ranges at 16, 8 and 8 ounces give
        // the 8-ounce range.
        return suggestShippingService.observeWeightSuggestion()
                .map { newSuggestion ->
                    val suggestedWeight = if (!newSuggestion.isConfident.isTrue()) {
                        null
                    } else {
                        newSuggestion.selectableShippingClassIds?.let { ids ->
                            val shippingClasses = buildShippingClasses(ids)

                            shippingClasses.groupBy { it.weightRange }
                                    .keys
                                    .map { it.unNullify() }
                                    .minByOrNull { it.minOunces }
                        }
                    }

                    Optional(suggestedWeight)
                }
    }

    // Sellers get only the cheapest class; buyers keep every permitted one.
    private fun filterAppropriateShippingCarriers(list: List<ShippingClass>, permitted: List<ShippingCarrierID>): List<ShippingClass> {
        return if (shippingPayer == ShippingPayer.Id.SELLER) {
            // The cheapest fee is picked before the permission check. If that class's carrier is
            // not permitted the result is empty, and the next-cheapest class is not used.
            list.minByOrNull { it.fee }
                    .let { min ->
                        if (min == null) {
                            // This non-local return exits filterAppropriateShippingCarriers itself
                            // when the stored list is empty.
                            return emptyList()
                        }

                        listOf(min).filter { it.shippingCarrierID in permitted }
                    }
        } else {
            list.filter { it.shippingCarrierID in permitted }
        }
    }

    private fun buildShippingClasses(selectableIds: List<Int>): List<ShippingClass> {
        // Unknown IDs are dropped, and each class is rebuilt through its builder with its
        // weightRange passed through unNullify before grouping.
        return selectableIds.mapNotNull { id -> masterData.getShippingClassById(id) }
                .map { it.newBuilder().weightRange(it.weightRange.unNullify()).build() }
    }

    fun submitShippingDetails() = itemShippingService.submitShippingDetails()

    fun observeShippingMessage() = itemShippingService.observeShippingMessage()

    fun openHelpCenter() {
        // The article ID and source tag are fixed literals, and no first argument is given to
        // buildHelpParams.
        val url = urlBuilder.buildHelpUrl("52")
        val map = urlBuilder.buildHelpParams(null, "standard_help_button")

        openHelpCenterLink.onNext(Pair(url, map))
    }

    fun observeHelpCenterLink(): Flowable<Pair<String, HashMap<String, String>>> {
        return openHelpCenterLink.hide()
    }

    fun saveShippingSelection(): Completable {
        // Takes the current method and carriers once, waiting until carriers exist, then writes
        // payer, method and classes synchronously in that order.
        return Flowable.combineLatest(
                selectedShippingMethod,
                selectedShippingCarriers,
                BiFunction { method: ShippingMethod, carriers: List<ShippingClass> -> Pair(method, carriers) }
        )
                .firstElement()
                .doOnSuccess {
                    itemShippingService.setShippingPayer(shippingPayer)
                    itemShippingService.setShippingMethod(it.first)
                    itemShippingService.setShippingClasses(it.second)
                }
                .ignoreElement()
    }

    /**
     * allWeights is the full list that observeSelectedWeightPosition indexes into; suggestWeight
     * is null when there is no confident suggestion.
     */
    data class ShippingWeightInput(
            val allWeights: List<WeightRange>,
            val selectableWeights: List<WeightRange>,
            val suggestWeight: WeightRange?
    )

    /**
     * selectable holds the weight's classes sorted by carrier ID, and selected holds the current
     * choice.
     */
    data class ShippingCarrierInput(
            val allShippingCarriers: List<ShippingCarrier>,
            val selectable: List<ShippingClass>,
            val selected: List<ShippingClass>
    )

    enum class ViewState {
        SHOW_WEIGHT,
        SHOW_CARRIER,
        HIDE_WEIGHT_AND_CARRIER,
        ENABLE_SAVE,
        DEFAULT
    }

    /**
     * Chosen in checkShippingMethodViewState from the payer and availability.
     */
    enum class ShippingMethodViewState {
        SHOW_SHIPPING_OPTIONS,
        SHOW_HOW_DOES_SHIPPING_WORK,
        HIDE_SHIPPING_OPTIONS
    }
}
