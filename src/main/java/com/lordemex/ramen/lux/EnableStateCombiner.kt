/*
 * Reduces a StatusItem list and three flags to one Boolean through RxJava's Function4. A list with
 * no mandatory entries passes the item check, because all() on an empty list is true.
 */
package com.lordemex.ramen.lux

import io.reactivex.functions.Function4
import privatephoto.StatusItem

class EnableStateCombiner :
    Function4<List<StatusItem>, Boolean, Boolean, Boolean, Boolean> {
        override fun apply(
            items: List<StatusItem>,
            hasAnimalTransactionPermission: Boolean,
            hasPrivatePhotosPermission: Boolean,
            loggedIn: Boolean,
        ): Boolean {
            // Every mandatory item has to be completed before the flags are considered
            val mandatoryItemsEnabled = items.filter { item ->
                item.requirement.isMandatory
            }.all { item ->
                item.isCompleted
            }
            // This is false only when the user is logged in with private-photo permission but
            // lacks animal-transaction permission; for example, loggedIn=true, photos=true,
            // animal=false gives false.
            val conditionedItemsEnabled = hasAnimalTransactionPermission || !loggedIn || !hasPrivatePhotosPermission
            return mandatoryItemsEnabled && conditionedItemsEnabled
        }
    }
