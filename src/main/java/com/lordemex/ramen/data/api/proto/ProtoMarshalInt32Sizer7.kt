/*
 * Presents the given Sizer's int32Size as a function value, returning the reported size for each
 * Int passed in.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Sizer7(private val receiver: Sizer) : Function1<Int, Int> {
  override fun invoke(value: Int): Int = receiver.int32Size(value)
}
