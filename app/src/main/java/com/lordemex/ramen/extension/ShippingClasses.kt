package com.lordemex.ramen.extension

import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.WeightRange
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.util.LoginChecks

/** The master data's shipping classes by weight: each distinct weight range, lightest first. */
fun getAllWeightRanges(masterData: MasterData): List<WeightRange> =
    masterData.shippingClass.map { it.weightRange.unNullify() }.distinctBy { it.minOunces to it.maxOunces }.sortedBy { it.minOunces }

/** The master data's shipping classes of this weight range. */
fun getShippingClassesForWeight(masterData: MasterData, weightRange: WeightRange): List<ShippingClass> =
    masterData.shippingClass.filter { isSameWeightRange(weightRange, it.weightRange) }

fun isSameWeightRange(a: WeightRange?, b: WeightRange?): Boolean =
    a.unNullify().minOunces == b.unNullify().minOunces && a.unNullify().maxOunces == b.unNullify().maxOunces

fun WeightRange?.unNullify(): WeightRange = this ?: WeightRange()

val User?.isLoggedIn: Boolean get() = LoginChecks.isLoggedIn(this)
