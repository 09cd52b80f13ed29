package shippingdata

import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPackageDimension
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import java.io.Serializable
import shipping.ShippingMethod

/** The item the dynamic shipping screen is opened for, with its shipping as chosen so far and the preset (recommended) label. */
data class ShippingDataModel(
    val id: String?,
    val title: String,
    val name: String,
    val description: String,
    val categoryId: Int,
    val brandId: Int,
    val preset: ShippingFeeMethodLabel? = null,
    val method: ShippingMethod.Type? = null,
    val payerId: ShippingPayer.Id? = null,
    val weight: ShippingPackageWeight? = null,
    val dimension: ShippingPackageDimension? = null
) : Serializable

/** The preset prepaid label: whether it is the recommended one, and its shipping classes. */
data class ShippingFeeMethodLabel(val isRecommended: Boolean, val shippingClasses: List<ShippingClass>) : Serializable
