package com.lordemex.ramen.sell.service

import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.sell.model.ShippingMethod
import com.lordemex.ramen.service.masterdata.MasterData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/** The shipping of the item being listed (who pays, how it ships, its classes), read from and saved to its [SellItemService]. */
class ItemShippingService(private val sellItemService: SellItemService, private val masterData: MasterData) {
    private var shippingPayer = ShippingPayer.Id.UNKNOWN
    private var shippingMethod = ShippingMethod.NO_METHOD
    private val submissions = PublishProcessor.create<List<ShippingClass>>()

    fun observeShippingMethod(): Flowable<ShippingMethod> = sellItemService.observeSellItem().map {
        when {
            it.isShippingSoyo -> ShippingMethod.SOYO
            it.shippingClassIds.isNotEmpty() -> ShippingMethod.LORDEMEX_LABEL
            else -> ShippingMethod.NO_METHOD
        }
    }

    fun observeSelectedShippingClasses(): Flowable<List<ShippingClass>> =
        sellItemService.observeSellItem().map { item -> item.shippingClassIds.mapNotNull { masterData.getShippingClassById(it) } }

    /** The description of the item's (first) shipping class, what its prepaid label covers. */
    fun observeShippingMessage(): Flowable<String> =
        observeSelectedShippingClasses().map { it.firstOrNull()?.description.orEmpty() }.filter { it.isNotEmpty() }

    fun setShippingPayer(id: ShippingPayer.Id) {
        shippingPayer = id
    }

    fun setShippingMethod(method: ShippingMethod) {
        shippingMethod = method
    }

    /** The classes come last of a choice: the choice is then submitted. */
    fun setShippingClasses(classes: List<ShippingClass>) = submissions.onNext(classes)

    /** Saves each submitted choice into the item (sent to the backend for a listed item). */
    fun submitShippingDetails(): Completable = submissions.concatMapCompletable { classes ->
        sellItemService.observeSellItem().firstOrError().flatMapCompletable { item ->
            sellItemService.save(item.newBuilder().shippingPayerId(shippingPayer.value).isShippingSoyo(shippingMethod == ShippingMethod.SOYO)
                .shippingClassIds(if (shippingMethod == ShippingMethod.SOYO) emptyList() else classes.map { it.id })
                .shippingClassId(classes.firstOrNull()?.id ?: 0).build())
        }
    }
}
