package com.lordemex.ramen.sell.dynamicshipping

import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPackageDimension
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import java.io.Serializable
import shipping.ShippingMethod

/** What the dynamic shipping screen answers: payer, method, the chosen classes and the package. */
data class ShippingResult(
    val shippingPayerId: ShippingPayer.Id? = null,
    val shippingMethod: ShippingMethod.Type? = null,
    val shippingClasses: List<ShippingClass> = emptyList(),
    val shippingPackageWeight: ShippingPackageWeight? = null,
    val shippingPackageDimension: ShippingPackageDimension? = null
) : Serializable
