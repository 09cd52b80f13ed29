/*
 * Turns a fixed Sizer into a function value: each call forwards the Int to int32Size and returns
 * its answer.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Sizer14(private val receiver: Sizer) : Function1<Int, Int> {
  override fun invoke(value: Int): Int = receiver.int32Size(value)
}
