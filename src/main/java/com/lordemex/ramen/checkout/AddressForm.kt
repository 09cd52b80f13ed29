/*
 * Holds a checkout address as plain fields and converts it to and from the backend's
 * BillingAddress and DeliverAddress messages, field for field.
 */
package com.lordemex.ramen.checkout

import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.DeliverAddress

/** An address as the step-by-step checkout's forms hold it; [id] is the backend's once registered. */
data class AddressForm(
    val firstName: String,
    val lastName: String,
    val prefecture: String,
    val city: String,
    val address1: String,
    val address2: String?,
    val zipCode: String,
    val isCheckedHomeAddress: Boolean,
    val zipCodeExtension: String? = null,
    val id: Long = 0
) {
    /**
     * The prefecture under a second name; both read the same value.
     */
    val state: String get() = prefecture
}

/** The billing address between its message and the form. */
object BillingAddressMapper {
    /**
     * An empty second postal code part becomes null, and a billing address is never marked as the
     * home address.
     */
    fun toAddressForm(address: BillingAddress) = AddressForm(address.firstName, address.familyName, address.prefecture, address.city,
        address.address1, address.address2, address.zipCode1, false, address.zipCode2.ifEmpty { null }, address.id)

    fun toAddressForm(address: DeliverAddress) = AddressForm(address.firstName, address.familyName, address.prefecture, address.city,
        address.address1, address.address2, address.zipCode1, address.isHome, address.zipCode2.ifEmpty { null }, address.id)

    /**
     * isCheckedHomeAddress is not carried over, and a null extension is passed to zipCode2 as it
     * is.
     */
    fun toBillingAddress(form: AddressForm): BillingAddress = BillingAddress.Builder().id(form.id).firstName(form.firstName)
        .familyName(form.lastName).prefecture(form.prefecture).city(form.city).address1(form.address1).address2(form.address2)
        .zipCode1(form.zipCode).zipCode2(form.zipCodeExtension).build()
}
