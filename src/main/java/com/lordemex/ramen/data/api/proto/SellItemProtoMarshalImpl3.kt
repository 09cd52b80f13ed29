/*
 * Wraps a Sizer's int32Size as a one-argument function that returns the encoded size of its int.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer
import kotlin.jvm.internal.FunctionReference

internal class SellItemProtoMarshalImpl3(sizer: Sizer) :
    FunctionReference(1, sizer, Sizer::class.java, "int32Size", "int32Size(I)I", 0), Function1<Int, Any?> {
    override fun invoke(p1: Int): Int = (receiver as Sizer).int32Size(p1)
}
