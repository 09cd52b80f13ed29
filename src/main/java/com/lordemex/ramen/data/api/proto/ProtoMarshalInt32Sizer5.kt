/*
 * Lets a Sizer be passed where an Int-to-Int function is expected, delegating every call to
 * int32Size.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Sizer5(private val receiver: Sizer) : Function1<Int, Int> {
  override fun invoke(value: Int): Int = receiver.int32Size(value)
}
