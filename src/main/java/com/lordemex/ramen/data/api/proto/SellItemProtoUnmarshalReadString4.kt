/*
 * Wraps an Unmarshaller's readString as a no-argument function whose invoke returns the next
 * string read from the bound unmarshaller.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller
import kotlin.jvm.internal.FunctionReference

internal class SellItemProtoUnmarshalReadString4(unmarshaller: Unmarshaller) :
    FunctionReference(0, unmarshaller, Unmarshaller::class.java, "readString", "readString()Ljava/lang/String;", 0),
    Function0<Any?> {

    override fun invoke(): String =
        (receiver as Unmarshaller).readString()
}
