/*
 * Wraps an Unmarshaller's readInt32 as a no-argument function where invoke delegates to
 * readInt32Value, which reads the next int32 from it.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller
import kotlin.jvm.internal.FunctionReference

internal class SellItemProtoUnmarshalReadInt32_6(unmarshaller: Unmarshaller) :
    FunctionReference(0, unmarshaller, Unmarshaller::class.java, "readInt32", "readInt32()I", 0),
    Function0<Any?> {

    override fun invoke(): Any? =
        readInt32Value()

    fun readInt32Value(): Int =
        (receiver as Unmarshaller).readInt32()
}
