/*
 * Adapts a Sizer into a one-argument function that returns the int32Size result for the Int it
 * receives.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Sizer3(private val receiver: Sizer) : Function1<Int, Int> {
  override fun invoke(value: Int): Int = receiver.int32Size(value)
}
