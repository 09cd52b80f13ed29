/*
 * Exposes the given Sizer's int32Size as a one-argument function, so callers get the reported size
 * per Int.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Sizer12(private val receiver: Sizer) : Function1<Int, Int> {
  override fun invoke(value: Int): Int = receiver.int32Size(value)
}
