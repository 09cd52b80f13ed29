/*
 * Binds a Marshaller's writeInt32 into a one-argument function; each invoke writes the given int
 * to that marshaller, returning nothing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import kotlin.jvm.internal.FunctionReference

internal class SellItemProtoMarshalImpl7(marshaller: Marshaller) :
    FunctionReference(1, marshaller, Marshaller::class.java, "writeInt32", "writeInt32(I)V", 0), Function1<Int, Any?> {
    override fun invoke(p1: Int) { (receiver as Marshaller).writeInt32(p1) }
}
